/*
 * Stores and reads the saved page of a textbook document for one user and class, using the
 * database TextbookDBHelper opens. Every method takes the static Lock, opens the database, runs
 * one statement and closes the database before releasing the lock, so calls from different threads
 * and different TextbookDao instances run one at a time. updateTextbook changes nothing when no
 * row matches, so the first save for a triple has to go through insertTextbook.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class TextbookDao
{
	private static final String DATABASE_NAME = "identify_textbook.db"; // 数据库名称
	private TextbookDBHelper textbookDBHelper;
	public static String Lock = "dblock";

	public TextbookDao(Context context)
	{
		textbookDBHelper = new TextbookDBHelper(context);
	}
	
	/**
	 * 向数据库插入数据
	 * 
	 */
	public void insertTextbook(Context context,int userId, int class_id,
			String docId, int page)
	{
		synchronized (Lock)
		{
			SQLiteDatabase db_w = textbookDBHelper.getWritableDatabase();
			db_w.beginTransaction();// 开启事务
			try
			{
				db_w.execSQL(
						"insert into textbook_data_tab (user_id,class_id,doc_id,page) values (?,?,?,?)",
						new Object[] { userId,class_id, docId, page });
				db_w.setTransactionSuccessful();// 设置事务标识
			}catch (SQLException e)
			{
				// The error is only printed; because setTransactionSuccessful was not reached,
				// endTransaction rolls the insert back and the caller sees no failure.
				e.printStackTrace();
			}finally
			{
				db_w.endTransaction();// 结束事务
			}
			db_w.close();
		}
	}
	
	
	public void updateTextbook(Context context, int userId, int class_id,
			String docId, int page)
	{
		synchronized (Lock)
		{
			SQLiteDatabase db_w = textbookDBHelper.getWritableDatabase();
			db_w.beginTransaction();// 开启事务
			try
			{
				// Sets page on every row matching user, class and document; with no matching row
				// nothing is written.
				db_w.execSQL(
						"update textbook_data_tab set page=? where user_id=? and class_id=? and doc_id=?",
						new Object[] { page, userId, class_id, docId });
				db_w.setTransactionSuccessful();// 设置事务标识
			} catch (SQLException e)
			{
				e.printStackTrace();
			}finally
			{
				db_w.endTransaction();// 结束事务
			}
			db_w.close();
		}
	}

	public int getPage(int userId, int class_id, String doc_id)
	{
		synchronized (Lock)
		{
			// 1 is returned when no row matches, and if several rows match the loop leaves the
			// page of the last one read.
			int page = 1;
			SQLiteDatabase db = textbookDBHelper.getWritableDatabase();
			// The int keys are passed as strings because rawQuery takes only String arguments.
			Cursor cursor = db
					.rawQuery(
							"select page from textbook_data_tab where user_id=? and class_id=? and doc_id=?",
							new String[] { String.valueOf(userId),
									String.valueOf(class_id), doc_id });
			while (cursor.moveToNext())
				page = cursor.getInt(0);
			cursor.close();
			db.close();
			return page;
		}
	}
	

	public boolean isHasLoginData(int userId, int class_id, String
			doc_id)
	{
		synchronized (Lock)
		{
			boolean isHas = false;
			SQLiteDatabase db = textbookDBHelper.getWritableDatabase();
			// Only a row saved under this user, class and document counts as present.
			Cursor cursor = db
					.rawQuery(
							"select count(*) from textbook_data_tab where user_id=? and class_id=? and doc_id=?",
							new String[] { String.valueOf(userId),
									String.valueOf(class_id), doc_id });
			// count(*) yields exactly one row, so moveToFirst is not checked.
			cursor.moveToFirst();
			int result = cursor.getInt(0);
			cursor.close();
			db.close();
			if (result != 0)
				isHas = true;
			return isHas;
		}
	}

}
