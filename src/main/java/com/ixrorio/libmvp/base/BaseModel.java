/*
 * Holds the server's common reply envelope, as filled in by Gson: an error code and message plus
 * two payload fields, result and list, both of type T.
 */
package com.ixrorio.libmvp.base;

/**
 * 接口返回数据的统一封装
 */
public class BaseModel<T> {
    private int errorcode;
    private String errormsg;
    private T result;
    private T list;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public T getResult() {
        return result;
    }

    public T getList() {
        return list;
    }
}
