/*
 * Stand-in for the UC (Gism) ad-conversion SDK's settings: an ad service is not rebuilt here.
 */
package com.elsavia.sdk;

import android.app.Application;

public class GismConfig {
    public String appID, appName, appChannel;

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {
        private final GismConfig config = new GismConfig();

        public Builder appID(String appID) {
            config.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return config;
        }
    }
}
