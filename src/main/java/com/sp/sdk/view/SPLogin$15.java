package com.sp.sdk.view;

import android.view.View;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.logic.Tips;

import org.json.JSONObject;

/**
 * 未实名账号登录时请其实名认证; 不受限时可稍后认证直接登录
 */
class SPLogin$15 implements Runnable {
    final SPLogin this$0;
    final boolean val$isLimited;
    final JSONObject val$data;

    SPLogin$15(SPLogin owner, boolean isLimited, JSONObject data) {
        this.this$0 = owner;
        this.val$isLimited = isLimited;
        this.val$data = data;
    }

    @Override
    public void run() {
        final MainDialog dialog = new MainDialog(SPLogin.access$000(this$0));
        dialog.setTitleText("实名认证");
        dialog.setTipText(Tips.TIPS_ERR_NOT_VERIFY);
        dialog.setConfimText("实名认证");
        dialog.setOtherText("稍后认证");
        dialog.setCancelIsGone(true);
        dialog.setOhterIsGone(val$isLimited);
        dialog.setCancelable(false);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MasterAPI.getInstance().showCertification(new CertificationResultCallback(SPLogin$15.this));
            }
        });
        dialog.setOnOhterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPLogin.access$2300(this$0, val$data, false);
            }
        });
        dialog.show();
    }
}
