/*
 * Finds the device's IP by calling an IP service through the cellular HTTP client from the step
 * input. Its result is a DeviceDescriptor built from the trimmed body. Every failure comes back as
 * an exceptionally completed AsyncResult instead of being thrown.
 */
package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptor;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptorStep;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.io.IOException;

/**
 * {@link DeviceDescriptorStep} that asks an IP service, over the cellular client, for the device's
 * address: the body of the answer is the IP.
 */
public class DeviceIpAddressDescriptorStep implements DeviceDescriptorStep {
    /**
     * The IP service that BrivovikOptions.mIPQueryURL names too.
     */
    static final String DEFAULT_URL = "https://device.ipservice.example:4443/whatismyipaddress";

    private final String url;

    public DeviceIpAddressDescriptorStep(String url) {
        // A null url falls back to DEFAULT_URL.
        this.url = url != null ? url : DEFAULT_URL;
    }

    @Override
    public AsyncResult<DeviceDescriptor> execute(Input input, AuthenticationContext context) {
        try {
            HttpClient.Response response = input.getCellularHttpClient().execute(HttpClient.Request.get(url));
            // A non-OK status, a missing body or a blank body are all treated as the service not
            // answering.
            if (!response.isStatusOK() || response.getBody() == null || response.getBody().trim().isEmpty()) {
                throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR,
                        "IP service answered status=" + response.getStatus());
            }
            return AsyncResult.completed(DeviceDescriptor.ip(response.getBody().trim()));
        } catch (IOException e) {
            // Transport failures are turned into GENERIC_COMMUNICATION_ERROR, keeping the
            // exception text as the message.
            return AsyncResult.completedExceptionally(
                    new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR, e.toString()));
        } catch (AuthLocalException e) {
            // The step's own failure from the status check is passed on unchanged.
            return AsyncResult.completedExceptionally(e);
        }
    }
}
