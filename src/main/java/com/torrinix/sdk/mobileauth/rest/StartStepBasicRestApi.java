package com.torrinix.sdk.mobileauth.rest;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.StartStep;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Start step of the built-in REST client: sends a new requestId and the device IP to the server's
 * start URL and takes the auth URL from "redirectTargetUrl" of its JSON answer.
 */
public class StartStepBasicRestApi implements StartStep {
    private final String url;
    private final int timeout;

    public StartStepBasicRestApi(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public AsyncResult<String> execute(Input input, AuthenticationContext context) {
        String query = HttpUtils.appendParamToUrl(url, "requestId", UUID.randomUUID().toString());
        query = HttpUtils.appendParamToUrl(query, "deviceIp", input.getDeviceDescriptor().getIp());
        try {
            JSONObject answer = BasicRestApi.getJson(query, timeout);
            if (answer.has("redirectTargetUrl")) {
                return AsyncResult.completed(answer.getString("redirectTargetUrl"));
            }
            return AsyncResult.completedExceptionally(new AuthLocalException(
                    ErrorCode.GENERIC_UNKNOWN_REASON, answer.optString("error", "no redirectTargetUrl")));
        } catch (Exception e) {
            return AsyncResult.completedExceptionally(e);
        }
    }
}
