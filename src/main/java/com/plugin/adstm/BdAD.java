/*
 * Turns IAdSystem event calls into BaiduAction conversion events. init reads
 * BAIDU_USER_ACTION_SET_ID and BAIDU_APP_SECRET_KEY from assets/game_config.properties, configures
 * the SDK and logs ACTIVATE_APP straight away. upActive logs START_APP, upPay logs PURCHASE with
 * the amount scaled by 100, and successful registrations log REGISTER with the username. Apart
 * from permission results, the lifecycle hooks do nothing.
 */
package com.plugin.adstm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.plugin.interfaces.IAdSystem;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BdAD implements IAdSystem {
    public static final String PURCHASE = "PURCHASE";
    public static final String REGISTER = "REGISTER";
    public static final String TAG = "BdAD";

    @Override
    public void upPay(double money, JSONObject jsonObject) {
        try {
            String orderId=jsonObject.optString("order_id");
            // The caller's JSONObject is changed in place, with money scaled by 100 (6.0 becomes
            // 600.0); if put throws, the purchase is not logged because logAction sits in the same
            // try.
            jsonObject.put("purchase_money", 100*money);
            BaiduAction.logAction(PURCHASE, jsonObject);
            Log.e(TAG,"百度支付已上报: "+orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upActive() {
        BaiduAction.logAction("START_APP");
        Log.e("baidu_action","baidu_init  end");
    }

    @Override
    public void upGameData(JSONObject jsonObject) {

    }

    @Override
    public void upFirstPay(double money,JSONObject jsonObject) {
    }

    @Override
    public void uplevel(Activity activity,String info) {
    }

    @Override
    public void upLogin(String type, String name, boolean success) {
    }

    @Override
    public void upRegister(String type, String name, boolean success) {
        // The payload is built even for a failed registration, but it is sent only when success is
        // true.
        JSONObject jo = new JSONObject();
        try {
            jo.put("username", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (success) {
            BaiduAction.logAction(REGISTER, jo);
        }
    }

    @Override
    public void init(Context context) {
        initBaidu(context.getApplicationContext());
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onExitApp() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passes the app's real permission results through so that the SDK sees grants made after
        // init.
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 读取配置并初始化百度SDK
     */
    private static void initBaidu(Context context) {
        Log.e("baidu_action","baidu_init  start");
        // A read failure yields a null map and makes map.get throw; a missing or non-numeric
        // action set id makes parseInt throw NumberFormatException.
        Map<String, String> map = CommonUtils.getAssetPropConfig(context, "game_config.properties");
        String userActionSetId = map.get("BAIDU_USER_ACTION_SET_ID");
        String appSecret = map.get("BAIDU_APP_SECRET_KEY");
        BaiduAction.init(context.getApplicationContext(), Integer.parseInt(userActionSetId), appSecret);
        //设置激活上报间隔
        BaiduAction.setActivateInterval(context.getApplicationContext(), 30);
        //设置隐私状态
        BaiduAction.setPrivacyStatus(1);
        //开启日志打印
        BaiduAction.setPrintLog(true);
        //上报READ_PHONE_STATE权限已授予
        BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        //激活应用并上报
        BaiduAction.logAction("ACTIVATE_APP");
        Log.e("baidu_action","baidu_init  end");
    }
}
