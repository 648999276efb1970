/*
 * Stand-in for the UC (Gism) ad-conversion SDK's event builders: an ad service is not rebuilt here.
 * An event is the map of what was put into its builder.
 */
package com.elsavia.sdk;

import com.elsavia.sdk.event.CustomGismEvent;
import com.elsavia.sdk.event.PayGismEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
    protected final Map<String, Object> event = new LinkedHashMap<>();

    protected GismEventBuilder(String name) {
        event.put("event", name);
    }

    public GismEventBuilder putKeyValue(String key, Object value) {
        event.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return event;
    }

    public static PayGismEvent.Builder onPayEvent() {
        return new PayGismEvent.Builder();
    }

    public static CustomGismEvent.Builder onCustomEvent() {
        return new CustomGismEvent.Builder();
    }

    public static RegisterBuilder onRegisterEvent() {
        return new RegisterBuilder();
    }

    public static UpgradeBuilder onUpgradeEvent() {
        return new UpgradeBuilder();
    }

    public static class RegisterBuilder extends GismEventBuilder {
        RegisterBuilder() {
            super("register");
        }

        public RegisterBuilder isRegisterSuccess(boolean success) {
            return (RegisterBuilder) putKeyValue("success", success);
        }

        public RegisterBuilder registerType(String type) {
            return (RegisterBuilder) putKeyValue("type", type);
        }
    }

    public static class UpgradeBuilder extends GismEventBuilder {
        UpgradeBuilder() {
            super("upgrade");
        }

        public UpgradeBuilder level(int level) {
            return (UpgradeBuilder) putKeyValue("level", level);
        }
    }
}
