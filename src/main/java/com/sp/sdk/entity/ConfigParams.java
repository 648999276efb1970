/*
 * Wraps a string map of settings. getString returns null for an absent key, while getInt never
 * throws.
 */
package com.sp.sdk.entity;

import java.util.Map;

/**
 * plugin_config.properties 中的sdk参数
 */
public class ConfigParams {
    private final Map<String, String> params;

    public ConfigParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }

    /**
     * 缺少或不是整数时为0
     */
    public int getInt(String key) {
        try {
            // Surrounding whitespace also counts as non-integer, so " 5" yields 0, not 5.
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return 0;
        }
    }
}
