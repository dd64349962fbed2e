/*
 * Tracks in-progress video downloads in downloading_tab. A download is keyed by download_path or
 * file_name and can have one row per thread_id, each holding that thread's byte range, completed
 * size and state. Rows are inserted one per call. updateDownloadInfos(endPos, splitPos, path)
 * divides a path's range between threads 0 and 1, and the other updaters write completed size and
 * state back. The queries read progress, state and row counts. Every data method holds the
 * class-wide Lock and closes its database before returning, and the two updataState overloads open
 * the database file by name through the Context instead of through the helper.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.xuedao.identify.domain.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadingDao {
    private VideoDownloadDBHelper dbHelper;
    private static final String DATABASE_NAME = "identify_video_download.db";
    /**
     * The field is static and shared by all instances of this class. It is a different string from
     * VideoDownloadFinishedDao's lock, so the two classes do not block each other.
     */
    public static String Lock = "dblock";

    public VideoDownloadingDao(Context context) {
        dbHelper = new VideoDownloadDBHelper(context);
    }

    /**
     * Inserts one row per call, carrying one thread's range and progress plus the video metadata.
     * The eighteen values follow the order of the column list, and on an SQLException the trace is
     * printed and the insert is rolled back.
     */
    public void insertDownloadInfos(DownloadInfo info, Context context) {
        synchronized (Lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                database.execSQL("insert into downloading_tab (thread_id,start_pos,end_pos,compelete_size,file_size,download_path,file_name,md5_file_name,image_path,state,video_id,chapter_id,chapter_title,section_id,section_title,father_title,video_time_length,course_type) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{info.getThreadId(), info.getStartPos(), info.getEndPos(), info.getCompeleteSize(), info.getFileSize(), info.getDownloadPath(), info.getFileName(), info.getMd5FileName(), info.getImagePath(), info.getDownloadState(), info.getVideoId(), info.getChapterId(), info.getChapterTitle(), info.getSectionId(), info.getSectionTitle(), info.getFatherTitle(), info.getVideoTimeLenght(), info.getCourseType()});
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
     * Returns each in-progress download path once, even when several thread rows share it.
     */
    public List<String> getDownloadPath() {
        List<String> list;
        synchronized (Lock) {
            list = new ArrayList<>();
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select distinct download_path from downloading_tab", null);
            while (cursor.moveToNext()) {
                String downloadPath = cursor.getString(0);
                list.add(downloadPath);
            }
            cursor.close();
            database.close();
        }
        return list;
    }

    /**
     * Walks every row for the path and overwrites info each time. With several thread rows, the
     * one the cursor yields last is returned, and null comes back when the path has no rows.
     * Indexes 0 to 17 must match both the select list and the constructor order.
     */
    public DownloadInfo getDownloadInfos(String downloadPath1) {
        DownloadInfo info;
        synchronized (Lock) {
            info = null;
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select thread_id,start_pos,end_pos,compelete_size,file_size,download_path,file_name,md5_file_name,image_path,state,video_id,chapter_id,chapter_title,section_id,section_title,father_title,video_time_length,course_type from downloading_tab where download_path=?", new String[]{downloadPath1});
            while (cursor.moveToNext()) {
                int threadId = cursor.getInt(0);
                int startPos = cursor.getInt(1);
                int endPos = cursor.getInt(2);
                int compeleteSize = cursor.getInt(3);
                int fileSize = cursor.getInt(4);
                String downloadPath = cursor.getString(5);
                String fileName = cursor.getString(6);
                String md5 = cursor.getString(7);
                String imagePath = cursor.getString(8);
                int state = cursor.getInt(9);
                String videoId = cursor.getString(10);
                int chapterId = cursor.getInt(11);
                String chapterTitle = cursor.getString(12);
                int sectionId = cursor.getInt(13);
                String sectionTitle = cursor.getString(14);
                String fatherTitle = cursor.getString(15);
                String videoTimeLenght = cursor.getString(16);
                int courseType = cursor.getInt(17);
                info = new DownloadInfo(threadId, startPos, endPos, compeleteSize, fileSize, downloadPath, fileName, md5, imagePath, state, videoId, chapterId, chapterTitle, sectionId, sectionTitle, fatherTitle, videoTimeLenght, courseType);
            }
            cursor.close();
            database.close();
        }
        return info;
    }

    // Splits the range: thread 0 gets [0, splitPos - 1], thread 1 gets [splitPos, endPos]
    public void updateDownloadInfos(int endPos, int splitPos, String downloadPath) {
        // For example, endPos 999 and splitPos 500 give thread 0 the range [0, 499] and thread 1
        // [500, 999]: inclusive ranges with no gap or overlap. Both updates run in one
        // transaction, so either both ranges change or neither does. They only change existing
        // rows, so a missing thread row is not created.
        synchronized (Lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                database.execSQL("update downloading_tab set start_pos=?,end_pos=? where download_path=? and thread_id=?", new Object[]{0, (splitPos - 1), downloadPath, 0});
                database.execSQL("update downloading_tab set start_pos=?,end_pos=? where download_path=? and thread_id=?", new Object[]{splitPos, endPos, downloadPath, 1});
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
     * Writes one thread's completed size, total file size and state for a path. The row is matched
     * by both thread_id and download_path, so other threads' rows are left untouched.
     */
    public void updateDownloadInfos(Context context, int threadId, int compeleteSize, int fileSize, String downloadPath, int state) {
        synchronized (Lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                database.execSQL("update downloading_tab set compelete_size=?,file_size=?,state=? where thread_id=? and download_path=?", new Object[]{compeleteSize, fileSize, state, threadId, downloadPath});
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
     * Makes the same progress write as the previous method but leaves the row's state as it is.
     */
    public void updateDownloadInfos1(Context context, int threadId, int compeleteSize, int fileSize, String downloadPath) {
        synchronized (Lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                database.execSQL("update downloading_tab set compelete_size=?,file_size=? where thread_id=? and download_path=?", new Object[]{compeleteSize, fileSize, threadId, downloadPath});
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
     * Sets the state of every row with this file_name, which means all thread rows of that file.
     */
    public void updataState(int state, String fileName, Context context) {
        synchronized (Lock) {
            Object arrs[] = {state, fileName};
            // Opens the database file by name through the Context rather than through dbHelper. It
            // is still closed before the lock is released.
            SQLiteDatabase database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            database.beginTransaction();
            try {
                database.execSQL("update downloading_tab set state=? where file_name=?", arrs);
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
     * Moves every row whose state equals the second argument to the state given by the first: the
     * array binds option to set state=? and state to where state=?. For example, updataState(2, 1,
     * ctx) changes all rows in state 1 to state 2.
     */
    public void updataState(int option, int state, Context context) {
        synchronized (Lock) {
            Object arrs[] = {option, state};
            SQLiteDatabase database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            database.beginTransaction();
            try {
                database.execSQL("update downloading_tab set state=? where state=?", arrs);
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
     * Counts rows, not files, so a download stored as two thread rows in this state counts twice.
     * count(*) always returns one row, so moveToFirst always finds a value.
     */
    public int downloadingNum(int state) {
        int result;
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from downloading_tab where state=?", new String[]{state + ""});
            cursor.moveToFirst();
            result = cursor.getInt(0);
            cursor.close();
            db.close();
        }
        return result;
    }

    /**
     * Returns true when any row of this file is in the given state.
     */
    public boolean isdownloading(int state, String fileName) {
        boolean result;
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from downloading_tab where state=? and file_name=?", new String[]{state + "", fileName});
            cursor.moveToFirst();
            int cursorInt = cursor.getInt(0);
            cursor.close();
            db.close();
            result = cursorInt != 0;
        }
        return result;
    }

    /**
     * Returns true when the file has any row at all, whatever its state.
     */
    public boolean isdownloading1( String fileName) {
        boolean result;
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from downloading_tab where file_name=?", new String[]{fileName});
            cursor.moveToFirst();
            int cursorInt = cursor.getInt(0);
            cursor.close();
            db.close();
            result = cursorInt != 0;
        }
        return result;
    }

    /**
     * Returns true when any in-progress row has this video_id. A null id is bound as the text
     * "null".
     */
    public boolean isHasdownloadingVideo(String videoId) {
        boolean result;
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from downloading_tab where video_id=?", new String[]{videoId + ""});
            cursor.moveToFirst();
            int cursorInt = cursor.getInt(0);
            cursor.close();
            db.close();
            result = cursorInt != 0;
        }
        return result;
    }

    /**
     * Returns the state of the last row the cursor yields for this file, or 0 when the file has no
     * row, so a missing file reads as state 0.
     */
    public int getState(String fileName) {
        int result;
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            int state = 0;
            Cursor cursor = db.rawQuery("select state from downloading_tab where file_name=?", new String[]{fileName});
            while (cursor.moveToNext()) {
                state = cursor.getInt(0);
            }
            cursor.close();
            db.close();
            result = state;
        }
        return result;
    }

    /**
     * Deletes every thread row of the file, which clears its stored ranges and progress.
     */
    public void deleteLoading(String fileName) {
        synchronized (Lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("DELETE FROM downloading_tab WHERE file_name=? ", new Object[]{fileName});
            db.close();
        }
    }
}
