package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.HttpClient;
import com.torrinix.sdk.mobileauth.process.InitStep;

/**
 * Default implementation of {@link InitStep}.
 */
public class DefaultInitStep implements InitStep {

    private final HttpClientProvider httpClientProvider;

    /**
     * @param httpClientProvider provider of the cellular http client
     */
    public DefaultInitStep(HttpClientProvider httpClientProvider) {
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public AsyncResult<HttpClient> execute(Input input, AuthenticationContext context) {

        // create http client
        try {

            // the client is created synchronously
            return AsyncResult.completed(httpClientProvider.create());

        } catch (AuthLocalException e) {

            // Provider failures are returned in the result instead of thrown, so the caller
            // handles them like any other step failure. Other exceptions still propagate.
            return AsyncResult.completedExceptionally(e);
        }
    }
}
