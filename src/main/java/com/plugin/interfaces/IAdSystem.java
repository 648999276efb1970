/*
 * Contract for an ad-reporting plugin. It covers activation, payment, first payment, game data,
 * level, login and registration events, and it also receives activity lifecycle calls, app exit
 * and permission results.
 */
package com.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * 广告上报插件接口
 */
public interface IAdSystem {
    void init(Context context);

    void upActive();

    void upPay(double money, JSONObject jsonObject);

    void upFirstPay(double money, JSONObject jsonObject);

    void upGameData(JSONObject jsonObject);

    void uplevel(Activity activity, String level);

    void upLogin(String type, String name, boolean success);

    void upRegister(String type, String name, boolean success);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onExitApp();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
