/*
 * Process-wide singleton for device identifiers. The OAID is whatever setOAID last stored, or ""
 * before that, and getImei falls back from ANDROID_ID to an id kept in preferences. getVersionName
 * reads the app's version name, or "" if the lookup throws.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class XDeviceManager {
    private String oaid = "";

    private static class SingletonHolder {
        private static final XDeviceManager INSTANCE = new XDeviceManager();
    }

    public static XDeviceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设备id: ANDROID_ID, 取不到时用一次生成并保存的随机id, 不会为空
     */
    public String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) XPreferenceUtil.getPreference(context, "device_id", "");
            if (TextUtils.isEmpty(id)) {
                // Gives 32 hex characters once the dashes are removed. The id is saved, so later
                // calls without ANDROID_ID return the same one.
                id = UUID.randomUUID().toString().replace("-", "");
                XPreferenceUtil.savePreference(context, "device_id", id);
            }
        }
        return id;
    }

    public String getOAID() {
        return oaid;
    }

    public void setOAID(String oaid) {
        this.oaid = oaid;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
