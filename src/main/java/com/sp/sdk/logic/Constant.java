/*
 * Mutable static settings shared across the process: the log tag, the server base URL read by
 * HttpUtil, and the session id sent by ParamsGenerate.
 */
package com.sp.sdk.logic;

public class Constant {
    public static String TAG = "spsdk";
    /**
     * 服务器地址, 初始化时由 SDK_URL 得到
     */
    public static String BASE_URL = "";
    public static String sessionId = "";
    /**
     * 默认的用户协议页面
     */
    public static final String CUSTOMER_AGREEMENT = "file:///android_asset/sp_agreement.html";
}
