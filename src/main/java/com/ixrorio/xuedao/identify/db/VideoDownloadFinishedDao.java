/*
 * Stores and queries finished video downloads in download_finished_tab, one row per inserted
 * DownloadInfo. Every public method except downloadFinishedCourseNum takes the class-wide Lock.
 * Each one then gets a database from the helper, runs one statement or query, and closes the
 * database, so no handle or cursor outlives a call. Rows are grouped by father_title or
 * section_title. The title lists from getVideoTitle and getVideoTitle2 supply the keys that
 * getDownloadInfos and getDownloadInfos2 filter on. Deletes work by course type, by file name or
 * by a missing father_title.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.xuedao.identify.domain.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadFinishedDao {
    private VideoDownloadDBHelper dbHelper;
    private static final String DATABASE_NAME = "identify_video_download.db";
    /**
     * The field is static, so synchronizing on it serializes calls across all instances of this
     * class. It holds a different string from the lock in VideoDownloadingDao, so the two classes
     * do not block each other.
     */
    public static String Lock = "finised_lock";

    public VideoDownloadFinishedDao(Context context) {
        dbHelper = new VideoDownloadDBHelper(context);
    }

    /**
     * Inserts one row, and the thirteen bound values must stay in the same order as the column
     * list. On an SQLException the stack trace is printed and the transaction ends without being
     * marked successful, so the row is rolled back and the caller gets no signal.
     */
    public void insertDownloadFinisedInfos(DownloadInfo info, Context context) {
        synchronized (Lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                database.execSQL("insert into download_finished_tab (download_path,file_name,md5_file_name,image_path,state,video_id,chapter_id,chapter_title,section_id,section_title,father_title,video_time_length,course_type) values (?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{info.getDownloadPath(), info.getFileName(), info.getMd5FileName(), info.getImagePath(), info.getDownloadState(), info.getVideoId(), info.getChapterId(), info.getChapterTitle(), info.getSectionId(), info.getSectionTitle(), info.getFatherTitle(), info.getVideoTimeLenght(), info.getCourseType()});
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
            database.close();
        }
    }

    /**
     * Returns each distinct father_title once, in the order SQLite yields them. Rows with a null
     * father_title add a single null entry to the list.
     */
    public List<String> getVideoTitle() {
        List<String> list;
        synchronized (Lock) {
            list = new ArrayList<>();
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select distinct father_title from download_finished_tab", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                list.add(name);
            }
            cursor.close();
            database.close();
        }
        return list;
    }

    /**
     * Works like getVideoTitle but for section_title, the key that getDownloadInfos2 filters on.
     */
    public List<String> getVideoTitle2() {
        List<String> list;
        synchronized (Lock) {
            list = new ArrayList<>();
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select distinct section_title from download_finished_tab", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                list.add(name);
            }
            cursor.close();
            database.close();
        }
        return list;
    }

    /**
     * Builds a full DownloadInfo for every row whose father_title equals the argument, and returns
     * an empty list when nothing matches. A null argument matches no row, because = never matches
     * NULL.
     */
    public List<DownloadInfo> getDownloadInfos(String fatherTitle) {
        List<DownloadInfo> list;
        synchronized (Lock) {
            list = new ArrayList<>();
            SQLiteDatabase database = null;
            try {
                database = dbHelper.getWritableDatabase();
                // The transaction is never marked successful, so ending it rolls back. The query
                // writes nothing, so the result is unaffected.
                database.beginTransaction();
                Cursor cursor = database.rawQuery("select download_path,file_name,md5_file_name,image_path,state,video_id,chapter_id,chapter_title,section_id,section_title,father_title,video_time_length,course_type from download_finished_tab where father_title=?", new String[]{fatherTitle});
                while (cursor.moveToNext()) {
                    // Cursor indexes 0 to 12 follow the select list, and the constructor takes the
                    // values in that same order. Adding a column means changing the select, the
                    // indexes and the constructor call together.
                    String path = cursor.getString(0);
                    String fileName = cursor.getString(1);
                    String md5FileName = cursor.getString(2);
                    String imagePath = cursor.getString(3);
                    int state = cursor.getInt(4);
                    String videoId = cursor.getString(5);
                    int chapterId = cursor.getInt(6);
                    String chapterTitle = cursor.getString(7);
                    int sectionId = cursor.getInt(8);
                    String sectionTitle = cursor.getString(9);
                    String fatherTitle1 = cursor.getString(10);
                    String videoTimeLenght = cursor.getString(11);
                    int courseType = cursor.getInt(12);
                    DownloadInfo info = new DownloadInfo(path, fileName, md5FileName, imagePath, state, videoId, chapterId, chapterTitle, sectionId, sectionTitle, fatherTitle1, videoTimeLenght, courseType);
                    list.add(info);
                }
                cursor.close();
                database.endTransaction();
                database.close();
            } catch (Exception e) {
                database.endTransaction();
                database.close();
            }
        }
        return list;
    }

    /**
     * Works like getDownloadInfos but filters on section_title, the values that getVideoTitle2
     * lists.
     */
    public List<DownloadInfo> getDownloadInfos2(String sectionTitle) {
        List<DownloadInfo> list;
        synchronized (Lock) {
            list = new ArrayList<>();
            SQLiteDatabase database = null;
            try {
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                Cursor cursor = database.rawQuery("select download_path,file_name,md5_file_name,image_path,state,video_id,chapter_id,chapter_title,section_id,section_title,father_title,video_time_length,course_type from download_finished_tab where section_title=?", new String[]{sectionTitle});
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String fileName = cursor.getString(1);
                    String md5FileName = cursor.getString(2);
                    String imagePath = cursor.getString(3);
                    int state = cursor.getInt(4);
                    String videoId = cursor.getString(5);
                    int chapterId = cursor.getInt(6);
                    String chapterTitle = cursor.getString(7);
                    int sectionId = cursor.getInt(8);
                    String sectionTitle1 = cursor.getString(9);
                    String fatherTitle1 = cursor.getString(10);
                    String videoTimeLenght = cursor.getString(11);
                    int courseType = cursor.getInt(12);
                    DownloadInfo info = new DownloadInfo(path, fileName, md5FileName, imagePath, state, videoId, chapterId, chapterTitle, sectionId, sectionTitle1, fatherTitle1, videoTimeLenght, courseType);
                    list.add(info);
                }
                cursor.close();
                database.endTransaction();
                database.close();
            } catch (Exception e) {
                database.endTransaction();
                database.close();
            }
        }
        return list;
    }

    /**
     * count(*) always yields exactly one row, so the loop reads it once. The result counts
     * finished rows, not distinct courses.
     */
    public int downloadFinishedCourseNum() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select count(*) from download_finished_tab", null);
        int cursorCount = 0;
        while (cursor.moveToNext()) {
            cursorCount = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return cursorCount;
    }

    /**
     * Returns true when at least one finished row has this video_id. Because the id is
     * concatenated with "", a null id is bound as the text "null".
     */
    public boolean isHasdownloadFinishedVideo(String videoId) {
        boolean result;
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from download_finished_tab where video_id=?", new String[]{videoId + ""});
            cursor.moveToFirst();
            int cursorInt = cursor.getInt(0);
            cursor.close();
            db.close();
            result = cursorInt != 0;
        }
        return result;
    }

    /**
     * Removes every finished row of the given course_type.
     */
    public void deleteFinishedCourse(int type) {
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("DELETE FROM download_finished_tab WHERE course_type=? ", new Object[]{type});
            db.close();
        }
    }

    /**
     * Removes every finished row whose file_name equals the argument.
     */
    public void deleteFinishedCourse(String type) {
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("DELETE FROM download_finished_tab WHERE file_name=? ", new Object[]{type});
            db.close();
        }
    }

    /**
     * Removes the rows with a null father_title. getVideoTitle lists those rows as a null title,
     * but getDownloadInfos can never return them.
     */
    public void deleteOther(String type) {
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("DELETE FROM download_finished_tab WHERE father_title is null");
            db.close();
        }
    }

    /**
     * Returns the md5_file_name of each row with this course_type, one entry per row, so
     * duplicates are kept. The int is bound as text.
     */
    public List<String> getMd5FileName(int courseType) {
        List<String> list;
        synchronized (Lock) {
            list = new ArrayList<>();
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select md5_file_name from download_finished_tab where course_type=?", new String[]{courseType + ""});
            while (cursor.moveToNext()) {
                String md5FileName = cursor.getString(0);
                list.add(md5FileName);
            }
            cursor.close();
            database.close();
        }
        return list;
    }
}
