/*
 * Abstract Dialog that fixes the setup order for its subclasses and also serves as their click
 * listener, so setListener can register this on views.
 */
package com.sp.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sp.sdk.utils.XResourceUtil;

/**
 * SDK弹窗的基类: onCreate 依次调用 loadLayout, findViewById, setListener, processLogic
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadLayout, because the window feature has to be requested before any
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadLayout();
        findViewById();
        setListener();
        processLogic();
    }

    /**
     * An unknown layout name resolves to 0, which setContentView cannot inflate.
     */
    protected void setContentView(String layoutName) {
        setContentView(XResourceUtil.getLayoutId(getContext(), layoutName));
    }

    protected abstract void loadLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();
}
