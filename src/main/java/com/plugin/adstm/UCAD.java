/*
 * Turns IAdSystem event calls into GismSDK events. init reads UC_APP_ID and UC_APP_NAME from
 * assets/game_config.properties, builds a GismConfig with the channel given to the constructor,
 * turns on debug mode and requests the OAID, which is only logged. upActive reports the launch and
 * onExitApp reports the exit. Pay, login, register and level calls become Gism events, while
 * resume and pause do nothing.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.elsavia.sdk.callback.onOaidGetCallback;
import com.elsavia.sdk.event.CustomGismEvent;
import com.elsavia.sdk.event.PayGismEvent;
import com.plugin.interfaces.IAdSystem;

import java.util.Map;

import org.json.JSONObject;

public class UCAD implements IAdSystem {
    private final String spChannel;

    public UCAD(String channel) {
        spChannel=channel;
    }

    @Override
    public void upPay(double money, JSONObject jsonObject) {
        String orderId=jsonObject.optString("order_id");
        // The money argument is ignored: "amount" is parsed from the JSON, so "6.00" becomes 6.0f,
        // and a missing field throws NumberFormatException.
        double amount=Double.parseDouble(jsonObject.optString("amount"));
        // putKeyValue returns a more general builder, so its result is cast back to
        // PayGismEvent.Builder before moneyType; order_id goes in as a custom key and the currency
        // is fixed as RMB.
        GismSDK.onEvent(((PayGismEvent.Builder) GismEventBuilder.onPayEvent()
                .isPaySuccess(true)
                .payAmount((float) amount)
                .payChannelName(spChannel)
                .putKeyValue("order_id",orderId))
                .moneyType("RMB")
                .build());
        Log.e(TAG,"UC支付已上报: "+orderId);
    }

    @Override
    public void upFirstPay(double money, JSONObject jsonObject) {

    }

    @Override
    public void upGameData(JSONObject jsonObject) {

    }

    @Override
    public void upLogin(String type, String name, boolean success) {
        // The success flag is ignored, so a LOGIN event carrying type and username is sent on
        // every call.
        GismSDK.onEvent(((CustomGismEvent.Builder) ((CustomGismEvent.Builder) GismEventBuilder.onCustomEvent()
            .action("LOGIN")
            .putKeyValue("type",type))
            .putKeyValue("username",name))
            .build());
    }

    @Override
    public void upRegister(String channel, String name, boolean success) {
        // A null or empty channel becomes "def", so registerType is never empty.
        if(TextUtils.isEmpty(channel)){
            channel="def";
        }
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(success)
                .registerType(channel)
                .build());
    }

    @Override
    public void init(Context context) {
        initUC(context.getApplicationContext());
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onExitApp() {
        GismSDK.onExitApp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    public void upActive() {
        GismSDK.onLaunchApp();
        Log.e(TAG,"UC_init  end");
    }

    @Override
    public void uplevel(Activity activity, String level) {
        try {
            // A non-numeric level is caught and printed, and no upgrade event is sent.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                    .level(Integer.parseInt(level))
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUC(Context context) {
        Log.e(TAG,"initUC  start");
        Map<String, String> map = CommonUtils.getAssetPropConfig(context.getApplicationContext(), "game_config.properties");
        String ucAppId = map.get("UC_APP_ID");
        String appName=map.get("UC_APP_NAME");
        // The cast relies on the application context being the Application object, which it is for
        // a normal app process.
        GismConfig config = GismConfig.newBuilder((Application) context.getApplicationContext())
                    .appID(ucAppId)
                    .appName(appName)
                    .appChannel(spChannel)
                    .build();
        GismSDK.init(config);
        //开启调试模式
        GismSDK.debug();
        // The OAID is only written to the log here and is not stored.
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String oaid) {
                Log.e(TAG,"onOaidGet  oaid=  "+oaid);
            }
        });
        Log.e(TAG,"initUC  end");
    }
    
    public static final String TAG="UCAD";
}
