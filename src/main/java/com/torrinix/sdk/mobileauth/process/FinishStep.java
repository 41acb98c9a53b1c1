package com.torrinix.sdk.mobileauth.process;

/**
 * Finishes the session with the vfp and produces the result of the flow.
 */
public interface FinishStep<T> extends Step<FinishStep.Input, T> {
    interface Input {
        String getVfp();
    }
}
