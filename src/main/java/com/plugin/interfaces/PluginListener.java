/*
 * Callback for the OAID plugin's asynchronous lookup; result is whatever ID the plugin holds at
 * that moment.
 */
package com.plugin.interfaces;

public interface PluginListener {
    void onOaIdInitResult(String result);
}
