/*
 * Creates the separate login database with two tables: login_data_tab holds one row per stored
 * login, and current_login_tab holds the chosen login type. Any change of DATABASE_VERSION makes
 * onUpgrade drop and recreate both tables.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "identify_login.db";
    /**
     * Raising this number triggers onUpgrade on the next open, which empties both tables.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * LoginDao hard-codes these table and column names in its SQL, so renaming one here also means
     * changing the statements there.
     */
    private static final String DATABASE_TABLE = "login_data_tab";
    private static final String DATABASE_TABLE1 = "current_login_tab";


    private static final String USER_ID = "user_id";
    private static final String USER_ACCOUT = "user_accout";
    private static final String USER_NAME = "user_name";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_TRUENAME = "user_truename";
    private static final String PASSWORD = "password";
    private static final String USER_MOBILE = "user_mobile";
    private static final String USER_LOGO = "user_logo";
    private static final String SESSION_ID = "session_id";
    /**
     * Stored as text; LoginDao selects, updates and deletes rows by exact match on this value.
     */
    private static final String IS_ACTIVE = "is_active";        //是否活动着
    /**
     * Integer code that LoginDao uses as the other row key besides is_active.
     */
    private static final String LOGIN_TYPE = "login_type";      //登录方式
    private static final String USER_CODE = "user_code";      //用户的code
    private static final String USER_FROM = "user_from";      //用户的来源
    private static final String USER_RIGHT = "user_right";      //用户的权限


    public LoginDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns the _id key for each row. Every other column may be null, and nothing
        // stops two rows from sharing a login_type or an is_active value.
        db.execSQL("create table " + DATABASE_TABLE + "(_id integer PRIMARY KEY AUTOINCREMENT,"
                + USER_ID + " Integer,"
                + USER_ACCOUT + " varchar(20),"
                + USER_NAME + " varchar(20),"
                + USER_EMAIL + " varchar(30),"
                + USER_TRUENAME + " varchar(10),"
                + PASSWORD + " varchar(20),"
                + USER_MOBILE + " varchar(15),"
                + USER_LOGO + " varchar(30),"
                + SESSION_ID + " varchar(50),"
                + LOGIN_TYPE + " Integer,"
                + USER_CODE + " varchar(30),"
                + USER_FROM + " varchar(30),"
                + IS_ACTIVE + " varchar(10),"
                + USER_RIGHT + " varchar(10))");
        // Holds only _id and one integer; LoginDao updates the row whose _id is 1.
        db.execSQL("create table " + DATABASE_TABLE1 + "(_id integer PRIMARY KEY AUTOINCREMENT,"
                + "current_login Integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops both tables and creates them again, so every stored login
            // row is lost.
            db.execSQL("drop table if exists " + DATABASE_TABLE);
            db.execSQL("drop table if exists " + DATABASE_TABLE1);
            onCreate(db);
    }
}
