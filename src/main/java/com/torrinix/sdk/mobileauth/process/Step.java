package com.torrinix.sdk.mobileauth.process;

import com.torrinix.sdk.core.AsyncResult;

/**
 * Represents an executable step in a mobile authentication workflow.
 */
public interface Step<IN, OUT> {
    /**
     * Performs some or all of the actions required for the step, returning an {@link AsyncResult}
     * with the step's output.
     */
    AsyncResult<OUT> execute(IN input, AuthenticationContext authContext);
}
