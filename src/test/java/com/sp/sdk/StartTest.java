/*
 * Tests of SDK start-up through the demo screen MasterActivity, each on the fresh singletons and
 * server that SdkTestCase sets up. They cover application-level start of the ad, push and OAID
 * parts, the error when the config asset is absent, and the storage-permission refusal flow from
 * rationale dialog to system settings. They also cover re-initialising with a typed game id,
 * passing a channel's init failure on to the game's callback, and a channel game starting once
 * after storage is granted.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import com.baidu.mobads.action.BaiduAction;
import com.qq.gdt.action.GDTAction;
import com.sp.sdk.activity.SplashActivity;
import com.sp.sdk.channel.ChannelSdkApi;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.plugin.OaIdApi;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.utils.XPreferenceUtil;

import cc.sp.app_spgame.MasterActivity;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends SdkTestCase {

    @Test
    public void applicationAndDemoScreenInitialise() {
        // These values are checked as the Application left them, before the test changes
        // sp_channel below.
        assertEquals(AdSystem.gdt, AdSystem.channel);
        assertEquals("1110000001", GDTAction.actionSetId);
        assertNotNull(JPushInterface.initContext);
        assertTrue(OaIdApi.getInstance().isInitJLibrary());

        // With sp_channel containing "baidu", AdSystem.init selects the Baidu network, as
        // AdSystemChannelTest shows. That is why opening the screen logs START_APP to BaiduAction.
        MainSDK.getGameConfig().put("sp_channel", "baidu_01");
        AdSystem.getInstance().init(app);
        MasterActivity activity = open(MasterActivity.class);
        assertTrue(BaiduAction.actions.contains("START_APP"));
        assertEquals(MainSDK.getSdkBaseConfig().get("SDK_URL"), Constant.BASE_URL);
        assertEquals("恶魔猎人", ((EditText) activity.findViewById(com.sp.sdkmake.R.id.name)).getText().toString());
        // The default of -1 tells an absent preference apart from a stored 0.
        assertEquals(0, XPreferenceUtil.getPreference(activity, "animation_switch", -1));

        // MasterActivity starts SplashActivity itself; the test builds that activity from the
        // intent it actually sent.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Advances the looper clock by 2.1 seconds so the splash's delayed finish runs.
        idleFor(2100);
        assertTrue(splashActivity.isFinishing());

        // The server records an activation under the device's IMEI, and the test waits until that
        // reaches it.
        waitFor(() -> server.activations.contains(XDeviceManager.getInstance().getImei(activity)));
        assertFalse(XDeviceManager.getInstance().getOAID().isEmpty());
    }

    @Test
    public void missingConfigFileStopsWithItsMessage() {
        android.content.ContextWrapper noAssets = new android.content.ContextWrapper(app) {
            @Override
            public android.content.res.AssetManager getAssets() {
                // This AssetManager has no asset paths, so the SDK cannot open
                // plugin_config.properties.
                return new android.content.res.AssetManager();
            }
        };
        try {
            MainSDK.init(noAssets, null, false);
            // fail() throws an AssertionError, which the RuntimeException catch does not take, so
            // init must throw for the test to pass.
            org.junit.Assert.fail();
        } catch (RuntimeException e) {
            assertEquals("文件'plugin_config.properties'未找到,请添加该文件至Assets目录下", e.getMessage());
        }
    }

    @Test
    public void refusedStorageAsksAgainThenOpensSettings() {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 102 is the storage request MasterActivity makes on start.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // While a rationale may still be shown, a refusal opens the 权限申请 dialog, and its confirm
        // button asks again with 102.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        activity.onRequestPermissionsResult(102, storage, denied);
        assertEquals("权限申请", ((android.widget.TextView) dialogView("tv_title")).getText().toString());
        clickDialog("btn_confirm");
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once no rationale is allowed, confirming opens the app's details page in system settings
        // for a result instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        activity.onRequestPermissionsResult(102, storage, denied);
        clickDialog("btn_confirm");
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        grantStorage();
        // Returning from settings with storage now granted resumes start-up, shown by the config
        // notice and the filled-in name field.
        shadowOf(activity).receiveResult(settings, 0, null);
        waitFor(() -> MasterAPI.getInstance().getConfigInfo().getNotice() != null);
        assertEquals("恶魔猎人", ((EditText) activity.findViewById(com.sp.sdkmake.R.id.name)).getText().toString());
    }

    @Test
    public void reInitNeedsAGameId() {
        MasterActivity activity = open(MasterActivity.class);
        EditText gameId = activity.findViewById(com.sp.sdkmake.R.id.gameid_input);
        // With an empty game id, a click only shows a toast and does not initialise.
        gameId.setText("");
        activity.findViewById(com.sp.sdkmake.R.id.init).performClick();
        assertEquals("您还没输入GameID", toast());

        gameId.setText("3000");
        activity.findViewById(com.sp.sdkmake.R.id.init).performClick();
        waitForToast("重新初始化成功,GameID为 3000");
        assertEquals("3000", MasterAPI.getInstance().getGameParams().getGameId());
    }

    @Test
    public void channelInitFailureReachesTheGame() {
        MasterActivity activity = open(MasterActivity.class);
        SPGameController.getInstance().setChannelAPI(new ChannelSdkApi() {
            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState, ConfigParams configParams, InitCallback callback) {
                callback.onResult(0, "渠道初始化失败");
            }
        });
        List<String> answers = new ArrayList<>();
        // The channel API set above answers with code 0, and the game callback receives that code
        // and message unchanged.
        SPGameController.getInstance().onCreate(activity, null, 1, (code, msg) -> answers.add(code + msg));
        assertEquals(List.of("0渠道初始化失败"), answers);
    }

    @Test
    public void channelGameInitialisesOnceWhenStorageIsGranted() {
        // SDK_CHANNEL "1" sends start-up down the channel-game path.
        MainSDK.getGameConfig().put("SDK_CHANNEL", "1");
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        grantStorage();
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleFor(2100);
        waitFor(() -> server.activations.contains(XDeviceManager.getInstance().getImei(activity)));
        // Exactly one log under the tag "init" shows that start-up ran once, even though both the
        // grant and the delayed work ran.
        assertEquals(1, ShadowLog.getLogsForTag("init").size());
    }
}
