/*
 * Wraps a game's LoginCallback. It records the username on MasterAPI, starts the scroll text on
 * status 1, and passes the result to LoginResultRunnable on the UI thread only when a caller
 * callback exists.
 */
package com.sp.sdk.core;

import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.entity.LoginResult;

class LoginResultCallback extends LoginCallback{

    final  SPGameController controller;
    final  LoginCallback callBack;

    LoginResultCallback(SPGameController controller, LoginCallback callBack) {
        this.controller = controller;
        this.callBack = callBack;
    }

    @Override
    public void onResult(LoginResult response) {
        MasterAPI.getInstance().setUserName(response.getUsername());
        if(response.getStatus() == 1){
            MasterAPI.getInstance().startScrollText();
        }
        if(callBack !=null){
            controller.mGameActivity.runOnUiThread(new LoginResultRunnable(this,response));
        }
    }
}
