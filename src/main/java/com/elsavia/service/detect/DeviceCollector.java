/*
 * Reads device state once per call and hands it to a callback: time since boot, whether any power
 * source is plugged in, and whether build strings match common emulator markers. The charging
 * state comes from the sticky battery-changed broadcast, so no receiver stays registered.
 */
package com.elsavia.service.detect;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;

/**
 * 收集设备状态: 开机时长, 是否充电, 是否像模拟器
 */
public class DeviceCollector {
    public interface DeviceCallback {
        void reportUsage(long usedTime, boolean isCharging, boolean isEmulator);
    }

    private final Context context;

    public DeviceCollector(Context context) {
        this.context = context;
    }

    public void collect(long sessionStart, DeviceCallback callback) {
        // Registering a null receiver only returns the current sticky battery intent without
        // subscribing. That intent can be null, in which case plugged falls back to 0 and charging
        // is reported as false.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // usedTime is SystemClock.elapsedRealtime(), which is milliseconds since boot, deep sleep
        // included.
        callback.reportUsage(SystemClock.elapsedRealtime(), plugged != 0, isEmulator());
    }

    /**
     * Returns true as soon as any single prefix or substring test matches. A real device whose
     * build strings contain one of these markers therefore counts too.
     */
    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
