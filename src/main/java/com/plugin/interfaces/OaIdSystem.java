/*
 * Contract for the OAID plugin: library setup, an asynchronous ID lookup reported through
 * PluginListener, and getters for the result and the setup flag.
 */
package com.plugin.interfaces;

import android.content.Context;

/**
 * oaid插件接口
 */
public interface OaIdSystem {
    void init(Context context, PluginListener listener);

    void initJLibrary(Context context);

    String getOaId();

    boolean isJLibraryInit();
}
