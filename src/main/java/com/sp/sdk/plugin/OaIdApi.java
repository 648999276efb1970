/*
 * Holds the oaid plugin, loaded by reflection in initJLib. initJLib must run first. Before it,
 * init does nothing, getOAID returns "" and isInitJLibrary returns false.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.interfaces.OaIdSystem;
import com.plugin.interfaces.PluginListener;

/**
 * oaid相关管理
 */
public class OaIdApi {
    /**
     * Last state read from the plugin; it stays false when no plugin loaded.
     */
    private boolean isJLibraryInit=false;
    private OaIdSystem oaIdSystem;
    private OaIdApi() {
    }

    private static class SingletonHolder {
        private static final OaIdApi INSTANCE = new OaIdApi();
    }

    public static OaIdApi getInstance() {
        return OaIdApi.SingletonHolder.INSTANCE;
    }

    /**
     * 初始化oaid
     *
     * @param context
     */
    public void init(Context context, PluginListener listener) {
        if (null!=oaIdSystem){
            oaIdSystem.init(context,listener);
        }
    }
    /**
     * 加载oaid插件并初始化JLibrary
     *
     * @param context
     */
    public void initJLib(Context context) {
        try {
            // If the plugin class is absent, the exception is printed and oaIdSystem stays null.
            oaIdSystem= (OaIdSystem) Class.forName("com.plugin.oaid.manager.OaIdManager").newInstance();
            oaIdSystem.initJLibrary(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getOAID() {
        // An empty or null id from the plugin is reported as "".
        if (null!=oaIdSystem&&!TextUtils.isEmpty(oaIdSystem.getOaId())){
            return oaIdSystem.getOaId();
        }
        return "";
    }
    public Boolean isInitJLibrary(){
        if (null!=oaIdSystem){
           // Refreshes the cached flag on every call while a plugin exists.
           isJLibraryInit= oaIdSystem.isJLibraryInit();
        }
        return isJLibraryInit;
    }
}
