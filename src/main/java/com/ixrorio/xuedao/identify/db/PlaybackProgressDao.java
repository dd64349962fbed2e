/*
 * Reads and writes per-user video playback positions in the helper's table, using one short-lived
 * database connection per call. Every method takes the shared Lock monitor, opens the writable
 * database, runs one statement and closes the database before releasing the lock, so calls from
 * different threads run one after another. Nothing here enforces one row per user and video;
 * isHasPlaybackProgress is the check for choosing between insert and update.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 视频播放进度
 */
public class PlaybackProgressDao {

    /**
     * Initialised from the same string literal as PracticeDao.Lock, so both DAOs synchronise on
     * one shared object.
     */
    public static String Lock = "dblock";
    private static final String DATABASE_NAME = "identify_playback_progress.db";
    private PlaybackProgressDBHelper playbackProgressDBHelper;
    private static PlaybackProgressDao dao = null;
    public PlaybackProgressDao(Context context) {
        playbackProgressDBHelper = new PlaybackProgressDBHelper(context);
    }

    /**
     * Lazily creates one shared instance; the context given on later calls is ignored.
     */
    public static PlaybackProgressDao getInstance(Context context) {
        if (dao == null) {
            synchronized (PlaybackProgressDao.class) {
                if (dao == null) {
                    dao = new PlaybackProgressDao(context);
                }
            }
        }
        return dao;
    }

    /**
     * 插入数据
     */
    public void insertPlaybackProgress(Context context,int userId,String videoId,String extra) {
        synchronized (Lock) {
            SQLiteDatabase db = playbackProgressDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The last argument is written into play_time, and course_id stays null.
                db.execSQL("insert into playback_progress_tab (user_id," +
                                "video_id,play_time) values "
                                + "(?,?,?)",
                        new Object[]{userId, videoId,extra});
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * 更新记录
     */
    public void updatePlaybackProgress(Context context,int userId, String videoId, String playTime) {
        synchronized (Lock) {
            SQLiteDatabase db = playbackProgressDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Touches zero rows when no record exists for this user and video, so a first
                // position has to be stored with insert.
                db.execSQL("update playback_progress_tab set play_time=?" +
                                " where user_id=? and video_id=?",
                        new Object[]{playTime,userId,videoId});
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * 获取播放位置
     */
    public int getTime(int userId,String videoId) {
        synchronized (Lock) {
            String time = "0";
            SQLiteDatabase db = playbackProgressDBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select play_time from " +
                            "playback_progress_tab where user_id=?  and video_id=?",
                    new String[]{String.valueOf(userId), videoId});
            // Keeps the last matching row; with no row the result stays 0, so an unseen video
            // starts at the beginning. The stored text is parsed back to an int, so a stored
            // "1500" returns 1500.
            while (cursor.moveToNext()) {
                time = cursor.getString(0);
            }
            cursor.close();
            db.close();
            return Integer.parseInt(time);
        }
    }

    public boolean isHasPlaybackProgress(int userId,String videoId){
        synchronized (Lock){
            SQLiteDatabase db = playbackProgressDBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from "
                    + "playback_progress_tab where user_id=? and video_id=?", new String[]{String.valueOf(userId),videoId});
            // count(*) always yields exactly one row, so moveToFirst succeeds even when nothing
            // matches.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            db.close();
            if (count != 0) {
                return true;
            } else {
                return false;
            }
        }
    }
}
