/*
 * Creates an HTTP client bound to a network of the configured type. It first rejects airplane mode
 * and waits up to the network timeout for a matching network. It then builds a socket-based or
 * Android client on that network, applies the connection timeout and optionally probes
 * connectivity. When no network is found or the probe fails, Wi-Fi state is examined to give a
 * more specific error before the generic one. Every failure is an AuthLocalException carrying an
 * ErrorCode.
 */
package com.torrinix.sdk.mobileauth.internal;

import android.net.Network;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.Timeouts;
import com.torrinix.sdk.mobileauth.internal.http.AndroidHttpClient;
import com.torrinix.sdk.mobileauth.internal.http.ConnectivityValidator;
import com.torrinix.sdk.mobileauth.internal.http.DefaultConnectivityValidator;
import com.torrinix.sdk.mobileauth.internal.http.SocketBasedHttpClient;
import com.torrinix.sdk.mobileauth.internal.network.NetworkType;
import com.torrinix.sdk.mobileauth.internal.network.NetworkUtils;
import com.torrinix.sdk.mobileauth.process.HttpClient;

/**
 * Default {@link HttpClientProvider} implementation.
 */
public class DefaultHttpClientProvider implements HttpClientProvider {

    private final NetworkUtils networkUtils;
    private final NetworkType networkType;
    private final Timeouts timeouts;
    private final boolean socketBasedImplementation;
    private final boolean validateConnection;
    private final ConnectivityValidator connectivityValidator;

    public DefaultHttpClientProvider(boolean socketBasedImplementation,
                                     NetworkUtils networkUtils,
                                     NetworkType networkType,
                                     Timeouts timeouts,
                                     boolean validateConnection) {
        // Builds the validator with a null validation URL; how that is handled is left to
        // DefaultConnectivityValidator.
        this(socketBasedImplementation, networkUtils, networkType, timeouts, validateConnection, null);
    }

    public DefaultHttpClientProvider(boolean socketBasedImplementation,
                                     NetworkUtils networkUtils,
                                     NetworkType networkType,
                                     Timeouts timeouts,
                                     boolean validateConnection,
                                     String validationUrl) {
        this.networkUtils = networkUtils;
        this.networkType = networkType;
        this.timeouts = timeouts;
        this.socketBasedImplementation = socketBasedImplementation;
        this.validateConnection = validateConnection;
        // The validator is always constructed, even when validateConnection is false and it will
        // not be used.
        this.connectivityValidator = new DefaultConnectivityValidator(validationUrl);
    }

    @Override
    public HttpClient create() throws AuthLocalException {

        // make sure the network is available
        Network network = findNetwork();

        // create http client
        HttpClient client;
        // Both client kinds are bound to the network found above.
        if (socketBasedImplementation) {
            client = new SocketBasedHttpClient(network);
        } else {
            client = new AndroidHttpClient(network);
        }

        // set timeouts
        client.setDefaultTimeout(timeouts.getConnection());

        // validate connection if requested
        if (validateConnection) {
            // A failed probe throws, so create returns no client in that case.
            validateConnectivity(client);
        }

        return client;
    }

    /**
     * Finds network and throws {@link AuthLocalException} on failure.
     *
     * @throws AuthLocalException on failures.
     */
    private Network findNetwork() throws AuthLocalException {

        // detect airplane mode
        if (networkUtils.isAirplaneMode()) {
            // Checked first, so airplane mode is reported even if a network could have been found.
            throw new AuthLocalException(ErrorCode.PRE_CHECK_AIRPLANE_MODE_ENABLED);
        }

        // look for the network
        final Network network = networkUtils.waitForAvailableNetwork(networkType, timeouts.getNetwork());
        // A null result means no network of the requested type became available within
        // timeouts.getNetwork().
        if (network != null) {
            return network;
        }

        // detect wifi issues
        detectPossibleProblemWithWiFi();

        // otherwise fail
        throw new AuthLocalException(ErrorCode.PRE_CHECK_NO_CELLULAR_RADIO);
    }

    /**
     * @throws AuthLocalException on failure
     */
    private void validateConnectivity(HttpClient client) throws AuthLocalException {

        // make sure the connection works
        if (connectivityValidator.isOnline(client)) {
            return;
        }

        // detect wifi issues
        detectPossibleProblemWithWiFi();

        // otherwise fail
        throw new AuthLocalException(ErrorCode.PRE_CHECK_NO_CELLULAR_CONNECTION);
    }

    /**
     * @throws AuthLocalException there is a problem with Wi-Fi.
     */
    private void detectPossibleProblemWithWiFi() throws AuthLocalException {

        // if there is a wifi connection, return a specific error
        if (networkUtils.hasConnectedNetwork(NetworkType.WIFI)) {

            // Wi-Fi calling is checked before the generic Wi-Fi error. For example, connected
            // Wi-Fi with Wi-Fi calling on yields PRE_CHECK_WIFI_CALLING_ENABLED. With no connected
            // Wi-Fi the method returns normally, and the caller throws its own code.
            if (networkUtils.isWifiCallingEnabled()) {
                throw new AuthLocalException(ErrorCode.PRE_CHECK_WIFI_CALLING_ENABLED);
            }

            throw new AuthLocalException(ErrorCode.PRE_CHECK_WIFI_CANNOT_BE_OVERRIDDEN);
        }
    }
}
