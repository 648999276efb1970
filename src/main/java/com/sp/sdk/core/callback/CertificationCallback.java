/*
 * Callback that receives an integer result code and a message string.
 */
package com.sp.sdk.core.callback;

public interface CertificationCallback {
    void onResult(int code, String msg);
}
