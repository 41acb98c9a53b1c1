/*
 * Holds the settings and user-facing messages the SDK reads, with defaults set in the constructor.
 * A subclass must supply a Context through getActivity and can override identifiedCellularIP and
 * handleFailure to receive results. runOnUiThread posts work to a main-looper Handler, which is
 * how worker threads get these hooks run on the main thread.
 */
package com.brivovik.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torrinix.sdk.mobileauth.internal.network.NetworkType;

public abstract class BrivovikOptions {

    public enum FailureMode {AIRPLANE_MODE, WIFI_CALLING_ENABLED, NO_CELLULAR_INTERNET, BAD_IP_URL}
    public static final String sdkVersion = "1.9";

    /**
     * Mapped to a log level: zero or below gives INFO, 1 gives DEBUG, and 2 or more gives TRACE.
     */
    public int mDebugMode;

    /**
     * Used both as the HTTP timeout and as the time a blocking IP lookup waits.
     */
    public int mTimeoutMillis;
    public int mConnectionTimeoutMillis;

    public final String mAirplaneModeFailure = "Authentication isn't possible when airplane mode is enabled.";
    public final String mNoCellularInternet =  "Can't find a working cellular connection, which is required for secure authentication.";

    public String mWifiCallingEnabled = "Wi-Fi calling setting is set to \"Wi-Fi preferred\" in Android Wireless & Networks settings. \n\nYou must disable that mode in settings in order to use secure authentication.";

    public String invalidUrl = "An invalid URL was passed to the authenticate function.";
    public final String mIPQueryURL = "https://device.ipservice.example:4443/whatismyipaddress";

    public NetworkType mNetworkType;

    public boolean socketBasedHttp;

    private final Handler handler;

    public BrivovikOptions() {
        mDebugMode = 0;
        mTimeoutMillis = 10000; // 10 seconds
        mConnectionTimeoutMillis = 10000;  // 10 seconds
        socketBasedHttp = true;
        handler = new Handler(Looper.getMainLooper());
        mNetworkType = NetworkType.CELLULAR;
    }

    public void identifiedCellularIP(String ip) {
        // Do nothing.
    }

    public void handleFailure(FailureMode mode, String message) {
        // Shows a Toast through getActivity's Context, so it needs the main thread, and the SDK
        // posts it there.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    protected void runOnUiThread(Runnable action) {
        handler.post(action);
    }

    public abstract Context getActivity();
}
