package com.ixrorio.libmvp.base;

/**
 * <p>描述：Model层基类
 */
public interface IBaseModel {
    //暂无定义除实体外的公共方法
}
