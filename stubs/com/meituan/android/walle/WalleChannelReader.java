/*
 * Stand-in for the Walle channel reader: reads the channel that packaging wrote into the
 * installed APK, here as the entry META-INF/walle_channel; none gives the default.
 */
package com.meituan.android.walle;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;

public class WalleChannelReader {
    public static String getChannel(Context context, String defaultChannel) {
        return HumeSDK.readEntry(context.getApplicationInfo().sourceDir, "META-INF/walle_channel", defaultChannel);
    }
}
