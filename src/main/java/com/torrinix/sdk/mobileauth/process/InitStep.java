package com.torrinix.sdk.mobileauth.process;

/**
 * Makes sure authentication can go ahead and produces the cellular HTTP client.
 */
public interface InitStep extends Step<InitStep.Input, HttpClient> {
    interface Input {
    }
}
