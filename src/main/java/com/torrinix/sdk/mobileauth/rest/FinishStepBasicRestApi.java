package com.torrinix.sdk.mobileauth.rest;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.FinishStep;

import org.json.JSONObject;

/**
 * Finish step of the built-in REST client: sends the vfp to the server's finish URL, and its JSON
 * answer is the result of the flow.
 */
public class FinishStepBasicRestApi implements FinishStep<JSONObject> {
    private final String url;
    private final int timeout;

    public FinishStepBasicRestApi(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public AsyncResult<JSONObject> execute(Input input, AuthenticationContext context) {
        try {
            return AsyncResult.completed(BasicRestApi.getJson(
                    HttpUtils.appendParamToUrl(url, "vfp", input.getVfp()), timeout));
        } catch (AuthLocalException e) {
            return AsyncResult.completedExceptionally(e);
        }
    }
}
