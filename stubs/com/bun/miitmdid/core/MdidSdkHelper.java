/*
 * Stand-in for the device OAID provider (MSA SDK): there is no device vendor service here, so the
 * OAID is an id made once for this install and kept in its preferences.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MdidSdkHelper {
    public interface IIdentifierListener {
        void OnSupport(boolean isSupport, String oaid);
    }

    public static void InitEntry(Context context) {
    }

    public static void InitSdk(Context context, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("mdid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        listener.OnSupport(true, oaid);
    }
}
