package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.app.MyApplication;

/**
 * Process-wide holder of lazily built helpers. Each helper is bound to the DAO of whichever
 * session exists at its first request.
 */
public class DbFactory {
    private static DbFactory mInstance;

    private UserDbHelper mUserDbHelper;
    private ProjectMoudleDbHelper mProjectMoudleDbHelper;
    private StudentDetailsHelper mStudentDetailsHelper;
    private SelectedMajorDbHelper mSelectedMajorDbHelper;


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
     * synchronized so two threads cannot each build a helper; the first helper built is kept for
     * the rest of the process.
     */
    public synchronized UserDbHelper getUserDbHelper() {
        if (mUserDbHelper == null) {
            // The application context is passed so the manager does not keep a short-lived context
            // alive.
            mUserDbHelper = new UserDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getUserInfoDao());
        }
        return mUserDbHelper;
    }


    public synchronized ProjectMoudleDbHelper getProjectMoudleDbHelper() {
        if (mProjectMoudleDbHelper == null) {
            mProjectMoudleDbHelper = new ProjectMoudleDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getProjectModuleDao());
        }
        return mProjectMoudleDbHelper;
    }


    public synchronized StudentDetailsHelper getStudentDetailsHelper() {
        if (mStudentDetailsHelper == null) {
            mStudentDetailsHelper = new StudentDetailsHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getStudentDetailsInfoDao());
        }
        return mStudentDetailsHelper;
    }


    public synchronized SelectedMajorDbHelper getSelectedMajorDbHelper() {
        if (mSelectedMajorDbHelper == null) {
            mSelectedMajorDbHelper = new SelectedMajorDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getSelectedMajorDao());
        }
        return mSelectedMajorDbHelper;
    }

}
