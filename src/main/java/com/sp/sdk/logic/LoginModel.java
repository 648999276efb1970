/*
 * Sends login and password-change requests, copying each JSON argument's fields onto the common
 * parameters. login reuses the caller's ParamsGenerate and the callback stored by
 * setLoginCallback, which must be set first, because HttpUtil drops the reply when the callback is
 * null. modifyPassword builds fresh parameters and turns the reply into a Response.
 */
package com.sp.sdk.logic;

import android.app.Activity;

import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.entity.Response;
import com.sp.sdk.http.HttpUtil;
import com.sp.sdk.http.OkHttpParams;

import org.json.JSONObject;

import java.util.Iterator;

public class LoginModel {
    private final Activity mActivity;
    private DefNativeCallback<JSONObject> mLoginCallback;

    public LoginModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * 登录应答的处理者
     */
    public void setLoginCallback(DefNativeCallback<JSONObject> callback) {
        mLoginCallback = callback;
    }

    public void login(JSONObject loginPara, ParamsGenerate paramsGenerate) {
        HttpUtil.post("login", put(paramsGenerate.getParams(), loginPara), mLoginCallback);
    }

    public void modifyPassword(JSONObject para, final DefNativeCallback<Response> callback) {
        HttpUtil.post("modify_password", put(new ParamsGenerate(mActivity).getParams(), para), new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                callback.onResult(msg, new Response(result.optInt("status"), msg));
            }
        });
    }

    private static OkHttpParams put(OkHttpParams params, JSONObject para) {
        Iterator<String> keys = para.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value is sent as text and overrides a common field of the same name. For
            // example, {"username":"a","code":3} sets username to "a" and code to "3".
            params.put(key, para.optString(key));
        }
        return params;
    }
}
