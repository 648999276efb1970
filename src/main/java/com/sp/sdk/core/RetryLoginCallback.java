/*
 * Works like LoginResultCallback, reusing its controller and caller callback, but hands the result
 * to RetryLoginRunnable and does not start the scroll text on status 1.
 */
package com.sp.sdk.core;

import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.entity.LoginResult;

class RetryLoginCallback extends LoginCallback{

    final LoginResultCallback loginCallback;

    RetryLoginCallback(LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResult(LoginResult response) {
        MasterAPI.getInstance().setUserName(response.getUsername());
        if(loginCallback.callBack !=null){
            loginCallback.controller.mGameActivity.runOnUiThread(new RetryLoginRunnable(this,response));
        }
    }

}
