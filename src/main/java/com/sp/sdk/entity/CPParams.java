/*
 * Holds one cp name fixed at construction, with no accessor for it.
 */
package com.sp.sdk.entity;

public class CPParams {
    private final String cpName;

    public CPParams(String cpName) {
        this.cpName = cpName;
    }
}
