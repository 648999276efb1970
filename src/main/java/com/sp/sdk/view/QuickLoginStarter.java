/*
 * Starts the quick-login countdown for the saved account each time the login dialog is shown.
 */
package com.sp.sdk.view;

import android.content.DialogInterface;

/**
 * 登录框显示后开始快速登录的倒计时
 */
class QuickLoginStarter implements DialogInterface.OnShowListener {
    final SPLogin login;

    QuickLoginStarter(SPLogin login) {
        this.login = login;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // 3000 ms with 1000 ms ticks; mLastAccount is set, because SPLogin adds this listener only
        // after picking it.
        login.mQuickLoginTimer = new QuickLoginTimer(this, 3000, 1000, login.mLastAccount.getUsername());
        login.mQuickLoginTimer.start();
    }
}
