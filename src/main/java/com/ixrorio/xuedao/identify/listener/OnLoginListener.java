/*
 * Callback contract for login, registration and failure outcomes, each method reporting a boolean
 * back to its caller.
 */
package com.ixrorio.xuedao.identify.listener;

import com.ixrorio.xuedao.identify.domain.UserInfo;

import java.util.HashMap;

public interface OnLoginListener {
    boolean onLogin(String result, HashMap<String, Object> para);

    boolean onRegister(UserInfo info);

    boolean onFailure();
}
