/*
 * Callback that receives a result code, an integer age and a message.
 */
package com.sp.sdk.core.callback;

public interface CertificationInfoCallback {
    void onResult(int code, int age, String msg);
}
