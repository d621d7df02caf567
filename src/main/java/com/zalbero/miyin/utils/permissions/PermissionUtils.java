/*
 * Asks for the camera or storage runtime permissions and handles the answer. request checks every
 * permission in the chosen set and either calls onSuccess at once or asks the system only for the
 * missing ones. The activity must then pass its grant results to perMissionCameraResult or
 * perMissionStorageResult, which both go through result. Any denial shows a dialog offering the
 * app's system settings page; cancelling calls onDilogCancal, while choosing settings calls
 * neither callback.
 */
package com.zalbero.miyin.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zalbero.miyin.utils.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for the camera and the picture folders.
 */
public class PermissionUtils {

    public interface OnRequestCarmerCall {
        void onSuccess();

        void onDilogCancal();
    }

    /**
     * Camera use also needs storage writing here, so both must be granted before onSuccess is
     * called.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * onSuccess at once when granted; otherwise asks, and the answer comes to the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void requstActivityCaramer(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, CAMERA, requestCode, call);
    }

    public static void requstAcivityStorage(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, STORAGE, requestCode, call);
    }

    /**
     * type 1: camera.
     */
    public static void perMissionCameraResult(Activity activity, int type, int[] grantResults, OnRequestCarmerCall call) {
        // The type only picks the dialog wording; the grant check is the same as for storage.
        result(activity, type, grantResults, call);
    }

    /**
     * type 2: storage.
     */
    public static void perMissionStorageResult(Activity activity, int type, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, type, grantResults, call);
    }

    private static void request(Activity activity, String[] permissions, int requestCode, OnRequestCarmerCall call) {
        // Only permissions not yet held are asked for. For example, with the camera granted and
        // storage not, the system is asked for WRITE_EXTERNAL_STORAGE alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call.onSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * All granted: onSuccess. Otherwise a dialog offers the app's settings page; cancel calls
     * onDilogCancal.
     */
    private static void result(final Activity activity, int type, int[] grantResults, final OnRequestCarmerCall call) {
        // Null or empty results count as a denial, so the dialog is shown.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // The loop does not stop at the first denial, but one denial is enough to fail. For
            // example, {GRANTED, DENIED} leads to the dialog.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            call.onSuccess();
            return;
        }
        // A type of 1 gives the camera wording; any other value gives the storage wording.
        String name = type == 1 ? "相机" : "存储";
        DialogUtil.showCustomDialog(activity, "需要" + name + "权限，请在设置中开启", "去设置", "取消", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {
                // This opens the system details page for this app. No callback fires, so the
                // caller only learns of a later grant by requesting again.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }

            @Override
            public void no() {
                call.onDilogCancal();
            }
        });
    }
}
