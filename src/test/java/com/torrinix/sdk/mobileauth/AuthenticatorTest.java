package com.torrinix.sdk.mobileauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.device.CellularRadio;
import standin.servers.StandInServers;

@RunWith(RobolectricTestRunner.class)
// the servers stand-in runs in this JVM, and its TLS is the JDK's, which Conscrypt's signatures break
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthenticatorTest {
    /**
     * Base URL of the servers, with the port they report through httpPort().
     */
    private static String server;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created for each test instance and switched off after each test, so the simulated radio does
     * not carry over.
     */
    private final CellularRadio radio = CellularRadio.switchOn(context);

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 is passed, and the port in use is read back through httpPort() to build the base
        // URL.
        StandInServers servers = StandInServers.start(0, Map.of("127.0.0.1", "+15550100"));
        server = "http://127.0.0.1:" + servers.httpPort();
    }

    @After
    public void switchOff() {
        radio.switchOff();
    }

    /** A one-time auth URL of a session that this device (127.0.0.1) started. */
    private static String newAuthUrl() throws Exception {
        String start = HttpUtils.appendParamToUrl(server + "/rest/start?requestId=test", "deviceIp", "127.0.0.1");
        return new JSONObject(HttpUtils.convertStreamToString(new URL(start).openStream())).getString("redirectTargetUrl");
    }

    @Test
    public void preCheckPassesOnlyWhenTheConnectionWorks() throws Exception {
        // With no connection validation URL set, the pre-check is expected to pass; any exception
        // fails the test.
        AuthenticatorBuilder.builder(context).withProvidedAuthUrl("http://unused").build().isAuthenticationPossible();

        try {
            // A validation URL the server does not serve is reported as no cellular connection.
            AuthenticatorBuilder.builder(context).withProvidedAuthUrl("http://unused")
                    .withConnectionValidationUrl(server + "/no-such-check").build().isAuthenticationPossible();
            fail("expected the connection check to fail");
        } catch (AuthProcessException e) {
            assertEquals(ErrorCode.PRE_CHECK_NO_CELLULAR_CONNECTION, e.getErrorCode());
        }
    }

    @Test
    public void builtInRestClientReturnsTheServersAnswer() throws Exception {
        JSONObject result = AuthenticatorBuilder.builder(context)
                .withBuiltInRestClient(server + "/rest/start", server + "/rest/finish").build().authenticate();

        // The phone number comes from the map given to StandInServers.start.
        assertEquals("+15550100", result.getString("phoneInfo"));
    }

    @Test
    public void providedAuthUrlGivesTheVfpOnce() throws Exception {
        Authenticator<String> authenticator = AuthenticatorBuilder.builder(context)
                .withProvidedAuthUrl(newAuthUrl()).withAndroidHttpClient().build();

        // Clearing first means only the log lines from this authenticate() call are searched.
        ShadowLog.clear();
        String vfp = authenticator.authenticate();
        assertEquals(32, vfp.length());
        // the vfp completes authentication, so it stays out of the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(vfp));
        }
        // The same authenticator reuses the URL, and the refusal is reported at the AUTHENTICATION
        // step as an expired vfp key.
        try {
            authenticator.authenticate();
            fail("a used auth URL must not give a vfp again");
        } catch (AuthProcessException e) {
            assertEquals(StepCode.AUTHENTICATION, e.getStepCode());
            assertEquals(ErrorCode.AUTH_VFP_KEY_EXPIRED, e.getErrorCode());
        }
    }
}
