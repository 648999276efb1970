/*
 * Stand-in for the Kuaishou ad-monitor SDK (TurboAgent): an ad service is not rebuilt here.
 * It keeps what it was told in memory so that a test can read it.
 */
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    public static final List<String> events = new ArrayList<>();

    public static void init(TurboConfig turboConfig) {
    }

    public static void onAppActive() {
        events.add("active");
    }

    public static void onPay(double money) {
        events.add("pay " + money);
    }

    public static void onRegister() {
        events.add("register");
    }

    public static void onGameCreateRole(String roleName) {
        events.add("createRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        events.add("upgradeRole " + level);
    }

    public static void reportGameServer(ServerType type) {
        events.add("server " + type);
    }

    public static void onPageResume(Activity activity) {
        events.add("resume");
    }

    public static void onPagePause(Activity activity) {
        events.add("pause");
    }
}
