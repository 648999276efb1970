/*
 * Sends form-encoded POSTs asynchronously on one shared OkHttp client and hands each reply to a
 * DefNativeCallback on the main thread. Both the failure path and the response path go through
 * deliver, which parses the body into a JSONObject and passes its msg alongside. get is the
 * blocking counterpart and returns raw bytes.
 */
package com.sp.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.DefNativeCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 向 Constant.BASE_URL 发POST请求; 应答 {"status":0,"msg":..,"data":..} 在主线程交给回调, 网络异常时 status 为 -1
 */
public class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(String action, OkHttpParams params, final DefNativeCallback<JSONObject> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        // BASE_URL must already hold the server address, since the action is appended as is, for
        // example BASE_URL + "login".
        Request request = new Request.Builder().url(Constant.BASE_URL + action).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Builds a reply in the server's shape, so callers read status -1 through the same
                // path as a real reply.
                deliver(callback, "{\"status\":-1,\"msg\":\"网络异常,请稍后重试\"}");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Whatever HTTP code came back, the body text is read here on OkHttp's thread
                // before being handed to the main thread.
                deliver(callback, response.body().string());
            }
        });
    }

    /**
     * 同步GET, 在子线程调用
     */
    public static byte[] get(String url) throws IOException {
        try (okhttp3.Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    private static void deliver(final DefNativeCallback<JSONObject> callback, final String body) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    // A body that is not JSON becomes an empty object, so optString("msg") yields
                    // "".
                    json = new JSONObject(body);
                } catch (Exception e) {
                    json = new JSONObject();
                }
                if (callback != null) {
                    callback.onResult(json.optString("msg"), json);
                }
            }
        });
    }
}
