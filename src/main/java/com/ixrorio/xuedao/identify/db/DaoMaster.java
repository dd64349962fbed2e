/*
 * Builds and describes the greenDAO schema of four tables. Static helpers create or drop every
 * table, the constructor registers one configuration per DAO class, and newSession hands those
 * configurations to a DaoSession. OpenHelper creates all tables when the database file is new.
 * DevOpenHelper answers any version change by dropping and recreating them, so stored rows do not
 * survive an upgrade.
 */
package com.ixrorio.xuedao.identify.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every OpenHelper; a database stored with a lower version makes the helper call
     * onUpgrade, which in DevOpenHelper wipes all four tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /*** 用对应的方法创建所有表
     * */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each CREATE TABLE fails on a table that already exists, so
        // onCreate can pass false only because it runs on a fresh database.
        ProjectModuleDao.createTable(db, ifNotExists);
        SelectedMajorDao.createTable(db, ifNotExists);
        StudentDetailsInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /*** 使用对应的方法删除所有的表 */
    public static void dropAllTables(Database db, boolean ifExists) {
        ProjectModuleDao.dropTable(db, ifExists);
        SelectedMajorDao.dropTable(db, ifExists);
        StudentDetailsInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    /*** 开发用的会话，升级模式时所有数据丢失!*/
    public static DaoSession newDevSession(Context context, String name) {
        // Each call opens a new helper and a new master, so two calls give two unrelated sessions
        // over the named file.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /*** 创建master的框架，以数据库为对象。*/
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /*** 创建master的框架，以数据库为对象。*/
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each DAO's configuration in daoConfigMap by class and clones it, so
        // every DAO it builds must be registered here or that lookup yields null.
        registerDaoClass(ProjectModuleDao.class);
        registerDaoClass(SelectedMajorDao.class);
        registerDaoClass(StudentDetailsInfoDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 打开数据库进行创建/升级
     * 增加相应的表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * 升级时删除所有表后重新创建，数据不会保留。
     * 只适用于开发阶段的模式更改。*/
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
