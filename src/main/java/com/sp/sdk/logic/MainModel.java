/*
 * Posts the "active" action with only the common parameters. The reply's msg is logged under
 * Constant.TAG, and nothing else is done with it.
 */
package com.sp.sdk.logic;

import android.app.Activity;

import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.http.HttpUtil;
import com.sp.sdk.utils.LogUtil;

import org.json.JSONObject;

public class MainModel {
    /**
     * 上报设备激活
     */
    public void active(Activity activity) {
        HttpUtil.post("active", new ParamsGenerate(activity).getParams(), new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                LogUtil.i(Constant.TAG, "active: " + msg);
            }
        });
    }
}
