/*
 * Loads two asset property files into static maps, registers the channel adapter with the game
 * controller, decides review mode, then starts the ad plugin and, if configured, the push plugin.
 * init must run before any getter, because the maps stay null and the four status ints stay 0
 * until then.
 */
package com.sp.sdk.core;

import android.content.Context;

import com.sp.sdk.master.IChannelAPI;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.plugin.JPushApi;
import com.sp.sdk.utils.XCommUtil;

import java.util.Map;

public class MainSDK {

    private static Map<String, String> mSdkBaseConfig;
    private static Map<String, String> mGameConfig;
    /**
     * Each of these four is set to 1 when AdSystem.channel equals that channel's constant after
     * init, otherwise 0.
     */
    private static int gdtStatus;
    private static int jrttStatus;
    private static int baiduStatus;
    private static int kuaishouStatus;

    //兼容模式
    public static boolean isReview = false;

    /**
     * Throws RuntimeException if either file cannot be loaded. The channel adapter is set only
     * after both loads succeed. A repeated call never sets isReview back to false.
     */
    public static void init(Context context, IChannelAPI channelAPI, boolean isreview) {
        //获取sdk配置文件
        mSdkBaseConfig = XCommUtil.getAssetPropConfig(context, "plugin_config.properties");
        if (mSdkBaseConfig == null) {
            throw new RuntimeException("文件'plugin_config.properties'未找到,请添加该文件至Assets目录下");
        }
        mGameConfig = XCommUtil.getAssetPropConfig(context, "game_config.properties");
        if (mGameConfig == null) {
            throw new RuntimeException("文件'game_config.properties'未找到,请添加该文件至Assets目录下");
        }
        //设置游戏渠道对接方
        SPGameController.getInstance().setChannelAPI(channelAPI);

        //判断是否为兼容模式
        if (isreview) {
            isReview = isreview;
        } else {
            // With isreview false, review mode turns on only when is_review is exactly "1". A
            // missing key gives null, which equals rejects.
            String is_review = mGameConfig.get("is_review");
            if ("1".equals(is_review)) {
                isReview = true;
            }
        }

        //初始化广告插件
        AdSystem.getInstance().init(context);
        // AdSystem.init runs first, so channel already holds the chosen value when it is compared.
        gdtStatus = AdSystem.channel == AdSystem.gdt ? 1 : 0;
        jrttStatus = AdSystem.channel == AdSystem.jrtt ? 1 : 0;
        baiduStatus = AdSystem.channel == AdSystem.baidu ? 1 : 0;
        kuaishouStatus = AdSystem.channel == AdSystem.kuaishou ? 1 : 0;

        //初始化JPush 推送
        int sdk_jpush = Integer.parseInt(mSdkBaseConfig.get("SDK_JPUSH"));
        // A missing SDK_JPUSH key or non-numeric text makes Integer.parseInt throw, after the ad
        // plugin has already started.
        if (sdk_jpush == 1) {
            JPushApi.getInstance().init(context);
        }

    }

    public static Map<String, String> getSdkBaseConfig() {
        return mSdkBaseConfig;
    }

    public static Map<String, String> getGameConfig() {
        return mGameConfig;
    }

    public static int getJrttType() {
        return jrttStatus;
    }

    public static int getGdtType() {
        return gdtStatus;
    }

    public static int getBaiduStatus() {
        return baiduStatus;
    }

    public static int getKuaiShouStatus() {
        return kuaishouStatus;
    }
}
