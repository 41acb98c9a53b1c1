package cordova.plugin.mobileauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.provider.Settings;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.device.CellularRadio;
import standin.servers.StandInServers;

@RunWith(RobolectricTestRunner.class)
// the servers stand-in runs in this JVM, and its TLS is the JDK's, which Conscrypt's signatures break
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MobileAuthTest {
    /**
     * Port 18086 must match the port passed to StandInServers.start; start and finish are joined
     * onto baseURL.
     */
    private static final String INIT =
            "{\"baseURL\":\"http://127.0.0.1:18086/plugin/\",\"startAuthURL\":\"start\",\"finishAuthURL\":\"finish\"}";
    private static StandInServers servers;

    private final MobileAuth plugin = new MobileAuth();
    private Activity activity;
    private CellularRadio radio;

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the class with no phone numbers; tests fill the map as needed.
        servers = StandInServers.start(18086, Collections.emptyMap());
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plugin reaches the activity through this lambda in place of a Cordova host.
        plugin.cordova = () -> activity;
        radio = CellularRadio.switchOn(activity);
    }

    @After
    public void tearDown() {
        radio.switchOff();
    }

    /**
     * Runs initMobileAuth and returns the payload, checking which callback it reached.
     */
    private JSONObject init(String expectedCallback) throws Exception {
        // The callback may come later from another thread, so the test waits on a latch; the
        // one-element arrays let the anonymous class hand back its results.
        CountDownLatch done = new CountDownLatch(1);
        String[] reached = new String[1];
        JSONObject[] payload = new JSONObject[1];
        CallbackContext callback = new CallbackContext() {
            @Override
            public void success(JSONObject message) {
                reached[0] = "success";
                payload[0] = message;
                done.countDown();
            }

            @Override
            public void error(JSONObject message) {
                reached[0] = "error";
                payload[0] = message;
                done.countDown();
            }
        };
        assertTrue(plugin.execute("initMobileAuth", new JSONArray().put(INIT), callback));
        // Gives up after 60 seconds, instead of hanging, if no callback is ever made.
        assertTrue("no callback", done.await(60, TimeUnit.SECONDS));
        // The payload serves as the failure message, so an unexpected outcome shows its details.
        assertEquals(payload[0].toString(), expectedCallback, reached[0]);
        return payload[0];
    }

    @Test
    public void phoneInfoComesBackInSuccess() throws Exception {
        // The phone number stored for the device IP is what the server returns as phoneInfo.
        servers.phoneNumbers().put("127.0.0.1", "+15550123");
        JSONObject result = init("success");
        assertEquals("Android", result.getString("Platform"));
        assertEquals("+15550123", result.getString("phoneInfo"));
        assertTrue(result.getString("logData").endsWith("Finish Auth Step Success:+15550123"));
    }

    @Test
    public void serverErrorIsTheErrorMessage() throws Exception {
        // With no mapping the server answers with an error, and its text becomes errorMessage.
        servers.phoneNumbers().remove("127.0.0.1");
        JSONObject result = init("error");
        assertEquals("no phone number for device IP 127.0.0.1", result.getString("errorMessage"));
        assertTrue(result.getString("logData").endsWith("Finish Auth Step error:no phone number for device IP 127.0.0.1"));
    }

    @Test
    public void airplaneModeGivesPreCheckCodes() throws Exception {
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        JSONObject result = init("error");
        // The test expects the numeric codes 20 for the error and 16 for the step, and the log to
        // end with the error message.
        assertEquals(20, result.get("errorCode"));
        assertEquals(16, result.get("stepCode"));
        assertTrue(result.getString("logData").endsWith(result.getString("errorMessage")));
    }

    @Test
    public void otherActionIsNotHandledAndMissingKeyThrows() throws Exception {
        // An unknown action returns false and never uses the callback, so null is accepted.
        assertFalse(plugin.execute("otherAction", new JSONArray().put(INIT), null));
        try {
            // A missing finishAuthURL is thrown from execute itself as a JSONException naming the
            // key, before any callback.
            plugin.execute("initMobileAuth", new JSONArray().put("{\"baseURL\":\"http://127.0.0.1:18086/plugin/\","
                    + "\"startAuthURL\":\"start\"}"), null);
            fail("expected a JSONException");
        } catch (JSONException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("finishAuthURL"));
        }
    }
}
