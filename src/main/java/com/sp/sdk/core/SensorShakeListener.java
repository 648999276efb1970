/*
 * On a shake, shows the floating view through FloatManager for the activity reached through a
 * LoginResultRunnable. It does so only when MasterAPI holds a non-empty username, so shakes before
 * login do nothing.
 */
package com.sp.sdk.core;

import android.text.TextUtils;

import com.sp.sdk.utils.SensorManagerHelper;
import com.sp.sdk.view.FloatManager;

class SensorShakeListener implements SensorManagerHelper.OnShakeListener{

    final LoginResultRunnable runnable;

    SensorShakeListener(LoginResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onShake() {
        if(!TextUtils.isEmpty(MasterAPI.getInstance().getUserName())){
            FloatManager.getInstance(runnable.loginCallback.controller.mGameActivity).createView();
        }
    }

}
