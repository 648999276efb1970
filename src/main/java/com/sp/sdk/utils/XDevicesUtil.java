/*
 * Finds the current process's name by matching its pid against the running app processes that the
 * system reports.
 */
package com.sp.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class XDevicesUtil {
    /**
     * 当前进程名, 找不到时为null
     */
    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
