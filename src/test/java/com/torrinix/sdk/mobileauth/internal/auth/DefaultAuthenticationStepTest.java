/*
 * Exercises DefaultAuthenticationStep with a scripted HttpClient. Each request is recorded and
 * answered from a queue, status callbacks are collected from DefaultAuthenticationContext, and the
 * future returned by execute is awaited. Tests cover following redirects to the vfp, mapping HTTP
 * statuses and transport failures to ErrorCodes, and a testVfp URL parameter that returns without
 * any request. Answers are consumed one per request, so each failure call uses up exactly the
 * answer queued before it.
 */
package com.torrinix.sdk.mobileauth.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.DefaultAuthenticationContext;
import com.torrinix.sdk.mobileauth.process.AuthenticationStep;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultAuthenticationStepTest {

    /** Answers each request with the next queued response, or throws when the queue holds null. */
    private final Deque<HttpClient.Response> answers = new ArrayDeque<>();
    /**
     * The URL of every request, in order, including ones that then throw.
     */
    private final List<String> requested = new ArrayList<>();
    /**
     * Status messages reported through the context, one per hop in the redirect test.
     */
    private final List<String> statuses = new ArrayList<>();

    private final HttpClient client = new HttpClient() {
        @Override
        public Response execute(Request request) throws IOException {
            requested.add(request.getUrl());
            // On an empty queue peek gives null, so running out of answers becomes an IOException,
            // the communication failure case.
            if (answers.peek() == null) {
                throw new IOException("connection reset");
            }
            return answers.poll();
        }

        @Override
        public void setDefaultTimeout(int millis) {
        }
    };

    private String authenticate(final String url) throws ExecutionException, InterruptedException {
        return new DefaultAuthenticationStep().execute(new AuthenticationStep.Input() {
            @Override
            public HttpClient getCellularHttpClient() {
                return client;
            }

            @Override
            public String getAuthUrl() {
                return url;
            }
        }, new DefaultAuthenticationContext(0, statuses::add)).get();
    }

    private ErrorCode failure(String url) throws InterruptedException {
        try {
            authenticate(url);
            fail("expected a failure");
            return null;
        } catch (ExecutionException e) {
            // The cause is cast to AuthLocalException to read its code; any other cause type fails
            // the test with a ClassCastException.
            return ((AuthLocalException) e.getCause()).getErrorCode();
        }
    }

    @Test
    public void followsRedirectsToTheVfpAndReportsEachHop() throws Exception {
        answers.add(new HttpClient.Response(302, "Found", "", "http://carrier/next"));
        answers.add(new HttpClient.Response(301, "Moved", null, "/vfp/k"));
        answers.add(new HttpClient.Response(200, "OK", "vfp-1\n", null));

        // The 200 body "vfp-1\n" is returned with its trailing newline removed.
        assertEquals("vfp-1", authenticate("http://carrier/auth/k"));
        assertEquals(List.of("http://carrier/auth/k", "http://carrier/next", "http://carrier/vfp/k"), requested);
        assertEquals(3, statuses.size());
    }

    @Test
    public void errorStatusesAndFailuresMapToErrorCodes() throws Exception {
        answers.add(new HttpClient.Response(404, "Not Found", null, null));
        assertEquals(ErrorCode.AUTH_BAD_CREDENTIALS, failure("http://carrier/auth/x"));
        answers.add(new HttpClient.Response(410, "Gone", null, null));
        assertEquals(ErrorCode.AUTH_VFP_KEY_EXPIRED, failure("http://carrier/auth/x"));
        // A redirect with no Location header is an invalid response.
        answers.add(new HttpClient.Response(302, "Found", null, null));
        assertEquals(ErrorCode.AUTH_INVALID_RESPONSE, failure("http://carrier/auth/x"));
        // The queue is now empty, so the client throws IOException.
        assertEquals(ErrorCode.GENERIC_COMMUNICATION_ERROR, failure("http://carrier/auth/x"));
        // A URL with no scheme is rejected as malformed input.
        assertEquals(ErrorCode.AUTH_MALFORMED_INPUT_DATA, failure("carrier/auth/x"));
    }

    @Test
    public void testVfpUrlTakesTheTestFlowWithoutHttp() throws Exception {
        // The testVfp parameter's value is returned directly, and the requested list stays empty.
        assertEquals("vfp-test", authenticate("http://carrier/auth?testVfp=vfp-test&delay=1"));
        assertEquals(List.of(), requested);
    }
}
