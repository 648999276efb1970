/*
 * Listener called on exit with an integer code and a message string.
 */
package com.sp.sdk.core.callback;

public interface ExitListener {
    void onExit(int code, String msg);
}
