/*
 * Wraps the inherited generic helper for ProjectModule rows keyed by Long: saving delegates to
 * saveOrUpdate, and reading always passes the fixed key 1 to query.
 */
package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.domain.ProjectModule;

import org.greenrobot.greendao.AbstractDao;

/**
 * 项目配置表数据表相关操作
 */

public class ProjectMoudleDbHelper extends BaseDbHelper<ProjectModule, Long> {

    public ProjectMoudleDbHelper(AbstractDao abstractDao) {
        super(abstractDao);
    }

    public boolean saveOrUpdateProjectMoudle(ProjectModule projectModule) {
        return super.saveOrUpdate(projectModule);
    }

    public ProjectModule querProjectMoudle() {
        return super.query(1L);
    }


}
