/*
 * Turns the auth URL into the vfp. It validates the URL, then picks a Flow: FlowTest when the
 * query has a testVfp parameter, and otherwise RedirectFlow. The flow runs over the input's
 * cellular client. Any AuthLocalException from validation, flow creation or the flow becomes an
 * exceptionally completed result. RedirectFlow reports each hop through the context when the
 * context also implements StatusCallback.
 */
package com.torrinix.sdk.mobileauth.internal.auth;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;
import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.StatusCallback;
import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.AuthenticationStep;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.io.IOException;
import java.net.URL;

/**
 * Validates the auth URL, then takes {@link FlowTest} when it has a testVfp parameter, and otherwise
 * follows the redirects over the cellular client until a 2xx answer, whose body is the vfp.
 */
public class DefaultAuthenticationStep implements AuthenticationStep {
    /**
     * One logger shared by all instances and by RedirectFlow.
     */
    private static final Logger logger = LoggerFactory.getLogger("auth-step");

    @Override
    public AsyncResult<String> execute(Input input, AuthenticationContext context) {
        try {
            String authUrl = FlowUtils.validateUrl(input.getAuthUrl());
            // Only the presence of testVfp matters, not its value.
            Flow flow = HttpUtils.getQueryParameters(authUrl).containsKey("testVfp")
                    ? FlowTest.create(authUrl) : new RedirectFlow(authUrl);
            return AsyncResult.completed(flow.handle(input.getCellularHttpClient(), context));
        } catch (AuthLocalException e) {
            return AsyncResult.completedExceptionally(e);
        }
    }

    /**
     * Follows redirects from the auth URL; every hop is reported when the context is a
     * {@link StatusCallback}.
     */
    private static final class RedirectFlow implements Flow {
        private final String url;

        RedirectFlow(String url) {
            this.url = url;
        }

        @Override
        public String handle(HttpClient httpClient, AuthenticationContext context) throws AuthLocalException {
            // Starts at the auth URL and is replaced by each redirect target.
            String current = url;
            try {
                while (true) {
                    // The report comes before every request, including the first, so a chain from
                    // /auth/ to /vfp/ produces two "calling" messages.
                    if (context instanceof StatusCallback) {
                        ((StatusCallback) context).onStatus("calling " + current);
                    }
                    HttpClient.Response response = httpClient.execute(HttpClient.Request.get(current));
                    logger.d("auth response status %d", response.getStatus());
                    // The first OK answer ends the loop, and its trimmed body is the vfp.
                    if (response.isStatusOK()) {
                        return response.getBody().trim();
                    }
                    // Statuses that are not redirects, and redirects without a Location, are
                    // handed to FlowUtils.handleHttpError.
                    if (!HttpUtils.isRedirectStatus(response.getStatus()) || response.getLocation() == null) {
                        FlowUtils.handleHttpError(response.getStatus());
                    }
                    current = new URL(new URL(current), response.getLocation()).toString();
                }
            } catch (IOException e) {
                // Transport errors become GENERIC_COMMUNICATION_ERROR, and so does a malformed
                // Location, since MalformedURLException is an IOException.
                throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR, e.toString());
            }
        }
    }
}
