/*
 * Looks up the device's public IP address over the HTTP client from the given provider, on
 * whatever thread runs it, and reports the result to an IDeviceIPCallback. run builds a client,
 * hands it to an IP-address descriptor step aimed at the options' query URL, and blocks on the
 * step's future. Any exception from those steps reaches translateException. That method unwraps it
 * and maps the library error code to a message. Every failure this class reports is FATAL.
 */
package com.brivovik.sdk;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.DeviceIpAddressDescriptorStep;
import com.torrinix.sdk.mobileauth.internal.HttpClientProvider;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptor;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptorStep;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AcquireIPTask implements Runnable {

    private final IDeviceIPCallback callback;

    private final BrivovikOptions mOptions;
    private final HttpClientProvider mHttpClientProvider;

    public AcquireIPTask(BrivovikOptions options, HttpClientProvider httpClientProvider, IDeviceIPCallback cb) {
        mOptions = options;
        mHttpClientProvider = httpClientProvider;
        callback = cb;
    }

    @Override
    public void run() {
        try {
            // Client creation can itself fail with a pre-check error code, and that exception
            // reaches the same catch as a failed lookup.
            final HttpClient httpClient = mHttpClientProvider.create();

            DeviceDescriptorStep descriptorStep = new DeviceIpAddressDescriptorStep(mOptions.mIPQueryURL);
            Future<DeviceDescriptor> descriptorFuture = descriptorStep.execute(new DeviceDescriptorStep.Input() {
                @Override
                public HttpClient getCellularHttpClient() {
                    return httpClient;
                }
            }, new AuthenticationContext() {
                @Override
                public boolean hasTimedOut() {
                    return false;
                }
            });

            // get() blocks this thread until the step finishes. A failure inside the step arrives
            // here wrapped in an ExecutionException.
            DeviceDescriptor deviceDescriptor = descriptorFuture.get();

            callback.success(deviceDescriptor.getIp());

        } catch (Exception e) {
            translateException(e);
        }
    }

    private void translateException(Throwable e) {
        // Only one level is unwrapped. An ExecutionException whose cause is an AuthLocalException
        // is mapped by its code, while a null cause or any other exception becomes the generic
        // "Unknown error".
        if (e instanceof ExecutionException) {
            e = e.getCause();
        }

        if (e instanceof AuthLocalException) {
            translateErrorCode(((AuthLocalException) e).getErrorCode());
        } else {
            callback.failure(IDeviceIPCallback.ErrorType.FATAL, "Unknown error");
        }
    }

    private void translateErrorCode(ErrorCode code) {
        switch (code) {
            case PRE_CHECK_NO_CELLULAR_CONNECTION:
                callback.failure(IDeviceIPCallback.ErrorType.FATAL, mOptions.mNoCellularInternet);
                break;
            case PRE_CHECK_AIRPLANE_MODE_ENABLED:
                callback.failure(IDeviceIPCallback.ErrorType.FATAL, mOptions.mAirplaneModeFailure);
                break;
            case PRE_CHECK_WIFI_CALLING_ENABLED:
                callback.failure(IDeviceIPCallback.ErrorType.FATAL, mOptions.mWifiCallingEnabled);
                break;
            // Both codes share the no-cellular message. Codes with no case here, such as
            // AUTH_MALFORMED_INPUT_DATA, fall to default and report "Unknown error".
            case PRE_CHECK_NO_CELLULAR_RADIO:
            case PRE_CHECK_WIFI_CANNOT_BE_OVERRIDDEN:
                callback.failure(IDeviceIPCallback.ErrorType.FATAL, mOptions.mNoCellularInternet);
                break;
            case GENERIC_COMMUNICATION_ERROR:
                callback.failure(IDeviceIPCallback.ErrorType.FATAL, "Communication error");
                break;
            default: callback.failure(IDeviceIPCallback.ErrorType.FATAL, "Unknown error");
        }
    }
}
