/*
 * One JSON GET used by the built-in REST start and finish steps. It opens a connection with the
 * given timeout, accepts only status 200 and parses the body as a JSONObject. Every failure
 * becomes an AuthLocalException with GENERIC_COMMUNICATION_ERROR. The connection is released on
 * every path.
 */
package com.torrinix.sdk.mobileauth.rest;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The plain JSON GET that the built-in REST steps make to the customer's server.
 */
final class BasicRestApi {
    private BasicRestApi() {
    }

    static JSONObject getJson(String url, int timeout) throws AuthLocalException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The same value in milliseconds bounds both connecting and each read.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            // Only 200 is accepted.
            if (status != HttpURLConnection.HTTP_OK) {
                // Not caught by the catch below, so it leaves the method as thrown.
                throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR,
                        "Unsupported response status=" + status);
            }
            InputStream in = connection.getInputStream();
            try {
                return new JSONObject(HttpUtils.convertStreamToString(in));
            } finally {
                HttpUtils.close(in);
            }
        } catch (IOException | JSONException e) {
            // Transport errors and unparsable JSON end as the same error code, with the exception
            // text as the message.
            throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
