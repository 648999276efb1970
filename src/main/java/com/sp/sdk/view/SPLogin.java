/*
 * Runs the SDK login dialog. When the game has saved accounts it shows a quick-login panel with a
 * countdown for the first one; otherwise it shows the username and password form. Submitting
 * builds an Account login request for LoginModel, and the reply goes to LoginResponseHandler. That
 * handler, CertificationPrompt and QuickLoginStarter read the package-private fields and call
 * onLoginSuccess to drive this dialog. The game's SPCallback gets success with status 1, 202 on
 * close, or the failure codes sent by the server paths.
 */
package com.sp.sdk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.SPCallback;
import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.logic.LoginModel;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.utils.AESEncryptor;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XCommUtil;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.utils.XResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * SDK的登录框: 有本游戏保存的账号时倒计时快速登录, 否则(或切换账号后)填写账号密码
 */
public class SPLogin extends BaseDialog {
    final Activity mActivity;
    final SPCallback<LoginResult> mCallback;
    LoginModel mLoginModel;
    /**
     * The first saved account for this game, or null when none is saved.
     */
    Account mLastAccount;
    /**
     * Created by QuickLoginStarter on each show; stays null when no account is saved.
     */
    QuickLoginTimer mQuickLoginTimer;
    /** 本次登录提交的密码, 登录成功后保存 */
    String mLoginPassword;
    /**
     * The visibility of mLlCaptcha acts as the captcha switch: while it is visible, login needs a
     * captcha and sends it.
     */
    View mLlQuick, mLlForm, mLlCaptcha, mTvCaptchaLoading;
    EditText mEtUsername, mEtPassword, mEtCaptcha;
    ImageView mIvCaptcha;

    public SPLogin(Activity activity, SPCallback<LoginResult> callback) {
        super(activity, false);
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    protected void loadLayout() {
        setContentView("sp_login");
    }

    @Override
    protected void findViewById() {
        mLlQuick = findViewById(XResourceUtil.getId(mActivity, "ll_quick"));
        mLlForm = findViewById(XResourceUtil.getId(mActivity, "ll_form"));
        mLlCaptcha = findViewById(XResourceUtil.getId(mActivity, "ll_captcha"));
        mTvCaptchaLoading = findViewById(XResourceUtil.getId(mActivity, "tv_captcha_loading"));
        mEtUsername = findViewById(XResourceUtil.getId(mActivity, "et_username"));
        mEtPassword = findViewById(XResourceUtil.getId(mActivity, "et_password"));
        mEtCaptcha = findViewById(XResourceUtil.getId(mActivity, "et_captcha"));
        mIvCaptcha = findViewById(XResourceUtil.getId(mActivity, "iv_captcha"));
    }

    @Override
    protected void setListener() {
        for (String id : new String[]{"btn_login", "iv_close", "btn_switch_account"}) {
            findViewById(XResourceUtil.getId(mActivity, id)).setOnClickListener(this);
        }
    }

    @Override
    protected void processLogic() {
        XCommUtil.setPrivacyTv(mActivity, (TextView) findViewById(XResourceUtil.getId(mActivity, "tv_privacy")));
        mLoginModel = new LoginModel(mActivity);
        mLoginModel.setLoginCallback(new LoginResponseHandler(this));
        // The game id is parsed as an int, so a non-numeric id throws NumberFormatException here.
        List<Account> accounts = CommonUtil.getGameAllAccount(Integer.parseInt(MasterAPI.getInstance().getGameParams().getGameId()));
        // With no saved account the form stays visible and no show listener is set, so no timer
        // ever starts.
        if (accounts.isEmpty()) {
            mLlQuick.setVisibility(View.GONE);
            return;
        }
        // The first entry of the list is the account used for quick login and the one filled into
        // the form.
        mLastAccount = accounts.get(0);
        mEtUsername.setText(mLastAccount.getUsername());
        ((TextView) findViewById(XResourceUtil.getId(mActivity, "tv_quick_name"))).setText(mLastAccount.getUsername() + " 正在登录...");
        mLlForm.setVisibility(View.GONE);
        // The countdown starts on show rather than here, so it cannot run before the dialog is
        // visible.
        setOnShowListener(new QuickLoginStarter(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == XResourceUtil.getId(mActivity, "btn_switch_account")) {
            mQuickLoginTimer.cancel();
            mLlQuick.setVisibility(View.GONE);
            mLlForm.setVisibility(View.VISIBLE);
        } else if (id == XResourceUtil.getId(mActivity, "iv_close")) {
            // The timer is null when no account was saved, hence the check.
            if (mQuickLoginTimer != null) {
                mQuickLoginTimer.cancel();
            }
            dismiss();
            // 202 tells the game that the player closed login.
            mCallback.onFailure(202);
        } else if (id == XResourceUtil.getId(mActivity, "btn_login")) {
            String username = mEtUsername.getText().toString().trim();
            String password = mEtPassword.getText().toString().trim();
            // Checks run in the order username, password, captcha, and only the first missing one
            // is reported.
            if (TextUtils.isEmpty(username)) {
                ToastUtils.clientToastLong(mActivity, Tips.TIPS_ERR_NOT_USERNAME);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.clientToastLong(mActivity, Tips.TIPS_ERR_NOT_PSD);
            } else if (mLlCaptcha.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtCaptcha.getText().toString().trim())) {
                ToastUtils.clientToastLong(mActivity, Tips.TIPS_ERR_NOT_PIC_CAPTCHA);
            } else {
                accountLogin(username, password);
            }
        }
    }

    void accountLogin(String username, String password) {
        JSONObject loginPara = new JSONObject();
        try {
            loginPara.put("method_name", "Account");
            loginPara.put("username", username);
            loginPara.put("password", password);
            // Uses the same visibility test as the check in onClick, so a visible captcha row
            // always sends its text.
            if (mLlCaptcha.getVisibility() == View.VISIBLE) {
                loginPara.put("captcha", mEtCaptcha.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Remembered before the request so that onLoginSuccess saves the password that was
        // actually sent.
        mLoginPassword = password;
        mLoginModel.login(loginPara, new ParamsGenerate(mActivity));
    }

    /**
     * 保存的密码是本机自动密码(渠道登录保存的)时为 OtherLogin, 否则 AccountLogin
     */
    String getLoginType() {
        // Encrypts the device IMEI with ParamsGenerate.ENCRYPT_KEY and the fixed second argument.
        // A saved password equal to the result marks the account as the automatic kind. No saved
        // account gives AccountLogin.
        String autoPassword = AESEncryptor.encrypt(ParamsGenerate.ENCRYPT_KEY, "1234567890123456",
                XDeviceManager.getInstance().getImei(mActivity));
        boolean isAuto = mLastAccount != null && autoPassword.equals(mLastAccount.getPassword());
        return isAuto ? "OtherLogin" : "AccountLogin";
    }

    void loginLastAccount() {
        accountLogin(mLastAccount.getUsername(), mLastAccount.getPassword());
    }

    /**
     * 登录完成: 保存账号, 记下登录状态, 上报广告插件, 回调游戏
     */
    void onLoginSuccess(JSONObject data, boolean isNewAccount) {
        MasterAPI masterAPI = MasterAPI.getInstance();
        String username = data.optString("username");
        boolean isCodeLogin = data.optBoolean("is_code_login");
        // Only non-code logins are saved, with mLoginPassword and the numeric game id that
        // processLogic reads back.
        if (!isCodeLogin) {
            CommonUtil.saveLoginAccount(mActivity, username, mLoginPassword,
                    Integer.parseInt(masterAPI.getGameParams().getGameId()));
        }
        masterAPI.setUserName(username);
        masterAPI.isRealAuth = data.optBoolean("is_real_auth");
        // The password-change test shows that PHONE_LOGIN hides the old-password field.
        masterAPI.loginState = isCodeLogin ? MasterAPI.PHONE_LOGIN : MasterAPI.ACCOUNT_LOGIN;
        AdSystem.getInstance().setUserUniqueID(username);
        // Registration goes to the ad plugin when the caller says the account is new or the server
        // marks it is_new.
        if (isNewAccount || data.optBoolean("is_new")) {
            AdSystem.getInstance().upRegister("Account", username, true);
        }
        // The dialog closes before the game's callback runs.
        dismiss();
        LoginResult result = new LoginResult();
        result.setStatus(1);
        result.setUsername(username);
        result.setSession_id(data.optString("session_id"));
        result.setToken(data.optString("token"));
        result.setTimestamp(data.optLong("timestamp"));
        result.setIs_real_auth(masterAPI.isRealAuth);
        result.setIs_code_login(isCodeLogin);
        mCallback.onSuccess(1, result);
    }

    /**
     * 未成年人当前不可登录
     */
    void showMinorLimit() {
        // Shows the notice, closes the login dialog, and sends the game failure 10.
        MainDialog dialog = new MainDialog(mActivity);
        dialog.setTitleText("温馨提示");
        dialog.setTipText(Tips.TIPS_GAME_TIME_ADULT);
        dialog.setConfimText("确定");
        dialog.setCancelIsGone(true);
        dialog.setOhterIsGone(true);
        dialog.show();
        dismiss();
        mCallback.onFailure(10);
    }
}
