package com.torrinix.sdk.mobileauth;

/**
 * Runs the mobile authentication flow; R is the result type of the finish step.
 */
public interface Authenticator<R> {
    /**
     * Returns when authentication can go ahead, and throws with the step and error codes otherwise.
     */
    void isAuthenticationPossible() throws AuthProcessException;

    R authenticate() throws AuthProcessException;
}
