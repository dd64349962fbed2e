/*
 * Keeps one process-wide manager that opens the database file on first use and hands out a single
 * cached DaoSession. closeDataBase closes the file and drops both master and session, so the next
 * getDaoSession opens the file again and returns a new session object.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库的初始化与会话管理
 */

public class GreenDaoManager {
    private static final String DB_NAME = "xuedao_identify.db";   //数据库名字
    private static GreenDaoManager mDaoManager;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private Context context;
    private UpgradeDbHelper mHelper;    //升级数据库
    public GreenDaoManager(Context context) {
        this.context = context;
    }

    /**
     * The context given on the first call is kept for good; arguments passed on later calls are
     * ignored.
     */
    public static GreenDaoManager getInstance(Context context) {
        if (mDaoManager == null) {
            synchronized (GreenDaoManager.class) {
                if (mDaoManager == null) {
                    mDaoManager = new GreenDaoManager(context);
                }
            }
        }
        return mDaoManager;
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }


    public void setDebug(boolean flag) {
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    public synchronized void closeDataBase() {
        // The helper is closed first and the master dropped with it, then the session's caches are
        // cleared, so no later session is built on the closed connection.
        closeHelper();
        closeDaoSession();
    }

    private DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            mHelper = new UpgradeDbHelper(context, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    private void closeDaoSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    private void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
            mDaoMaster = null;
        }
    }
}
