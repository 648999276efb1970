/*
 * Reads the login server's reply and chooses the next step for the SPLogin dialog it was built
 * for. On status 0 it keeps the data and session id, then fetches certification info, asks for
 * verification, or finishes login. Status 8 closes the dialog with failure 8. Other replies show
 * the message and may show an image captcha, which is fetched off the main thread and handed back
 * through runOnUiThread.
 */
package com.sp.sdk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.AntiAddiction;
import com.sp.sdk.http.HttpUtil;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.DefNativeCallback;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 登录应答的处理
 */
class LoginResponseHandler implements DefNativeCallback<JSONObject> {
    final SPLogin login;
    JSONObject loginData;

    LoginResponseHandler(SPLogin login) {
        this.login = login;
    }

    @Override
    public void onResult(String msg, JSONObject result) {
        int status = result.optInt("status", -1);
        JSONObject data = result.optJSONObject("data");
        // Status 0 without a data object falls to the last branch and shows as an error toast.
        if (status == 0 && data != null) {
            loginData = data;
            Constant.sessionId = data.optString("session_id");
            MasterAPI masterAPI = MasterAPI.getInstance();
            // Verified accounts go on to fetch certification info; otherwise verification is asked
            // for only when the config's adult_verify is the string 1, and if not, login finishes
            // at once.
            if (data.optBoolean("is_real_auth")) {
                masterAPI.getCertificationInfo(new CertificationInfoHandler(this));
            } else if ("1".equals(masterAPI.getConfigInfo().getAdult_verify())) {
                new CertificationPrompt(login, isLimited(data.optString("username")), data).run();
            } else {
                login.onLoginSuccess(data, false);
            }
        } else if (status == 8) {
            login.dismiss();
            login.mCallback.onFailure(8);
        } else {
            ToastUtils.clientToastLong(login.mActivity, msg);
            if (data != null && data.optBoolean("need_captcha")) {
                showCaptcha(data.optString("username"));
            }
        }
    }

    /**
     * 未实名账号是否必须先实名: adult_verify_skip 为 0 强制, -1 不限制, n 为本机首次登录 n 秒后强制
     */
    private boolean isLimited(String username) {
        AntiAddiction antiAddiction = CommonUtil.getAntiAddiction(username);
        if (antiAddiction == null) {
            // The first login seen on this device for a username is stored through the DAO, so
            // later logins measure from that moment.
            antiAddiction = new AntiAddiction(username, System.currentTimeMillis());
            CommonUtil.getDaoSession().getAntiAddictionDao().insert(antiAddiction);
        }
        int skip = MasterAPI.getInstance().getConfigInfo().getAdult_verify_skip();
        // Example: skip 60 with a first login 30 s ago gives 30000 < 60000, so the account is not
        // limited and the later button stays. From 60 s on it is limited. Any negative skip is
        // never limited.
        return skip == 0 || (skip > 0 && System.currentTimeMillis() - antiAddiction.getFirstTime() >= skip * 1000L);
    }

    /**
     * 在子线程取图片验证码, 取到后在主线程显示
     */
    private void showCaptcha(final String username) {
        // These view changes run on the calling thread, which must be the main thread because they
        // touch views.
        login.mLlCaptcha.setVisibility(View.VISIBLE);
        login.mEtCaptcha.setText("");
        login.mTvCaptchaLoading.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] png = HttpUtil.get(Constant.BASE_URL + "captcha?username=" + Uri.encode(username));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                    login.mActivity.runOnUiThread(new BitmapUpdateTask(LoginResponseHandler.this, bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
