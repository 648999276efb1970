/*
 * Stand-in for the UC (Gism) ad-conversion SDK's settings: an ad service is not rebuilt here.
 */
package com.elsavia.sdk;

import android.app.Application;

public class GismConfig {
    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {
        public Builder appID(String appID) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appChannel(String appChannel) {
            return this;
        }

        public GismConfig build() {
            return new GismConfig();
        }
    }
}
