package com.brivovik.sdk;

/**
 * Public entry point. Every call delegates to one BrivovikSDKImpl built from the options.
 */
public final class BrivovikSDK {

    private final BrivovikSDKImpl mImpl;

    public BrivovikSDK(BrivovikOptions options) {
        mImpl = new BrivovikSDKImpl(options);
    }

    //This method blocks the calling thread until the IP is acquired or the configured timeout elapses
    // Do not call this method from anything other than a background thread.
    public String getDeviceCellularIP() {
        return mImpl.getDeviceCellularIP();
    }

    //This method works asynchronously and reports the result through the callback
    public void getDeviceCellularIP(IDeviceIPCallback callback) {
        mImpl.getDeviceCellularIP(callback);
    }

    /**
     * Runs synchronously. When authentication is not possible, the reason is also passed to
     * BrivovikOptions.handleFailure on the main thread.
     */
    public boolean isAuthenticationPossible() {
        return mImpl.isAuthenticationPossible();
    }

    /**
     * Returns at once. The result arrives through the callback.
     */
    public void authenticate(String baseUrl, IResultCallback callback) {
        mImpl.authenticate(baseUrl, callback);
    }
}
