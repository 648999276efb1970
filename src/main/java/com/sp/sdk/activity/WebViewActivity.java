/*
 * Activity form of the web page view. It reads the same keys as SPWebViewDialog's bundle, but as
 * intent extras. It closes from the close icon or from the page's JS close(), and it notifies a
 * static listener whenever it is destroyed.
 */
package com.sp.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sp.sdk.utils.XResourceUtil;

/**
 * 网页界面, 参数与 SPWebViewDialog 相同; 关闭时告诉 WebViewListener
 */
public class WebViewActivity extends Activity {
    /**
     * Static, so a single listener is shared by every instance and stays set until it is replaced.
     */
    private static WebViewListener mWebViewListener;

    public interface WebViewListener {
        void onClose();
    }

    public static void setWebViewListener(WebViewListener listener) {
        mWebViewListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XResourceUtil.getLayoutId(this, "sp_webview"));
        String title = getIntent().getStringExtra("title_text");
        ((TextView) findViewById(XResourceUtil.getId(this, "tv_title")))
                .setText(TextUtils.isEmpty(title) ? getIntent().getStringExtra("header") : title);
        findViewById(XResourceUtil.getId(this, "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(XResourceUtil.getId(this, "wv_content"));
        // load_cache defaults to false when the extra is missing.
        SPWebViewDialog.loadPage(webView, getIntent().getStringExtra("url"), getIntent().getBooleanExtra("load_cache", false),
                getIntent().getStringExtra("Javascript_Interface"), new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    /**
     * onDestroy runs on every teardown, not only after the close icon or JS close, so the listener
     * hears all of them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebViewListener != null) {
            mWebViewListener.onClose();
        }
    }
}
