/*
 * Robolectric tests for the signed-in player's account features: logout, the floating ball and
 * user center, password change, QR scan login, account switch, and the gift and service web pages.
 * Each test logs in through LoginTest.loginWith and waits for the success toast. It then drives
 * views by resource name and checks toasts, dialogs and the test server's records. The user center
 * is reached by clicking the view labelled SP, the ball that FloatManager draws.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.sp.sdk.activity.SPWebViewDialog;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.logic.Tips;
import com.sp.sdk.view.ModifyPasswordDialog;
import com.sp.sdk.view.UserCenterDialog;

import cc.sp.app_spgame.MasterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AccountCentreTest extends SdkTestCase {

    private MasterActivity loggedIn(String username, String password) {
        MasterActivity activity = open(MasterActivity.class);
        LoginTest.loginWith(activity, username, password);
        waitForToast("登录成功");
        return activity;
    }

    private static void openUserCentre(Activity activity) {
        // Finds the float ball by its SP label; idling gives the click's dialog time to appear.
        LoginTest.findText(activity.getWindow().getDecorView(), "SP").performClick();
        idleFor(10);
    }

    @Test
    public void logoutEndsTheSession() {
        MasterActivity activity = loggedIn("leaver", "pw");
        // The first logout must clear the username and take the ball off the window; the second
        // shows the not-logged-in toast.
        activity.findViewById(com.sp.sdkmake.R.id.logout).performClick();
        assertEquals("登出成功", toast());
        assertNull(MasterAPI.getInstance().getUserName());
        assertNull(LoginTest.findText(activity.getWindow().getDecorView(), "SP"));
        activity.findViewById(com.sp.sdkmake.R.id.logout).performClick();
        assertEquals("您还没登录呢", toast());
    }

    @Test
    public void floatBallAndPersonalCentreShowTheAccount() {
        MasterActivity activity = loggedIn("owner", "pw");
        openUserCentre(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
        assertEquals("owner", ((TextView) dialogView("tv_username")).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The game-facing SPGameController entry must open the same user center.
        SPGameController.getInstance().getPersonalCenter();
        idleFor(10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
    }

    @Test
    public void passwordChecksBeforeTheServer() {
        MasterActivity activity = loggedIn("checker", "old");
        openUserCentre(activity);
        clickDialog("btn_modify_password");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ModifyPasswordDialog);
        // Each click fills one more field, and the toast names the first check still failing: old
        // password, new password, matching repeat, then a new password equal to the old one.
        clickDialog("btn_modify_password");
        assertEquals("请输入原密码", toast());
        type("et_old_password", "old");
        clickDialog("btn_modify_password");
        assertEquals("请输入新密码", toast());
        type("et_password", "new");
        type("et_password_again", "other");
        clickDialog("btn_modify_password");
        assertEquals(Tips.TIPS_ERR_PASSWORDAGAIN, toast());
        type("et_password", "old");
        type("et_password_again", "old");
        clickDialog("btn_modify_password");
        assertEquals(Tips.TIPS_ERR_PSD_IDENTICAL, toast());
        // With every local check passed, a wrong old password is caught only by the server reply.
        type("et_old_password", "bad");
        clickDialog("btn_modify_password");
        waitForToast("原密码错误");
    }

    @Test
    public void modifiedPasswordIsNeededNextTime() {
        MasterActivity activity = loggedIn("changer", "old");
        openUserCentre(activity);
        Dialog centre = ShadowDialog.getLatestDialog();
        clickDialog("btn_modify_password");
        type("et_old_password", "old");
        type("et_password", "new");
        type("et_password_again", "new");
        clickDialog("btn_modify_password");
        waitForToast("密码修改成功");
        // Success closes both the password dialog and the user center under it, and the server
        // stores the new password.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(centre.isShowing());
        assertEquals("new", server.users.get("changer").password);
    }

    @Test
    public void codeLoginIsNotAskedForTheOldPassword() {
        MasterActivity activity = loggedIn("coder", "pw");
        // Forcing PHONE_LOGIN acts as a code login, which hides the old-password field.
        MasterAPI.getInstance().loginState = MasterAPI.PHONE_LOGIN;
        openUserCentre(activity);
        clickDialog("btn_modify_password");
        assertEquals(android.view.View.GONE, dialogView("et_old_password").getVisibility());
        type("et_password", "new");
        type("et_password_again", "new");
        clickDialog("btn_modify_password");
        // The request still reaches the server, and its reply here is the wrong-old-password
        // toast.
        waitForToast("原密码错误");
    }

    @Test
    public void scanAuthorisesAQrLogin() {
        MasterActivity activity = loggedIn("scanner", "pw");
        ShadowActivity screen = shadowOf(activity);
        openUserCentre(activity);
        clickDialog("btn_scan");
        // Without the permission, the first click only requests it with code 110.
        assertEquals(110, screen.getLastRequestedPermission().requestCode);
        String[] camera = {Manifest.permission.CAMERA};
        // A denial gives the camera toast; a grant starts the scan intent that
        // FloatManager.codeLogin sends.
        activity.onRequestPermissionsResult(110, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Tips.TIPS_ERR_NOT_PERMISSION_CAMERA, toast());
        activity.onRequestPermissionsResult(110, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        // An unknown scan result is rejected as an expired code.
        screen.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "unknown"));
        waitForToast("二维码已失效,请刷新后重试");
        // With the permission granted beforehand, the next click starts the scan at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        clickDialog("btn_scan");
        scan = screen.getNextStartedActivityForResult().intent;
        String ticket = server.newQrTicket();
        screen.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ticket));
        waitForToast(Tips.TIPS_VERIFY_QRLOGIN);
        // The server links the new ticket to the scanning user.
        assertEquals("scanner", server.qrTickets.get(ticket));
    }

    @Test
    public void switchAccountLogsOut() {
        MasterActivity activity = loggedIn("switcher", "pw");
        openUserCentre(activity);
        clickDialog("btn_switch_account");
        idleFor(10);
        // Switching account goes through the logout broadcast, so it ends with the logout toast
        // and no username.
        assertEquals("登出成功", toast());
        assertNull(MasterAPI.getInstance().getUserName());
    }

    @Test
    public void giftAndServicePagesOpenAndCloseFromTheirScript() throws Exception {
        loggedIn("gifted", "pw");
        SPGameController.getInstance().getPackageCenter();
        idleFor(10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SPWebViewDialog);
        WebView page = dialogView("wv_content");
        // The expected start of the gift address is made by replacing service in gm_url with
        // gift?, and it is checked as a prefix because request parameters follow it.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.config.getString("gm_url").replace("service", "gift?")));
        ((SPWebViewDialog.JsInterface) shadowOf(page).getJavascriptInterface("spsdk")).close();
        idleFor(10);
        // Calling the page's spsdk close method must have dismissed the web dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        SPGameController.getInstance().getServiceCenter();
        idleFor(10);
        // The service page loads gm_url unchanged and stays open.
        assertEquals(server.config.getString("gm_url"), shadowOf((WebView) dialogView("wv_content")).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
