package com.sp.sdk.demo.my;

import android.webkit.WebChromeClient;

/**
 * 游戏页面的 WebChromeClient, 让页面的 JS 弹窗等按系统默认方式显示
 */
class MyWebChromeClient extends WebChromeClient {
}
