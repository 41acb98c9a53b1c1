/*
 * Checked exception that the steps use to carry an ErrorCode up to whatever maps it to a failure.
 */
package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.mobileauth.ErrorCode;

/**
 * A failure inside the SDK that carries its {@link ErrorCode}.
 */
public class AuthLocalException extends Exception {
    private final ErrorCode errorCode;

    public AuthLocalException(ErrorCode errorCode) {
        // Without a message, the enum name is used, e.g. "GENERIC_TIMEOUT".
        this(errorCode, errorCode.name());
    }

    public AuthLocalException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
