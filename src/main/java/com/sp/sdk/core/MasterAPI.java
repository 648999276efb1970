/*
 * Process-wide singleton that holds the SDK's own session state and its server calls. init fetches
 * the config, and the login, pay, role data, real-name, QR authorization, update download and exit
 * calls then use that config and the stored Activity. Most calls post to a named endpoint through
 * HttpUtil with ParamsGenerate's base params, then read a JSON reply in which status 0 marks
 * success and data holds the payload. Payment, role and lifecycle events are also forwarded to
 * AdSystem. init must run first, because the other calls use mActivity and mConfigInfo.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.SPCallback;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.entity.ConfigInfo;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.GameParams;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.http.HttpUtil;
import com.sp.sdk.http.OkHttpParams;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.DefNativeCallback;
import com.sp.sdk.logic.MainModel;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XCommUtil;
import com.sp.sdk.utils.XPreferenceUtil;
import com.sp.sdk.view.CertificationDialog;
import com.sp.sdk.view.FloatManager;
import com.sp.sdk.view.SPLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * SDK自身的账号、支付、实名等接口, 与服务器交互
 */
public class MasterAPI {
    /**
     * Values for loginState; logout resets it to ACCOUNT_LOGIN.
     */
    public static final int ACCOUNT_LOGIN = 0;
    public static final int PHONE_LOGIN = 1;
    /** 扫码登录的请求码 */
    public static final int REQUEST_SCAN = 111;

    /**
     * Public fields; SPGameController calls mMainModel.active directly, and certify sets
     * isRealAuth.
     */
    public MainModel mMainModel = new MainModel();
    public boolean isRealAuth = false;
    public int loginState = ACCOUNT_LOGIN;

    private Activity mActivity;
    private GameParams mGameParams;
    /**
     * Starts as an empty ConfigInfo so callers never get null before init's reply, and is replaced
     * as a whole when the reply succeeds.
     */
    private ConfigInfo mConfigInfo = new ConfigInfo();
    /**
     * isHoliday, age and loginSys hold values from server replies and are 0 until a reply sets
     * them. loginSys 0 is channel login; SPGameController also treats 1 and 2 as the SDK's own
     * login.
     */
    private int isHoliday = 0;
    private int age = 0;
    private int loginSys = 0;
    private CPParams mCpParams;
    private String userName;

    private MasterAPI() {
    }

    /**
     * Holder idiom: class initialization creates INSTANCE lazily and thread-safely on the first
     * getInstance.
     */
    private static class SingletonHolder {
        private static final MasterAPI INSTANCE = new MasterAPI();
    }

    public static MasterAPI getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The activity and game ids are stored at once, before the request. Config, holiday flag and
     * loginSys change only when the reply has status 0 and a data object, so a failed reply keeps
     * the defaults. The reply arrives later, so a read right after init still sees the old values.
     */
    public void init(final Activity activity, Map<String, String> gameParams, int orientation, boolean flag) {
        mActivity = activity;
        mGameParams = new GameParams(gameParams.get("game_id"), gameParams.get("sp_channel"));
        HttpUtil.post("init", new ParamsGenerate(activity).getParams(), new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                if (result.optInt("status", -1) != 0 || data == null) {
                    LogUtil.i(Constant.TAG, "init failed: " + msg);
                    return;
                }
                // Expects data to hold a config object, which Gson maps onto ConfigInfo.
                mConfigInfo = new Gson().fromJson(data.optJSONObject("config").toString(), ConfigInfo.class);
                isHoliday = data.optInt("is_holiday");
                // channel_offline from the config becomes the login system that SPGameController
                // reads through getLoginSys.
                loginSys = mConfigInfo.getChannel_offline();
                // Saved for the next launch: SPGameController.onCreate reads animation_switch to
                // decide on a splash before this request can return.
                XPreferenceUtil.savePreference(activity, "animation_switch", mConfigInfo.getAnimation_switch());
            }
        });
    }

    public ConfigInfo getConfigInfo() {
        return mConfigInfo;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public GameParams getGameParams() {
        return mGameParams;
    }

    public int getIsHoliday() {
        return isHoliday;
    }

    public int getAge() {
        return age;
    }

    public int getLoginSys() {
        return loginSys;
    }

    /**
     * 在渠道登录(0)和SDK自身登录(1)之间切换
     */
    public void updateLoginSys() {
        // Any non-zero value, 2 for example, becomes 0; 0 becomes 1.
        loginSys = loginSys == 0 ? 1 : 0;
    }

    public void setCpParams(CPParams cpParams) {
        mCpParams = cpParams;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void login(Activity activity, SPCallback<LoginResult> callback) {
        new SPLogin(activity, callback).show();
    }

    /**
     * 公告在游戏画面顶部滚动显示一段时间
     */
    public void startScrollText() {
        // Does nothing when there is no notice text or init has not yet stored an activity.
        String notice = mConfigInfo.getNotice();
        if (TextUtils.isEmpty(notice) || mActivity == null) {
            return;
        }
        final TextView textView = new TextView(mActivity);
        textView.setText(notice);
        textView.setSingleLine(true);
        textView.setEllipsize(TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        textView.setMarqueeRepeatLimit(-1);
        // ARGB colours: alpha 0x99 on black gives a translucent band, with opaque white text.
        textView.setBackgroundColor(0x99000000);
        textView.setTextColor(0xFFFFFFFF);
        // A marquee only scrolls in a selected or focused view, hence setSelected.
        textView.setSelected(true);
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The band is removed after 15000 ms.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(textView);
            }
        }, 15000);
    }

    /**
     * 服务器上已支付但还没上报的订单交给广告插件
     */
    public void getPushOrder() {
        // Reports each returned order to the ad plugin.
        HttpUtil.post("push_order", new ParamsGenerate(mActivity).getParams(), new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                JSONArray orders = result.optJSONArray("data");
                for (int i = 0; orders != null && i < orders.length(); i++) {
                    JSONObject order = orders.optJSONObject(i);
                    // optDouble yields NaN when amount is missing.
                    double money = order.optDouble("amount");
                    // An order flagged first_pay is reported twice: once as a first payment, then
                    // as a normal payment.
                    if (order.optBoolean("first_pay")) {
                        AdSystem.getInstance().upFirstPay(money, order);
                    }
                    AdSystem.getInstance().upPay(money, order);
                }
            }
        });
    }

    /**
     * The server logout has no callback; local state is cleared right away and the floating view
     * is removed.
     */
    public void logout() {
        HttpUtil.post("logout", new ParamsGenerate(mActivity).getParams(), null);
        userName = null;
        isRealAuth = false;
        loginState = ACCOUNT_LOGIN;
        Constant.sessionId = "";
        FloatManager.getInstance(mActivity).removeView();
    }

    public void thirdPay(String money, String productName, String extendInfo) {
        // Payment needs a logged-in user name; without one a toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.clientToastLong(mActivity, Tips.TIPS_ERR_PAY_NOT_LOGIN);
            return;
        }
        OkHttpParams params = new ParamsGenerate(mActivity).getParams()
                .put("money", money).put("product_name", productName).put("extend_info", extendInfo);
        HttpUtil.post("order", params, new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                if (result.optInt("status", -1) == 0 && data != null) {
                    // On success the returned pay_url is opened through
                    // XCommUtil.startWebViewActivity with the bridge name spsdk; any failure
                    // toasts the server message.
                    XCommUtil.startWebViewActivity(mActivity, "支付", data.optString("pay_url"), "spsdk", false, null);
                } else {
                    ToastUtils.clientToastLong(mActivity, Tips.TIPS_ERR_PAY + msg);
                }
            }
        });
    }

    /**
     * Builds one JSON of role fields, sends each field as a text form parameter to role, and
     * passes the same JSON and the level to AdSystem.
     */
    public void setGameData(GameData data) {
        JSONObject json = new JSONObject();
        try {
            json.put("roleName", data.getRoleName())
                    .put("roleId", data.getRoleId())
                    .put("dataType", data.getDataType())
                    .put("level", data.getLevel())
                    .put("vip", data.getVip())
                    .put("partyName", data.getPartyName())
                    .put("serverid", data.getServerid())
                    .put("serverName", data.getServerName())
                    .put("gameName", data.getGameName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpParams params = new ParamsGenerate(mActivity).getParams();
        // Copying key by key flattens the JSON into form params; optString turns numbers into
        // text, so level 5 is sent as "5". A field whose value is null is left out, since
        // JSONObject.put with a null value removes the key.
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        HttpUtil.post("role", params, null);
        AdSystem.getInstance().upGameData(json);
        AdSystem.getInstance().uplevel(mActivity, data.getLevel());
    }

    /**
     * 上报用户在该服务器上线
     */
    public void validUser(String account, int whereFrom) {
        // account is sent as server_id and whereFrom as its decimal text in type.
        HttpUtil.post("online", new ParamsGenerate(mActivity).getParams()
                .put("server_id", account).put("type", String.valueOf(whereFrom)), null);
    }

    public void showCertification(CertificationCallback callback) {
        new CertificationDialog(mActivity, callback).show();
    }

    /**
     * 实名认证结果提交服务器, 成功时记下年龄
     */
    public void certify(String name, String idCard, final DefNativeCallback<JSONObject> callback) {
        // The caller's callback always gets the raw reply, success or not.
        HttpUtil.post("certification", new ParamsGenerate(mActivity).getParams()
                .put("real_name", name).put("id_card", idCard), new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                if (result.optInt("status", -1) == 0) {
                    isRealAuth = true;
                    // On status 0 the reply must carry data; its age is kept for getAge.
                    age = result.optJSONObject("data").optInt("age");
                }
                callback.onResult(msg, result);
            }
        });
    }

    /**
     * 9 未实名, 10 未成年, 11 已成年
     */
    public void getCertificationInfo(final CertificationInfoCallback callback) {
        // When the reply has data, age is updated and the callback gets data.status with that age.
        // Without data only a toast shows the message, and the callback is not called.
        HttpUtil.post("certification_info", new ParamsGenerate(mActivity).getParams(), new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                if (data == null) {
                    ToastUtils.clientToastLong(mActivity, msg);
                    return;
                }
                age = data.optInt("age");
                callback.onResult(data.optInt("status"), age, msg);
            }
        });
    }

    /**
     * Queues download_url with the system DownloadManager; the notification stays visible during
     * and after the download.
     */
    public void updataApk() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mConfigInfo.getDownload_url()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ToastUtils.clientToastLong(mActivity, Tips.TIPS_DOWN);
    }

    /**
     * The configured quit text replaces the default tip when it is set. Confirm dismisses, tells
     * AdSystem and then reports code 1. Cancel has no listener, so MainDialog just dismisses and
     * exitListener hears nothing.
     */
    public void exit(final ExitListener exitListener) {
        final MainDialog dialog = new MainDialog(mActivity);
        String copywriting = mConfigInfo.getQuit_copywriting();
        dialog.setTitleText("退出游戏");
        dialog.setTipText(TextUtils.isEmpty(copywriting) ? "确定要退出游戏吗?" : copywriting);
        dialog.setConfimText("退出");
        dialog.setCancelText("取消");
        dialog.setOhterIsGone(true);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AdSystem.getInstance().onExitApp();
                if (exitListener != null) {
                    exitListener.onExit(1, "退出游戏");
                }
            }
        });
        dialog.show();
    }

    /**
     * 扫码结果: 请服务器授权该二维码的登录
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the scan request code with RESULT_OK and data continues; the SCAN_RESULT extra is
        // sent as the ticket.
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        HttpUtil.post("qr_auth", new ParamsGenerate(activity).getParams()
                .put("ticket", data.getStringExtra("SCAN_RESULT")), new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                ToastUtils.clientToastLong(mActivity, result.optInt("status", -1) == 0 ? Tips.TIPS_VERIFY_QRLOGIN : msg);
            }
        });
    }

    public void onStart(Activity activity) {
        AdSystem.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        AdSystem.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        AdSystem.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    /**
     * Besides AdSystem, removes the floating view held for that activity.
     */
    public void onDestroy(Activity activity) {
        AdSystem.getInstance().onDestroy(activity);
        FloatManager.getInstance(activity).removeView();
    }
}
