package com.sp.sdk.view;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.utils.TimeUtils;

class CertificationInfoHandler implements CertificationInfoCallback {
    final LoginResponseHandler owner;

    CertificationInfoHandler(LoginResponseHandler owner) {
        this.owner = owner;
    }

    public void onResult(int status, int age, String msg) {
        switch (status)
        {
            // Status 10 calls showMinorLimit when getIsHoliday() is 0 or the current time is inside
            // the 21:00–20:00 scope, and onLoginSuccess otherwise. Status 11 always calls
            // onLoginSuccess, and any other status does nothing.
            case 10:
                String timeStart = "21:00";
                String timeEnd = "20:00";
                if (MasterAPI.getInstance().getIsHoliday() == 0) {
                    this.owner.login.showMinorLimit();
                } else if (!TimeUtils.isCurrentInTimeScope(timeStart, timeEnd)) {
                    this.owner.login.onLoginSuccess(this.owner.loginData, false);
                } else {
                    this.owner.login.showMinorLimit();
                }
                break;
            case 11:
                this.owner.login.onLoginSuccess(this.owner.loginData, false);
                break;
        }
    }
}
