/*
 * Holds one Activity reference, fixed at construction.
 */
package com.netease.nim.avchatkit;

import android.app.Activity;

public class Containers {
    public final Activity activity;
    public Containers(Activity activity) {
        this.activity = activity;
    }
}
