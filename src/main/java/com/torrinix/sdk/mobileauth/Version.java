/*
 * Exposes the release name and an integer code as interface constants.
 */
package com.torrinix.sdk.mobileauth;

public interface Version {

    String NAME = "2.5.1";
    int CODE = 20501;

}
