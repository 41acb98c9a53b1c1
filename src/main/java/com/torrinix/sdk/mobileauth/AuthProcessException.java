/*
 * Records the step of the auth process at which a failure happened. The error code comes from a
 * wrapped AuthLocalException, or is a generic unknown reason otherwise.
 */
package com.torrinix.sdk.mobileauth;

import com.torrinix.sdk.mobileauth.internal.AuthLocalException;

public class AuthProcessException extends Exception {

    private StepCode stepCode;

    public AuthProcessException(StepCode step, String message) {
        super(message);
        this.stepCode = step;
    }

    public AuthProcessException(StepCode step, Throwable cause) {
        // The cause's message is read here, so a null cause throws NullPointerException.
        super(cause.getMessage(), cause);
        this.stepCode = step;
    }

    public StepCode getStepCode() {
        return stepCode;
    }

    public ErrorCode getErrorCode() {
        return (getCause() instanceof AuthLocalException)?
                ((AuthLocalException) getCause()).getErrorCode() : ErrorCode.GENERIC_UNKNOWN_REASON;
    }

    @Override
    public String getMessage() {
        // The step goes first, as in "step=X; original message".
        return "step=" + stepCode + "; " + super.getMessage();
    }

}
