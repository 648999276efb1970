/*
 * General prompt dialog whose layout and views are found by resource name at runtime: a title, a
 * tip and three buttons. Button text, visibility and click actions can be set before or after
 * showing. Confirm and other go to listeners set by the caller, cancel never has one, and any
 * button without a listener simply dismisses the dialog.
 */
package com.sp.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sp.sdk.utils.XResourceUtil;

/**
 * 通用提示框: 标题, 提示, 确定/取消/其他 三个按钮; 显示后也可修改
 */
public class MainDialog extends Dialog implements View.OnClickListener {
    private final TextView mTvTitle, mTvTip;
    private final Button mBtnConfirm, mBtnCancel, mBtnOther;
    private View.OnClickListener mConfirmListener, mOtherListener;

    /**
     * The layout must define tv_title, tv_tip, btn_confirm, btn_cancel and btn_other. A missing
     * view leaves its field null, and the setOnClickListener calls below would then throw.
     */
    public MainDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(XResourceUtil.getLayoutId(context, "sp_main_dialog"));
        mTvTitle = findViewById(XResourceUtil.getId(context, "tv_title"));
        mTvTip = findViewById(XResourceUtil.getId(context, "tv_tip"));
        mBtnConfirm = findViewById(XResourceUtil.getId(context, "btn_confirm"));
        mBtnCancel = findViewById(XResourceUtil.getId(context, "btn_cancel"));
        mBtnOther = findViewById(XResourceUtil.getId(context, "btn_other"));
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnOther.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }

    public void setTipText(String text) {
        mTvTip.setText(text);
    }

    public void setConfimText(String text) {
        mBtnConfirm.setText(text);
    }

    public void setCancelText(String text) {
        mBtnCancel.setText(text);
    }

    public void setOtherText(String text) {
        mBtnOther.setText(text);
    }

    /**
     * GONE also removes the button's space from the layout, unlike INVISIBLE.
     */
    public void setCancelIsGone(boolean isGone) {
        mBtnCancel.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setOhterIsGone(boolean isGone) {
        mBtnOther.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    public void setOnOhterListener(View.OnClickListener listener) {
        mOtherListener = listener;
    }

    /**
     * Chooses the listener by view identity: confirm gets its listener, other gets its listener,
     * and cancel gets none. A listener that is set replaces the default dismiss, so it must
     * dismiss the dialog itself if needed, as MasterAPI.exit does.
     */
    @Override
    public void onClick(View view) {
        View.OnClickListener listener = view == mBtnConfirm ? mConfirmListener : view == mBtnOther ? mOtherListener : null;
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }
}
