/*
 * Application subclass that sets up the greenDAO session, xUtils and the image loader at process
 * start, and keeps its instance for static access. It counts started activities to tell whether
 * the app is in the background. It caches the current user, project module, selected major and
 * student details: each getter loads from the DbFactory helpers on first use, and the user, module
 * and major getters return an empty object instead of null. College type, major id, demo flag and
 * login flag are stored in the "user_base_data" preferences.
 */
package com.ixrorio.xuedao.identify.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.db.GreenDaoManager;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;
import com.ixrorio.xuedao.identify.utils.SPUtils;

import org.xutils.x;


/**
 * Application: 初始化数据库、网络、图片加载，并保存当前用户、专业、项目模块、学生信息等状态。
 * 状态在内存中缓存，首次读取时从数据库（DbFactory）和 SharedPreferences 中取回。
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance and getContext return null before that.
     */
    private static MyApplication mInstance;

    /**
     * 正在下载新版本安装包
     */
    public static boolean isUpdatting = false;

    private UserInfo mUserInfo;
    private ProjectModule mProjectModule;
    private SelectedMajor mSelectedMajor;
    private StudentDetailsInfo mStudentDetailsInfo;
    /**
     * 0 means not loaded yet, and getCollegeType then reads the preferences.
     */
    private int collegeType;
    private int isDemo;
    /**
     * Null or empty means not loaded yet.
     */
    private String majorId;
    /**
     * Pages of this app currently started; 0 means the app is in the background.
     */
    private int startedActivities;

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Called for its effect of building the database session at startup; the returned session
        // is discarded.
        GreenDaoManager.getInstance(this).getDaoSession();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Registered before any activity starts, so the counter sees every start and stop.
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        // The privacy answer is stored by SplashActivity; -1 means it has not been given yet, and
        // then initPrivacyData runs only after the user agrees.
        if (SPUtils.getInstance("base_data").getInt("user_protocol") != -1) {
            initPrivacyData();
        }
    }

    /**
     * 同意隐私政策后初始化第三方SDK
     */
    public void initPrivacyData() {
    }

    /**
     * 应用是否在后台
     */
    public boolean isAPPOnBack() {
        // Starts and stops come in pairs, so the count stays above zero while any page is started.
        return startedActivities <= 0;
    }

    /**
     * Only start and stop are counted; the next page starts before the previous one stops, so the
     * count stays above zero while switching pages.
     */
    private ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * 当前用户；未登录时是一个空的 UserInfo（user_id 为 0），不会返回 null
     */
    public UserInfo getUserInfo() {
        // If the database holds no user the field stays null, so every later call queries again
        // until a user is set.
        if (mUserInfo == null) {
            mUserInfo = DbFactory.getInstance().getUserDbHelper().querUserInfo();
        }
        // A new empty UserInfo is built on each call that finds nothing; it is not stored in the
        // field.
        return mUserInfo != null ? mUserInfo : new UserInfo();
    }

    /**
     * The user's id card, major code, student type, admin flag and muke id are also kept in the
     * "permission" and "user_base_data" preferences, where the older screens read them.
     */
    public void setUserInfo(UserInfo userInfo) {
        // Set even when null, which makes the next getUserInfo query the database again.
        mUserInfo = userInfo;
        if (userInfo == null) {
            return;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // later reads see the new values.
        SharedPreferences.Editor permission = getSharedPreferences("permission", Context.MODE_PRIVATE).edit();
        permission.putLong("student_type", userInfo.getUser_muke_type());
        permission.putInt("admin_user", userInfo.getUser_is_admin());
        permission.putString("student_id_card", userInfo.getUser_id_card());
        permission.putString("user_major_code", userInfo.getMajor_code());
        permission.putInt("user_muke_id", userInfo.getUser_muke_id());
        permission.apply();
        SharedPreferences.Editor base = getSharedPreferences("user_base_data", Context.MODE_PRIVATE).edit();
        base.putInt("admin_user", userInfo.getUser_is_admin());
        base.putString("student_id_card", userInfo.getUser_id_card());
        base.putString("user_major_code", userInfo.getMajor_code());
        base.apply();
    }

    public ProjectModule getProjectModule() {
        if (mProjectModule == null) {
            mProjectModule = DbFactory.getInstance().getProjectMoudleDbHelper().querProjectMoudle();
        }
        return mProjectModule != null ? mProjectModule : new ProjectModule();
    }

    public void setProjectModule(ProjectModule projectModule) {
        mProjectModule = projectModule;
    }

    /**
     * 当前专业；未选择时是一个空的 SelectedMajor（项目类型为 0）
     */
    public SelectedMajor getSelectedMajor() {
        if (mSelectedMajor == null) {
            mSelectedMajor = DbFactory.getInstance().getSelectedMajorDbHelper().querSelectedMajor();
        }
        return mSelectedMajor != null ? mSelectedMajor : new SelectedMajor();
    }

    public void setSelectedMajor(SelectedMajor selectedMajor) {
        mSelectedMajor = selectedMajor;
    }

    public StudentDetailsInfo getStudentDetailsInfo() {
        if (mStudentDetailsInfo == null) {
            mStudentDetailsInfo = DbFactory.getInstance().getStudentDetailsHelper().getStudentDetailsInfo();
        }
        // Unlike the other getters, this returns null when nothing is stored.
        return mStudentDetailsInfo;
    }

    public void setStudentDetailsInfo(StudentDetailsInfo studentDetailsInfo) {
        mStudentDetailsInfo = studentDetailsInfo;
    }

    /**
     * 当前项目类型：选择过的项目（"college_type"），否则为当前专业所属的项目
     */
    public int getCollegeType() {
        // Zero means not loaded, so a stored 0 also falls back: with no "college_type" saved and a
        // selected major of project type 3, the result is 3.
        if (collegeType == 0) {
            collegeType = getSharedPreferences("user_base_data", Context.MODE_PRIVATE).getInt("college_type", 0);
        }
        return collegeType != 0 ? collegeType : getSelectedMajor().getSelected_project_type();
    }

    public void setCollegeType(int collegeType) {
        this.collegeType = collegeType;
        // Kept in memory and in preferences, so it survives a restart.
        getSharedPreferences("user_base_data", Context.MODE_PRIVATE).edit().putInt("college_type", collegeType).apply();
    }

    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
        getSharedPreferences("user_base_data", Context.MODE_PRIVATE).edit().putInt("is_demo", isDemo).apply();
    }

    /**
     * 当前专业id：选择过的专业（"major_id"），否则为当前专业
     */
    public String getMajorId() {
        // An empty string counts as not loaded, so after setMajorId("") the selected major's id is
        // returned.
        if (majorId == null || majorId.length() == 0) {
            majorId = getSharedPreferences("user_base_data", Context.MODE_PRIVATE).getString("major_id", "");
        }
        return majorId.length() != 0 ? majorId : getSelectedMajor().getSelected_major_id();
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
        getSharedPreferences("user_base_data", Context.MODE_PRIVATE).edit().putString("major_id", majorId).apply();
    }

    /**
     * 学员所在项目
     */
    public int getStudentCollege() {
        // Taken from the current user, so 0 when no user is stored.
        return getUserInfo().getUser_project_type();
    }

    /**
     * 学员类型（user_muke_type），1 为无需购买的学员
     */
    public int getStudentType() {
        return getUserInfo().getUser_muke_type();
    }

    public String getUserStudyType() {
        return getUserInfo().getUser_study_type();
    }

    public boolean getIsUserLogin() {
        // Kept only in preferences, never cached; false until set.
        return getSharedPreferences("user_base_data", Context.MODE_PRIVATE).getBoolean("is_login", false);
    }

    public void setIsUserLogin(boolean isUserLogin) {
        getSharedPreferences("user_base_data", Context.MODE_PRIVATE).edit().putBoolean("is_login", isUserLogin).apply();
    }

    public boolean getIsUpdatting() {
        return isUpdatting;
    }

    public void setIsUpdatting(boolean isUpdatting) {
        // Writes the static field, so getIsUpdatting and direct reads of isUpdatting always agree.
        MyApplication.isUpdatting = isUpdatting;
    }
}
