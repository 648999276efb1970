/*
 * Sets up the activity's main WebView. It finds the view in the layout, hides it, enables
 * JavaScript, DOM storage and caching, and exposes a JavaScriptinterface bridge to page scripts.
 * The view stays hidden until a page finishes loading. At that point the activity's background is
 * hidden, the view is shown and the page's andoridCall function is invoked. The constructor ends
 * by asking the activity to log in. onLogout hides the view, shows the background and starts login
 * again.
 */
package com.sp.sdk.demo.my;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sp.sdk.demo.MasterActivity;
import com.sp.sdk.demo.R;

public class MyWebView {

	private WebView mWvMain;
	
	private MasterActivity mainActive;
	public MyWebView(final MasterActivity main){
		mainActive=main;
		// The activity's layout must already contain myWeb, or this returns null and the next call
		// throws.
		mWvMain=main.findViewById(R.id.myWeb);
		mWvMain.setVisibility(View.GONE);
		// ===== WebSetting嵌套页面 =====
		WebSettings websettings = mWvMain.getSettings();
		websettings.setDomStorageEnabled(true);

		String appCachePath = main.getApplicationContext().getCacheDir().getAbsolutePath();
		websettings.setAppCachePath(appCachePath);
		websettings.setAllowFileAccess(true);// 设置允许访问文件数据
		websettings.setAppCacheEnabled(true);

		websettings.setLoadWithOverviewMode(true);
		// -- 激活DOM存储
		websettings.setDomStorageEnabled(true);
		websettings.setBlockNetworkImage(false);
		websettings.setUseWideViewPort(true);
		// Mixed content mode exists only from API 21 on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWvMain.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWvMain.getSettings().setJavaScriptEnabled(true);
		mWvMain.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler,
										   SslError error) {
				handler.cancel(); // 证书无效时不继续加载
			}
		});
		mWvMain.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWvMain.setWebChromeClient(new MyWebChromeClient());
		mWvMain.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				mainActive.hideBG();
				mWvMain.setVisibility(View.VISIBLE);
				// Runs after every finished load, reloads included, so andoridCall is invoked
				// again each time.
				mWvMain.loadUrl("javascript:andoridCall()");

			}
		});
		mWvMain.addJavascriptInterface(new JavaScriptinterface(main), "JavaScriptinterface");

		login();
		
	}
	public void login(){
		if(mainActive!=null)
			mainActive.login();
	}
	
	public WebView getWebView(){
		return mWvMain;
	}
	public void loadUrl(String param){
		mWvMain.loadUrl(param);
	}
	public void onLogout(){
		mWvMain.setVisibility(View.GONE);
		mainActive.showBG();
		login();
	}

}
