/*
 * Stand-in for the Tencent GDT ad-conversion SDK (GDTAction): an ad service is not rebuilt here.
 * It keeps what it was told in memory so that a test can read it.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    /** "action {json}", in the order they were logged */
    public static final List<String> actions = new ArrayList<>();
    public static String actionSetId;

    public static void init(Context context, String actionSetId, String appSecretKey) {
        GDTAction.actionSetId = actionSetId;
    }

    public static void logAction(String action, JSONObject params) {
        actions.add(action + " " + params);
    }
}
