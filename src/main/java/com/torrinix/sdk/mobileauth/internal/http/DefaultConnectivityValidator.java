package com.torrinix.sdk.mobileauth.internal.http;

import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.io.IOException;

/**
 * Implementation that simply check the connectivity
 * calling an external url.
 *
 */
public class DefaultConnectivityValidator implements ConnectivityValidator {
    private static final String DEFAULT_ENDPOINT = "https://clients3.google.com/generate_204";
    protected final Logger logger = LoggerFactory.getLogger("connectivity-validator");

    private final String endpoint;

    /**
     * Constructor that allows to pass the external url to used.
     *
     * @param endpoint the endpoint to use for the test
     */
    public DefaultConnectivityValidator(String endpoint) {
        // A null endpoint selects DEFAULT_ENDPOINT, so endpoint is never null after construction.
        this.endpoint = endpoint != null
                ? endpoint
                : DEFAULT_ENDPOINT;
    }

    /**
     * Default constructor that will use {@link DefaultConnectivityValidator#DEFAULT_ENDPOINT} as endpoint.
     */
    public DefaultConnectivityValidator() {
        this(null);
    }

    @Override
    public boolean isOnline(HttpClient httpClient) {
        // Online only when the request completes and the response counts as OK. An IOException is
        // logged and reported as offline, while other runtime exceptions propagate.
        try {
            HttpClient.Response response = httpClient.execute(HttpClient.Request.get(endpoint));
            logger.t("response status " + response.getStatus());
            return response.isStatusOK();
        } catch (IOException exception) {
            logger.e("cannot reach test endpoint", exception);
            return false;
        }
    }
}
