/*
 * Stand-in for the Hume channel reader: reads the channel that packaging wrote into the
 * installed APK, here as the entry META-INF/hume_channel; none gives "".
 */
package com.bytedance.hume.readapk;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HumeSDK {
    public static String getChannel(Context context) {
        return readEntry(context.getApplicationInfo().sourceDir, "META-INF/hume_channel", "");
    }

    /** the entry's trimmed text in the APK at apkPath, else defaultValue */
    public static String readEntry(String apkPath, String name, String defaultValue) {
        try (ZipFile apk = new ZipFile(apkPath)) {
            ZipEntry entry = apk.getEntry(name);
            if (entry == null) {
                return defaultValue;
            }
            try (InputStream in = apk.getInputStream(entry); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : defaultValue;
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
