/*
 * Runs one authentication request against a caller-given URL on the thread that executes it, and
 * reports a token, status text or a failure through an IResultCallback. run gets a client from the
 * provider and passes it, with the URL, to the default authentication step. Each status string
 * raised through the step's context goes straight to the callback. run then blocks on the future
 * for the token. Exceptions are unwrapped and mapped by error code, with some codes reported as
 * TRANSIENT or WIFI_CALLING_ENABLED rather than FATAL.
 */
package com.brivovik.sdk;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.DefaultAuthenticationContext;
import com.torrinix.sdk.mobileauth.internal.HttpClientProvider;
import com.torrinix.sdk.mobileauth.internal.StatusCallback;
import com.torrinix.sdk.mobileauth.internal.auth.DefaultAuthenticationStep;
import com.torrinix.sdk.mobileauth.process.AuthenticationStep;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AuthenticateTask implements Runnable {

    private final BrivovikOptions mOptions;
    private final HttpClientProvider mHttpClientProvider;

    private final IResultCallback callback;

    private String url;

    public AuthenticateTask(BrivovikOptions options, HttpClientProvider httpClientProvider, IResultCallback cb, String url) {
        mOptions = options;
        mHttpClientProvider = httpClientProvider;

        callback = cb;

        this.url = url;
    }

    @Override
    public void run() {
        try {
            final HttpClient httpClient = mHttpClientProvider.create();

            AuthenticationStep authStep = new DefaultAuthenticationStep();
            Future<String> future = authStep.execute(new AuthenticationStep.Input() {
                @Override
                public HttpClient getCellularHttpClient() {
                    return httpClient;
                }

                @Override
                public String getAuthUrl() {
                    return url;
                }
            }, new DefaultAuthenticationContext(0, new StatusCallback() {
                @Override
                public void onStatus(final String status) {
                    callback.status(status);
                }
            }));

            // Blocks until the step completes, and a failure inside it surfaces as an
            // ExecutionException. An exception thrown by callback.success is caught by the same
            // handler and reported as a failure.
            String token = future.get();
            callback.success(token);

        } catch (Exception e) {
            translateException(e);
        }
    }

    private void translateException(Throwable e) {
        // Unwraps a single level, so an AuthLocalException carried as the cause is mapped by its
        // code. Anything else, including a null cause, is reported as FATAL "Unknown error".
        if (e instanceof ExecutionException) {
            e = e.getCause();
        }

        if (e instanceof AuthLocalException) {
            translateErrorCode(((AuthLocalException) e).getErrorCode());
        } else {
            callback.failure(IResultCallback.ErrorType.FATAL, "Unknown error");
        }
    }

    private void translateErrorCode(ErrorCode code) {
        // A missing cellular connection and a communication error are TRANSIENT, Wi-Fi calling has
        // its own type, and malformed input gets the invalid-URL message. A missing radio, or
        // Wi-Fi that can't be overridden, stays FATAL with the no-cellular text.
        switch (code) {
            case PRE_CHECK_NO_CELLULAR_CONNECTION:
                callback.failure(IResultCallback.ErrorType.TRANSIENT, mOptions.mNoCellularInternet);
                break;
            case PRE_CHECK_AIRPLANE_MODE_ENABLED:
                callback.failure(IResultCallback.ErrorType.FATAL, mOptions.mAirplaneModeFailure);
                break;
            case PRE_CHECK_WIFI_CALLING_ENABLED:
                callback.failure(IResultCallback.ErrorType.WIFI_CALLING_ENABLED, mOptions.mWifiCallingEnabled);
                break;
            case PRE_CHECK_NO_CELLULAR_RADIO:
            case PRE_CHECK_WIFI_CANNOT_BE_OVERRIDDEN:
                callback.failure(IResultCallback.ErrorType.FATAL, mOptions.mNoCellularInternet);
                break;
            case AUTH_MALFORMED_INPUT_DATA:
                callback.failure(IResultCallback.ErrorType.FATAL, mOptions.invalidUrl);
                break;
            case GENERIC_COMMUNICATION_ERROR:
                callback.failure(IResultCallback.ErrorType.TRANSIENT, "Communication error");
                break;
            default: callback.failure(IResultCallback.ErrorType.FATAL, "Unknown error");
        }
    }
}
