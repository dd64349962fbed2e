/*
 * Opens the greenDAO database and, when the schema version changes, hands the rebuild to
 * MigrationHelper instead of the upgrade inherited from DevOpenHelper. The listener supplies
 * DaoMaster's create-all and drop-all steps, and UserInfoDao.class is the only DAO whose table is
 * passed for data migration.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class UpgradeDbHelper extends DaoMaster.DevOpenHelper {

    public UpgradeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        },UserInfoDao.class);

    }
}
