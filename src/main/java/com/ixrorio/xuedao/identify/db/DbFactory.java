package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.app.MyApplication;

/**
 * Process-wide holder of lazily built helpers. Each helper is bound to the DAO of the current
 * session and is built again when the manager hands out a different session.
 */
public class DbFactory {
    private static DbFactory mInstance;

    private UserDbHelper mUserDbHelper;
    private ProjectMoudleDbHelper mProjectMoudleDbHelper;
    private StudentDetailsHelper mStudentDetailsHelper;
    private SelectedMajorDbHelper mSelectedMajorDbHelper;
    /** The session the helpers above were built on. */
    private DaoSession mDaoSession;


    /**
     * Double-checked creation so concurrent first calls still end with one instance.
     */
    public static DbFactory getInstance() {
        if (mInstance == null) {
            synchronized (DbFactory.class) {
                if (mInstance == null) {
                    mInstance = new DbFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * synchronized so two threads cannot each build a helper; the helper built is kept until the
     * manager hands out a different session.
     */
    public synchronized UserDbHelper getUserDbHelper() {
        dropHelpersOfAnEarlierSession();
        if (mUserDbHelper == null) {
            // The application context is passed so the manager does not keep a short-lived context
            // alive.
            mUserDbHelper = new UserDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getUserInfoDao());
        }
        return mUserDbHelper;
    }


    public synchronized ProjectMoudleDbHelper getProjectMoudleDbHelper() {
        dropHelpersOfAnEarlierSession();
        if (mProjectMoudleDbHelper == null) {
            mProjectMoudleDbHelper = new ProjectMoudleDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getProjectModuleDao());
        }
        return mProjectMoudleDbHelper;
    }


    public synchronized StudentDetailsHelper getStudentDetailsHelper() {
        dropHelpersOfAnEarlierSession();
        if (mStudentDetailsHelper == null) {
            mStudentDetailsHelper = new StudentDetailsHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getStudentDetailsInfoDao());
        }
        return mStudentDetailsHelper;
    }


    public synchronized SelectedMajorDbHelper getSelectedMajorDbHelper() {
        dropHelpersOfAnEarlierSession();
        if (mSelectedMajorDbHelper == null) {
            mSelectedMajorDbHelper = new SelectedMajorDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getSelectedMajorDao());
        }
        return mSelectedMajorDbHelper;
    }

    /**
     * Once closeDataBase has run, the manager hands out a new session, and every helper is built
     * again on it.
     */
    private void dropHelpersOfAnEarlierSession() {
        DaoSession session = GreenDaoManager.getInstance(MyApplication.getInstance()).getDaoSession();
        if (session != mDaoSession) {
            mDaoSession = session;
            mUserDbHelper = null;
            mProjectMoudleDbHelper = null;
            mStudentDetailsHelper = null;
            mSelectedMajorDbHelper = null;
        }
    }

}
