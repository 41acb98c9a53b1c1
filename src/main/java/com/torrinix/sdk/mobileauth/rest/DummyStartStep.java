/*
 * Starts the flow without any request by returning an already-completed result that holds the URL
 * given to its constructor, the same for every call and context.
 */
package com.torrinix.sdk.mobileauth.rest;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.StartStep;

public class DummyStartStep implements StartStep {
    private final String authUrl;

    public DummyStartStep(String url) {
        this.authUrl = url;
    }
    @Override
    public AsyncResult<String> execute(Input input, AuthenticationContext context) {
        return AsyncResult.completed(authUrl);
    }
}
