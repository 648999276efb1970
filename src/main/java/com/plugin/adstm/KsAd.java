/*
 * Turns IAdSystem event calls into TurboAgent calls. The constructor fixes the channel and init
 * stores the context. upActive reads kuaishou_appid and kuaishou_appName from
 * assets/game_config.properties, builds a debug-enabled TurboConfig with that channel, initialises
 * the SDK and reports activation, so init must come first. upGameData maps dataType 1, 2 and 3 to
 * role creation, server report and level-up, and page resume and pause are forwarded.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwai.monitor.log.ServerType;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.plugin.interfaces.IAdSystem;

import java.util.Map;

import org.json.JSONObject;

public class KsAd implements IAdSystem {
    private final String spChannel;

    public KsAd(String channel) {
        spChannel=channel;
    }

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void upPay(double money, JSONObject jsonObject) {
        // Passes money unscaled and ignores the JSON, unlike the adapters that multiply by 100.
        TurboAgent.onPay(money);
    }

    @Override
    public void upActive() {
        Log.e("initKuaishou","initKuaishou  start");
        // A null context from a skipped init, or a null map from a failed read, throws here.
        Map<String, String> map = CommonUtils.getAssetPropConfig(context, "game_config.properties");
        String ksAppId = map.get("kuaishou_appid");
        String ksAppName = map.get("kuaishou_appName");

        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context.getApplicationContext())
                .setAppId(ksAppId)
                .setAppName(ksAppName)
                .setAppChannel(spChannel)
                .setEnableDebug(true)
                .build());
        TurboAgent.onAppActive();
    }

    @Override
    public void upGameData(JSONObject jsonObject) {
        try {
            // roleName and dataType are required for every type, so an upgrade or server event
            // without roleName falls to the catch and reports nothing.
            String roleName = jsonObject.getString("roleName");
            int dataType = jsonObject.getInt("dataType");
            if (dataType == 1) {
                TurboAgent.onGameCreateRole(roleName);
            } else if (dataType == 3) {
                // level is read as a string and parsed, so "15" gives 15; a non-numeric level is
                // caught below.
                int level = Integer.parseInt(jsonObject.getString("level"));
                TurboAgent.onGameUpgradeRole(level);
            } else if(dataType == 2){
                // Every dataType 2 event reports the same fixed ServerType.
                TurboAgent.reportGameServer(ServerType.DedicatedServer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upFirstPay(double money, JSONObject jsonObject) {

    }

    @Override
    public void uplevel(Activity activity, String level) {

    }

    @Override
    public void upLogin(String type, String name, boolean success) {

    }

    @Override
    public void upRegister(String channel, String name, boolean success) {
        // Only successful registrations are reported; name and channel are not used.
        if (success) {
            TurboAgent.onRegister();
        }
    }

    @Override
    public void onResume(Activity activity) {
        TurboAgent.onPageResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        TurboAgent.onPagePause(activity);
    }

    @Override
    public void onExitApp() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
