/*
 * Prompts the user at runtime for external-storage write and filesystem-mount permissions when an
 * activity holds neither.
 */
package com.dorvivia.caijing.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class SystemUtil {
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int per=ActivityCompat.checkSelfPermission(activity,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        // Requests only when both checks fail; if either permission is granted, no prompt is
        // shown. Request code 1 identifies the answer in the activity's
        // onRequestPermissionsResult.
        if (permission != PackageManager.PERMISSION_GRANTED&&per!=PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                    1
            );
        }
    }
}
