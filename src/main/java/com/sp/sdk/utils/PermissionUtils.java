/*
 * Checks each permission and requests only the missing ones in a single system prompt. The outcome
 * arrives later in the Activity's onRequestPermissionsResult with the same requestCode.
 */
package com.sp.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查: 已授予返回true, 否则申请权限并返回false
 */
public class PermissionUtils {
    public static boolean cheackPermissionAndRequest(Activity activity, String permission, int requestCode) {
        return cheackMorePermissionAndRequest(activity, new String[]{permission}, requestCode);
    }

    public static boolean cheackMorePermissionAndRequest(Activity activity, String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // For example, with camera granted and phone state missing, only phone state is requested
        // and false is returned. An empty array returns true without any request.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }
}
