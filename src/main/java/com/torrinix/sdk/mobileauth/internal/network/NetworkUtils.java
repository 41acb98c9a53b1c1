package com.torrinix.sdk.mobileauth.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.provider.Settings;

import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * utilities for interacting with the device networks
 */
public class NetworkUtils {
    private final Logger logger = LoggerFactory.getLogger("network-utils");
    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    /**
     * indicates if an internet capable network of the given type is available
     *
     * @param networkType the required network type
     *
     * @return available
     */
    public boolean hasConnectedNetwork(NetworkType networkType) {
        for (NetCaps netCaps : getDeviceNetworks()) {

            // Only the internet capability is checked, not validation or foreground state. A
            // network of unknown type never matches a non-null type.
            if (networkType == netCaps.getNetworkType() && netCaps.isInternetCapable()) {
                return true;
            }
        }

        return false;
    }


    /**
     * check to see if airplane mode is on (i.e. we think are offline)
     *
     * @return airplane mode on
     */
    public boolean isAirplaneMode() {
        logger.d("isAirplaneMode: Checking if device is in airplane mode.");

        // A missing setting reads as 0, which means airplane mode is off.
        boolean airplaneMode = (Settings.Global.getInt(
                context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);


        logger.d("isAirplaneMode: Airplane mode " + (airplaneMode ? "IS" : "IS NOT") + " active.");

        return airplaneMode;
    }

    /**
     * get the connectivity manager
     *
     * @return connectivity manager
     *
     * @throws IllegalStateException if the connectivity manager is not available
     */
    private ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            logger.e("ConnectivityManager is null!");
            // Callers get an IllegalStateException instead of a null manager.
            throw new IllegalStateException("ConnectivityManager not available!");
        }

        return connectivityManager;
    }

    /**
     * map the network type to a transport
     *
     * @param networkType
     *
     * @return transport
     */
    private int getNetworkTransport(NetworkType networkType) {
        // networkType must not be null; a switch on null throws NullPointerException.
        switch (networkType) {
            case WIFI:
                return NetworkCapabilities.TRANSPORT_WIFI;

            case WIRED:
                return NetworkCapabilities.TRANSPORT_ETHERNET;

            case CELLULAR:
            default:
                return NetworkCapabilities.TRANSPORT_CELLULAR;
        }
    }

    /**
     * wait for a network of the specified type
     *
     * @param networkType
     * @param timeout in milliseconds
     *
     * @return a connected network of the specified type or null
     */
    public Network waitForAvailableNetwork(NetworkType networkType, int timeout) {
        // grab the connectivity manager
        final ConnectivityManager connectivityManager = getConnectivityManager();

        // The request needs both internet capability and the transport that matches the given
        // type.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(getNetworkTransport(networkType))
                .build();


        // we'll use a latch to know when it's ready
        final CountDownLatch latch = new CountDownLatch(1);

        // The callback runs on a ConnectivityManager thread, not the caller's, so the network is
        // handed over through an AtomicReference and the latch.
        final AtomicReference<Network> networkRef = new AtomicReference<>();

        NetworkTask networkTask = new NetworkTask() {
            @Override
            public void onAvailable(Network network) {
                logger.d("Network available (%s)", Thread.currentThread());
                logger.t("Capabilities (%s)", new NetCaps(network, connectivityManager));
                networkRef.set(network);
                latch.countDown();
            }
        };

        OnNetworkAvailableCallback onAvailableCallback = new OnNetworkAvailableCallback(networkTask);

        logger.d("Network %s requested, waiting for result (%s)", networkType, Thread.currentThread());
        // The system keeps this request active, and may bring up a matching network, until the
        // callback is unregistered.
        connectivityManager.requestNetwork(request, onAvailableCallback);

        // The await result is ignored: on timeout or interrupt the method returns null unless a
        // network arrived first. Unregistering in finally releases the request on every path.
        try {
            // wait for the latch or timeout
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
            // stop waiting and return whatever we have
        } finally {
            // stop listening
            connectivityManager.unregisterNetworkCallback(onAvailableCallback);
        }

        // A network delivered after the timeout but before unregistering is still returned.
        return networkRef.get();
    }

    /**
     * get a list of the device networks as NetCaps objects
     *
     * @return networks
     */
    private List<NetCaps> getDeviceNetworks() {
        // our result
        List<NetCaps> netCaps = new ArrayList<>();

        // get a connectivity manager
        final ConnectivityManager connectivityManager = getConnectivityManager();

        // run thru the networks, adding a new NetCaps object for each
        for (Network network : connectivityManager.getAllNetworks()) {
            // Every network is included, connected or not; each NetCaps records whether
            // capabilities were found.
            netCaps.add(new NetCaps(network, connectivityManager));
        }

        return netCaps;
    }

    /**
     * check to see if wifi calling is on the device
     *
     * @return wifi calling is turned on
     */
    public boolean isWifiCallingEnabled() {
        // Starts at 0 so a missing setting reads as disabled. Only the value 2 counts as enabled.
        int imsModeSettingValue = 0;

        try {
            imsModeSettingValue = Settings.System.getInt(context.getContentResolver(),
                    "wfc_ims_mode");
        } catch (Settings.SettingNotFoundException e) {
            logger.t("settings not found - wfc_ims_mode");
        }

        return imsModeSettingValue == 2;
    }

    private interface NetworkTask {
        /**
         * called when onAvailable happens
         *
         * @param network
         */
        void onAvailable(Network network);
    }

    /**
     * helper class to get the first available network
     */
    private static class OnNetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
        private final NetworkTask task;
        private final Logger logger = LoggerFactory.getLogger("network-callback");
        /**
         * Only the first onAvailable reaches the task. Later networks that also satisfy the
         * request are only logged, so networkRef keeps the first network.
         */
        private boolean inProgress = false;

        public OnNetworkAvailableCallback(NetworkTask task) {
            this.task = task;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            logger.d("found network " + network);

            // if it's already in progress just ignore it, but log it
            if (inProgress) {
                logger.i("more than one network satisfies the request, ignore");
            } else {
                // flag it
                inProgress = true;

                // call the task
                task.onAvailable(network);
            }
        }
    }
}
