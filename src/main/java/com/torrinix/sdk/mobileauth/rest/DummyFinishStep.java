/*
 * Finishes the flow at once with no network work, returning an already-completed result that holds
 * the input's getVfp value unchanged.
 */
package com.torrinix.sdk.mobileauth.rest;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.FinishStep;

public class DummyFinishStep implements FinishStep<String> {
    @Override
    public AsyncResult<String> execute(Input input, AuthenticationContext authContext) {
        return AsyncResult.completed(input.getVfp());
    }
}
