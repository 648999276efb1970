/*
 * Shared static helpers for the SDK's screens and requests. They cover the red clickable agreement
 * text on a TextView and GET query strings built from arrays, maps or OkHttpParams. They also do
 * dp/px/sp conversion and screen size, meta-data and asset reading, plus time formatting. Web
 * pages open either in an SPWebViewDialog, when no activity class is given, or through an explicit
 * Intent carrying the same extra keys. Apart from one instance overload of buildGetReqParams, the
 * methods keep no state.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sp.sdk.activity.SPWebViewDialog;
import com.sp.sdk.activity.WebViewActivity;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.http.OkHttpParams;
import com.sp.sdk.logic.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 提供常用的工具类方法,如Get请求字符串拼接、屏幕尺寸换算……
 */
public class XCommUtil {


    public static void setPrivacyTv(Context context, TextView popup_privacy_tv) {
        //********************协议文本相关********************/
        String privacy = context.getResources().getString(XResourceUtil.getStringId(context, "sp_privacy_agree"));
        SpannableString spannableString = new SpannableString(privacy);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan colorSpan_privacy = new ForegroundColorSpan(Color.RED);
        // The offsets assume the sp_privacy_agree string has at least 12 characters. Characters 7
        // to 10 and 12 to the end become red links, and character 11 stays plain between them. A
        // shorter string makes setSpan throw.
        spannableString.setSpan(colorSpan, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan(context), 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //为了设置某个地方能够点击
        spannableString.setSpan(colorSpan_privacy, 12, privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both link ranges use the same span type, so either one opens the same agreement page.
        spannableString.setSpan(new MyClickableSpan(context), 12, privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (null != popup_privacy_tv) {
            popup_privacy_tv.setMovementMethod(LinkMovementMethod.getInstance()); //设置点击生效
            popup_privacy_tv.setText(spannableString);
            // A transparent highlight hides the background flash that LinkMovementMethod draws on
            // a tapped link.
            popup_privacy_tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * ClickableSpan
     */
    public static class MyClickableSpan extends ClickableSpan {
        private final Context mContext;

        public MyClickableSpan(Context context) {
            mContext = context;
        }


        @Override
        public void onClick(@NonNull View widget) {
            start2Agreement();
        }

        private void start2Agreement() {
            String user_protocol_url = MasterAPI.getInstance().getConfigInfo().getUser_protocol_url();
            // Uses the configured protocol URL and falls back to the built-in CUSTOMER_AGREEMENT
            // address when the configured one is empty.
            String url = TextUtils.isEmpty(user_protocol_url) ? Constant.CUSTOMER_AGREEMENT : user_protocol_url;
            // A null activity class makes startWebViewActivity show the page in an SPWebViewDialog
            // with the "spsdk" JavaScript interface and no cache.
            XCommUtil.startWebViewActivity(mContext, "", url, "spsdk", false, null);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Reads the colour through MasterAPI's current activity rather than mContext, so that
            // activity must be set before the span is drawn.
            ds.setColor(MasterAPI.getInstance().getActivity().getResources().getColor(android.R.color.holo_red_dark)); //设置字体颜色
            ds.setUnderlineText(false);  //去掉超链接下划线
            ds.clearShadowLayer();
        }


    }

    /**
     * 构建http get请求参数方法
     *
     * @param paramNames  参数的key字段集合
     * @param paramValues 参数的value值集合
     * @return
     */
    public StringBuilder buildGetReqParams(String[] paramNames, Object[] paramValues) {
        StringBuilder sb = new StringBuilder();
        if (null != paramNames && null != paramValues) {
            int i = 0;
            while (i < paramNames.length) {
                // get拼接参数
                if (i == 0) {
                    sb.append("?");
                }

                sb.append(paramNames[i]).append("=").append(Uri.encode(paramValues[i].toString()));

                i++;

                if (i < paramNames.length) {
                    sb.append("&");
                }
            }
        }

        return sb;
    }

    /**
     * 根据url地址,拼接参数,生成http get请求链接
     *
     * @param url
     * @return
     */
    public static String getUrlWithParams(String url, Map<String, String> paramsMap) {
        // A non-empty query always starts with "?", so url should carry no query of its own.
        return url + buildGetReqParams(paramsMap).toString();
    }

    /**
     * 根据url地址,拼接参数,生成http get请求链接
     *
     * @param url
     * @return
     */
    public static String getUrlWithParams(String url, OkHttpParams paramsMap) {
        return url + buildGetReqParams(paramsMap.getParams()).toString();
    }

    /**
     * 根据map集合,进行拼接get请求参数
     *
     * @return
     */
    public static StringBuilder buildGetReqParams(Map<String, String> requestParams) {
        StringBuilder str = new StringBuilder();
        if (null != requestParams && !requestParams.isEmpty()) {
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();

            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                keys.add(entry.getKey());
                values.add(entry.getValue());
            }

            int i = 0;
            while (i < keys.size()) {
                // get拼接参数
                if (i == 0) {
                    str.append("?");
                }
                str.append(keys.get(i)).append("=").append(Uri.encode(values.get(i)));
                i++;
                if (i < keys.size()) {
                    str.append("&");
                }
            }
        }

        return str;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input. At density
        // 2.75, 10dp gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);

    }

    public static int px2dip(Context context, float pxValue) {
        // At density 2.75, 100px gives 36.36 + 0.5, which truncates to 36dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp results change with it,
        // unlike the dp helpers.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int getWidthMetrics(Context context) {
        DisplayMetrics displayMetrics = getScreenMetrics(context);
        return displayMetrics.widthPixels;
    }

    /**
     * Reads the default display's size as reported by Display.getMetrics.
     */
    private static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getScreenHeight(Context context) {
        // Returns dp, not pixels. A 2340px height at density 3 gives 780.
        return XCommUtil.px2dip(context, getHeightMetrics(context));
    }

    public static int getHeightMetrics(Context context) {
        DisplayMetrics displayMetrics = getScreenMetrics(context);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return XCommUtil.px2dip(context, getWidthMetrics(context));
    }

    public static int getScreenDirection(Context context) {
        // Returns a Configuration orientation constant, such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation;
    }

    public static String getMetaValues(Context ctx, String key) {
        // 读取失败时返回传入的key
        String metaValue = key;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key makes this line throw, and the caught exception
            // leaves the key itself as the result; an absent "X" returns "X". Numeric meta-data
            // values come back as their toString text.
            metaValue = appInfo.metaData.get(key).toString();
        } catch (Exception e) {

        }

        return metaValue;
    }

    /**
     * 加载sdk配置文件的属性文件,并以Map集合的方式返回
     *
     * @param context
     * @return
     */
    public static Map<String, String> getAssetPropConfig(Context context, String filePath) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(filePath)))) {
            Map<String, String> map = new HashMap<>();
            Properties properties = new Properties();
            // Loading through a Reader decodes the file with the reader's charset instead of the
            // ISO-8859-1 that Properties uses for streams.
            properties.load(reader);
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // Properties iterates in hash order, not file order, so which of two keys that
                // match after trimming survives is not the earlier line.
                if (!map.containsKey(key)) {//trim后key相同时只保留第一个
                    map.put(key, value);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null for a missing asset or a read error, so callers must check before use.
        return null;
    }

    /**
     * 启动自定义的webView 界面
     *
     * @param title 标题栏展示的文本
     * @param url   页面链接
     */
    public static void startWebViewActivity(Context context, String title, String url, Class<?> webViewActivity) {
        startWebViewActivity(context, title, url, "", webViewActivity);
    }

    public static void startWebViewActivity(Context context, String title, String url, String javascriptInterface, Class<?> webViewActivity) {
        startWebViewActivity(context, title, url, javascriptInterface, false, webViewActivity);
    }

    /**
     * The dialog path and the intent path put the same four keys, so either screen can read title,
     * url, interface name and cache flag the same way.
     */
    public static void startWebViewActivity(Context context, String title, String url, String javascriptInterface, boolean loadCache, Class<?> webViewActivity) {
        if (webViewActivity == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title_text", title);
            bundle.putString("url", url);
            bundle.putString("Javascript_Interface", javascriptInterface);
            bundle.putBoolean("load_cache", loadCache);
            SPWebViewDialog dialog = new SPWebViewDialog(context, bundle);
            dialog.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, webViewActivity);
            intent.putExtra("title_text", title);
            intent.putExtra("url", url);
            intent.putExtra("Javascript_Interface", javascriptInterface);
            intent.putExtra("load_cache", loadCache);
            context.startActivity(intent);

        }

    }

    public static void startWebViewActivity(Context context, String title, String url, String javascriptInterface, Class<?> webViewActivity, WebViewActivity.WebViewListener webViewListener) {
        // The listener is stored statically on WebViewActivity before launch, so it applies to
        // whichever screen reads it next.
        WebViewActivity.setWebViewListener(webViewListener);
        startWebViewActivity(context, title, url, javascriptInterface, false, webViewActivity);


    }

    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators. A file with lines "{", "\"a\":1", "}"
                // yields {"a":1}. On an IOException the text read so far is returned, possibly "".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * This overload sends a header instead of title and cache flag; its orientation argument is
     * not read.
     */
    public static void startWebViewActivity(Context context, String url, String header, String javascriptInterface, int orientation, Class<?> webViewActivity) {
        if (webViewActivity == null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("Javascript_Interface", javascriptInterface);
            bundle.putString("header", header);
            SPWebViewDialog dialog = new SPWebViewDialog(context, bundle);
            dialog.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, webViewActivity);
            intent.putExtra("url", url);
            intent.putExtra("Javascript_Interface", javascriptInterface);
            intent.putExtra("header", header);
            context.startActivity(intent);

        }
    }

    public static void sendBroadcast(@NonNull Context context, @NonNull String msg) {
        sendBroadcast(context, msg, null);
    }

    public static void sendBroadcast(@NonNull Context context, @NonNull String msg, Bundle bundle) {
        Intent intent = new Intent();
        // Implicit broadcast on the "com.sp.msg" action; receivers get the text under "msg" and
        // the optional bundle, which may be null, under "bundle".
        intent.setAction("com.sp.msg");
        intent.putExtra("msg", msg);
        intent.putExtra("bundle", bundle);
        context.sendBroadcast(intent);
    }

    public static String sec2Time(long second) {
        long hours = 0, minutes = 0, seconds = second;
        // Zero or negative input returns the fixed zero hours-and-minutes text.
        if (second <= 0) {
            return "0小时0分钟";
        } else {
            minutes = second / 60;
            if (minutes < 60) {
                seconds = second % 60;
                // Under an hour the result is minutes and seconds without padding: 125 gives 2
                // minutes and 5 seconds, "2:5".
                return unitFormat(minutes) + ":" + unitFormat(seconds);
            } else {
                hours = minutes / 60;
                // Hours above 99 start at 360000 seconds and are capped to "99:59:59". Below that,
                // 3725 seconds gives 62 minutes, so 1 hour and 2 minutes.
                if (hours > 99) {
                    return "99:59:59";
                }
                minutes = minutes % 60;
                return unitFormat(hours) + " 小时 " + unitFormat(minutes) + " 分钟";
            }
        }
    }

    public static String unitFormat(long i) {
        String retStr = null;
        // Both branches give the same plain decimal digits, with no zero padding and negatives
        // passed through; 5 becomes "5".
        if (i >= 0 && i < 10) {
            retStr = "" + (int) i;
        } else {
            retStr = "" + i;
        }

        return retStr;

    }
}
