package com.sp.sdk.view;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.entity.AntiAddiction;
import com.sp.sdk.utils.CommonUtil;

class CertificationResultCallback implements CertificationCallback {
    final SPLogin$15 owner;

    CertificationResultCallback(SPLogin$15 outerClassInstance) {
        this.owner = outerClassInstance;
    }

    public void onResult(int status, String msg) {
        // Only status 1 acts. If val$isLimited is false or the age is at least 18, the stored
        // AntiAddiction record for the typed username is deleted before access$2300 runs with
        // val$data.
        if (status == 1) {
            int age = MasterAPI.getInstance().getAge();
            if (!this.owner.val$isLimited || age >= 18) {
                String username = SPLogin.access$400(this.owner.this$0).getText().toString().trim();
                AntiAddiction antiAddiction = CommonUtil.getAntiAddiction(username);
                if(null != antiAddiction) {
                    CommonUtil.getDaoSession().getAntiAddictionDao().deleteInTx(antiAddiction);
                }
                SPLogin.access$2300(this.owner.this$0, this.owner.val$data, false);
            }
        }
    }
}
