/*
 * Checks how AdSystem.init picks the ad network. channelOf writes a temporary zip standing in for
 * the installed APK, with optional META-INF/hume_channel and META-INF/walle_channel entries. It
 * points the app's sourceDir at that zip, sets sp_channel and reruns init. The results show a Hume
 * channel taking precedence over Walle's, and Walle's over sp_channel. Within one name, a fixed
 * order picks the network, so "uc_jrtt" gives jrtt, not uc. A name matching no network leaves the
 * channel at -1.
 */
package com.sp.sdk.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sp.sdk.core.MainSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AdSystemChannelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int channelOf(String spChannel, String hume, String walle) throws Exception {
        File apk = File.createTempFile("installed", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String[] entry : new String[][]{{"META-INF/hume_channel", hume}, {"META-INF/walle_channel", walle}}) {
                // A null value leaves that entry out, so the reader finds nothing for that source.
                if (entry[1] != null) {
                    zip.putNextEntry(new ZipEntry(entry[0]));
                    zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                }
            }
            zip.putNextEntry(new ZipEntry("classes.dex"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        MainSDK.getGameConfig().put("sp_channel", spChannel);
        // Setting -1 first keeps one call's result from leaking into the next when init recognises
        // no network.
        AdSystem.channel = -1;
        AdSystem.getInstance().init(app);
        return AdSystem.channel;
    }

    @Test
    public void humeThenWalleThenConfig() throws Exception {
        assertEquals(AdSystem.jrtt, channelOf("gdt_1", "jrtt_9", "baidu_2"));
        assertEquals(AdSystem.baidu, channelOf("gdt_1", null, "baidu_2"));
        assertEquals(AdSystem.gdt, channelOf("gdt_1", null, null));
    }

    @Test
    public void firstMatchingNetworkWins() throws Exception {
        assertEquals(AdSystem.jrtt, channelOf("uc_jrtt", null, null));
        assertEquals(AdSystem.gdt, channelOf("gdt_uc", null, null));
        assertEquals(AdSystem.baidu, channelOf("kuaishou_baidu", null, null));
        assertEquals(AdSystem.kuaishou, channelOf("ks", null, null));
        // "kuai" alone does not select Kuaishou, while "ks" does, so here the uc part decides.
        assertEquals(AdSystem.uc, channelOf("uc_kuai", null, null));
        assertEquals(-1, channelOf("sp_official", null, null));
    }
}
