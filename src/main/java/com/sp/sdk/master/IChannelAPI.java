/*
 * Contract that a channel adapter fulfils. onCreate starts it with the Activity, the saved state,
 * the config parameters and an InitCallback; login, logout, pay, game data and certification
 * lookups then report through their callbacks. The remaining methods forward the host Activity's
 * lifecycle, permission and activity-result events, plus the exit request.
 */
package com.sp.sdk.master;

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

/**
 * 渠道SDK的对接接口
 */
public interface IChannelAPI {
    /**
     * Unlike IGameController.onCreate, this takes ConfigParams rather than a screen orientation,
     * and setGameData here has no separate dataType.
     */
    void onCreate(Activity activity, Bundle savedInstanceState, ConfigParams configParams, InitCallback callback);

    void login(LoginCallback callback);

    void logout();

    void setLogoutListener(LogoutCallback logoutListener);

    void pay(String productId, String productType, String account, String extendedField, PayCallback callBack);

    void setGameData(GameData data);

    void getCertificationInfo(CertificationInfoCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onBackPressed(Activity activity);

    void onDestroy(Activity activity);

    void exit(ExitListener exitListener);
}
