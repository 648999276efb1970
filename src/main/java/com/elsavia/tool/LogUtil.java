/*
 * Thin wrappers over Log.d, using either a fixed tag or one the caller gives.
 */
package com.elsavia.tool;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "elsavia";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
