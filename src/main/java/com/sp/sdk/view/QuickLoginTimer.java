package com.sp.sdk.view;

import android.os.CountDownTimer;
import android.util.Log;

import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.logic.Constant;

import org.json.JSONException;
import org.json.JSONObject;

class QuickLoginTimer extends CountDownTimer {
    final String lastLoginUsername;
    final SPLogin$4 owner;

    QuickLoginTimer(SPLogin$4 outerClassInstance, long durationMillis, long intervalMillis, String loginUserName) {
        super(durationMillis, intervalMillis);
        this.owner = outerClassInstance;
        this.lastLoginUsername = loginUserName;
    }

    public void onTick(long t) {
    }

    /**
     * Ticks are ignored, so only expiry matters. For "OtherLogin" the last username logs in
     * natively, and any other type calls access$900. After a JSONException, login still runs with
     * a partly filled loginPara.
     */
    public void onFinish() {
        String loginType = SPLogin.access$300(this.owner.this$0);
        if(loginType.equals("OtherLogin")) {
            JSONObject loginPara = new JSONObject();
            try {
                loginPara.put("method_name", "Native");
                loginPara.put("username", this.lastLoginUsername);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
            Log.e(Constant.TAG, "qqwx_quick_login");
            SPLogin.access$800(this.owner.this$0).login(loginPara, new ParamsGenerate(SPLogin.access$000(this.owner.this$0)));
        } else {
            SPLogin.access$900(this.owner.this$0);
        }
    }
}
