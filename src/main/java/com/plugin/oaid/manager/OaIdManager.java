/*
 * Implements OaIdSystem on top of MdidSdkHelper. initJLibrary runs the library's entry setup and
 * records that it did. init asks for the ID asynchronously, caches it only when the device reports
 * support, and then tells the listener. getOaId returns the cached value, which is "" until a
 * supported lookup succeeds.
 */
package com.plugin.oaid.manager;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.plugin.interfaces.OaIdSystem;
import com.plugin.interfaces.PluginListener;

/**
 * oaid插件, 由 OaIdApi 按类名加载
 */
public class OaIdManager implements OaIdSystem {
    private boolean isJLibraryInit = false;
    private String oaid = "";

    @Override
    public void initJLibrary(Context context) {
        MdidSdkHelper.InitEntry(context);
        isJLibraryInit = true;
    }

    @Override
    public void init(Context context, final PluginListener listener) {
        MdidSdkHelper.InitSdk(context, new MdidSdkHelper.IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, String id) {
                if (isSupport) {
                    oaid = id;
                }
                // The listener is told even when the lookup is unsupported. It then gets the
                // earlier cached value, which is "" if no lookup ever succeeded.
                if (listener != null) {
                    listener.onOaIdInitResult(oaid);
                }
            }
        });
    }

    @Override
    public String getOaId() {
        return oaid;
    }

    @Override
    public boolean isJLibraryInit() {
        return isJLibraryInit;
    }
}
