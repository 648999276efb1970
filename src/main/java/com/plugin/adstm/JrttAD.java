/*
 * Turns IAdSystem event calls into AppLog and GameReportHelper calls. init only stores the
 * context, and upActive later reads teaagent_appid and teaagent_channel from
 * assets/plugin_config.properties to build the InitConfig and start AppLog, so init has to run
 * before upActive. upPay reports a whole-unit amount taken from the JSON "amount" field rather
 * than the money argument. upRegister also serves to set the unique user id.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.plugin.interfaces.IAdSystem;

import java.util.Map;

import org.json.JSONObject;

public class JrttAD implements IAdSystem {
    private Context mContext;

    @Override
    public void upPay(double money, JSONObject jsonObject) {
        String orderId=jsonObject.optString("order_id");
        // A missing "amount" yields an empty string and parseDouble throws; the int cast
        // truncates, so 6.99 reports 6.
        double amount=Double.parseDouble(jsonObject.optString("amount"));
        int orderAmount=(int) amount;
        // Amounts below 1 would truncate to 0, so they are logged and skipped.
        if(amount<1){
            Log.e(TAG,"金额不足1元,无法上报: "+orderId);
            return;
        }
        // Only the success flag and the truncated amount carry data; the other purchase fields are
        // empty or zero.
        GameReportHelper.onEventPurchase("", "", "", 0, "", "", true, orderAmount);
        Log.e(TAG, "今日头条支付已上报: "+orderId);
    }

    @Override
    public void upActive() {
        // Uses the context stored by init, so calling this first throws NullPointerException.
        Map<String, String> map = CommonUtils.getAssetPropConfig(mContext.getApplicationContext(), "plugin_config.properties");
        String appId = map.get("teaagent_appid");
        String channel = map.get("teaagent_channel");
        final InitConfig config = new InitConfig(appId, channel);//appid+渠道
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.d("Tea_log",s,throwable);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(mContext.getApplicationContext(), config);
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
    public void upLogin(String channel, String name, boolean success) {

    }

    @Override
    public void upRegister(String channel, String name, boolean success) {
        // The channel "setUserUniqueID" acts as a command: name becomes the AppLog user id and no
        // register event is sent; a null channel throws.
        if(channel.equals("setUserUniqueID")){
            AppLog.setUserUniqueID(name);
        }else{
            GameReportHelper.onEventRegister(channel, success);
        }
    }

    @Override
    public void init(Context context) {
        Log.e("spsdk", "spsdk== 头条init");
        mContext=context;
    }

    @Override
    public void onResume(Activity activity) {
        // onResume and onPause forward each activity to AppLog in pairs for its page tracking.
        AppLog.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AppLog.onPause(activity);
    }

    @Override
    public void onExitApp() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
    
    public final static String TAG=JrttAD.class.getSimpleName();
}
