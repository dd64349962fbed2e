/*
 * Serves the usage-module contract's Model by reading the stored ProjectModule through the
 * DbFactory singleton's project-module helper, keeping no state of its own.
 */
package com.ixrorio.xuedao.identify.mvp.model;

import com.ixrorio.xuedao.identify.db.DbFactory;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.mvp.contract.UsageMoudleContract;

public class UsageMoudleModel implements UsageMoudleContract.Model {

    @Override
    public ProjectModule getUsageMoudle() {
        return DbFactory.getInstance().getProjectMoudleDbHelper().querProjectMoudle();
    }
}
