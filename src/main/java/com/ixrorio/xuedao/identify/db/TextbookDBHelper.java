/*
 * Creates and versions the SQLite database that holds a stored page number for each user, class
 * and textbook document; TextbookDao opens it through this helper.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 电子课本页码数据库类
 * 
 */
public class TextbookDBHelper extends SQLiteOpenHelper
{
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with an older
	 * value.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_TABLE = "textbook_data_tab"; // 表名
	private static final String DATABASE_NAME = "identify_textbook.db"; // 数据库名称
	private static final String USER_ID = "user_id";
	private static final String CLASS_ID= "class_id";
	private static final String DOC_ID = "doc_id"; // 电子课本的id
	private static final String PAGE = "page"; // 页码

	public TextbookDBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// No uniqueness is declared, so the same user, class and document triple can appear in
		// several rows.
		String sql = "create table " + DATABASE_TABLE
				+ "(_id integer PRIMARY KEY AUTOINCREMENT," + USER_ID + " Integer,"
				+ DOC_ID + " varchar(30)," + CLASS_ID + " Integer,"+ PAGE + " Integer)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The table is dropped and recreated here, and the stored page data is lost.
		db.execSQL("drop table if exists " + DATABASE_TABLE);
		// The drop must come first because this CREATE TABLE has no IF NOT EXISTS and would fail
		// on a table still present.
		onCreate(db);
	}
}
