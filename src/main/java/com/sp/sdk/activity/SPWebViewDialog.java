/*
 * Full-screen dialog that shows a web page from Bundle arguments: title, url, cache choice, and
 * the name under which a JS close bridge is exposed. loadPage holds the WebView setup and is
 * shared with WebViewActivity. Each host passes its own close action: dismiss here, finish in the
 * activity.
 */
package com.sp.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sp.sdk.utils.XResourceUtil;

/**
 * 网页弹窗: url, title_text(或 header), load_cache, Javascript_Interface(页面里该名字的对象的 close() 关闭弹窗)
 */
public class SPWebViewDialog extends Dialog {
    private final Bundle mBundle;

    public SPWebViewDialog(Context context, Bundle bundle) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mBundle = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(XResourceUtil.getLayoutId(getContext(), "sp_webview"));
        // title_text wins; when it is null or empty the header value is shown instead.
        String title = mBundle.getString("title_text");
        ((TextView) findViewById(XResourceUtil.getId(getContext(), "tv_title")))
                .setText(TextUtils.isEmpty(title) ? mBundle.getString("header") : title);
        findViewById(XResourceUtil.getId(getContext(), "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = findViewById(XResourceUtil.getId(getContext(), "wv_content"));
        loadPage(webView, mBundle.getString("url"), mBundle.getBoolean("load_cache"),
                mBundle.getString("Javascript_Interface"), new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
    }

    /**
     * 网页弹窗和网页界面共用的设置; 页面里 JS 对象的 close() 在主线程执行 onClose
     */
    static void loadPage(WebView webView, String url, boolean loadCache, String jsName, final Runnable onClose) {
        // JavaScript and DOM storage are switched on before loading, since the page relies on the
        // bridge object.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With loadCache set, cached content is used even when stale and the network only on a
        // miss; otherwise normal HTTP cache rules apply.
        settings.setCacheMode(loadCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // No bridge is added when the name is null or empty, so the page then has no close() to
        // call.
        if (!TextUtils.isEmpty(jsName)) {
            webView.addJavascriptInterface(new JsInterface(webView, onClose), jsName);
        }
        webView.loadUrl(url);
    }

    public static class JsInterface {
        private final View mView;
        private final Runnable mOnClose;

        JsInterface(View view, Runnable onClose) {
            mView = view;
            mOnClose = onClose;
        }

        @JavascriptInterface
        public void close() {
            // Bridge methods run on a WebView background thread, so the close action is posted to
            // the view's UI thread before it dismisses or finishes.
            mView.post(mOnClose);
        }
    }
}
