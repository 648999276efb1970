/*
 * Stand-in for the ByteDance AppLog SDK (Ocean Engine reporting): an ad service is not rebuilt here.
 * It keeps what it was told in memory so that a test can read it.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    /** events in the order they came, GameReportHelper's too */
    public static final List<String> events = new ArrayList<>();
    public static String userUniqueId;

    public static void init(Context context, InitConfig initConfig) {
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getSimpleName());
    }
}
