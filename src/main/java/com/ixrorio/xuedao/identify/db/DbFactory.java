package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.app.MyApplication;

/**
 * Process-wide holder of lazily built helpers. Each helper is bound to the DAO of the current
 * session and is built again when the manager hands out a different session.
 */
public class DbFactory {
    private static DbFactory mInstance;

    private UserDbHelper mUserDbHelper;
    private DaoSession mUserDaoSession;
    private ProjectMoudleDbHelper mProjectMoudleDbHelper;
    private DaoSession mProjectMoudleDaoSession;
    private StudentDetailsHelper mStudentDetailsHelper;
    private DaoSession mStudentDetailsDaoSession;
    private SelectedMajorDbHelper mSelectedMajorDbHelper;
    private DaoSession mSelectedMajorDaoSession;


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
        DaoSession session = GreenDaoManager.getInstance(MyApplication.getInstance()).getDaoSession();
        if (mUserDbHelper == null || session != mUserDaoSession) {
            // The application context is passed so the manager does not keep a short-lived context
            // alive.
            mUserDbHelper = new UserDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getUserInfoDao());
            mUserDaoSession = session;
        }
        return mUserDbHelper;
    }


    public synchronized ProjectMoudleDbHelper getProjectMoudleDbHelper() {
        DaoSession session = GreenDaoManager.getInstance(MyApplication.getInstance()).getDaoSession();
        if (mProjectMoudleDbHelper == null || session != mProjectMoudleDaoSession) {
            mProjectMoudleDbHelper = new ProjectMoudleDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getProjectModuleDao());
            mProjectMoudleDaoSession = session;
        }
        return mProjectMoudleDbHelper;
    }


    public synchronized StudentDetailsHelper getStudentDetailsHelper() {
        DaoSession session = GreenDaoManager.getInstance(MyApplication.getInstance()).getDaoSession();
        if (mStudentDetailsHelper == null || session != mStudentDetailsDaoSession) {
            mStudentDetailsHelper = new StudentDetailsHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getStudentDetailsInfoDao());
            mStudentDetailsDaoSession = session;
        }
        return mStudentDetailsHelper;
    }


    public synchronized SelectedMajorDbHelper getSelectedMajorDbHelper() {
        DaoSession session = GreenDaoManager.getInstance(MyApplication.getInstance()).getDaoSession();
        if (mSelectedMajorDbHelper == null || session != mSelectedMajorDaoSession) {
            mSelectedMajorDbHelper = new SelectedMajorDbHelper(GreenDaoManager.getInstance(MyApplication.getInstance()).
                    getDaoSession().getSelectedMajorDao());
            mSelectedMajorDaoSession = session;
        }
        return mSelectedMajorDbHelper;
    }

}
