/*
 * Stand-in for the UC (Gism) ad-conversion SDK's custom event: an ad service is not rebuilt here.
 */
package com.elsavia.sdk.event;

import com.elsavia.sdk.GismEventBuilder;

public class CustomGismEvent {
    public static class Builder extends GismEventBuilder {
        public Builder() {
            super("custom");
        }

        public Builder action(String action) {
            return (Builder) putKeyValue("action", action);
        }
    }
}
