/*
 * Interface the game calls into. onCreate, with the screen orientation and an InitCallback, comes
 * first; account, payment, role data, certification and support-center calls follow. It also
 * receives the Activity's lifecycle, permission and activity-result events, the exit request, and
 * ad requests, of which only the rewarded video takes a callback.
 */
package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.GameData;

/**
 * 游戏接入SDK的接口
 */
public interface IGameController {
    void onCreate(Activity activity, Bundle savedInstanceState, int screenOrientation, InitCallback init);

    void login(LoginCallback callback);

    void logout();

    void setLogoutListener(LogoutCallback logoutListener);

    void pay(String productId, String productType, String account, String extendedField, PayCallback callBack);

    /**
     * dataType arrives beside the GameData, which also has its own dataType field.
     */
    void setGameData(GameData data, int dataType);

    void getPersonalCenter();

    void getPackageCenter();

    void getServiceCenter();

    /**
     * whereFrom is a bare int whose values the implementation defines.
     */
    void validUser(String account, int whereFrom);

    void showCertification(CertificationCallback callback);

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

    /**
     * The ad methods return void and, apart from getRewardVideo, take no callback, so callers get
     * no result from them.
     */
    void getUnifiedAD();

    void getBanner(int bannerType);

    void getDrawFeed();

    void getFullScreenVideo();

    void getRewardVideo(RewardVideoCallback callback);
}
