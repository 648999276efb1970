/*
 * Single shared entry point to JPush; init passes JPush the application context of whatever
 * Context it is given.
 */
package com.sp.sdk.plugin;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送
 */
public class JPushApi {
    private JPushApi() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance once.
     */
    private static class SingletonHolder {
        private static final JPushApi INSTANCE = new JPushApi();
    }

    public static JPushApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        JPushInterface.init(context.getApplicationContext());
    }
}
