/*
 * Stand-in for a channel (app store) SDK adapter: the channel's sign-in and pay services are not
 * rebuilt. init answers 1; login answers a channel user of this device (loginStatus, 1 unless a
 * test sets 8); pay answers unpaid until a test's own call to markPaid; certification info answers
 * "not certified"; exit answers 1.
 */
package com.sp.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.master.IChannelAPI;
import com.sp.sdk.utils.XDeviceManager;

import java.util.UUID;

public class ChannelSdkApi implements IChannelAPI {
    public static int loginStatus = 1;
    public static GameData gameData;
    private static PayOrder payOrder;
    private static PayCallback payCallback;
    private Activity mActivity;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, ConfigParams configParams, InitCallback callback) {
        mActivity = activity;
        callback.onResult(1, "渠道初始化成功");
    }

    @Override
    public void login(LoginCallback callback) {
        LoginResult result = new LoginResult();
        result.setStatus(loginStatus);
        if (loginStatus == 1) {
            result.setUsername("ch_" + XDeviceManager.getInstance().getImei(mActivity).substring(0, 8));
            result.setSession_id(UUID.randomUUID().toString());
            result.setToken(UUID.randomUUID().toString());
            result.setTimestamp(System.currentTimeMillis() / 1000);
            result.setMsg("登录成功");
        } else {
            result.setMsg("渠道登录不可用");
        }
        callback.onResult(result);
    }

    @Override
    public void logout() {
    }

    @Override
    public void setLogoutListener(LogoutCallback logoutListener) {
    }

    @Override
    public void pay(String productId, String productType, String account, String extendedField, PayCallback callBack) {
        payOrder = new PayOrder();
        payOrder.setOrderid(UUID.randomUUID().toString());
        payOrder.setMoney(productId);
        payOrder.setExtendInfo(productType);
        payOrder.setProductid(account);
        payOrder.setProductname(extendedField);
        payOrder.setProductdesc(extendedField);
        payOrder.setAccount(account);
        payOrder.setAccountname(account);
        payOrder.setProcessing(true);
        payOrder.setStatus(0);
        payOrder.setMsg("未支付");
        payCallback = callBack;
        callBack.onResult(payOrder);
    }

    /** a test's own call: the last order is paid */
    public static void markPaid() {
        payOrder.setProcessing(false);
        payOrder.setStatus(1);
        payOrder.setMsg("支付成功");
        payCallback.onResult(payOrder);
    }

    @Override
    public void setGameData(GameData data) {
        gameData = data;
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback callback) {
        callback.onResult(9, 0, "未实名认证");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void exit(ExitListener exitListener) {
        exitListener.onExit(1, "退出游戏");
    }
}
