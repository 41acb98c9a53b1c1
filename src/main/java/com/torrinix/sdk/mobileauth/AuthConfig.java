package com.torrinix.sdk.mobileauth;

public class AuthConfig {
    /**
     * Both timeouts default to 10000 ms, i.e. 10 seconds. networkTimeout is set through
     * blockingTimeout.
     */
    private int networkTimeout = 10000;
    private int connectionTimeout = 10000;
    private boolean testMode = false;

    private AuthConfig() {}

    /**
     * Check is test mode on
     */
    public boolean isTestMode() {
        return testMode;
    }

    public Timeouts getTimeouts() {
        // A new Timeouts is built on each call from the current field values.
        return new Timeouts(networkTimeout, connectionTimeout);
    }

    /**
     * Get the config with default values
     * @return default config
     */
    public static AuthConfig defaults() {
        return new AuthConfig();
    }

    /**
     * Create a config builder
     * @return builder object
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for creating specially customized config
     */
    public static class Builder {
        /**
         * build returns this same instance, not a copy. Setters called after build still change
         * the returned config, and repeated builds return one shared object.
         */
        private AuthConfig config = new AuthConfig();

        /**
         * Set network timeout for blocking operations
         * @param timeoutMillis new timeout in milliseconds
         * @return builder itself
         */
        public Builder blockingTimeout(int timeoutMillis) {
            // No range check; the value is stored as given.
            this.config.networkTimeout = timeoutMillis;
            return this;
        }

        /**
         * Set connection timeout
         * @param timeoutMillis new timeout in milliseconds
         * @return builder itself
         */
        public Builder connectionTimeout(int timeoutMillis) {
            this.config.connectionTimeout = timeoutMillis;
            return this;
        }

        /**
         * Set is test mode on. In test mode the Authentication process will use
         * only WiFi
         * @param testMode true is test enabled
         * @return builder itself
         */
        public Builder testMode(boolean testMode) {
            this.config.testMode = testMode;
            return this;
        }

        /**
         * Create a new config
         * @return newly created config
         */
        public AuthConfig build() {
            return config;
        }
    }
}
