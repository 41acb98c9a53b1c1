/*
 * Stands in for the Cordova host around the MobileAuth plug-in: it wires an activity into the
 * plug-in, makes one execute call and waits for the callback, which the plug-in may invoke from
 * another thread. The latch and the two one-element arrays carry the outcome from that callback
 * back to the test thread. Before anything else, a quick TCP probe of the baseURL in initJson
 * prints a hint when nothing listens there. The radio is switched on only when airplane mode is
 * not requested.
 */
package cordova.plugin.mobileauth;

import android.app.Activity;
import android.provider.Settings;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.device.CellularRadio;

/**
 * Plays the Cordova host: gives the plug-in an activity, calls {@code execute} with the JSON
 * string of {@code -DinitJson} (action {@code -Daction}, default initMobileAuth) and prints what
 * reaches the callback. The servers stand-in must already be running; {@code -DairplaneMode=true}
 * turns airplane mode on instead of the cellular radio.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileAuthExample {

    @Test
    public void run() throws Exception {
        String initJson = System.getProperty("initJson", "");
        String action = System.getProperty("action", "initMobileAuth");
        warnIfServersDown(initJson);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CellularRadio radio = null;
        // Boolean.getBoolean is true only when the airplaneMode property equals true, ignoring
        // case. In that case radio stays null, and the finally block skips switchOff.
        if (Boolean.getBoolean("airplaneMode")) {
            Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        } else {
            radio = CellularRadio.switchOn(activity);
        }

        MobileAuth plugin = new MobileAuth();
        plugin.cordova = () -> activity;
        CountDownLatch done = new CountDownLatch(1);
        // One-element arrays are used because the anonymous callback can only capture effectively
        // final locals. Writing before countDown and reading after a successful await makes the
        // values visible to this thread.
        String[] kind = new String[1];
        JSONObject[] payload = new JSONObject[1];
        CallbackContext callback = new CallbackContext() {
            @Override
            public void success(JSONObject message) {
                kind[0] = "success";
                payload[0] = message;
                done.countDown();
            }

            @Override
            public void error(JSONObject message) {
                kind[0] = "error";
                payload[0] = message;
                done.countDown();
            }
        };
        try {
            // The arguments are a one-element array that holds initJson as a string, not as a
            // parsed object.
            boolean handled = plugin.execute(action, new JSONArray().put(initJson), callback);
            System.out.println("execute(" + action + ") returned " + handled);
            // When execute returns false, no callback is awaited; otherwise a missing callback
            // only prints a note after 120 seconds.
            if (handled) {
                if (done.await(120, TimeUnit.SECONDS)) {
                    print(kind[0], payload[0]);
                } else {
                    System.out.println("no callback within 120 s");
                }
            }
        } catch (JSONException e) {
            System.out.println("execute threw " + e);
        } finally {
            if (radio != null) {
                radio.switchOff();
            }
        }
    }

    /**
     * Copies every key except logData into a new object so the result prints with an indent of
     * two. logData is then printed raw on its own, and a message without logData prints null
     * there.
     */
    private static void print(String kind, JSONObject message) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
            names.add(keys.next());
        }
        names.remove("logData");
        try {
            System.out.println(kind + ": " + new JSONObject(message, names.toArray(new String[0])).toString(2));
        } catch (JSONException e) {
            System.out.println(kind + ": " + message);
        }
        System.out.println("logData:\n" + message.opt("logData"));
    }

    /**
     * Only a hint for the reader: the plug-in itself reports what fails.
     */
    private static void warnIfServersDown(String initJson) {
        // Returns silently when initJson is empty, is not JSON, lacks baseURL or holds no valid
        // URL.
        URL url;
        try {
            url = new URL(new JSONObject(initJson).getString("baseURL"));
        } catch (Exception e) {
            return;
        }
        try (Socket socket = new Socket()) {
            // A URL without a port gives -1, so the scheme's default port is probed instead, for
            // example 80 for http; the connect attempt gives up after 2000 ms.
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), 2000);
        } catch (IOException e) {
            System.out.println("note: nothing answers at " + url + " (" + e.getMessage() + "); start the servers"
                    + " stand-in first: java stubs/servers/standin/servers/StandInServers.java 8080 127.0.0.1=+15550100 &");
        }
    }
}
