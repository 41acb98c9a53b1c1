package com.torrinix.sdk.mobileauth.internal.network;

/**
 * an enum to specify network types
 */
public enum NetworkType {
    /**
     * network is CELLULAR
     */
    CELLULAR,

    /**
     * network is WIFI
     */
    WIFI,

    /**
     * network is WIRED
     */
    WIRED
}
