/*
 * Callback taking a message plus a typed result; HttpUtil calls it on the main thread.
 */
package com.sp.sdk.logic;

public interface DefNativeCallback<T> {
    void onResult(String msg, T result);
}
