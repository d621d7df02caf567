/*
 * Stores the device's IM notification settings in the private "NIM_USER" shared preferences,
 * reached through the context in DemoCache. setStatusConfig writes the entrance activity's class
 * name, the small icon id and the sound as one JSON string. getStatusConfig rebuilds a config from
 * that string, and NIMInitManager reads it when the language changes.
 */
package com.zalbero.miyin.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM notification settings of this device.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // Defaults to true when the toggle was never stored.
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved config, or null when none was saved yet.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            return null;
        }
        // The new config supplies the SDK defaults for every field not stored here, so only the
        // entrance, small icon id and sound are restored.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject object = new JSONObject(json);
            // With a null fallback, a config saved without an entrance gives null here, and the
            // default entrance stays in place.
            String entrance = object.optString("notificationEntrance", null);
            if (entrance != null) {
                // The stored name is loaded by reflection; if the class is gone or is not an
                // Activity, the catch below makes the whole read return null.
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            }
            // optInt gives 0 when the key is missing.
            config.notificationSmallIconId = object.optInt("notificationSmallIconId");
            config.notificationSound = object.optString("notificationSound", null);
        } catch (JSONException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        try {
            if (config.notificationEntrance != null) {
                object.put("notificationEntrance", config.notificationEntrance.getName());
            }
            // The icon id is always written; the entrance and sound are written only when
            // non-null, which matches the null fallbacks in getStatusConfig.
            object.put("notificationSmallIconId", config.notificationSmallIconId);
            if (config.notificationSound != null) {
                object.put("notificationSound", config.notificationSound);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // commit writes synchronously, so the stored string is in place when this method returns.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, object.toString()).commit();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("NIM_USER", Context.MODE_PRIVATE);
    }
}
