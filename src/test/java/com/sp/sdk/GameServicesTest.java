/*
 * Robolectric tests for the game-facing services beyond login: payment through the server and
 * through a channel, role data reporting, online records, real-name certification and its query,
 * the exit prompt, and lifecycle forwarding to plugins. Several tests set the game config's
 * SDK_CHANNEL to 1, or set sp_channel to pick a plugin, before opening MasterActivity. They then
 * assert on the test server, on the static state of ChannelSdkApi, or on the events the plugin
 * classes record.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.activity.SPWebViewDialog;
import com.sp.sdk.channel.ChannelSdkApi;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.server.SdkServer;

import cc.sp.app_spgame.MasterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class GameServicesTest extends SdkTestCase {

    /**
     * Opens the demo activity and logs in with password pw, then waits for the success toast.
     */
    private MasterActivity loggedIn(String username) {
        MasterActivity activity = open(MasterActivity.class);
        LoginTest.loginWith(activity, username, "pw");
        waitForToast("登录成功");
        return activity;
    }

    private static void click(MasterActivity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(10);
    }

    private static String text(String id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    @Test
    public void payOpensTheServersUnpaidOrderPage() {
        MasterActivity activity = open(MasterActivity.class);
        // Paying before login only shows the login-first toast.
        click(activity, com.sp.sdkmake.R.id.pay);
        assertEquals("请先登录再进行支付", toast());
        LoginTest.loginWith(activity, "buyer", "pw");
        waitForToast("登录成功");
        // isReview is static, so it is reset in finally to keep later tests out of review mode.
        MainSDK.isReview = true;
        try {
            click(activity, com.sp.sdkmake.R.id.pay);
            assertEquals("需要根据实名状态去限制支付服务", toast());
        } finally {
            MainSDK.isReview = false;
        }
        click(activity, com.sp.sdkmake.R.id.pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SPWebViewDialog);
        // The first order on the server must carry the demo amount and product name and still be
        // unpaid, and the page must load its pay address.
        SdkServer.Order order = server.orders.values().iterator().next();
        assertEquals("0.1", order.amount);
        assertEquals("商品名字(例如:元宝)", order.productName);
        assertFalse(order.paid);
        assertTrue(shadowOf((WebView) dialogView("wv_content")).getLastLoadedUrl().endsWith("pay?order_id=" + order.id));
    }

    @Test
    public void channelPayCopiesTheOrderAndReportsItPaid() {
        // With SDK_CHANNEL 1, the login button signs in without any typed credentials.
        MainSDK.getGameConfig().put("SDK_CHANNEL", "1");
        MasterActivity activity = open(MasterActivity.class);
        click(activity, com.sp.sdkmake.R.id.login);
        waitForToast("登录成功");
        List<PayOrder> answers = new ArrayList<>();
        // Collects each PayOrder passed to the callback: first one with status 0, then, after
        // markPaid, the paid one with status 1.
        SPGameController.getInstance().pay("6", "type", "item", "extend", answers::add);
        idleFor(10);
        ChannelSdkApi.markPaid();
        idleFor(10);
        assertEquals(0, answers.get(0).getStatus());
        PayOrder paid = answers.get(1);
        assertEquals(1, paid.getStatus());
        // These asserts fix how the five pay arguments map onto PayOrder fields: 6 to money, type
        // to extendInfo, item to productid, account and accountname, and extend to productname and
        // productdesc.
        assertEquals("6", paid.getMoney());
        assertEquals("type", paid.getExtendInfo());
        assertEquals("item", paid.getProductid());
        assertEquals("item", paid.getAccount());
        assertEquals("item", paid.getAccountname());
        assertEquals("extend", paid.getProductname());
        assertEquals("extend", paid.getProductdesc());
        assertFalse(paid.isProcessing());
        // The order id must be 36 characters long, and the paid answer must be a different object
        // from the first.
        assertEquals(36, paid.getOrderid().length());
        assertNotSame(answers.get(0), paid);

        ShadowLog.clear();
        click(activity, com.sp.sdkmake.R.id.pay);
        ChannelSdkApi.markPaid();
        idleFor(10);
        // For the demo pay button, the paid result must be logged under tag pay, starting with 1
        // and the order's text with status 1.
        assertTrue(ShadowLog.getLogsForTag("pay").get(0).msg.startsWith("1  PayOrder{status=1"));
    }

    @Test
    public void roleDataReachesServerPluginAndChannel() throws Exception {
        MainSDK.getGameConfig().put("SDK_CHANNEL", "1");
        // kuaishou selects the plugin whose events TurboAgent records.
        MainSDK.getGameConfig().put("sp_channel", "kuaishou");
        AdSystem.getInstance().init(app);
        MasterActivity activity = open(MasterActivity.class);
        EditText name = activity.findViewById(com.sp.sdkmake.R.id.name);
        name.setText("");
        // An empty role name and a non-numeric party name are both rejected locally, before
        // anything is sent.
        click(activity, com.sp.sdkmake.R.id.update_gamedate);
        assertEquals("请填写角色名", toast());
        name.setText("恶魔猎人");
        EditText partyName = activity.findViewById(com.sp.sdkmake.R.id.partyName);
        partyName.setText("帮派一");
        click(activity, com.sp.sdkmake.R.id.update_gamedate);
        assertEquals("帮派请填写数字", toast());
        partyName.setText("1");
        click(activity, com.sp.sdkmake.R.id.update_gamedate);
        // A valid submission must reach the server's roles, a createRole event for the kuaishou
        // plugin, and the channel's game data.
        waitFor(() -> server.roles.size() == 1);
        assertEquals("恶魔猎人", server.roles.get(0).get("roleName"));
        assertEquals("沙城争霸", server.roles.get(0).get("gameName"));
        assertTrue(TurboAgent.events.contains("createRole 恶魔猎人"));
        assertEquals("沙城1服", ChannelSdkApi.gameData.getServerName());
    }

    @Test
    public void validUserIsRecordedOnline() {
        MasterActivity activity = loggedIn("online");
        click(activity, com.sp.sdkmake.R.id.valid_user);
        waitFor(() -> server.onlines.size() == 1);
        // The online record carries server id 1 and the logged-in username.
        assertEquals("1", server.onlines.get(0).get("server_id"));
        assertEquals("online", server.onlines.get(0).get("username"));
    }

    @Test
    public void certificationTurnsTheRewardDialog() {
        MasterActivity activity = loggedIn("reward");
        click(activity, com.sp.sdkmake.R.id.certification);
        MainDialog reward = (MainDialog) ShadowDialog.getLatestDialog();
        // Confirming the reward dialog opens the certification form; after that form is closed,
        // the reward dialog is no longer showing.
        clickDialog("btn_confirm");
        clickDialog("iv_close");
        assertFalse(reward.isShowing());

        click(activity, com.sp.sdkmake.R.id.certification);
        reward = (MainDialog) ShadowDialog.getLatestDialog();
        clickDialog("btn_confirm");
        type("et_name", "王五");
        // An adult ID passes verification. After it, the reward button reads 领取奖励, and reopening
        // the reward shows the unlock text.
        type("et_idcard", RealNameTest.ADULT_ID);
        clickDialog("btn_certification");
        waitFor(() -> MasterAPI.getInstance().isRealAuth);
        assertEquals("领取奖励", ((TextView) reward.findViewById(com.sp.sdk.demo.R.id.btn_confirm)).getText().toString());
        reward.dismiss();
        click(activity, com.sp.sdkmake.R.id.certification);
        assertEquals("您已实名认证,可以领取奖励了\n元宝:999999", text("tv_tip"));
    }

    @Test
    public void certificationInfoComesFromMockServerOrChannel() {
        MasterActivity activity = loggedIn("asker");
        click(activity, com.sp.sdkmake.R.id.certificationInfo);
        // Each toast gives the state, then a code and the age; the default user is unverified with
        // age 0, and a verified minor still sets isRealAuth.
        waitForToast("未实名认证   是否成年: 9年龄 :0");
        server.users.get("asker").age = 16;
        click(activity, com.sp.sdkmake.R.id.certificationInfo);
        waitForToast("未成年   是否成年: 10年龄 :16");
        assertTrue(MasterAPI.getInstance().isRealAuth);
        // With the report mock on, the answer is adult, age 18, and the toast is checked at once
        // without waiting.
        MasterAPI.getInstance().getConfigInfo().setAnti_addiction_report_mock(true);
        click(activity, com.sp.sdkmake.R.id.certificationInfo);
        assertEquals("已成年   是否成年: 11年龄 :18", toast());

        MasterAPI.getInstance().getConfigInfo().setAnti_addiction_report_mock(false);
        MainSDK.getGameConfig().put("SDK_CHANNEL", "1");
        // After init again in channel mode, the channel answers the query, reports unverified and
        // clears isRealAuth.
        click(activity, com.sp.sdkmake.R.id.init);
        click(activity, com.sp.sdkmake.R.id.certificationInfo);
        assertEquals("未实名认证   是否成年: 9年龄 :0", toast());
        assertFalse(MasterAPI.getInstance().isRealAuth);
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        // quit_copywriting from the server config becomes the text of the exit prompt.
        server.config.put("quit_copywriting", "真的要走吗?");
        MasterActivity activity = open(MasterActivity.class);
        activity.onBackPressed();
        assertEquals("真的要走吗?", text("tv_tip"));
        clickDialog("btn_cancel");
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        // Catches System.exit: checkExit throws a SecurityException carrying the status, and the
        // empty checkPermission lets every other action through. The previous manager is restored
        // in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertExits(() -> clickDialog("btn_confirm"));
            assertTrue(activity.isFinishing());
            MainSDK.getGameConfig().put("SDK_CHANNEL", "1");
            MasterActivity channelGame = open(MasterActivity.class);
            // In channel mode the back key exits at once, with no prompt.
            assertExits(channelGame::onBackPressed);
            assertTrue(channelGame.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * fail throws AssertionError, which the catch does not take, so an action that never exits
     * fails the test; an exit must use status 0.
     */
    private static void assertExits(Runnable action) {
        try {
            action.run();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
    }

    @Test
    public void lifecycleReachesThePlugins() {
        // jrtt selects the plugin whose events AppLog records.
        MainSDK.getGameConfig().put("sp_channel", "jrtt");
        AdSystem.getInstance().init(app);
        ActivityController<MasterActivity> screen = Robolectric.buildActivity(MasterActivity.class);
        // Storage permission is granted before setup, and the test waits until the config with its
        // notice has loaded.
        grantStorage();
        screen.setup();
        waitFor(() -> MasterAPI.getInstance().getConfigInfo().getNotice() != null);
        LoginTest.loginWith(screen.get(), "cycler", "pw");
        waitForToast("登录成功");
        // Pause and resume must each be passed on with the activity name.
        screen.pause().resume();
        assertTrue(AppLog.events.containsAll(List.of("resume MasterActivity", "pause MasterActivity")));
        // Destroying the activity must remove the float ball and unregister the com.sp.msg
        // receiver, so a logout message sent afterwards leaves the user logged in.
        screen.pause().stop().destroy();
        assertTrue(LoginTest.findText(screen.get().getWindow().getDecorView(), "SP") == null);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.intentFilter.hasAction("com.sp.msg")));
        app.sendBroadcast(new Intent("com.sp.msg").putExtra("msg", "logout"));
        idleFor(10);
        assertEquals("cycler", MasterAPI.getInstance().getUserName());
    }
}
