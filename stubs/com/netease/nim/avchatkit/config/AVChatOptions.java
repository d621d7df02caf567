// Stand-in for NetEase AVChatKit's AVChatOptions: the app's call settings and its logout hook.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    // The app's entry screen and notification icon for the ongoing-call notification (none is shown here).
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    // Called when the account is signed out during a call; the stand-in call service never does that.
    public void logout(Context context) {
    }
}
