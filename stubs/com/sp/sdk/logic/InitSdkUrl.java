/*
 * Stand-in for the SDK's address decoding: the hidden-address decoder is not rebuilt, so the
 * configured SDK_URL is handed on as it is written.
 */
package com.sp.sdk.logic;

public class InitSdkUrl {
    public static String Decrypt(String data, String key) {
        return data;
    }
}
