/*
 * Gathers the parts of an authentication pipeline (start, finish and device-descriptor steps, HTTP
 * client options and a timeout) and puts them together into a DefaultAuthenticator in build. The
 * type parameter follows the finish step's result type: withCustomFinishStep retypes the builder,
 * and the REST and provided-URL shortcuts fix it to JSONObject or String. The start and finish
 * steps must be set before build. build also writes the deprecated debug and log-writer settings
 * into the static LoggerFactory state, which changes logging for the whole process.
 */
package com.torrinix.sdk.mobileauth;

import android.content.Context;

import com.torrinix.sdk.core.LogLevel;
import com.torrinix.sdk.core.LogWriter;
import com.torrinix.sdk.core.LoggerFactory;
import com.torrinix.sdk.mobileauth.internal.DefaultAuthenticator;
import com.torrinix.sdk.mobileauth.internal.DefaultHttpClientProvider;
import com.torrinix.sdk.mobileauth.internal.DefaultInitStep;
import com.torrinix.sdk.mobileauth.internal.DeviceIpAddressDescriptorStep;
import com.torrinix.sdk.mobileauth.internal.ProvidedDeviceDescriptorStep;
import com.torrinix.sdk.mobileauth.internal.auth.DefaultAuthenticationStep;
import com.torrinix.sdk.mobileauth.internal.network.NetworkType;
import com.torrinix.sdk.mobileauth.internal.network.NetworkUtils;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptor;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptorStep;
import com.torrinix.sdk.mobileauth.process.FinishStep;
import com.torrinix.sdk.mobileauth.process.StartStep;
import com.torrinix.sdk.mobileauth.rest.DummyFinishStep;
import com.torrinix.sdk.mobileauth.rest.DummyStartStep;
import com.torrinix.sdk.mobileauth.rest.FinishStepBasicRestApi;
import com.torrinix.sdk.mobileauth.rest.StartStepBasicRestApi;

import org.json.JSONObject;

public class AuthenticatorBuilder<T> {

    /**
     * Stays true unless withAndroidHttpClient is called. It is passed to DefaultHttpClientProvider
     * to choose the client kind.
     */
    private boolean socketBasedHttpClient = true;
    private StartStep startStep;
    private FinishStep<T> finishStep;
    private DeviceDescriptorStep deviceDescriptorStep;
    /**
     * Stays 0 when withTimeout is never called, and goes to the authenticator unchanged.
     */
    private int timeoutInMillis;
    /**
     * The field is boxed so that null means "never set". In that case build leaves the global log
     * level alone.
     */
    private Boolean debug;
    private LogWriter logWriter;
    private boolean validateConnection = true;
    private String connectionValidationUrl;
    private String ipDiscoveryUrl;

    private final Context context;
    private final AuthConfig config;

    private AuthenticatorBuilder(Context androidContext, AuthConfig config) {
        this.context = androidContext;
        this.config = config;
    }

    public static AuthenticatorBuilder<Object> builder(Context androidContext) {
        return new AuthenticatorBuilder<Object>(androidContext, AuthConfig.defaults());
    }

    public static AuthenticatorBuilder<Object> builder(Context androidContext, AuthConfig config) {
        return new AuthenticatorBuilder<Object>(androidContext, config);
    }

    public AuthenticatorBuilder<T> withCustomStartStep(StartStep startStep) {
        this.startStep = startStep;
        return this;
    }

    public <R> AuthenticatorBuilder<R> withCustomFinishStep(FinishStep<R> finishStep) {
        // These are unchecked casts. The same instance is returned under the new type, so a
        // reference held under the old type still points at this builder.
        this.finishStep = (FinishStep<T>) finishStep;
        return (AuthenticatorBuilder<R>) this;
    }

    public AuthenticatorBuilder<JSONObject> withBuiltInRestClient(
            String startStepUrl,
            String finishStepUrl
    ) {
        // Both REST steps get the config's connection timeout. They do not get the blocking
        // network timeout or the value from withTimeout.
        return withCustomStartStep(new StartStepBasicRestApi(
                startStepUrl, this.config.getTimeouts().getConnection()
        )).withCustomFinishStep(new FinishStepBasicRestApi(
                finishStepUrl, this.config.getTimeouts().getConnection()
        ));
    }

    public AuthenticatorBuilder<String> withProvidedAuthUrl(String authUrl) {
        return withCustomStartStep(new DummyStartStep(authUrl))
                .withCustomFinishStep(new DummyFinishStep());
    }

    public AuthenticatorBuilder<T> withDeviceDescriptor(DeviceDescriptor deviceDescriptor) {
        // A null descriptor is rejected here. withCustomDeviceDescriptorStep accepts null, and
        // build then falls back to IP discovery.
        if (deviceDescriptor == null) {
            throw new AssertionError("deviceDescriptor cannot be null");
        }
        return withCustomDeviceDescriptorStep(new ProvidedDeviceDescriptorStep(deviceDescriptor));
    }

    public AuthenticatorBuilder<T> withTimeout(int timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
        return this;
    }

    /**
     * @deprecated Debug logging is disabled by default.
     * @param debug if debug is enabled
     * @return the same builder
     */
    @Deprecated
    public AuthenticatorBuilder<T> withDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * @deprecated android.util.Log is used by default.
     * @param logWriter instance of LogWriter implementation
     * @return the same builder
     */
    @Deprecated
    public AuthenticatorBuilder<T> withLogWriter(LogWriter logWriter) {
        this.logWriter = logWriter;
        return this;
    }

    public AuthenticatorBuilder<T> withCustomDeviceDescriptorStep(
            DeviceDescriptorStep deviceDescriptorStep) {
        this.deviceDescriptorStep = deviceDescriptorStep;
        return this;
    }

    public AuthenticatorBuilder<T> withAndroidHttpClient() {
        this.socketBasedHttpClient = false;
        return this;
    }

    public AuthenticatorBuilder<T> withConnectionValidation(boolean connectionValidation) {
        this.validateConnection = connectionValidation;
        return this;
    }

    public AuthenticatorBuilder<T> withConnectionValidationUrl(String connectionValidationUrl) {
        this.connectionValidationUrl = connectionValidationUrl;
        return this;
    }

    public AuthenticatorBuilder<T> withIpDiscoveryUrl(String ipDiscoveryUrl) {
        this.ipDiscoveryUrl = ipDiscoveryUrl;
        return this;
    }

    public Authenticator<T> build() {
        if (this.config == null) {
            // config is null only when builder(context, null) was used.
            throw new AssertionError("use withConfig");
        }
        if (this.startStep == null) {
            throw new AssertionError("startStep is required");
        }
        if (this.finishStep == null) {
            throw new AssertionError("finishStep is required");
        }

        if (this.debug != null) {
            // This is a global setting: true sets TRACE and false sets INFO for every logger,
            // including loggers used by other authenticators.
            LoggerFactory.setLogLevel(this.debug ?
                    LogLevel.TRACE :
                    LogLevel.INFO) ;
        }
        if (this.logWriter != null) {
            LoggerFactory.setLogWriter(this.logWriter);
        }

        NetworkUtils networkUtils = new NetworkUtils(context);
        // Test mode sends traffic over WiFi and otherwise over cellular. The URL passed to the
        // provider below is null unless withConnectionValidationUrl was called.
        NetworkType networkType = (this.config.isTestMode()) ?
                NetworkType.WIFI :
                NetworkType.CELLULAR;
        DefaultInitStep initStep = new DefaultInitStep(new DefaultHttpClientProvider(
                this.socketBasedHttpClient, networkUtils, networkType, this.config.getTimeouts(),
                this.validateConnection, this.connectionValidationUrl));
        DefaultAuthenticationStep authStep = new DefaultAuthenticationStep();

        if (this.deviceDescriptorStep == null) {
            // The fallback is stored in the field, so a second build reuses the same descriptor
            // step. ipDiscoveryUrl is passed as is, even when it is null.
            this.deviceDescriptorStep = new DeviceIpAddressDescriptorStep(this.ipDiscoveryUrl);
        }
        DefaultAuthenticator<T> authenticator = new DefaultAuthenticator<T>(
                initStep, this.deviceDescriptorStep, this.startStep, authStep, this.finishStep);
        authenticator.setTimeout(this.timeoutInMillis);
        return authenticator;
    }
}
