/*
 * Gives one greenDAO session over the database. It copies the master's per-DAO configurations,
 * sets each copy's identity scope, builds the four DAOs on those copies and registers each under
 * its entity class. Callers get DAOs through the getters, and clear empties this session's entity
 * caches without touching stored rows.
 */
package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.SelectedMajor;
import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;
import com.ixrorio.xuedao.identify.domain.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig projectModuleDaoConfig;
    private final DaoConfig selectedMajorDaoConfig;
    private final DaoConfig studentDetailsInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final ProjectModuleDao projectModuleDao;
    private final SelectedMajorDao selectedMajorDao;
    private final StudentDetailsInfoDao studentDetailsInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the master's map, and
        // initIdentityScope then gives the copy its own cache of the requested type.
        projectModuleDaoConfig = daoConfigMap.get(ProjectModuleDao.class).clone();
        projectModuleDaoConfig.initIdentityScope(type);

        selectedMajorDaoConfig = daoConfigMap.get(SelectedMajorDao.class).clone();
        selectedMajorDaoConfig.initIdentityScope(type);

        studentDetailsInfoDaoConfig = daoConfigMap.get(StudentDetailsInfoDao.class).clone();
        studentDetailsInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configurations have an identity scope, since each
        // DAO takes the scope from its configuration when it is constructed.
        projectModuleDao = new ProjectModuleDao(projectModuleDaoConfig, this);
        selectedMajorDao = new SelectedMajorDao(selectedMajorDaoConfig, this);
        studentDetailsInfoDao = new StudentDetailsInfoDao(studentDetailsInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registration lets the session's generic methods, such as insert given only an entity,
        // find the DAO for that entity's class.
        registerDao(ProjectModule.class, projectModuleDao);
        registerDao(SelectedMajor.class, selectedMajorDao);
        registerDao(StudentDetailsInfo.class, studentDetailsInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    public void clear() {
        // Only the in-memory caches are emptied, so an entity loaded after this call is built as a
        // new object from the stored row.
        projectModuleDaoConfig.clearIdentityScope();
        selectedMajorDaoConfig.clearIdentityScope();
        studentDetailsInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public ProjectModuleDao getProjectModuleDao() {
        return projectModuleDao;
    }

    public SelectedMajorDao getSelectedMajorDao() {
        return selectedMajorDao;
    }

    public StudentDetailsInfoDao getStudentDetailsInfoDao() {
        return studentDetailsInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
