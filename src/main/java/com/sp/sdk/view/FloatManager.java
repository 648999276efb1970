/*
 * Keeps one floating ball per Activity, drawn as a round orange TextView added straight to the
 * window's decor view, and opens the SDK pages from it. getInstance replaces the singleton when a
 * different Activity asks, and takes the old ball off its window first. A tap on the ball opens
 * UserCenterDialog. The gift, service and scan entries start a web page or a scanner app for the
 * same Activity.
 */
package com.sp.sdk.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XCommUtil;

/**
 * 悬浮球及其入口: 用户中心, 礼包, 客服, 扫码登录
 */
public class FloatManager implements View.OnClickListener {
    private static FloatManager sInstance;
    private final Activity mActivity;
    private TextView mFloatView;

    private FloatManager(Activity activity) {
        mActivity = activity;
    }

    public static FloatManager getInstance(Activity activity) {
        // Activities are compared by reference, so the same Activity keeps the same manager and
        // its ball.
        if (sInstance == null || sInstance.mActivity != activity) {
            if (sInstance != null) {
                sInstance.removeView();
            }
            sInstance = new FloatManager(activity);
        }
        return sInstance;
    }

    /**
     * 显示悬浮球, 已显示时不再添加
     */
    public void createView() {
        // A removed ball has no parent, so a later call builds a new one.
        if (mFloatView != null && mFloatView.getParent() != null) {
            return;
        }
        // 48 dp in pixels, used for both width and height so the oval is a circle.
        int size = XCommUtil.dip2px(mActivity, 48);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(0xFFFF6600);
        mFloatView = new TextView(mActivity);
        mFloatView.setText("SP");
        mFloatView.setTextColor(0xFFFFFFFF);
        mFloatView.setGravity(Gravity.CENTER);
        mFloatView.setBackground(ball);
        mFloatView.setOnClickListener(this);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mFloatView,
                new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void removeView() {
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
    }

    @Override
    public void onClick(View v) {
        onFloatAccountClick();
    }

    public void onFloatAccountClick() {
        new UserCenterDialog(mActivity).show();
    }

    public void onFloatPackageClick() {
        // The gift address is Constant.BASE_URL plus gift, with the ParamsGenerate request
        // parameters appended by getUrlWithParams.
        String url = XCommUtil.getUrlWithParams(Constant.BASE_URL + "gift", new ParamsGenerate(mActivity).getParams());
        XCommUtil.startWebViewActivity(mActivity, "礼包", url, "spsdk", false, null);
    }

    public void onFloatServiceClick() {
        XCommUtil.startWebViewActivity(mActivity, "客服", MasterAPI.getInstance().getConfigInfo().getGm_url(), "spsdk", false, null);
    }

    /**
     * 打开扫码应用, 结果交给 MasterAPI.onActivityResult
     */
    public void codeLogin() {
        try {
            mActivity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), MasterAPI.REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUtils.clientToastLong(mActivity, "请先安装扫码应用");
        }
    }
}
