package com.brivovik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.HttpClientProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import standin.device.CellularRadio;
import standin.servers.StandInServers;

@RunWith(RobolectricTestRunner.class)
// the servers stand-in runs in this JVM, and its TLS is the JDK's, which Conscrypt's signatures break
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BrivovikSDKTest {
    private static final String SERVER = "http://127.0.0.1:18081";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test gets a switched-on radio, and switchOffRadio turns it off afterwards.
     */
    private final CellularRadio radio = CellularRadio.switchOn(activity);
    /**
     * Thread-safe, because callbacks are added from worker threads as well as from the main
     * looper.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Starts with no permits, so each tryAcquire succeeds only after an outcome.
     */
    private final Semaphore outcomes = new Semaphore(0);
    private final BrivovikOptions options = new BrivovikOptions() {
        @Override
        public Context getActivity() {
            return activity;
        }

        @Override
        public void identifiedCellularIP(String ip) {
            // Only calls made on the main thread are recorded, so the expected "identified" events
            // also show where the callback ran.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                events.add("identified " + ip);
            }
        }
    };
    private final BrivovikSDK sdk;

    /** Records both kinds of callback; each outcome releases one permit. */
    private final class Recorder implements IDeviceIPCallback, IResultCallback {
        public void success(String value) {
            events.add("success " + value);
            // status below releases nothing, so progress messages pile up next to the single
            // outcome.
            outcomes.release();
        }

        public void failure(IDeviceIPCallback.ErrorType type, String message) {
            events.add(type + " " + message);
            outcomes.release();
        }

        public void failure(IResultCallback.ErrorType type, String message) {
            events.add(type + " " + message);
            outcomes.release();
        }

        public void status(String message) {
            events.add("status " + message);
        }
    }

    public BrivovikSDKTest() {
        // Both timeouts are set before the SDK is built from these options.
        options.mTimeoutMillis = 2000;
        options.mConnectionTimeoutMillis = 2000;
        sdk = new BrivovikSDK(options);
    }

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start(18081, Collections.singletonMap("127.0.0.1", "+15550100"));
    }

    @After
    public void switchOffRadio() {
        radio.switchOff();
    }

    /** Waits for an outcome while running what the SDK posts to the main thread; the events sorted. */
    private List<String> awaitOutcome() throws InterruptedException {
        // Waits up to 100 tries of 50 ms, about 5 s. Between tries it runs what was posted to the
        // main looper, so main-thread callbacks can fire.
        for (int i = 0; i < 100 && !outcomes.tryAcquire(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle delivers callbacks posted after the permit was released.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sorted = new ArrayList<>(events);
        // Sorting makes the check independent of thread timing. Clearing leaves the list empty for
        // the next outcome.
        Collections.sort(sorted);
        events.clear();
        return sorted;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void deviceIpBlockingAndThroughCallback() throws Exception {
        // The blocking form runs on a pool thread. Its "identified" event and the callback form's
        // both reach the main thread, which gives two "identified" entries before "success" in
        // sorted order.
        assertEquals("127.0.0.1", CompletableFuture.supplyAsync(sdk::getDeviceCellularIP).get());
        sdk.getDeviceCellularIP((IDeviceIPCallback) new Recorder());
        assertEquals(Arrays.asList("identified 127.0.0.1", "identified 127.0.0.1", "success 127.0.0.1"), awaitOutcome());
    }

    @Test
    public void authenticationPossibleUnlessAirplaneMode() {
        assertTrue(sdk.isAuthenticationPossible());
        // Turning airplane mode on through Settings.Global is enough for the check to fail.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertFalse(sdk.isAuthenticationPossible());
        // Runs the main looper so the toast posted with the failure is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(options.mAirplaneModeFailure, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authenticateGivesTheVfpOrInvalidUrl() throws Exception {
        // Obtains an auth URL from the start endpoint the same way StartStepBasicRestApi does.
        String authUrl = new JSONObject(get(SERVER + "/rest/start?requestId=t&deviceIp=127.0.0.1"))
                .getString("redirectTargetUrl");
        sdk.authenticate(authUrl, new Recorder());
        List<String> sorted = awaitOutcome();
        // Two hops and one outcome are expected. Sorted, "status" comes before "success" and
        // ".../auth/..." before ".../vfp/...", so indices 0 and 1 are the hops and index 2 is the
        // token.
        assertEquals(3, sorted.size());
        assertEquals(Arrays.asList("status calling " + authUrl, "status calling " + authUrl.replace("/auth/", "/vfp/")),
                sorted.subList(0, 2));
        // the token is the session's vfp: the servers' finish step takes it
        assertEquals("+15550100", new JSONObject(get(SERVER + "/rest/finish?vfp=" + sorted.get(2).substring(8)))
                .getString("phoneInfo"));

        // An unparsable URL fails as FATAL with options.invalidUrl.
        sdk.authenticate("not a url", new Recorder());
        assertEquals(Collections.singletonList("FATAL " + options.invalidUrl), awaitOutcome());
    }

    /**
     * The task runs on the test thread and its provider fails at once, so the failure is already
     * the first event when run returns.
     */
    private String outcome(Runnable task) {
        task.run();
        return events.remove(0);
    }

    @Test
    public void errorCodesMapToFailureTypes() {
        String noCellular = options.mNoCellularInternet;
        // Each code is matched by index to an expected event for the IP lookup and for
        // authentication. The two disagree on some codes: PRE_CHECK_NO_CELLULAR_CONNECTION is
        // FATAL for the lookup but TRANSIENT for authentication, and
        // PRE_CHECK_WIFI_CALLING_ENABLED gets its own type only in authentication.
        ErrorCode[] codes = {ErrorCode.PRE_CHECK_NO_CELLULAR_CONNECTION, ErrorCode.PRE_CHECK_AIRPLANE_MODE_ENABLED,
                ErrorCode.PRE_CHECK_WIFI_CALLING_ENABLED, ErrorCode.PRE_CHECK_WIFI_CANNOT_BE_OVERRIDDEN,
                ErrorCode.GENERIC_COMMUNICATION_ERROR, ErrorCode.AUTH_VFP_KEY_EXPIRED};
        String[] lookup = {"FATAL " + noCellular, "FATAL " + options.mAirplaneModeFailure,
                "FATAL " + options.mWifiCallingEnabled, "FATAL " + noCellular, "FATAL Communication error",
                "FATAL Unknown error"};
        String[] authentication = {"TRANSIENT " + noCellular, "FATAL " + options.mAirplaneModeFailure,
                "WIFI_CALLING_ENABLED " + options.mWifiCallingEnabled, "FATAL " + noCellular,
                "TRANSIENT Communication error", "FATAL Unknown error"};
        for (int i = 0; i < codes.length; i++) {
            final ErrorCode code = codes[i];
            // The one-argument constructor makes the message the code's name, which the assertions
            // also use as their label.
            HttpClientProvider failing = () -> {
                throw new AuthLocalException(code);
            };
            assertEquals(code.name(), lookup[i], outcome(new AcquireIPTask(options, failing, new Recorder())));
            assertEquals(code.name(), authentication[i],
                    outcome(new AuthenticateTask(options, failing, new Recorder(), "http://x/")));
        }
        // An exception that carries no ErrorCode ends as "FATAL Unknown error" in both tasks.
        HttpClientProvider broken = () -> {
            throw new IllegalStateException("ConnectivityManager not available!");
        };
        assertEquals("FATAL Unknown error", outcome(new AcquireIPTask(options, broken, new Recorder())));
        assertEquals("FATAL Unknown error", outcome(new AuthenticateTask(options, broken, new Recorder(), "http://x/")));
    }

    @Test
    public void blockingLookupGivesUpAtItsTimeout() {
        // With the radio off, no cellular network ever becomes available.
        radio.switchOff();
        // no network comes: this holds the only worker thread for the 1 s network timeout
        options.mTimeoutMillis = 1000;
        // Occupies the worker for its 1 s network timeout.
        sdk.authenticate("http://x/", new Recorder());
        // The lookup started next gets only 100 ms.
        options.mTimeoutMillis = 100;
        long started = System.currentTimeMillis();
        assertNull(sdk.getDeviceCellularIP());
        // Returning null well under the 1 s the first task holds shows that the lookup gave up at
        // its own timeout instead of waiting behind authenticate.
        assertTrue(System.currentTimeMillis() - started < 800);
    }
}
