/*
 * Generic wrapper around a greenDAO AbstractDao, where T is the entity type and K its key type.
 */
package com.ixrorio.xuedao.identify.db;

import android.database.SQLException;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * greenDAO 表的通用增删改查
 */
public class BaseDbHelper<T, K> {
    private AbstractDao<T, K> mDao;

    /**
     * Accepts a raw dao and casts it unchecked; a dao of the wrong types fails only when it is
     * used.
     */
    @SuppressWarnings("unchecked")
    public BaseDbHelper(AbstractDao dao) {
        this.mDao = dao;
    }

    /**
     * 插入，主键已存在时替换
     */
    public boolean saveOrUpdate(T item) {
        // Only SQLException is caught and reported as false; any other runtime error propagates to
        // the caller.
        try {
            mDao.insertOrReplace(item);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public T query(K key) {
        return mDao.load(key);
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }
}
