package com.torrinix.sdk.mobileauth.process;

/**
 * Represents a step that produces a device descriptor that is used in the verification
 * stage to confirm end users phone number.
 */
public interface DeviceDescriptorStep extends Step<DeviceDescriptorStep.Input,DeviceDescriptor> {
    /**
     * Input parameters for execution of a {@link DeviceDescriptorStep}
     */
    interface Input {
        /**
         * @return the HttpClient that should be used to obtain a device descriptor.
         */
        HttpClient getCellularHttpClient();
    }
}
