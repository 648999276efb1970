package com.sp.sdk.view;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.utils.TimeUtils;

class CertificationInfoHandler implements CertificationInfoCallback {
    final SPLogin$12 owner;

    CertificationInfoHandler(SPLogin$12 outerClassInstance) {
        this.owner = outerClassInstance;
    }

    public void onResult(int status, int age, String msg) {
        switch (status)
        {
            // Status 10 calls access$2400 when getIsHoliday() is 0 or the current time is inside
            // the 21:00–20:00 scope, and access$2300 otherwise. Status 11 always calls
            // access$2300, and any other status does nothing.
            case 10:
                String timeStart = "21:00";
                String timeEnd = "20:00";
                if (MasterAPI.getInstance().getIsHoliday() == 0) {
                    SPLogin.access$2400(this.owner.this$0);
                } else if (!TimeUtils.isCurrentInTimeScope(timeStart, timeEnd)) {
                    SPLogin.access$2300(this.owner.this$0, this.owner.obj, false);
                } else {
                    SPLogin.access$2400(this.owner.this$0);
                }
                break;
            case 11:
                SPLogin.access$2300(this.owner.this$0, this.owner.obj, false);
                break;
        }
    }
}
