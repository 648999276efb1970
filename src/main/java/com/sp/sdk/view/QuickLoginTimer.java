package com.sp.sdk.view;

import android.os.CountDownTimer;
import android.util.Log;

import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.logic.Constant;

import org.json.JSONException;
import org.json.JSONObject;

class QuickLoginTimer extends CountDownTimer {
    final String lastLoginUsername;
    final QuickLoginStarter owner;

    QuickLoginTimer(QuickLoginStarter owner, long durationMillis, long intervalMillis, String loginUserName) {
        super(durationMillis, intervalMillis);
        this.owner = owner;
        this.lastLoginUsername = loginUserName;
    }

    public void onTick(long t) {
    }

    /**
     * Ticks are ignored, so only expiry matters. For "OtherLogin" the last username logs in
     * natively, and any other type calls loginLastAccount. After a JSONException, login still runs with
     * a partly filled loginPara.
     */
    public void onFinish() {
        String loginType = this.owner.login.getLoginType();
        if(loginType.equals("OtherLogin")) {
            JSONObject loginPara = new JSONObject();
            try {
                loginPara.put("method_name", "Native");
                loginPara.put("username", this.lastLoginUsername);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
            Log.e(Constant.TAG, "qqwx_quick_login");
            this.owner.login.mLoginModel.login(loginPara, new ParamsGenerate(this.owner.login.mActivity));
        } else {
            this.owner.login.loginLastAccount();
        }
    }
}
