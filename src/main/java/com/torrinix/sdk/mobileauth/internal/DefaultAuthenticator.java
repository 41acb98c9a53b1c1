/*
 * Runs a fixed five-step authentication pipeline. The init step yields a cellular HTTP client,
 * then the device descriptor step, then the start step yields an auth URL, the authentication step
 * yields a vfp, and the finish step produces the result. Each step's output is stored in one
 * shared AggregatedStepInput whose getters throw until set, so the steps must run in this order.
 * executeStep checks the context's timeout before each step, blocks on the step's result, and
 * wraps any exception in an AuthProcessException tagged with that step's code.
 * isAuthenticationPossible runs only the init step as a pre-check.
 */
package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;
import com.torrinix.sdk.mobileauth.AuthProcessException;
import com.torrinix.sdk.mobileauth.Authenticator;
import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.StepCode;
import com.torrinix.sdk.mobileauth.Version;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.AuthenticationStep;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptor;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptorStep;
import com.torrinix.sdk.mobileauth.process.FinishStep;
import com.torrinix.sdk.mobileauth.process.HttpClient;
import com.torrinix.sdk.mobileauth.process.InitStep;
import com.torrinix.sdk.mobileauth.process.StartStep;
import com.torrinix.sdk.mobileauth.process.Step;

import java.util.concurrent.ExecutionException;

/**
 * Default authenticator implementation.
 */
public final class DefaultAuthenticator<R> implements Authenticator<R> {

    private static final Logger logger = LoggerFactory.getLogger("auth");

    /**
     * Retrieves an inner {@code cause} in the exception if it is instance of {@link ExecutionException}.
     */
    private static Throwable translateCause(Throwable e) {
        // Only one level is unwrapped. Any other exception, including the AuthLocalException
        // raised for a timeout, is returned as is.
        return e instanceof ExecutionException ? e.getCause() : e;
    }

    /**
     * Zero means no timeout, as DefaultAuthenticationContext.hasTimedOut shows. It is read when
     * each run builds its context, so changing it affects only later runs.
     */
    private int timeout = 0;

    // groups input parameters
    private static class AggregatedStepInput implements
            InitStep.Input,
            DeviceDescriptorStep.Input,
            StartStep.Input,
            AuthenticationStep.Input,
            FinishStep.Input {

        private String authUrl;
        private HttpClient cellularHttpClient;
        private DeviceDescriptor deviceDescriptor;
        private String vfp;

        @Override
        public String getAuthUrl() {
            if (authUrl != null) {
                return authUrl;
            }
            // Each getter fails fast, so a step that reads a value no earlier step has set gets an
            // IllegalStateException. If this is thrown inside executeStep, it is wrapped like any
            // other failure.
            throw new IllegalStateException("authUrl not set");
        }

        @Override
        public HttpClient getCellularHttpClient() {
            if (cellularHttpClient != null) {
                return cellularHttpClient;
            }
            throw new IllegalStateException("cellularHttpClient not set");
        }

        @Override
        public String getVfp() {
            if (vfp != null) {
                return vfp;
            }
            throw new IllegalStateException("vfp not set");
        }

        @Override
        public DeviceDescriptor getDeviceDescriptor() {
            if (deviceDescriptor != null) {
                return deviceDescriptor;
            }
            throw new IllegalStateException("deviceDescriptor not set");
        }

        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public void setVfp(String vfp) {
            this.vfp = vfp;
        }

        public void setDeviceDescriptor(DeviceDescriptor deviceDescriptor) {
            this.deviceDescriptor = deviceDescriptor;
        }

        public void setCellularHttpClient(HttpClient cellularHttpClient) {
            this.cellularHttpClient = cellularHttpClient;
        }
    }

    private final InitStep initStep;

    private final DeviceDescriptorStep deviceDescriptorStep;

    private final StartStep startStep;

    private final AuthenticationStep authenticationStep;

    private final FinishStep<R> finishStep;

    public DefaultAuthenticator(InitStep initStep,
                                DeviceDescriptorStep deviceDescriptorStep,
                                StartStep startStep,
                                AuthenticationStep authenticationStep,
                                FinishStep<R> finishStep) {
        this.initStep = initStep;
        this.deviceDescriptorStep = deviceDescriptorStep;
        this.startStep = startStep;
        this.authenticationStep = authenticationStep;
        this.finishStep = finishStep;
    }

    /**
     * Sets timeout in milliseconds.
     *
     * @param timeout in milliseconds.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Convenience method.
     */
    private static void onStatus(AuthenticationContext context, String message) {

        // The message is always logged. It is also forwarded when the context accepts status,
        // though the contexts built here have a null callback, so forwarding does nothing.
        logger.i(message);

        if (context instanceof StatusCallback) {
            ((StatusCallback) context).onStatus(message);
        }
    }

    /**
     * Convenience method for step execution and logging.
     *
     * @return step output
     * @throws AuthProcessException on errors.
     */
    private static <IN, OUT> OUT executeStep(StepCode stepCode, Step<IN, OUT> step, IN input, AuthenticationContext context)
            throws AuthProcessException {
        try {

            // detect timeout
            if (context.hasTimedOut()) {
                // The timeout is checked only before a step starts, so a step that is already
                // running can overrun it. This exception is caught below and tagged with the
                // current step code.
                throw new AuthLocalException(ErrorCode.GENERIC_TIMEOUT);
            }

            // execute step
            onStatus(context, "execute step: " + stepCode);
            // Blocks the calling thread until the step's result completes.
            return step.execute(input, context).get();

        } catch (Exception e) {

            // Catches every Exception, including the timeout above and missing-input errors, so
            // callers only ever see AuthProcessException with the failing step's code.
            throw new AuthProcessException(stepCode, translateCause(e));
        }
    }

    @Override
    public void isAuthenticationPossible() throws AuthProcessException {

        // A fresh context starts the timeout clock now. The input is empty, so an init step that
        // reads any input getter would fail here.
        final AuthenticationContext context = new DefaultAuthenticationContext(timeout, null);

        // execute init
        executeStep(StepCode.PRE_CHECK, initStep, new AggregatedStepInput(), context);
    }

    @Override
    public R authenticate() throws AuthProcessException {

        final AggregatedStepInput input = new AggregatedStepInput();
        // One context spans all five steps, so the timeout bounds the whole run, measured from
        // this point.
        final AuthenticationContext context = new DefaultAuthenticationContext(timeout, null);

        onStatus(context, "authentication started (SDK v" + Version.NAME + ")");

        // execute init
        input.setCellularHttpClient(executeStep(StepCode.PRE_CHECK, initStep, input, context));
        onStatus(context, "network connection initialized");

        // execute device descriptor
        DeviceDescriptor deviceDescriptor = executeStep(StepCode.DEVICE_DESCRIPTOR, deviceDescriptorStep, input, context);
        // Each output is stored before the next step runs, so that step can read it through the
        // input getters.
        input.setDeviceDescriptor(deviceDescriptor);
        onStatus(context, "device descriptor=" + deviceDescriptor);

        // execute start
        String authUrl = executeStep(StepCode.START, startStep, input, context);
        input.setAuthUrl(authUrl);
        onStatus(context, "auth url=" + authUrl);

        // execute authentication
        String vfp = executeStep(StepCode.AUTHENTICATION, authenticationStep, input, context);
        input.setVfp(vfp);
        onStatus(context, "vfp received");

        // execute finish
        R result = executeStep(StepCode.FINISH, finishStep, input, context);
        onStatus(context, "authentication completed");

        return result;
    }
}
