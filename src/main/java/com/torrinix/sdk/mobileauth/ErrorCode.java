/*
 * Failure codes carried by AuthLocalException. The numbers run in groups by where the failure
 * arose: generic, pre-check or authentication.
 */
package com.torrinix.sdk.mobileauth;

/**
 * Error codes in groups: generic from 0, pre-check from 20, authentication from 40.
 */
public enum ErrorCode {
    GENERIC_UNKNOWN_REASON(0),
    GENERIC_TIMEOUT(1),
    GENERIC_COMMUNICATION_ERROR(2),

    PRE_CHECK_AIRPLANE_MODE_ENABLED(20),
    PRE_CHECK_NO_CELLULAR_RADIO(21),
    PRE_CHECK_NO_CELLULAR_CONNECTION(22),
    PRE_CHECK_WIFI_CALLING_ENABLED(23),
    PRE_CHECK_WIFI_CANNOT_BE_OVERRIDDEN(24),

    AUTH_MALFORMED_INPUT_DATA(40),
    AUTH_BAD_CREDENTIALS(41),
    AUTH_VFP_KEY_EXPIRED(42),
    AUTH_INVALID_RESPONSE(43);

    /**
     * Kept apart from the ordinal: PRE_CHECK_AIRPLANE_MODE_ENABLED has ordinal 3 but code 20.
     */
    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
