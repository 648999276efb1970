/*
 * Insertion-ordered form fields. put stores null as "", returns this for chaining, and overwrites
 * a repeated key in place.
 */
package com.sp.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class OkHttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public OkHttpParams put(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
