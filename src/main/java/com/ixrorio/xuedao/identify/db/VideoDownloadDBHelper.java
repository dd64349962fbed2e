/*
 * Creates and versions the SQLite database for video downloads with two tables: downloading_tab
 * for videos still being fetched and download_finished_tab for completed ones. Both share the
 * size, file name, path, image, state, video, chapter, section and course columns. Only
 * downloading_tab also keeps thread_id, start_pos, end_pos and compelete_size, the per-thread
 * progress fields. Column names come from these constants, so renaming one changes both tables'
 * schemas at once.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDownloadDBHelper extends SQLiteOpenHelper {
    /**
     * Raising this on an installed database makes SQLiteOpenHelper call onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String FINISHED_TABLE = "download_finished_tab"; // 视频已完成下载的数据显示表名
    private static final String DOWNLOADING_TABLE = "downloading_tab"; // 视频下载中表名
    private static final String DATABASE_NAME = "identify_video_download.db"; // 数据库名称
    private static final String THREAD_ID = "thread_id"; // 线程id,该属性在下载中的视频有
    private static final String START_POS = "start_pos"; // 开始点,该属性在下载中的视频有
    private static final String END_POS = "end_pos"; // 完成点,该属性在下载中的视频有
    private static final String COMPELETE_SIZE = "compelete_size"; // 完成度,该属性在下载中的视频有
    private static final String IMAGE_PATH = "image_path"; // 视频图片路径
    private static final String FILE_SIZE = "file_size"; // 总长度
    private static final String FILE_NAME = "file_name"; // 视频文件名
    private static final String MD5_FILE_NAME = "md5_file_name"; // 视频MD5加密后的文件名
    private static final String DOWNLOAD_PATH = "download_path"; // 视频下载路径
    private static final String VIDEO_ID = "video_id";
    private static final String CHAPTER_ID = "chapter_id";
    private static final String CHAPTER_TITLE = "chapter_title";
    private static final String SECTION_ID = "section_id";
    private static final String SECTION_TITLE = "section_title";
    private static final String FATHER_TITLE = "father_title";
    /**
     * Stored as text, not as a number.
     */
    private static final String VIDEO_TIME_LENGTH = "video_time_length";
    private static final String COURSE_TYPE = "course_type";
    private static final String STATE = "state"; // 下载状态

    public VideoDownloadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the varchar lengths, so longer names and paths are still stored.
        String sql = "create table " + DOWNLOADING_TABLE + "(_id integer PRIMARY KEY AUTOINCREMENT,"
                + THREAD_ID + " Integer," + START_POS + " Integer," + END_POS + " Integer,"
                + COMPELETE_SIZE + " Integer," + FILE_SIZE + " Integer," + FILE_NAME
                + " varchar(30)," + MD5_FILE_NAME + " varchar(30),"
                + DOWNLOAD_PATH + " varchar(50)," + IMAGE_PATH + " varchar(50)," + STATE + " Integer,"
                + VIDEO_ID + " Integer," + CHAPTER_ID + " Integer,"
                + CHAPTER_TITLE + " varchar(30)," + SECTION_ID + " Integer,"
                + SECTION_TITLE + " varchar(30)," + FATHER_TITLE + " varchar(30),"
                + VIDEO_TIME_LENGTH + " varchar(30)," + COURSE_TYPE + " Integer)";
        db.execSQL(sql);

        // This table repeats the downloading columns minus the four progress fields, so a new
        // shared column has to be added to both statements.
        sql = "create table " + FINISHED_TABLE + "(_id integer PRIMARY KEY AUTOINCREMENT,"
                + FILE_SIZE + " Integer," + FILE_NAME + " varchar(30)," + MD5_FILE_NAME
                + " varchar(30)," + DOWNLOAD_PATH + " varchar(50)," + IMAGE_PATH
                + " varchar(50)," + STATE + " Integer," + VIDEO_ID + " Integer," + CHAPTER_ID
                + " Integer," + CHAPTER_TITLE + " varchar(30)," + SECTION_ID + " Integer,"
                + SECTION_TITLE + " varchar(30)," + FATHER_TITLE + " varchar(30),"
                + VIDEO_TIME_LENGTH + " varchar(30)," + COURSE_TYPE + " Integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and recreated empty here. All download records are lost.
        db.execSQL("drop table if exists " + DOWNLOADING_TABLE);
        db.execSQL("drop table if exists " + FINISHED_TABLE);
        // Recreating only after both drops matters, because onCreate's CREATE TABLE statements
        // have no IF NOT EXISTS and would fail on a table that remained.
        onCreate(db);
    }

}
