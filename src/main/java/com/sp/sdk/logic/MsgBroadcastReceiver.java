/*
 * Routes a received broadcast to the game controller's logout; any other message is ignored.
 */
package com.sp.sdk.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sp.sdk.core.SPGameController;

/**
 * 接收 "com.sp.msg" 广播, msg 为 logout 时登出
 */
public class MsgBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant side means an intent without the extra, whose value is null,
        // is simply ignored.
        if ("logout".equals(intent.getStringExtra("msg"))) {
            SPGameController.getInstance().logout();
        }
    }
}
