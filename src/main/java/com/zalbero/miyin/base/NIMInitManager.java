/*
 * Keeps one shared manager that listens for system language changes and hands the notification
 * config saved by UserPreferences to the IM SDK. init(true) starts listening and init(false) stops
 * it. The context comes from DemoCache, so DemoCache.setContext must run before init, or
 * registerReceiver is called on null.
 */
package com.zalbero.miyin.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Global IM observers, registered once in the main process.
 */
public class NIMInitManager {

    private static NIMInitManager instance;

    private BroadcastReceiver localeReceiver;

    /**
     * Synchronized so two threads calling at once cannot each create their own manager and
     * register separate receivers.
     */
    public static synchronized NIMInitManager getInstance() {
        if (instance == null) {
            instance = new NIMInitManager();
        }
        return instance;
    }

    /**
     * Whether localeReceiver is null decides the branch, so a second init(true) or an init(false)
     * with nothing registered does nothing.
     */
    public void init(boolean register) {
        Context context = DemoCache.getContext();
        if (register && localeReceiver == null) {
            // A language change re-applies the saved notification settings.
            localeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null config means nothing was saved yet, and the SDK keeps its current
                    // settings.
                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                    if (config != null) {
                        NIMClient.updateStatusBarNotificationConfig(config);
                    }
                }
            };
            context.registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        } else if (!register && localeReceiver != null) {
            context.unregisterReceiver(localeReceiver);
            // Cleared so a later init(true) registers a new receiver.
            localeReceiver = null;
        }
    }
}
