package com.sp.sdk.view;

import android.content.DialogInterface;

/**
 * 登录框显示后开始快速登录的倒计时
 */
class SPLogin$4 implements DialogInterface.OnShowListener {
    final SPLogin this$0;

    SPLogin$4(SPLogin owner) {
        this.this$0 = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this$0.mQuickLoginTimer = new QuickLoginTimer(this, 3000, 1000, this$0.mLastAccount.getUsername());
        this$0.mQuickLoginTimer.start();
    }
}
