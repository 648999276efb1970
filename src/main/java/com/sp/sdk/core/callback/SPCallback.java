/*
 * Generic callback with success, failure and start-login notifications, each carrying a code.
 */
package com.sp.sdk.core.callback;

public interface SPCallback<T> {
    void onSuccess(int code, T response);

    void onFailure(int code);

    void onStartLogin(int code, String msg);
}
