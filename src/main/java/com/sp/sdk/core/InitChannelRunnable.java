/*
 * Finishes SDK initialization once a result code arrives. For code 1 it marks the controller
 * initialized and checks runtime permissions. It then loads the game id, channel and decrypted
 * base URL into shared static fields, starts MasterAPI and reports to the init callback. Any other
 * code goes straight to the init callback. If a permission check fails, run returns early and no
 * callback is reported from here.
 */
package com.sp.sdk.core;

import android.Manifest;

import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.InitSdkUrl;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.utils.PermissionUtils;
import com.sp.sdk.utils.XResourceUtil;

import java.util.HashMap;
import java.util.Map;

class InitChannelRunnable implements Runnable{

    final SPGameController controller;
    final int code;
    final String msg;


    InitChannelRunnable(SPGameController controller, int code, String msg) {
        this.controller = controller;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (code == 1) {

            // isInit is set before the permission checks, so it stays true even when run returns
            // early to wait for a permission grant.
            controller.isInit = true;
            // Only below Android Q is phone-state permission checked and requested, under request
            // code 107; on Q and later this gate is skipped.
            if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) && !PermissionUtils.cheackPermissionAndRequest(controller.mGameActivity, Manifest.permission.READ_PHONE_STATE, 107)) {
                return;
            }
            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // From Jelly Bean on, read-storage is requested together with write-storage, both
            // under request code 102.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            if (!PermissionUtils.cheackMorePermissionAndRequest(controller.mGameActivity, permission, 102)) {
                return;
            }
            String game_id= MainSDK.getGameConfig().get("game_id");
            String sp_channel= AdSystem.getInstance().getSpChannel(controller.mGameActivity);
            String encry_base_url = controller.getmConfigParams().getString("SDK_URL");
            Map<String, String> gameParams = new HashMap<>();
            gameParams.put("game_id", game_id);
            // Integer.parseInt throws NumberFormatException when SDK_CHANNEL is missing or not
            // numeric, which stops run before MasterAPI.init.
            controller.setSdkChannel(Integer.parseInt(MainSDK.getGameConfig().get("SDK_CHANNEL")));
            gameParams.put("sp_channel", sp_channel);
            String dec_domain_key = controller.mGameActivity.getResources().getString(XResourceUtil.getStringId(controller.mGameActivity, "dec_domain_key"));
            // BASE_URL and ENCRYPT_KEY are static fields written here, so they must be set before
            // MasterAPI.init runs and before the login runnables read ENCRYPT_KEY.
            Constant.BASE_URL= InitSdkUrl.Decrypt(encry_base_url,dec_domain_key);
            ParamsGenerate.ENCRYPT_KEY = controller.mGameActivity.getResources().getString(XResourceUtil.getStringId(controller.mGameActivity, "pupu_client_id"));
            MasterAPI.getInstance().init(controller.mGameActivity, gameParams, controller.getmScreenOrientation(), true);
            if (controller.getmSPInitCallback() != null) {
                controller.getmSPInitCallback().onResult(code, msg);
            }
        } else if (controller.getmSPInitCallback() != null) {
            controller.getmSPInitCallback().onResult(code, msg);
        }
    }
}
