/*
 * Drives the web demo activity the way its page would. Opening it shows the SPLogin dialog, and
 * logging in loads the game URL carrying the username and a token. Page finish swaps the
 * background image for the WebView. The page's JavaScript interface object is then called directly
 * to report online status, role info and a payment, which the server records. The test also covers
 * the role update button, login and logout from the page, and reopening the login dialog by
 * tapping the WebView.
 */
package com.sp.sdk.demo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.sp.sdk.SdkTestCase;
import com.sp.sdk.activity.SPWebViewDialog;
import com.sp.sdk.demo.MasterActivity;
import com.sp.sdk.demo.R;
import com.sp.sdk.view.SPLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WebDemoTest extends SdkTestCase {

    @Test
    public void gamePageDrivesTheSdk() throws Exception {
        MasterActivity activity = open(MasterActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SPLogin);
        type("et_username", "webber");
        type("et_password", "pw");
        clickDialog("btn_login");
        waitForToast("登录成功");
        WebView web = activity.findViewById(R.id.myWeb);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.contains("?username=webber&token="));

        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand to
        // trigger the swap of image for web view.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, activity.findViewById(R.id.imgBG).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // This is the object the activity registered on the WebView under the name
        // JavaScriptinterface, called just as page script would call it.
        JavaScriptinterface page = (JavaScriptinterface) shadowOf(web).getJavascriptInterface("JavaScriptinterface");
        page.setOnline("{\"serverId\":\"7\",\"type\":2}");
        page.setUserInfo("{\"type\":3,\"chrlevel\":\"12\",\"guildname\":\"g\",\"createTime\":1700000000,"
                + "\"chrid\":\"r1\",\"chrname\":\"剑客\",\"serverid\":\"7\",\"servername\":\"七服\",\"vip\":\"1\"}");
        page.showZhifu("{\"price\":\"6\",\"extend_info\":\"e\",\"productId\":\"p\",\"productName\":\"元宝\"}");
        // The three calls reach the server separately, so the test waits until each list holds
        // exactly one record.
        waitFor(() -> server.onlines.size() == 1 && server.roles.size() == 1 && server.orders.size() == 1);
        assertEquals("7", server.onlines.get(0).get("server_id"));
        assertEquals("剑客", server.roles.get(0).get("roleName"));
        assertEquals("12", server.roles.get(0).get("level"));
        assertEquals("元宝", server.orders.values().iterator().next().productName);
        ((android.widget.EditText) activity.findViewById(R.id.level)).setText("30");
        activity.findViewById(R.id.update_gamedate).performClick();
        waitFor(() -> server.roles.size() == 2);
        assertEquals("30", server.roles.get(1).get("level"));
        // The level comes from the field typed above; the party name is supplied by the activity
        // itself.
        assertEquals("斧头帮", server.roles.get(1).get("partyName"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SPWebViewDialog);

        // A login call while already logged in only shows a toast; idleFor(10) runs the UI work
        // the call posted.
        page.login("");
        idleFor(10);
        assertEquals("您已经登录,请先登出再登录", toast());
        page.logout("");
        idleFor(10);
        assertEquals("登出成功", toast());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBG).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SPLogin && ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().dismiss();
        // After the login dialog is dismissed, tapping the WebView shows it again.
        web.performClick();
        idleFor(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
