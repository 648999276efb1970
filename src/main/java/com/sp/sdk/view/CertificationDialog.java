/*
 * Shows a real-name form that takes a name and an ID card number and sends both through
 * MasterAPI.certify. The base dialog is expected to run loadLayout, findViewById and setListener
 * before any click arrives, so both fields exist by then. The caller's callback gets 404 when the
 * form is closed and 1 once the server replies with status 0. Any other reply leaves the form open
 * for another try.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.logic.DefNativeCallback;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XResourceUtil;

import org.json.JSONObject;

/**
 * 实名认证: 成功回调 1, 关闭回调 404
 */
public class CertificationDialog extends BaseDialog {
    /**
     * May be null; each use below checks it first.
     */
    private final CertificationCallback mCallback;
    private EditText mEtName, mEtIdCard;

    public CertificationDialog(Context context, CertificationCallback callback) {
        super(context, false);
        mCallback = callback;
    }

    @Override
    protected void loadLayout() {
        setContentView("sp_certification");
    }

    @Override
    protected void findViewById() {
        mEtName = findViewById(XResourceUtil.getId(getContext(), "et_name"));
        mEtIdCard = findViewById(XResourceUtil.getId(getContext(), "et_idcard"));
    }

    @Override
    protected void setListener() {
        findViewById(XResourceUtil.getId(getContext(), "iv_close")).setOnClickListener(this);
        findViewById(XResourceUtil.getId(getContext(), "btn_certification")).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View view) {
        // Only the close and submit views get this listener, so any click that is not close takes
        // the submit path.
        if (view.getId() == XResourceUtil.getId(getContext(), "iv_close")) {
            dismiss();
            if (mCallback != null) {
                mCallback.onResult(404, "取消实名认证");
            }
            return;
        }
        // Trimming means input of only spaces counts as empty and is rejected below.
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.clientToastLong(getContext(), Tips.TIPS_ERR_NOT_NAME);
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.clientToastLong(getContext(), Tips.TIPS_ERR_NOT_IDCARD);
            return;
        }
        MasterAPI.getInstance().certify(name, idCard, new DefNativeCallback<JSONObject>() {
            @Override
            public void onResult(String msg, JSONObject result) {
                // The server message is shown on success and on failure alike.
                ToastUtils.clientToastLong(getContext(), msg);
                // A missing status reads as -1 and counts as failure, so the form stays up.
                if (result.optInt("status", -1) == 0) {
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onResult(1, msg);
                    }
                }
            }
        });
    }
}
