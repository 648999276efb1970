/*
 * Stand-in for the UC (Gism) ad-conversion SDK: an ad service is not rebuilt here.
 * It keeps what it was told in memory so that a test can read it; it knows no OAID.
 */
package com.elsavia.sdk;

import com.elsavia.sdk.callback.onOaidGetCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GismSDK {
    public static final List<Map<String, Object>> events = new ArrayList<>();

    public static void init(GismConfig gismConfig) {
    }

    public static void debug() {
    }

    public static void getOaid(onOaidGetCallback callback) {
        callback.onOaidGet("");
    }

    public static void onEvent(Map<String, Object> event) {
        events.add(event);
    }

    public static void onLaunchApp() {
    }

    public static void onExitApp() {
    }
}
