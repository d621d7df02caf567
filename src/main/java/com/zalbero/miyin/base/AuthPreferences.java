/*
 * Keeps the IM account and token in the private preferences file "NIM_AUTH". The getters return
 * null until the matching save has run.
 */
package com.zalbero.miyin.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM account and token, kept for the automatic IM login at start.
 */
public class AuthPreferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        // commit writes synchronously, so a read right after this sees the new value.
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).commit();
    }

    public static String getUserAccount() {
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).commit();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences getSharedPreferences() {
        // Each call opens the preferences file through the context held by DemoCache.
        return DemoCache.getContext().getSharedPreferences("NIM_AUTH", Context.MODE_PRIVATE);
    }
}
