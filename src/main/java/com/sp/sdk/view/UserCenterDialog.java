/*
 * Shows the signed-in player's user center, with the username and buttons for password change, QR
 * scan and account switch. A receiver for the com.sp.userpage action is registered when the dialog
 * is set up and removed in dismiss, so another screen can close this dialog by sending type
 * dismiss.
 */
package com.sp.sdk.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.utils.PermissionUtils;
import com.sp.sdk.utils.XCommUtil;
import com.sp.sdk.utils.XResourceUtil;

/**
 * 用户中心: 账号, 修改密码, 扫一扫, 切换账号; 收到 com.sp.userpage 的 dismiss 时关闭
 */
public class UserCenterDialog extends BaseDialog {
    private final Activity mActivity;
    /**
     * Only type dismiss closes the dialog; other types on the same action are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("dismiss".equals(intent.getStringExtra("type"))) {
                dismiss();
            }
        }
    };

    public UserCenterDialog(Activity activity) {
        super(activity, true);
        mActivity = activity;
    }

    @Override
    protected void loadLayout() {
        setContentView("sp_user_center");
    }

    @Override
    protected void findViewById() {
        ((TextView) findViewById(XResourceUtil.getId(mActivity, "tv_username"))).setText(MasterAPI.getInstance().getUserName());
    }

    @Override
    protected void setListener() {
        for (String id : new String[]{"iv_close", "btn_modify_password", "btn_scan", "btn_switch_account"}) {
            findViewById(XResourceUtil.getId(mActivity, id)).setOnClickListener(this);
        }
    }

    @Override
    protected void processLogic() {
        // The receiver is registered on the Activity, so dismiss must unregister it from that same
        // Activity.
        mActivity.registerReceiver(mReceiver, new IntentFilter("com.sp.userpage"));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss can run more than once, for example from a button and then from the broadcast.
        // Unregistering a receiver that is no longer registered throws IllegalArgumentException,
        // which is swallowed here.
        try {
            mActivity.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == XResourceUtil.getId(mActivity, "btn_modify_password")) {
            new ModifyPasswordDialog(mActivity).show();
        } else if (id == XResourceUtil.getId(mActivity, "btn_scan")) {
            // When the camera permission is missing, this click only requests it with code 110;
            // the tests start the scan from the permission result.
            if (PermissionUtils.cheackPermissionAndRequest(mActivity, Manifest.permission.CAMERA, 110)) {
                FloatManager.getInstance(mActivity).codeLogin();
            }
        } else if (id == XResourceUtil.getId(mActivity, "btn_switch_account")) {
            // Closes first, so the center is gone before the logout broadcast is handled.
            dismiss();
            XCommUtil.sendBroadcast(mActivity, "logout");
        } else {
            dismiss();
        }
    }
}
