// Stand-in for the OS's part of ConnectivityManager.requestNetwork on a device with a cellular
// radio: it answers every registered network callback with onAvailable. Robolectric only stores
// the callbacks and never calls them.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Brings up a {@link CellularNetwork} for each network callback registered with the
 * ConnectivityManager, once per callback, from its own daemon thread (the caller of
 * requestNetwork may block on the answer). Without it no network arrives.
 */
public final class CellularRadio {
    private static final long POLL_MILLIS = 10;

    private final ShadowConnectivityManager connectivity;
    private final Thread thread;
    private volatile boolean on = true;

    private CellularRadio(Context context) {
        connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        thread = new Thread(this::answerCallbacks, "cellular-radio");
        thread.setDaemon(true);
    }

    /**
     * Starts answering network callbacks; call {@link #switchOff()} when done.
     */
    public static CellularRadio switchOn(Context context) {
        CellularRadio radio = new CellularRadio(context);
        radio.thread.start();
        return radio;
    }

    /**
     * Stops answering; callbacks registered from now on get no network.
     */
    public void switchOff() {
        on = false;
        thread.interrupt();
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void answerCallbacks() {
        Set<ConnectivityManager.NetworkCallback> answered =
                Collections.newSetFromMap(new IdentityHashMap<>());
        while (on) {
            // the shadow keeps its callbacks in a concurrent map, so a copy is safe to take here
            Set<ConnectivityManager.NetworkCallback> registered = new HashSet<>(connectivity.getNetworkCallbacks());
            // an unregistered callback is forgotten, so registering it again brings a network again
            answered.retainAll(registered);
            for (ConnectivityManager.NetworkCallback callback : registered) {
                if (answered.add(callback)) {
                    callback.onAvailable(new CellularNetwork());
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
