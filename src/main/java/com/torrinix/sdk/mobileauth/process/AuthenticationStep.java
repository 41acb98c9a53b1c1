package com.torrinix.sdk.mobileauth.process;

/**
 * Calls the auth URL over the cellular network and produces the vfp.
 */
public interface AuthenticationStep extends Step<AuthenticationStep.Input, String> {
    interface Input {
        HttpClient getCellularHttpClient();

        String getAuthUrl();
    }
}
