package com.brivovik.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.device.CellularRadio;

/**
 * Runs the wrapper SDK's jobs on a Robolectric activity, with the cellular radio stand-in switched
 * on, against the servers stand-in that already runs (the README starts it): the device IP, blocking
 * and through a callback, whether authentication is possible (also with airplane mode on), and
 * authentication with an auth URL and with a malformed one.
 * <p>
 * Input (system properties): {@code authUrl}, the carrier's auth URL, or {@code startUrl}, the
 * servers' {@code /rest/start}, which gives one; {@code badUrl} (default {@code not a url}).
 */
@RunWith(RobolectricTestRunner.class)
public class BrivovikExample {

    @Test
    public void run() throws Exception {
        String authUrl = System.getProperty("authUrl");
        String startUrl = System.getProperty("startUrl");
        if (authUrl == null && startUrl == null) {
            throw new IllegalArgumentException("give -DauthUrl=<auth URL> or -DstartUrl=<servers' /rest/start URL>");
        }
        if (authUrl == null) {
            authUrl = new JSONObject(get(startUrl + (startUrl.contains("?") ? "&" : "?")
                    + "requestId=x&deviceIp=127.0.0.1")).getString("redirectTargetUrl");
            System.out.println("auth URL from " + startUrl + ": " + authUrl);
        }

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrivovikOptions options = new BrivovikOptions() {
            @Override
            public Context getActivity() {
                return activity;
            }

            @Override
            public void identifiedCellularIP(String ip) {
                System.out.println("identifiedCellularIP: " + ip);
            }
        };
        CellularRadio radio = CellularRadio.switchOn(activity);
        BrivovikSDK sdk = new BrivovikSDK(options);
        try {
            // the blocking call, from a background thread
            System.out.println("getDeviceCellularIP(): " + CompletableFuture.supplyAsync(sdk::getDeviceCellularIP).get());
            idleMainLooper();

            Printer ipCallback = new Printer("getDeviceCellularIP(callback)");
            sdk.getDeviceCellularIP(ipCallback);
            ipCallback.await();

            System.out.println("isAuthenticationPossible(): " + sdk.isAuthenticationPossible());
            Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
            boolean possible = sdk.isAuthenticationPossible();
            idleMainLooper();
            System.out.println("isAuthenticationPossible() with airplane mode on: " + possible
                    + ", toast: " + ShadowToast.getTextOfLatestToast());
            Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

            Printer auth = new Printer("authenticate(" + authUrl + ")");
            sdk.authenticate(authUrl, auth);
            auth.await();

            String badUrl = System.getProperty("badUrl", "not a url");
            Printer bad = new Printer("authenticate(" + badUrl + ")");
            sdk.authenticate(badUrl, bad);
            bad.await();
        } finally {
            radio.switchOff();
        }
    }

    private static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Prints each event of a lookup or an authentication; await() runs what the SDK posts to the
     * main thread until the outcome has come.
     */
    private static final class Printer implements IDeviceIPCallback, IResultCallback {
        private final String call;
        private final CountDownLatch done = new CountDownLatch(1);

        Printer(String call) {
            this.call = call;
        }

        @Override
        public void success(String value) {
            System.out.println(call + " success: " + value);
            done.countDown();
        }

        @Override
        public void failure(IDeviceIPCallback.ErrorType type, String message) {
            System.out.println(call + " failure: " + type + " " + message);
            done.countDown();
        }

        @Override
        public void failure(IResultCallback.ErrorType type, String message) {
            System.out.println(call + " failure: " + type + " " + message);
            done.countDown();
        }

        @Override
        public void status(String message) {
            System.out.println(call + " status: " + message);
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 600 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
                idleMainLooper();
            }
            idleMainLooper();
        }
    }
}
