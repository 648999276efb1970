/*
 * Builds the parameter set that HttpUtil requests start from, once, at construction. It holds the
 * game id and channel from MasterAPI, the device id and OAID, the current username, the session id
 * and a timestamp in seconds. getParams returns the same live object, so callers such as
 * LoginModel add their own fields to it.
 */
package com.sp.sdk.entity;

import android.app.Activity;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.http.OkHttpParams;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.utils.XDeviceManager;

/**
 * 每个请求都带的公共参数
 */
public class ParamsGenerate {
    /**
     * 加密密钥, 初始化时由资源 pupu_client_id 得到
     */
    public static String ENCRYPT_KEY;

    private final OkHttpParams params = new OkHttpParams();

    public ParamsGenerate(Activity activity) {
        GameParams gameParams = MasterAPI.getInstance().getGameParams();
        // OkHttpParams.put stores each null value as "". The timestamp is fixed here, so 12345 ms
        // becomes "12" and stays that for the life of this instance.
        params.put("game_id", gameParams.getGameId())
                .put("sp_channel", gameParams.getSpChannel())
                .put("device_id", XDeviceManager.getInstance().getImei(activity))
                .put("oaid", XDeviceManager.getInstance().getOAID())
                .put("username", MasterAPI.getInstance().getUserName())
                .put("session_id", Constant.sessionId)
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public OkHttpParams getParams() {
        return params;
    }
}
