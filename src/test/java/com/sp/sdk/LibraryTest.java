/*
 * Robolectric tests that drive the SDK's demo screen, its usage tracker, its web page activity,
 * its string and unit helpers, and the ad-channel plugin layer. Results are checked through
 * toasts, listener callbacks and the static event lists kept by the ad library classes
 * (BaiduAction.actions, GDTAction.actions, AppLog.events, TurboAgent.events, GismSDK.events). The
 * plugin helper writes a channel into the shared game config and then re-initialises the AdSystem
 * singleton. Each plugin call in a test therefore runs against the channel written just before it.
 * App access, activity opening and looper idling come from SdkTestCase.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.elsavia.sdk.GismSDK;
import com.elsavia.service.detect.ActivityUsageTracker;
import com.elsavia.service.detect.UsageListener;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.sp.sdk.activity.WebViewActivity;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.utils.XCommUtil;

import cc.sp.app_spgame.MasterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LibraryTest extends SdkTestCase {

    /**
     * The channel is written before init is called, and the value returned is whatever getInstance
     * gives after init. Consecutive calls with different channels therefore re-initialise one
     * shared object.
     */
    private static AdSystem plugin(String channel) {
        MainSDK.getGameConfig().put("sp_channel", channel);
        AdSystem.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        return AdSystem.getInstance();
    }

    @Test
    public void refreshClearsTheH5Cache() {
        MasterActivity activity = open(MasterActivity.class);
        activity.findViewById(com.sp.sdkmake.R.id.refresh).performClick();
        assertEquals("清空APP H5 缓存", toast());
    }

    @Test
    public void trackerReportsVisibleTimeOnTicksAndAtTheEnd() throws Exception {
        // The phone-state permission is granted before the tracker is constructed, so the tracker
        // runs with that access from the start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityUsageTracker tracker = new ActivityUsageTracker(app);
        List<String> logs = new ArrayList<>();
        List<Long> totals = new ArrayList<>();
        // A one-element array lets the anonymous listener increment a counter, since locals
        // captured by an inner class must be effectively final.
        int[] usages = {0};
        tracker.listener = new UsageListener() {
            @Override
            public void reportSession(long duration, long sessionStart, String log) {
                totals.add(duration);
                logs.add(log);
            }

            @Override
            public void onUsage(long usedTime, boolean isCharging, boolean isEmulator) {
                usages[0]++;
            }
        };
        // The tick delay is set to 1000 ms so that idling for 1000 ms below produces exactly one
        // tick report while the screen is visible.
        tracker.timer.delay = 1000;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The real-time sleep ensures the measured visible duration is at least 20 ms, which the
        // assertion further down relies on.
        Thread.sleep(20);
        idleFor(1000);
        assertEquals(1, logs.size());
        // The log is the class name, then two numeric fields separated by colons, ending with a
        // pipe. The second colon-separated field is the duration.
        assertTrue(logs.get(0).matches("android\\.app\\.Activity:\\d+:\\d+\\|"));
        long duration = Long.parseLong(logs.get(0).split(":")[1]);
        // The duration parsed from the log must equal the value passed to reportSession.
        assertEquals(duration, (long) totals.get(0));
        assertTrue(duration >= 20);
        Thread.sleep(5);
        // Tearing the visible activity down produces the end-of-session report: a second log entry
        // and the first onUsage call.
        screen.pause().stop().destroy();
        assertEquals(2, logs.size());
        assertEquals(1, usages[0]);

        // An activity that is created and destroyed without ever being shown adds no session log
        // but still triggers onUsage. So logs stays at 2 while usages reaches 2.
        Robolectric.buildActivity(Activity.class).create().destroy();
        assertEquals(2, logs.size());
        assertEquals(2, usages[0]);
    }

    @Test
    public void webViewActivityTellsItsListenerWhenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] closed = {false};
        // The helper is given a title, a local URL, a tag and a close callback; the callback sets
        // closed[0].
        XCommUtil.startWebViewActivity(activity, "公告", "http://127.0.0.1:18765/sdk/service", "spsdk",
                WebViewActivity.class, () -> closed[0] = true);
        // The helper only issues an intent, which Robolectric does not launch, so the test builds
        // the activity from the captured intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView web = page.get().findViewById(com.sp.sdk.demo.R.id.wv_content);
        assertEquals("http://127.0.0.1:18765/sdk/service", shadowOf(web).getLastLoadedUrl());
        // The close icon is clicked and the lifecycle is then run to destroy. The flag is only
        // checked afterwards, so the callback may fire at either point.
        page.get().findViewById(com.sp.sdk.demo.R.id.iv_close).performClick();
        page.pause().stop().destroy();
        assertTrue(closed[0]);
    }

    @Test
    public void commonHelpersWorkAsDocumented() {
        // LinkedHashMap keeps insertion order, which the expected query string "a=1&b=2" depends
        // on.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        assertEquals("http://h/p?a=1&b=2", XCommUtil.getUrlWithParams("http://h/p", params));
        params.put("c", "x y&z=冰");
        // Values are percent-encoded as UTF-8, with a space as %20 rather than '+'. '&' and '='
        // are escaped so they cannot split the query.
        assertEquals("http://h/p?a=1&b=2&c=x%20y%26z%3D%E5%86%B0", XCommUtil.getUrlWithParams("http://h/p", params));
        // At density 2.75, 10 dp is 27.5 px and dip2px returns 28, so it rounds to nearest. Going
        // back, 28 px is about 10.18 dp, giving 10.
        app.getResources().getDisplayMetrics().density = 2.75f;
        assertEquals(28, XCommUtil.dip2px(app, 10));
        assertEquals(10, XCommUtil.px2dip(app, 28));
        // A meta-data key that is absent comes back as the key itself.
        assertEquals("missing_key", XCommUtil.getMetaValues(app, "missing_key"));
        assertTrue(XCommUtil.getJson("sp_agreement.html", app).startsWith("<html>"));
        // A missing asset yields an empty string rather than an exception.
        assertEquals("", XCommUtil.getJson("none.json", app));
        // The output format depends on the range. 125 s gives "2:5" with unpadded seconds, and
        // 3725 s (1 h 2 min 5 s) gives spaced hours and minutes. 360000 s (100 h) is capped at
        // "99:59:59", and 0 gives unspaced hours and minutes.
        assertEquals("2:5", XCommUtil.sec2Time(125));
        assertEquals("1 小时 2 分钟", XCommUtil.sec2Time(3725));
        assertEquals("99:59:59", XCommUtil.sec2Time(360000));
        assertEquals("0小时0分钟", XCommUtil.sec2Time(0));
    }

    @Test
    public void pluginMoneyRules() throws Exception {
        // The same order object is reused across channels, so fields written by one plugin
        // (purchase_money, value) stay on it for the next.
        JSONObject order = new JSONObject().put("order_id", "o1").put("amount", "9.99");
        plugin("baidu").upPay(6, order);
        // The first argument, 6, is reported as 600.0, a hundredfold scaling; the order's own
        // amount string is not used for this field.
        assertEquals(600.0, order.getDouble("purchase_money"), 0);
        assertTrue(BaiduAction.actions.get(BaiduAction.actions.size() - 1).startsWith("PURCHASE"));
        plugin("gdt").upPay(6, order);
        assertEquals(600.0, order.getDouble("value"), 0);
        assertTrue(GDTAction.actions.get(0).startsWith("PURCHASE"));
        // Only one event results. "purchase 9" matches the 9.99 order truncated to an integer, and
        // the order with amount 0.5 adds nothing.
        plugin("jrtt").upPay(6, order);
        plugin("jrtt").upPay(6, new JSONObject().put("amount", "0.5"));
        assertEquals(List.of("purchase 9"), AppLog.events);
    }

    @Test
    public void pluginEventRules() throws Exception {
        AdSystem ks = plugin("kuaishou");
        // dataType 1, 2 and 3 map to the create-role, server and upgrade-role events in that
        // order. The server event carries a fixed name rather than the role data.
        for (int type = 1; type <= 3; type++) {
            ks.upGameData(new JSONObject().put("roleName", "r").put("dataType", type).put("level", "5"));
        }
        assertEquals(List.of("createRole r", "server DedicatedServer", "upgradeRole 5"), TurboAgent.events);
        // With an empty first argument, the UC plugin records the type "def".
        plugin("uc").upRegister("", "u", true);
        assertEquals("def", GismSDK.events.get(0).get("type"));

        // Setting the id through the gdt channel leaves AppLog's id null; only the jrtt channel
        // forwards it.
        plugin("gdt").setUserUniqueID("id1");
        assertNull(AppLog.userUniqueId);
        plugin("jrtt").setUserUniqueID("id2");
        assertEquals("id2", AppLog.userUniqueId);

        // After reset, calls to pay, resume with a null activity and activate add no AppLog or
        // TurboAgent events. TurboAgent still holds the three events from the start of the test.
        reset(AdSystem.getInstance());
        AdSystem.getInstance().upPay(6, new JSONObject());
        AdSystem.getInstance().onResume(null);
        AdSystem.getInstance().upActive(app);
        assertTrue(AppLog.events.isEmpty() && TurboAgent.events.size() == 3);
    }
}
