/*
 * Drives the pre-check into each of its failures by changing Robolectric's settings and
 * connectivity shadows, with no radio switched on. preCheckFailure builds a fresh authenticator
 * with dummy start and finish steps on every call, so each call sees the state set so far. It also
 * asserts that the failure belongs to the PRE_CHECK step.
 */
package com.torrinix.sdk.mobileauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.torrinix.sdk.mobileauth.rest.DummyFinishStep;
import com.torrinix.sdk.mobileauth.rest.DummyStartStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class PreCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AuthProcessException preCheckFailure() {
        try {
            // Dummy steps keep any server out of it, so only the pre-check runs, with the blocking
            // timeout set to 50.
            AuthenticatorBuilder.builder(context, AuthConfig.builder().blockingTimeout(50).build())
                    .withCustomStartStep(new DummyStartStep("http://carrier/auth"))
                    .withCustomFinishStep(new DummyFinishStep())
                    .build().isAuthenticationPossible();
            fail("expected the pre-check to fail");
            // This line is unreachable after fail(), but the compiler needs a return on this path.
            return null;
        } catch (AuthProcessException e) {
            assertEquals(StepCode.PRE_CHECK, e.getStepCode());
            return e;
        }
    }

    @Test
    public void airplaneModeFailsAtOnce() {
        // Setting AIRPLANE_MODE_ON to 1 is reported as airplane mode.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertEquals(ErrorCode.PRE_CHECK_AIRPLANE_MODE_ENABLED, preCheckFailure().getErrorCode());
    }

    @Test
    public void noCellularNetworkIsDiagnosedThroughWifi() {
        // No CellularRadio is switched on in this class, so the first check fails for lack of a
        // cellular radio.
        assertEquals(ErrorCode.PRE_CHECK_NO_CELLULAR_RADIO, preCheckFailure().getErrorCode());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Adding a Wi-Fi network with internet capability changes the diagnosis to Wi-Fi that
        // cannot be overridden.
        shadowOf(connectivity).setNetworkCapabilities(ShadowNetwork.newInstance(1), wifi);
        assertEquals(ErrorCode.PRE_CHECK_WIFI_CANNOT_BE_OVERRIDDEN, preCheckFailure().getErrorCode());

        // With Wi-Fi still present, a wfc_ims_mode system setting of 2 is reported as Wi-Fi
        // calling instead.
        Settings.System.putInt(context.getContentResolver(), "wfc_ims_mode", 2);
        AuthProcessException wifiCalling = preCheckFailure();
        assertEquals(ErrorCode.PRE_CHECK_WIFI_CALLING_ENABLED, wifiCalling.getErrorCode());
    }
}
