package com.zalbero.miyin.utils;

import com.zalbero.miyin.bean.UserInfo;

import java.util.HashMap;

/**
 * Result of a third-party login through LoginApi.
 */
public interface OnLoginListener {

    /**
     * platform is the platform NAME (for ShareSDK.getPlatform); res holds the user's profile.
     */
    boolean onLogin(String platform, HashMap<String, Object> res);

    boolean onRegister(UserInfo info);

    void Error(String msg);

    void isCancel();
}
