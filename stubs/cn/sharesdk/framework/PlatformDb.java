// Stand-in for ShareSDK's PlatformDb: the identity a platform authorised to, kept on the device
// (SharedPreferences "sharesdk", keys "<platform>_userId", "_userName", "_userIcon"); null before authorisation.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    public static final String PREFS = "sharesdk";

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return prefs().getString(platformName + "_userId", null);
    }

    public String getUserName() {
        return prefs().getString(platformName + "_userName", null);
    }

    public String getUserIcon() {
        return prefs().getString(platformName + "_userIcon", null);
    }

    void save(String userId, String userName, String userIcon) {
        prefs().edit()
                .putString(platformName + "_userId", userId)
                .putString(platformName + "_userName", userName)
                .putString(platformName + "_userIcon", userIcon)
                .commit();
    }

    private SharedPreferences prefs() {
        return ShareSDK.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
