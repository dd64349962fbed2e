/*
 * Defines the SQLite schema for saved video playback positions. It is one table keyed by an
 * autoincrement _id, holding user, course and video ids and a play time stored as text. The DAO in
 * this package reaches the table only through this helper.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 视频播放进度
 */
public class PlaybackProgressDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "identify_playback_progress.db";
    private static final String DATABASE_TABLE = "playback_progress_tab";
    private static final int DATABASE_VERSION = 1;
    private static final String USER_ID = "user_id";
    private static final String COURSE_ID = "course_id";
    private static final String VIDEO_ID = "video_id";
    private static final String PLAY_TIME = "play_time";

    public PlaybackProgressDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table "
                + DATABASE_TABLE
                + "(_id integer PRIMARY KEY AUTOINCREMENT,user_id Integer," +
                "course_id Integer,video_id varchar(30),play_time varchar(30))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all saved positions are lost rather than
        // migrated.
        db.execSQL("drop table if exists " + DATABASE_TABLE);
        onCreate(db);
    }
}
