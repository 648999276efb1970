/*
 * Stand-in for the ByteDance AppLog SDK's game events: an ad service is not rebuilt here.
 * Events go to AppLog.events.
 */
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.events.add("purchase " + amount);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.events.add("register " + method + " " + success);
    }
}
