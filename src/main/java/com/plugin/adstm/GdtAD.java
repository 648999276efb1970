/*
 * Turns IAdSystem event calls into GDTAction events. init reads GDT_ActionSetID and
 * GDT_AppSecretKey from assets/game_config.properties and initialises the SDK. upPay logs PURCHASE
 * with value equal to money times 100, and upRegister logs REGISTER only on success. Each onResume
 * logs START_APP, and the remaining hooks, including upActive, do nothing.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.IAdSystem;
import com.qq.gdt.action.GDTAction;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtAD implements IAdSystem {

    @Override
    public void upPay(double money, JSONObject jsonObject) {
        String orderId=jsonObject.optString("order_id");
        try {
            // value is in hundredths, so 12.5 becomes 1250.0 in the caller's object; if put
            // throws, the purchase is still logged without it.
            jsonObject.put("value", money * 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GDTAction.logAction("PURCHASE", jsonObject);
        Log.e(TAG, "广点通支付已上报: "+orderId);
    }

    @Override
    public void init(Context context) {
        // getAssetPropConfig returns null when the file cannot be read, in which case map.get
        // throws.
        Map<String, String> map = CommonUtils.getAssetPropConfig(context.getApplicationContext(), "game_config.properties");
        String actionSetId = map.get("GDT_ActionSetID");
        String appSecretKey = map.get("GDT_AppSecretKey");
        GDTAction.init(context.getApplicationContext(), actionSetId, appSecretKey);
    }

    @Override
    public void upLogin(String channel, final String name, boolean success) {

    }

    @Override
    public void upRegister(String channel, String name, boolean success) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("username", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The username payload is sent only when registration succeeded.
        if (success) {
            // 注册账号成功
            GDTAction.logAction("REGISTER", jo);
        }
    }

    @Override
    public void upGameData(JSONObject jsonObject) {

    }

    @Override
    public void upFirstPay(double money, JSONObject jsonObject) {

    }

    @Override
    public void uplevel(Activity activity, String level) {

    }

    @Override
    public void upActive() {

    }

    @Override
    public void onResume(Activity activity) {
        try {
            JSONObject json = new JSONObject();
            // length_of_stay is the constant 1 on every resume, not a measured time.
            json.put("length_of_stay", 1);
            GDTAction.logAction("START_APP", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onExitApp() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
    
    public static final String TAG="GdtAD";
}
