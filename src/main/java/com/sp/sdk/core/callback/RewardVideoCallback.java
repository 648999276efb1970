/*
 * Empty interface type; it declares no methods for implementers.
 */
package com.sp.sdk.core.callback;

public interface RewardVideoCallback {
}
