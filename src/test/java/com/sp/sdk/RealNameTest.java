/*
 * Tests of real-name verification and minors' play-time limits on the login path, plus channel
 * login routing and time-of-day window checks. Users are seeded on SdkServer with an age; the
 * age-0 users are the ones shown the verification prompt. The config's adult_verify and
 * adult_verify_skip settings decide whether that prompt can be skipped. Local time is controlled
 * by replacing the default time zone. The @After method restores the zone and
 * ChannelSdkApi.loginStatus, both static state shared across tests.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sp.sdk.channel.ChannelSdkApi;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.AntiAddiction;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.server.SdkServer;
import com.sp.sdk.utils.AESEncryptor;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.TimeUtils;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.view.SPLogin;

import cc.sp.app_spgame.MasterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class RealNameTest extends SdkTestCase {
    static final String ADULT_ID = "110101199001011234", MINOR_ID = "110101201501011234";
    /**
     * Captured when the test instance is created, before any test moves the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // Put back to 1 because one test sets this static field to 8, which would otherwise leak
        // into later tests.
        ChannelSdkApi.loginStatus = 1;
    }

    /** makes the local time of day hour:minute by moving the time zone */
    static void setLocalTime(int hour, int minute) {
        // The offset is the target time of day minus the current UTC time since midnight, modulo a
        // day, then shifted into (-12 h, +12 h]. Example: at 23:00 UTC, a target of 01:00 gives 2
        // h. At 01:00 UTC, a target of 23:00 gives 22 h, which becomes -2 h.
        long dayMillis = 24 * 3600 * 1000L;
        long offset = Math.floorMod(hour * 3600 * 1000L + minute * 60 * 1000L - System.currentTimeMillis() % dayMillis, dayMillis);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > dayMillis / 2 ? offset - dayMillis : offset), "test"));
    }

    private MasterActivity openWith(String username, int age) {
        SdkServer.User user = new SdkServer.User("pw");
        user.age = age;
        server.users.put(username, user);
        return open(MasterActivity.class);
    }

    /**
     * Returns an empty string when no tip view is present, so the equals checks inside waitFor
     * keep polling instead of throwing.
     */
    private static String tip() {
        TextView tip = dialogView("tv_tip");
        return tip == null ? "" : tip.getText().toString();
    }

    @Test
    public void certifiedAdultLogsInStraightAway() {
        MasterActivity activity = openWith("adult", 30);
        LoginTest.loginWith(activity, "adult", "pw");
        waitForToast("登录成功");
        assertTrue(MasterAPI.getInstance().isRealAuth);
    }

    @Test
    public void certifiedMinorPlaysOnlyInTheHolidayHour() {
        // Without a holiday, a certified minor's login shows the play-time tip and ends with the
        // login-failed toast.
        server.holiday = false;
        MasterActivity activity = openWith("minor", 15);
        LoginTest.loginWith(activity, "minor", "pw");
        waitFor(() -> Tips.TIPS_GAME_TIME_ADULT.equals(tip()));
        assertEquals("登陆失败--SDK未初始化", toast());

        // Re-running init with holiday set updates the holiday flag. Then 12:00 is still refused
        // while 20:30 is accepted.
        server.holiday = true;
        activity.findViewById(com.sp.sdkmake.R.id.init).performClick();
        waitFor(() -> MasterAPI.getInstance().getIsHoliday() == 1);
        setLocalTime(12, 0);
        LoginTest.loginWith(activity, "minor", "pw");
        waitFor(() -> Tips.TIPS_GAME_TIME_ADULT.equals(tip()));

        setLocalTime(20, 30);
        LoginTest.loginWith(activity, "minor", "pw");
        waitForToast("登录成功");
    }

    @Test
    public void uncertifiedUserMayCertifyLaterWhenNotLimited() {
        MasterActivity activity = openWith("later", 0);
        // adult_verify "1" turns the prompt on. With skip -1, the later button stays available,
        // and pressing it finishes the login without certifying.
        MasterAPI.getInstance().getConfigInfo().setAdult_verify("1");
        MasterAPI.getInstance().getConfigInfo().setAdult_verify_skip(-1);
        LoginTest.loginWith(activity, "later", "pw");
        waitFor(() -> Tips.TIPS_ERR_NOT_VERIFY.equals(tip()));
        clickDialog("btn_other");
        waitForToast("登录成功");
    }

    @Test
    public void limitedUserMustCertify() {
        MasterActivity activity = openWith("forced", 0);
        MasterAPI.getInstance().getConfigInfo().setAdult_verify("1");
        // With skip 0, the later button is hidden. An anti-addiction record exists for the user
        // until certification succeeds, and is removed after it.
        MasterAPI.getInstance().getConfigInfo().setAdult_verify_skip(0);
        LoginTest.loginWith(activity, "forced", "pw");
        waitFor(() -> Tips.TIPS_ERR_NOT_VERIFY.equals(tip()));
        assertEquals(View.GONE, dialogView("btn_other").getVisibility());
        assertNotNull(CommonUtil.getAntiAddiction("forced"));
        // Confirming opens the form. Certification checks the name first, then the ID card, and
        // each empty field gives its own toast.
        clickDialog("btn_confirm");
        clickDialog("btn_certification");
        assertEquals(Tips.TIPS_ERR_NOT_NAME, toast());
        type("et_name", "张三");
        clickDialog("btn_certification");
        assertEquals(Tips.TIPS_ERR_NOT_IDCARD, toast());
        type("et_idcard", ADULT_ID);
        clickDialog("btn_certification");
        waitForToast("登录成功");
        assertNull(CommonUtil.getAntiAddiction("forced"));
    }

    @Test
    public void limitedMinorStaysOutAfterCertifying() {
        MasterActivity activity = openWith("kid", 0);
        MasterAPI.getInstance().getConfigInfo().setAdult_verify("1");
        MasterAPI.getInstance().getConfigInfo().setAdult_verify_skip(0);
        LoginTest.loginWith(activity, "kid", "pw");
        waitFor(() -> Tips.TIPS_ERR_NOT_VERIFY.equals(tip()));
        clickDialog("btn_confirm");
        type("et_name", "李四");
        type("et_idcard", MINOR_ID);
        // The minor's certification succeeds and the server stores an age under 18, but no user
        // remains logged in.
        clickDialog("btn_certification");
        waitForToast("实名认证成功");
        idleFor(100);
        assertNull(MasterAPI.getInstance().getUserName());
        assertTrue(server.users.get("kid").age < 18);
    }

    @Test
    public void skipSecondsCountFromTheFirstLogin() {
        MasterActivity activity = openWith("old", 0);
        server.users.put("new", new SdkServer.User("pw"));
        MasterAPI.getInstance().getConfigInfo().setAdult_verify("1");
        MasterAPI.getInstance().getConfigInfo().setAdult_verify_skip(60);
        // A first-login record 61 s old exceeds the 60 s skip allowance, so "old" cannot skip.
        // "new" has no record, so the allowance starts now and the later button shows.
        CommonUtil.getDaoSession().getAntiAddictionDao().insert(new AntiAddiction("old", System.currentTimeMillis() - 61000));
        LoginTest.loginWith(activity, "old", "pw");
        waitFor(() -> Tips.TIPS_ERR_NOT_VERIFY.equals(tip()));
        assertEquals(View.GONE, dialogView("btn_other").getVisibility());

        // The dialog on top is dismissed, and after idling, the one then on top is also dismissed,
        // before the second login.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(10);
        ShadowDialog.getLatestDialog().dismiss();
        LoginTest.loginWith(activity, "new", "pw");
        waitFor(() -> Tips.TIPS_ERR_NOT_VERIFY.equals(tip()));
        assertEquals(View.VISIBLE, dialogView("btn_other").getVisibility());
    }

    @Test
    public void channelLoginSavesTheDeviceAutoPassword() {
        // SDK_CHANNEL "1" routes login through the channel. This yields a "ch_" user whose saved
        // password is the encrypted IMEI value.
        MainSDK.getGameConfig().put("SDK_CHANNEL", "1");
        MasterActivity activity = open(MasterActivity.class);
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        waitForToast("登录成功");
        String user = MasterAPI.getInstance().getUserName();
        assertTrue(user.startsWith("ch_"));
        String auto = AESEncryptor.encrypt(ParamsGenerate.ENCRYPT_KEY, "1234567890123456", XDeviceManager.getInstance().getImei(activity));
        assertEquals(auto, CommonUtil.getLoginAccount(user).getPassword());
    }

    @Test
    public void channelAnswering8OpensTheSdkLoginWithTheSavedAccount() {
        MainSDK.getGameConfig().put("SDK_CHANNEL", "1");
        // When the channel answers 8, login falls back to the SDK dialog with loginSys 1. The
        // saved account, which has a null password, then runs the quick-login countdown.
        ChannelSdkApi.loginStatus = 8;
        MasterActivity activity = open(MasterActivity.class);
        CommonUtil.saveLoginAccount(activity, "saved", null, 2415);
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        idleFor(10);
        assertEquals(1, MasterAPI.getInstance().getLoginSys());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SPLogin);
        assertEquals("saved 正在登录...", ((TextView) dialogView("tv_quick_name")).getText().toString());
        idleFor(3100);
        waitForToast("登录成功");
        assertEquals("saved", MasterAPI.getInstance().getUserName());
    }

    @Test
    public void sdkLoginAnswered8UsesTheChannel() {
        // Conversely, the server answering 8 to an SDK login sends it to the channel, ending with
        // a "ch_" user and the dialog closed.
        server.loginAnswer = 8;
        MasterActivity activity = open(MasterActivity.class);
        LoginTest.loginWith(activity, "anyone", "pw");
        waitForToast("登录成功");
        assertTrue(MasterAPI.getInstance().getUserName().startsWith("ch_"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timeScopeMayWrapMidnight() {
        // 23:30 lies inside a window that crosses midnight (22:00 to 08:00) and outside the
        // daytime one; 12:00 gives the reverse.
        setLocalTime(23, 30);
        assertTrue(TimeUtils.isCurrentInTimeScope("22:00", "08:00"));
        assertFalse(TimeUtils.isCurrentInTimeScope("08:00", "22:00"));
        setLocalTime(12, 0);
        assertFalse(TimeUtils.isCurrentInTimeScope("22:00", "08:00"));
        assertTrue(TimeUtils.isCurrentInTimeScope("08:00", "22:00"));
    }
}
