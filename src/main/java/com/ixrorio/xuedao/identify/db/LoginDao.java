/*
 * Reads and writes the login database through LoginDBHelper with plain SQL. Every method takes the
 * shared Lock, opens the writable database, runs one statement or query and closes the database
 * before returning, so no connection stays open between calls. Rows of login_data_tab are found by
 * login_type or by the is_active text, and current_login_tab stores the chosen login type. Writes
 * other than the deletes run inside a transaction; a SQLException there is printed and rolled
 * back, and the caller is not told.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.xuedao.identify.domain.UserInfo;

public class LoginDao {
    /**
     * Each LoginDao owns its own helper. The close at the end of every call is undone by the next
     * getWritableDatabase, which reopens the file.
     */
    private LoginDBHelper loginDBHelper;
    private static final String DATABASE_NAME = "identify_login.db";
    /**
     * Every method synchronizes on this static object, so calls through any LoginDao instance in
     * the process run one at a time, including the close at their end.
     */
    public static String Lock = "dblock";

    public LoginDao(Context context) {
        loginDBHelper = new LoginDBHelper(context);
    }

    /**
     * 插入登录数据
     */
    public void insertUserInfo(Context context, UserInfo userInfo, String password, String sessionId, int loginType, String userCode, String userFrom, String isActive) {
        // The lock is held until after close, so no other method of this class can open or close
        // the database in the middle of this write.
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();

            sqLiteDatabase.beginTransaction();  //开始事务
            try {
                // Binding is positional: the fourteen placeholders take the fourteen array values
                // in order, so the sixth column, password, gets the password argument, and the
                // last, user_right, gets getUser_prower. A column added to the list needs its
                // value at the same position.
                sqLiteDatabase.execSQL("insert into login_data_tab (user_id,user_accout,user_name,user_email," +
                                "user_truename,password,user_mobile,user_logo,session_id,login_type,user_code,user_from,is_active,user_right) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{userInfo.getUser_id(), userInfo.getUser_account(),
                                userInfo.getUser_true_name(), userInfo.getUser_email(),
                                userInfo.getUser_true_name(), password,
                                userInfo.getUser_phone(), userInfo.getUser_image(),
                                sessionId, loginType, userCode, userFrom, isActive, userInfo.getUser_prower()});
                // Only this mark makes endTransaction commit. If execSQL throws SQLException, the
                // mark is skipped, the stack trace is printed and endTransaction rolls back, so
                // the row is simply not stored.
                sqLiteDatabase.setTransactionSuccessful();

            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }

            sqLiteDatabase.close();
        }
    }


    /**
     * Returns null when no row has this login type. When several rows do, the loop overwrites
     * userInfo each time, so the last row the cursor returns wins.
     */
    public UserInfo getUserInfo(int loginType) {
        synchronized (Lock) {
            UserInfo userInfo = null;
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            // Query arguments are strings, so a type of 2 is passed as the text "2"; the column's
            // Integer affinity makes SQLite compare it as the number 2.
            Cursor cursor = sqLiteDatabase.rawQuery("select user_id,user_accout,user_name,user_email," +
                            "user_truename,password,user_mobile,user_logo,session_id,login_type,user_code,user_from,is_active,user_right from login_data_tab where login_type=?",
                    new String[]{String.valueOf(loginType)});
            while (cursor.moveToNext()) {
                // Indices follow the select list. Indices 0, 9 and 13 are read with getInt, so
                // user_right, declared varchar, is converted to a number; the rest are read as
                // strings.
                userInfo = new UserInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)
                        , cursor.getString(8), cursor.getInt(9), cursor.getString(10), cursor.getString(11)
                        , cursor.getString(12), cursor.getInt(13));
            }
            cursor.close();
            sqLiteDatabase.close();
            return userInfo;
        }
    }

    /**
     * Same lookup keyed on is_active, which must match the stored text exactly; returns null when
     * nothing matches and the last match when several do.
     */
    public UserInfo getUserInfo(String isActive) {
        synchronized (Lock) {
            UserInfo userInfo = null;
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select user_id,user_accout,user_name,user_email," +
                    "user_truename,password,user_mobile,user_logo,session_id,login_type,user_code,user_from,is_active,user_right from login_data_tab where is_active=?",
                    new String[]{isActive});
            while (cursor.moveToNext()) {
                userInfo = new UserInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)
                        , cursor.getString(8), cursor.getInt(9), cursor.getString(10), cursor.getString(11)
                        , cursor.getString(12), cursor.getInt(13));
            }
            cursor.close();
            sqLiteDatabase.close();
            return userInfo;
        }
    }

    /**
     * 更新登录
     */
    public void updateUserInfo(Context context, UserInfo userInfo, String password, String sessionId, int loginType, String isActive) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();

            sqLiteDatabase.beginTransaction();  //开始事务
            try {
                // Changes every row with this login_type and leaves login_type, user_code and
                // user_from as they are. When no row matches, nothing changes and no error is
                // raised, so a new login needs insertUserInfo instead.
                sqLiteDatabase.execSQL("update login_data_tab set user_id=?,user_accout=?," +
                                "user_name=?,user_email=?,user_truename=?," +
                                "password=?,user_mobile=?,user_logo=?," +
                                "session_id=?,is_active=?,user_right=? where login_type=?",
                        new Object[]{userInfo.getUser_id(), userInfo.getUser_account(),
                                userInfo.getUser_true_name(), userInfo.getUser_email(),
                                userInfo.getUser_true_name(), password,
                                userInfo.getUser_phone(), userInfo.getUser_image(),
                                sessionId, isActive, userInfo.getUser_prower(), loginType});
                sqLiteDatabase.setTransactionSuccessful();

            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }

            sqLiteDatabase.close();
        }
    }

    /**
     * 更新user prower
     */
    public void updateUserRight(Context context,int userRight, String isActive) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();

            sqLiteDatabase.beginTransaction();  //开始事务
            try {
                // Sets the right on every row whose is_active equals the argument; a value that
                // matches no row changes nothing.
                sqLiteDatabase.execSQL("update login_data_tab set user_right=? where is_active=?",
                        new Object[]{userRight, isActive});
                sqLiteDatabase.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
        }
    }


    /**
     * 更新user Id
     */
    public void updateUserId(Context context, int userId, String isActive) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            sqLiteDatabase.beginTransaction();  //开始事务
            try {
                // As in updateUserRight, every row matching is_active gets the new id.
                sqLiteDatabase.execSQL("update login_data_tab set user_id=? where is_active=?",
                        new Object[]{userId, isActive});
                sqLiteDatabase.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
        }
    }



    /**
     * 判断是否有登录数据
     */
    public boolean isHasLoginData(int loginType) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from login_data_tab where login_type=?",
                    new String[]{String.valueOf(loginType)});
            // count(*) always yields one row, even on an empty table, so moveToFirst succeeds and
            // the count reads 0 when no row matches.
            cursor.moveToFirst();
            int i = cursor.getInt(0);
            cursor.close();
            sqLiteDatabase.close();
            return i != 0;
        }
    }

    /**
     * Same check, keyed on the is_active text.
     */
    public boolean isHasLoginData(String isActive) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from login_data_tab where is_active=?",
                    new String[]{isActive});
            cursor.moveToFirst();
            int i = cursor.getInt(0);
            cursor.close();
            sqLiteDatabase.close();
            return i != 0;
        }
    }

    /**
     * 插入当前的登录方式
     */
    public void insertCurrentLogin(Context context, int loginType) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();

            sqLiteDatabase.beginTransaction();  //开始事务
            try {
                // Each call adds another row rather than replacing one. In a freshly created table
                // the first insert gets _id 1, the row that updateCurrentLogin changes.
                sqLiteDatabase.execSQL("insert into current_login_tab (current_login) values (?)", new Object[]{loginType});
                sqLiteDatabase.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }

            sqLiteDatabase.close();
        }
    }

    /**
     * 更新当前的登录方式
     */
    public void updateCurrentLogin(Context context, int currentLogin) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();

            sqLiteDatabase.beginTransaction();  //开始事务
            try {
                // Only the row whose _id is 1 is changed; if no such row exists, the statement
                // matches nothing and the stored type stays as it was.
                sqLiteDatabase.execSQL("update current_login_tab set current_login=? where _id=?",
                        new Object[]{currentLogin, 1});
                sqLiteDatabase.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
        }
    }

    /**
     * 获取当前的登录方式
     */
    public int getCurrentLogin() {
        synchronized (Lock) {
            int currentLogin = 0;
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            // The loop keeps the value of the last row returned. With an empty table the result
            // stays 0, and isHasCurrentLogin tells that apart from a stored 0.
            Cursor cursor = sqLiteDatabase.rawQuery("select current_login from current_login_tab", null);
            while (cursor.moveToNext()) {
                currentLogin = cursor.getInt(0);
            }
            cursor.close();
            sqLiteDatabase.close();
            return currentLogin;
        }
    }

    /**
     * 判断是否有当前的登录方式
     */
    public boolean isHasCurrentLogin() {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from current_login_tab", null);
            cursor.moveToFirst();
            int i = cursor.getInt(0);
            cursor.close();
            sqLiteDatabase.close();
            return i != 0;
        }
    }

    /**
     * 删除用户
     */
    public void deleteLogin(String isActive) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            // Runs as a single statement outside a transaction and removes every row whose
            // is_active equals the argument, not just one.
            sqLiteDatabase.execSQL("DELETE FROM login_data_tab WHERE is_active=? ",
                    new Object[]{isActive});
            sqLiteDatabase.close();
        }
    }

    /**
     * 删除第三方的用户
     */
    public void deleteThirdParty(int loginType) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            // Removes every stored row of this login type.
            sqLiteDatabase.execSQL("DELETE FROM login_data_tab WHERE login_type=? ",
                    new Object[]{loginType});
            sqLiteDatabase.close();
        }
    }


    /**
     * 删除Current Login
     */
    public void deleteCurrentLogin(int currentLogin) {
        synchronized (Lock) {
            SQLiteDatabase sqLiteDatabase = loginDBHelper.getWritableDatabase();
            // Matches on the stored login type, not on _id, so every row holding this type is
            // removed.
            sqLiteDatabase.execSQL("DELETE FROM current_login_tab WHERE current_login=? ",
                    new Object[]{currentLogin});
            sqLiteDatabase.close();
        }
    }

}
