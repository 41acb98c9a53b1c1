package com.torrinix.sdk.mobileauth.internal.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * simple class to cap several network capabilities
 */
class NetCaps {
    private final Network network;
    private NetworkType networkType;
    private boolean isConnectedFlag;
    private boolean isForegroundFlag;
    private boolean isInternetCapableFlag;
    private boolean isValidated;

    /**
     * get the network
     *
     * @return network
     */
    public Network getNetwork() {
        return network;
    }

    /**
     * get the network type (one of cellular, wifi or wired)
     */
    public NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * is the network connected?
     *
     * @return connected
     */
    public boolean isConnected() {
        return isConnectedFlag;
    }

    /**
     * is foreground?
     *
     * @return foreground
     */
    public boolean isForeground() {
        return isForegroundFlag;
    }

    /**
     * does the network have internet capability?
     *
     * @return internet capable
     */
    public boolean isInternetCapable() {
        return isInternetCapableFlag;
    }

    /**
     * returns true if Android system believes it can access the internet
     *
     * @return validated
     */
    public boolean isValidated() {
        return isValidated;
    }

    /**
     * configure the object
     *
     * @param network
     * @param connectivityManager
     */
    public NetCaps(Network network, ConnectivityManager connectivityManager) {

        this.network = network;

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

        // Null capabilities means the ConnectivityManager has no record of the network. It is then
        // reported as disconnected, with every flag false and no type.
        this.isConnectedFlag = networkCapabilities != null;

        // Transports are checked cellular first, so a network with several transports is reported
        // as cellular. Any other transport leaves networkType null.
        if (isConnectedFlag) {
            // determine what type of network is being handled
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                this.networkType = NetworkType.CELLULAR;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                this.networkType = NetworkType.WIFI;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                this.networkType = NetworkType.WIRED;
            }

            // check to see if we're in the foreground
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // NET_CAPABILITY_FOREGROUND only exists from API 28, so older releases treat every
                // connected network as foreground.
                this.isForegroundFlag = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
            } else {
                this.isForegroundFlag = true;
            }

            // configure internet access
            this.isInternetCapableFlag = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            // has the system validated the network?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // NET_CAPABILITY_VALIDATED only exists from API 23. Below that, isValidated stays
                // false even when the network is connected.
                isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        } else {
            // always false
            this.isForegroundFlag = false;
            this.isInternetCapableFlag = false;
            this.isValidated = false;
        }
    }

    @Override
    public String toString() {
        // Used in trace logs. Example: "Network: <network> -- CELLULAR -- Connected -- Foreground
        // -- Internet Capable -- Validated".
        StringBuilder sb = new StringBuilder();
        sb.append("Network: ");

        if (network != null) {
            sb.append(network.toString());
        }

        sb.append(" -- ");

        if (networkType == null) {
            sb.append("Unknown network type");
        } else {
            sb.append(networkType.name());
        }

            sb.append(" -- ");

        if (isConnected()) {
            sb.append("Connected -- ");
        } else {
            sb.append("Disconnected -- ");
        }

        if (isForeground()) {
            sb.append("Foreground -- ");
        } else {
            sb.append("Background -- ");
        }

        if (isInternetCapable()) {
            sb.append("Internet Capable -- ");
        } else {
            sb.append("Local Only -- ");
        }

        if (isValidated) {
            sb.append("Validated");
        } else {
            sb.append("Not validated");
        }


        return sb.toString();
    }
}
