/*
 * Wraps BaseDbHelper for SelectedMajor: saving goes through saveOrUpdate, both single-row getters
 * ask for key 1, and querSelectedMajorA returns every row.
 */
package com.ixrorio.xuedao.identify.db;

import com.ixrorio.xuedao.identify.domain.SelectedMajor;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SelectedMajorDbHelper extends BaseDbHelper<SelectedMajor,Long> {
    public SelectedMajorDbHelper(AbstractDao dao) {
        super(dao);
    }

    public boolean saveOrUpdateSelectedMajor(SelectedMajor userInfo){
        return super.saveOrUpdate(userInfo);
    }

    public SelectedMajor querSelectedMajor(){
        return super.query(1L);//选专业插入数据库时，id就是默认1，
    }
    /**
     * Reads the same key-1 row as querSelectedMajor.
     */
    public SelectedMajor querSelectedOriginalMajor(){
        return super.query(1L);//选专业插入数据库时，id就是默认1，
    }

    public List<SelectedMajor> querSelectedMajorA(){
        return super.queryAll();
    }




}
