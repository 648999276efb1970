/*
 * Stand-in for the UC (Gism) ad-conversion SDK's OAID callback: an ad service is not rebuilt here.
 */
package com.elsavia.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
