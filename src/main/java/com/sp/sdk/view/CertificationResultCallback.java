package com.sp.sdk.view;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.entity.AntiAddiction;
import com.sp.sdk.utils.CommonUtil;

class CertificationResultCallback implements CertificationCallback {
    final CertificationPrompt owner;

    CertificationResultCallback(CertificationPrompt owner) {
        this.owner = owner;
    }

    public void onResult(int status, String msg) {
        // Only status 1 acts. If isLimited is false or the age is at least 18, the stored
        // AntiAddiction record for the typed username is deleted before onLoginSuccess runs with
        // the login data.
        if (status == 1) {
            int age = MasterAPI.getInstance().getAge();
            if (!this.owner.isLimited || age >= 18) {
                String username = this.owner.login.mEtUsername.getText().toString().trim();
                AntiAddiction antiAddiction = CommonUtil.getAntiAddiction(username);
                if(null != antiAddiction) {
                    CommonUtil.getDaoSession().getAntiAddictionDao().deleteInTx(antiAddiction);
                }
                this.owner.login.onLoginSuccess(this.owner.data, false);
            }
        }
    }
}
