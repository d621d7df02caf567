package com.zalbero.miyin.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens chats. The app has one-to-one chats only, whose account is the other user's uuid.
 */
public class SessionHelper {

    /**
     * Called once after NimUIKit.init. The app's chats are plain text chats, so there are no
     * custom message types or chat actions to register.
     */
    public static void init() {
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
