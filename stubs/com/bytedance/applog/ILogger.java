/*
 * Stand-in for the ByteDance AppLog SDK's logger type: an ad service is not rebuilt here.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
