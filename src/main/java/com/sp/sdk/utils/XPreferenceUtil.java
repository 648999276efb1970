/*
 * Reads and writes one private preferences file named sp_sdk_preference.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取, Integer 或 String, 按默认值/保存值的类型
 */
public class XPreferenceUtil {
    private static final String FILE_NAME = "sp_sdk_preference";

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything that is not an Integer is stored as text, so 5L becomes "5" and null
            // becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getPreference(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        // The default must be a String or null here. Any other type fails the cast, and reading a
        // key stored as an int this way also throws.
        return sp.getString(key, (String) defaultObject);
    }
}
