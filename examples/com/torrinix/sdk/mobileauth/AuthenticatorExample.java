/*
 * Exercises the authenticator builder against the local servers while CellularRadio is switched
 * on. It runs a capability check, an authentication through the built-in REST client, and
 * authentications with a provided, a test and a malformed URL, then repeats the capability check
 * in airplane mode. Each provided-URL authentication goes through authenticate, which turns an
 * AuthProcessException into a printable line. The radio is switched off however the run ends.
 */
package com.torrinix.sdk.mobileauth;

import android.app.Activity;
import android.provider.Settings;

import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.device.CellularRadio;

/**
 * Builds authenticators on an activity, as an app does, with the cellular-network stand-in playing
 * the OS's part, against the servers stand-in. URLs come from system properties: startUrl,
 * finishUrl, authUrl (else one is fetched from startUrl for device IP 127.0.0.1), testUrl, badUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorExample {

    @Test
    public void run() throws Exception {
        String startUrl = System.getProperty("startUrl", "http://127.0.0.1:8080/rest/start");
        String finishUrl = System.getProperty("finishUrl", "http://127.0.0.1:8080/rest/finish");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CellularRadio radio = CellularRadio.switchOn(activity);
        try {
            // Passing means no exception was thrown; an AuthProcessException here is not caught
            // and ends the run, unlike in the airplane-mode check below.
            AuthenticatorBuilder.builder(activity).withProvidedAuthUrl("http://unused").build().isAuthenticationPossible();
            System.out.println("isAuthenticationPossible: passed");

            JSONObject result = AuthenticatorBuilder.builder(activity).withBuiltInRestClient(startUrl, finishUrl).build().authenticate();
            System.out.println("built-in REST client: " + result);

            String authUrl = System.getProperty("authUrl");
            if (authUrl == null) {
                // requestId is already in the query, so appendParamToUrl adds deviceIp after it;
                // the start response's redirectTargetUrl becomes the auth URL.
                String start = HttpUtils.appendParamToUrl(startUrl + "?requestId=example", "deviceIp", "127.0.0.1");
                authUrl = new JSONObject(HttpUtils.convertStreamToString(new URL(start).openStream())).getString("redirectTargetUrl");
            }
            System.out.println("provided auth URL " + authUrl + ": vfp " + authenticate(activity, authUrl));
            String testUrl = System.getProperty("testUrl", "http://127.0.0.1:8080/auth?testVfp=example-vfp&delay=100");
            System.out.println("test URL " + testUrl + ": vfp " + authenticate(activity, testUrl));
            System.out.println("malformed URL: " + authenticate(activity, System.getProperty("badUrl", "not a url")));

            // Airplane mode is turned on only after all the authentications have run; if the check
            // then refuses, the catch prints its step and error codes instead of ending the run.
            Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
            try {
                AuthenticatorBuilder.builder(activity).withProvidedAuthUrl("http://unused").build().isAuthenticationPossible();
                System.out.println("isAuthenticationPossible in airplane mode: passed");
            } catch (AuthProcessException e) {
                System.out.println("isAuthenticationPossible in airplane mode: " + describe(e));
            }
        } finally {
            radio.switchOff();
        }
    }

    /**
     * Returns either the authenticate result or a description of the failure, so each URL case
     * prints one line whether it succeeds or not.
     */
    private static String authenticate(Activity activity, String authUrl) {
        try {
            return AuthenticatorBuilder.builder(activity).withProvidedAuthUrl(authUrl).build().authenticate();
        } catch (AuthProcessException e) {
            return describe(e);
        }
    }

    /**
     * Each code is printed twice, as the enum constant and as its numeric code, followed by the
     * message.
     */
    private static String describe(AuthProcessException e) {
        return "failed, step " + e.getStepCode() + " (" + e.getStepCode().getCode() + "), error "
                + e.getErrorCode() + " (" + e.getErrorCode().getCode() + "): " + e.getMessage();
    }
}
