/*
 * Stand-in for the Baidu ad-conversion SDK (BaiduAction): an ad service is not rebuilt here.
 * It keeps what it was told in memory so that a test can read it.
 */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaiduAction {
    /** "action" or "action {json}", in the order they were logged */
    public static final List<String> actions = new ArrayList<>();

    public static void init(Context context, long userActionSetId, String appSecretKey) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void setPrintLog(boolean print) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void logAction(String action) {
        actions.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        actions.add(action + " " + params);
    }
}
