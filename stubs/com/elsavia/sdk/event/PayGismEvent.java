/*
 * Stand-in for the UC (Gism) ad-conversion SDK's pay event: an ad service is not rebuilt here.
 */
package com.elsavia.sdk.event;

import com.elsavia.sdk.GismEventBuilder;

public class PayGismEvent {
    public static class Builder extends GismEventBuilder {
        public Builder() {
            super("pay");
        }

        public Builder isPaySuccess(boolean success) {
            return (Builder) putKeyValue("success", success);
        }

        public Builder payAmount(float amount) {
            return (Builder) putKeyValue("amount", amount);
        }

        public Builder payChannelName(String channel) {
            return (Builder) putKeyValue("channel", channel);
        }

        public Builder moneyType(String type) {
            return (Builder) putKeyValue("moneyType", type);
        }
    }
}
