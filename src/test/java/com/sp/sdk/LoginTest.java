/*
 * Robolectric tests of the login flow, driven through the demo MasterActivity against the
 * in-process SdkServer. They cover new-user registration, the push of paid orders after login, the
 * quick-login countdown for saved accounts, a picture captcha after a wrong password, the privacy
 * links, the update gate, and login before init. loginWith fills the SDK dialog by view-id name,
 * and findText searches a window's view tree for exact text. Outcomes are read from toasts,
 * MasterAPI's user state, the saved-account store, server records and GDTAction.actions.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.gdt.action.GDTAction;
import com.sp.sdk.activity.SPWebViewDialog;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.server.SdkServer;
import com.sp.sdk.utils.AESEncryptor;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.view.FloatManager;
import com.sp.sdk.view.SPLogin;

import cc.sp.app_spgame.MasterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestCase {

    /** taps the demo's login button and fills the SDK's login form */
    static void loginWith(Activity activity, String username, String password) {
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        type("et_username", username);
        type("et_password", password);
        clickDialog("btn_login");
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose whole text
     * equals the argument, or null. Children are visited in index order, and the loop condition
     * ends immediately for views that are not groups.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newUserRegistersAndLogsIn() throws Exception {
        MasterActivity activity = open(MasterActivity.class);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered so the shake sequence later in the test has a sensor to
        // deliver events through.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        loginWith(activity, "player1", "secret1");
        waitForToast("登录成功");
        assertEquals("player1", MasterAPI.getInstance().getUserName());
        // The saved-account list under 2415, the same key used with saveLoginAccount elsewhere,
        // returns the password exactly as typed.
        assertEquals("secret1", CommonUtil.getGameAllAccount(2415).get(0).getPassword());
        assertTrue(GDTAction.actions.contains("REGISTER {\"username\":\"player1\"}"));
        View decor = activity.getWindow().getDecorView();
        // After login, the server's notice text and the floating "SP" view both appear in the
        // activity window.
        assertNotNull(findText(decor, server.config.getString("notice")));
        assertNotNull(findText(decor, "SP"));

        FloatManager.getInstance(activity).removeView();
        assertNull(findText(decor, "SP"));
        // Once the floating view is removed, x swings through 0, 200 and -200 with 60 ms real
        // sleeps between events. After that the "SP" view is found again, so a shake restores it.
        for (float x : new float[]{0, 200, -200}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 0}).build());
            Thread.sleep(60);
        }
        assertNotNull(findText(decor, "SP"));

        // A second login click while logged in is refused with a toast and no new dialog.
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        assertEquals("您已经登录,请先登出再登录", toast());
    }

    @Test
    public void paidOrdersArePushedOnceAfterLogin() throws Exception {
        // Two paid orders exist before login. The expected events show order6 flagged first_pay
        // true and order30 false, with value equal to the amount times 100 (6 → 600, 30 → 3000).
        server.users.put("payer", new SdkServer.User("pw"));
        for (String amount : new String[]{"6", "30"}) {
            SdkServer.Order order = new SdkServer.Order();
            order.id = "order" + amount;
            order.username = "payer";
            order.amount = amount;
            order.paid = true;
            server.orders.put(order.id, order);
        }
        MasterActivity activity = open(MasterActivity.class);
        loginWith(activity, "payer", "pw");
        waitFor(() -> GDTAction.actions.stream().filter(a -> a.startsWith("PURCHASE")).count() == 2);
        assertTrue(GDTAction.actions.contains("PURCHASE {\"order_id\":\"order6\",\"amount\":\"6\",\"first_pay\":true,\"value\":600}"));
        assertTrue(GDTAction.actions.contains("PURCHASE {\"order_id\":\"order30\",\"amount\":\"30\",\"first_pay\":false,\"value\":3000}"));
        // After clearing, a manual getPushOrder run marks order30 reported on the server but adds
        // no PURCHASE action, so each order is pushed once.
        GDTAction.actions.clear();
        MasterAPI.getInstance().getPushOrder();
        waitFor(() -> server.orders.get("order30").reported);
        // The short idle gives any late callback time to land before the emptiness check.
        idleFor(100);
        assertTrue(GDTAction.actions.isEmpty());
    }

    @Test
    public void returningUserLogsInWhenTheCountdownEnds() {
        server.users.put("back", new SdkServer.User("pw2"));
        MasterActivity activity = open(MasterActivity.class);
        // Saving an account before the click makes the dialog show the quick-login name instead of
        // the form. About 3 seconds of idle time then completes the login by itself.
        CommonUtil.saveLoginAccount(activity, "back", "pw2", 2415);
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        assertEquals("back 正在登录...", ((TextView) dialogView("tv_quick_name")).getText().toString());
        idleFor(3100);
        waitForToast("登录成功");
        assertEquals("back", MasterAPI.getInstance().getUserName());
    }

    @Test
    public void switchAccountStopsTheCountdown() {
        MasterActivity activity = open(MasterActivity.class);
        CommonUtil.saveLoginAccount(activity, "back", "pw2", 2415);
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        idleFor(10);
        // Switching account shows the form. The countdown no longer fires: after 4000 ms the
        // dialog is still up and no user is logged in.
        clickDialog("btn_switch_account");
        assertEquals(View.VISIBLE, dialogView("ll_form").getVisibility());
        idleFor(4000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(MasterAPI.getInstance().getUserName());
    }

    @Test
    public void loginTypeFollowsTheSavedPassword() {
        MasterActivity activity = open(MasterActivity.class);
        // The saved password is the device IMEI encrypted with the SDK key and the fixed
        // 16-character argument. A login with this password is recorded as phone login, and the
        // server ends up storing an empty password for the user.
        String autoPassword = AESEncryptor.encrypt(ParamsGenerate.ENCRYPT_KEY, "1234567890123456",
                XDeviceManager.getInstance().getImei(activity));
        CommonUtil.saveLoginAccount(activity, "ch_user", autoPassword, 2415);
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        idleFor(3100);
        waitForToast("登录成功");
        assertEquals("ch_user", MasterAPI.getInstance().getUserName());
        assertEquals(MasterAPI.PHONE_LOGIN, MasterAPI.getInstance().loginState);
        assertEquals("", server.users.get("ch_user").password);
    }

    @Test
    public void wrongPasswordThenPictureCaptcha() {
        server.users.put("guarded", new SdkServer.User("right"));
        MasterActivity activity = open(MasterActivity.class);
        // Fields are checked locally in order: an empty username is rejected first, then an empty
        // password, each with its own toast.
        loginWith(activity, "", "x");
        assertEquals(Tips.TIPS_ERR_NOT_USERNAME, toast());
        type("et_username", "guarded");
        type("et_password", "");
        clickDialog("btn_login");
        assertEquals(Tips.TIPS_ERR_NOT_PSD, toast());

        type("et_password", "wrong");
        clickDialog("btn_login");
        // A wrong password makes the dialog load a picture captcha; the test waits until the
        // loading label is GONE and the image is set. Logging in without captcha text is then
        // refused.
        waitForToast("账号或密码错误");
        waitFor(() -> dialogView("tv_captcha_loading").getVisibility() == View.GONE);
        assertNotNull(((ImageView) dialogView("iv_captcha")).getDrawable());
        clickDialog("btn_login");
        assertEquals(Tips.TIPS_ERR_NOT_PIC_CAPTCHA, toast());

        type("et_password", "right");
        // Chooses a code that is certain to differ from the server's current captcha, so the
        // server reports a captcha error.
        type("et_captcha", "0000".equals(server.captchaOf("guarded")) ? "1111" : "0000");
        clickDialog("btn_login");
        waitForToast("验证码错误");
        // A wrong captcha reloads the picture, so the test waits again and reads the new code from
        // the server before retrying.
        waitFor(() -> dialogView("tv_captcha_loading").getVisibility() == View.GONE);
        type("et_captcha", server.captchaOf("guarded"));
        clickDialog("btn_login");
        waitForToast("登录成功");
    }

    @Test
    public void privacyLinksOpenTheAgreement() throws Exception {
        MasterActivity activity = open(MasterActivity.class);
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        TextView privacy = dialogView("tv_privacy");
        // The privacy text has two clickable spans. Index 1 opens the fixed agreement URL in an
        // SPWebViewDialog. Index 0 opens the config's user protocol URL, read at click time, since
        // it is changed after the spans were built.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(privacy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SPWebViewDialog);
        assertEquals(Constant.CUSTOMER_AGREEMENT, shadowOf((WebView) dialogView("wv_content")).getLastLoadedUrl());

        ShadowDialog.getLatestDialog().dismiss();
        MasterAPI.getInstance().getConfigInfo().setUser_protocol_url("http://127.0.0.1:18765/sdk/service");
        links[0].onClick(privacy);
        assertEquals("http://127.0.0.1:18765/sdk/service", shadowOf((WebView) dialogView("wv_content")).getLastLoadedUrl());
    }

    @Test
    public void closingOrLoggingInTooEarlyOrOutdatedFails() {
        MasterActivity activity = open(MasterActivity.class);
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SPLogin);
        clickDialog("iv_close");
        assertEquals("用户取消登陆", toast());

        // With update_switch 1 and a download URL, a login click shows the download tip and the
        // outdated-version toast. It queues one DownloadManager request instead of logging in.
        MasterAPI.getInstance().getConfigInfo().setUpdate_switch(1);
        MasterAPI.getInstance().getConfigInfo().setDownload_url("http://127.0.0.1:18765/sdk/game.apk");
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        assertTrue(ShadowToast.showedToast(Tips.TIPS_DOWN));
        assertEquals("游戏版本过低需要更新才能游玩", toast());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void loginBeforeInitFails() {
        // Unlike the other tests, the activity is built directly rather than through open(). The
        // expected result is the uninitialised-SDK toast with no SPLogin dialog.
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        activity.findViewById(com.sp.sdkmake.R.id.login).performClick();
        assertEquals("SDK未能正常初始化,请重启游戏", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SPLogin);
    }

    @Test
    public void newUserLogsInWhenTheChannelLoadsNoAdPlugin() throws Exception {
        // The AdSystem singleton is reset and re-initialised for the official channel before the
        // activity opens; registration must still succeed with no ad plugin.
        reset(AdSystem.getInstance());
        MainSDK.getGameConfig().put("sp_channel", "sp_official");
        AdSystem.getInstance().init(app);
        MasterActivity activity = open(MasterActivity.class);
        loginWith(activity, "noads", "pw");
        waitForToast("登录成功");
    }
}
