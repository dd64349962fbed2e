/*
 * Activity base that only declares per-user fields for subclasses to fill; its onCreate adds
 * nothing beyond FragmentActivity's.
 */
package com.ixrorio.libmvp.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    public int projectType; // 项目类型
    protected int studentId;
    protected int userId;
    protected String userAccount; // 用户账号
    protected int mukeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
