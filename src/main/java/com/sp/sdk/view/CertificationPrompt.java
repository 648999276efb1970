/*
 * Asks a player whose account is not yet verified to do real-name verification before login
 * completes, using a modal MainDialog built in run. Confirming opens MasterAPI.showCertification
 * with a CertificationResultCallback that holds this prompt. The later button finishes login at
 * once with the saved data.
 */
package com.sp.sdk.view;

import android.view.View;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.logic.Tips;

import org.json.JSONObject;

/**
 * 未实名账号登录时请其实名认证; 不受限时可稍后认证直接登录
 */
class CertificationPrompt implements Runnable {
    final SPLogin login;
    final boolean isLimited;
    final JSONObject data;

    CertificationPrompt(SPLogin login, boolean isLimited, JSONObject data) {
        this.login = login;
        this.isLimited = isLimited;
        this.data = data;
    }

    @Override
    public void run() {
        final MainDialog dialog = new MainDialog(login.mActivity);
        dialog.setTitleText("实名认证");
        dialog.setTipText(Tips.TIPS_ERR_NOT_VERIFY);
        dialog.setConfimText("实名认证");
        dialog.setOtherText("稍后认证");
        dialog.setCancelIsGone(true);
        // When isLimited is true the later button is hidden, so verification is the only way on.
        dialog.setOhterIsGone(isLimited);
        // Not cancelable, so the back key cannot skip both choices.
        dialog.setCancelable(false);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MasterAPI.getInstance().showCertification(new CertificationResultCallback(CertificationPrompt.this));
            }
        });
        dialog.setOnOhterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                login.onLoginSuccess(data, false);
            }
        });
        dialog.show();
    }
}
