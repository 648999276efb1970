/*
 * Application startup that initializes a plugin and the main SDK with a channel API, then points
 * crash reporting at a server URL from the SDK's base config.
 */
package com.sp.sdk.demo;

import android.app.Application;

import com.sp.sdk.channel.ChannelSdkApi;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.plugin.OaIdApi;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 启动: 加载oaid插件, 初始化SDK(渠道对接方), Bugly 上报地址取自 plugin_config
 */
public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OaIdApi.getInstance().initJLib(this);
        MainSDK.init(this, new ChannelSdkApi(), false);
        // Runs after MainSDK.init, since the URL is read from MainSDK's base config.
        CrashReport.setServerUrl(MainSDK.getSdkBaseConfig().get("bugly_server_url"));
    }
}
