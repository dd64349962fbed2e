package com.ixrorio.xuedao.identify.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.xuedao.identify.app.MyApplication;

/**
 * Reads and writes one preferences file. Missing keys read as -1 for numbers and false for
 * booleans.
 */
public class SPUtils {

    private SharedPreferences sp;

    private SPUtils(String spName) {
        sp = MyApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Both values are written in one edit, so they are stored together.
     */
    public void put(String key1, long value1, String key2, long value2) {
        sp.edit().putLong(key1, value1).putLong(key2, value2).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
