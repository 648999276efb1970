/*
 * Stand-in for the Kuaishou ad-monitor SDK's server type: an ad service is not rebuilt here.
 */
package com.kwai.monitor.log;

public enum ServerType {
    DedicatedServer
}
