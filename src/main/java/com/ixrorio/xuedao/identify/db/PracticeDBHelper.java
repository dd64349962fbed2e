/*
 * Defines the SQLite schema for locally saved quiz answers. It is one table with an autoincrement
 * _id, user id, exam id as text, question id, the answer text and an extra text column.
 * PracticeDao opens the database only through this helper.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 测验答案本地保存
 */
public class PracticeDBHelper extends SQLiteOpenHelper {
    
    private static final String DATABASE_NAME = "identify_practice.db";
    private static final int DATABASE_VERSION = 1;
    private final static String DATABASE_TABLE = "practice_data_tab";

    private static final String USER_ID = "user_id";
    private static final String EXAM_ID = "exam_id";
    private static final String QUESTION_ID = "question_id";
    private static final String ANSWER_CONTENT = "answer_content";
    private static final String EXTRA = "extra";

    public PracticeDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table "
                + DATABASE_TABLE
                + "(_id integer PRIMARY KEY AUTOINCREMENT,user_id Integer," +
                "exam_id varchar(30),question_id Integer,answer_content TEXT,extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops the table, discarding every saved answer instead of
        // migrating it.
        db.execSQL("drop table if exists " + DATABASE_TABLE);
        onCreate(db);
    }
}
