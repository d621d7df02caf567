/*
 * Tells whether the device has an active network that is connected. It returns false when the
 * connectivity service or the active network is missing.
 */
package com.zalbero.miyin.utils.requestutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
