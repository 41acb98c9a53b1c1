/*
 * Supplies a fixed device descriptor, given at construction, as an already completed result,
 * ignoring the step input and context.
 */
package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptor;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptorStep;

/**
 * {@link DeviceDescriptorStep} returning a provided device descriptor.
 */
public class ProvidedDeviceDescriptorStep implements DeviceDescriptorStep {

    private final DeviceDescriptor deviceDescriptor;

    public ProvidedDeviceDescriptorStep(DeviceDescriptor deviceDescriptor) {
        this.deviceDescriptor = deviceDescriptor;
    }

    @Override
    public AsyncResult<DeviceDescriptor> execute(Input input, AuthenticationContext context) {
        // Returns the same instance on every call. A null descriptor would later make
        // AggregatedStepInput.getDeviceDescriptor throw.
        return AsyncResult.completed(deviceDescriptor);
    }
}
