/*
 * Loads a properties file from the app's assets into a map of trimmed string keys and values,
 * returning null if anything fails.
 */
package com.plugin.adstm;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CommonUtils {
    /**
     * 读取assets中属性文件的键值对
     *
     * @param context
     * @param filename
     * @return map，读取失败时为null
     */

    public static Map<String, String> getAssetPropConfig(Context context, String filename) {
        Map<String, String> map = null;
        // try-with-resources closes the asset stream whether loading succeeds or throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)))) {
            Properties properties = new Properties();
            properties.load(reader);
            map = new HashMap<String, String>();
            Set<Map.Entry<Object, Object>> set = properties.entrySet();
            for (Map.Entry<Object, Object> entry : set) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // Trimming can make two keys equal; the first one the Properties iteration yields
                // is kept, and that order is not defined.
                if (!map.containsKey(key))
                    map.put(key, value);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure, including a missing asset file, gives null rather than a partly filled
            // map.
            map = null;
        }
        return map;
    }
}
