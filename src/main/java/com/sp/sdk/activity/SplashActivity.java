/*
 * Shows one full-screen, center-cropped image, chosen by drawable name from the splashImgName
 * extra, in the requested orientation, and finishes itself after 2000 ms.
 */
package com.sp.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.sp.sdk.utils.XResourceUtil;

/**
 * 闪屏: 显示 splashImgName 指定的图片, 约2秒后关闭
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(getIntent().getIntExtra("orientation", 1));
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(XResourceUtil.getDrawableId(this, getIntent().getStringExtra("splashImgName")));
        setContentView(imageView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
