/*
 * Stores and looks up a user's quiz answers per exam and question. Each method takes the shared
 * Lock, opens the writable database, runs one statement and closes it again, so access is
 * serialised across threads and with PlaybackProgressDao. Inserts do not check for an existing
 * row, so isPracticeInfo is the check for choosing insert over updatePracticeInfo. deletePractice
 * removes every row for the same triple.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.xuedao.identify.domain.PracticeAnswer;

/**
 * 测验答案本地保存
 */
public class PracticeDao {

    /**
     * Same literal as PlaybackProgressDao.Lock, so both DAOs contend on one monitor.
     */
    public static String Lock = "dblock";
    private static final String DATABASE_NAME = "identify_practice.db";
    private PracticeDBHelper practiceDBHelper;

    /**
     * Each instance builds its own helper; unlike PlaybackProgressDao there is no shared
     * getInstance.
     */
    public PracticeDao(Context context) {
        practiceDBHelper = new PracticeDBHelper(context);
    }

    /**
     * 插入数据
     */
    public void insertPracticeInfo(Context context,int userId,String examId,int questionId,String answerContent,String extra) {
        synchronized (Lock) {
            SQLiteDatabase db = practiceDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Adds a new row on each call; calling it twice for the same user, exam and
                // question leaves two rows.
                db.execSQL("insert into practice_data_tab (user_id," +
                                "exam_id,question_id,answer_content,extra) values "
                                + "(?,?,?,?,?)",
                        new Object[]{userId, examId, questionId, answerContent,extra});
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
     * 获取信息
     */
    public PracticeAnswer getPracticeInfo(int userId, String examId, int questionId) {
        synchronized (Lock) {
            PracticeAnswer answer = null;
            SQLiteDatabase db = practiceDBHelper.getWritableDatabase();
            try {
                Cursor cursor = db.rawQuery("select question_id,answer_content from practice_data_tab " +
                                "where user_id=? and exam_id=? and question_id=?",
                        new String[]{String.valueOf(userId), examId, String.valueOf(questionId)});
                // Only question_id and answer_content are read. With several matching rows the
                // last one wins, and with none the result is null.
                while (cursor.moveToNext()) {
                    answer = new PracticeAnswer(cursor.getInt(0),
                            cursor.getString(1));
                }
                cursor.close();
                db.close();
                return answer;
            } catch (SQLException e){
                e.printStackTrace();
            }
            return answer;
        }
    }

    /**
     * 更新记录
     */
    public void updatePracticeInfo(Context context,int userId, String examId, int questionId, String answerContent,String extra) {
        synchronized (Lock) {
            SQLiteDatabase db = practiceDBHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // question_id is both set and matched with the same value, so only the answer and
                // extra change; no matching row means nothing is written.
                db.execSQL("update practice_data_tab set question_id=?,answer_content=?," +
                                "extra=? where user_id=? and exam_id=? and question_id=?",
                        new Object[]{questionId, answerContent, extra, userId, examId, questionId});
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
     * 查询是否已经存在答案
     */
    public boolean isPracticeInfo(int userId, String examId, int questionId){
        synchronized (Lock){
            SQLiteDatabase db = practiceDBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from "
                    + "practice_data_tab where user_id=? and exam_id=? and question_id=?", new String[]{String.valueOf(userId),examId,String.valueOf(questionId)});
            // count(*) always returns one row, so moveToFirst and getInt(0) are valid when the
            // count is zero.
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

    public void deletePractice(int userId,String examId,int questionId){
        synchronized (Lock){
            SQLiteDatabase db = practiceDBHelper.getWritableDatabase();
            // Removes all rows for this user, exam and question, including duplicates left by
            // repeated inserts; it runs without an explicit transaction.
            db.execSQL("DELETE FROM practice_data_tab WHERE user_id=? and exam_id=? and question_id=?", new Object[] { userId,examId,questionId });
            db.close();
        }
    }
}
