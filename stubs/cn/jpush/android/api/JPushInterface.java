/*
 * Stand-in for the JPush push SDK: a push service is not rebuilt here. It only records that it
 * was started, with which context.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static Context initContext;

    public static void init(Context context) {
        initContext = context;
    }
}
