/*
 * Does the SDK's work, holding the options, a logger whose level comes from mDebugMode, and one
 * thread pool shared by all calls. Each IP lookup or authentication builds a fresh
 * HttpClientProvider from the options and submits a task to the pool. The IP lookup forces the
 * cellular network and authentication does not. Callbacks are wrapped so that failure reports,
 * authentication status and the options' hooks are posted to the main thread, while success is
 * passed on from the worker thread. A blocking IP lookup waits on its wrapper's latch and falls
 * back to mIPAddress when the wait times out.
 */
package com.brivovik.sdk;

import com.torrinix.sdk.core.LogLevel;
import com.torrinix.sdk.core.Logger;
import com.torrinix.sdk.core.LoggerFactory;
import com.torrinix.sdk.mobileauth.Timeouts;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.internal.DefaultHttpClientProvider;
import com.torrinix.sdk.mobileauth.internal.HttpClientProvider;
import com.torrinix.sdk.mobileauth.internal.network.NetworkUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class BrivovikSDKImpl {

    private final BrivovikOptions mOptions;
    private final Logger logger;

    /**
     * Set by every lookup's wrapper on success and cleared on failure. It is read only when a
     * blocking call times out.
     */
    private String mIPAddress = null;

    private final Executor executor;
    private final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(16);

    BrivovikSDKImpl(BrivovikOptions options) {

        int taskCoreThreadPoolCount = 1;
        int taskMaxThreadPoolCount = 3;
        int taskKeepAliveTimer = 10;  // seconds

        // With core 1, max 3 and a 16-slot queue, tasks run one at a time on one thread until 16
        // are waiting. The next submission starts another thread, up to 3. With 3 busy and the
        // queue full, execute throws RejectedExecutionException, and extra threads stop after 10
        // idle seconds.
        executor = new ThreadPoolExecutor(
                taskCoreThreadPoolCount,
                taskMaxThreadPoolCount,
                taskKeepAliveTimer,
                TimeUnit.SECONDS,
                workQueue);

        // For example, mDebugMode 0 or -1 gives INFO, 1 gives DEBUG, and 5 gives TRACE. The level
        // is set before the logger is obtained.
        LogLevel logLevel =
                (options.mDebugMode <= 0 ? LogLevel.INFO :
                        options.mDebugMode <= 1 ? LogLevel.DEBUG :
                                LogLevel.TRACE);

        LoggerFactory.setLogLevel(logLevel);
        logger = LoggerFactory.getLogger("main");

        mOptions = options;
    }

    /**
     * Posting makes the options' handleFailure run on the main thread, after the calling method
     * has already returned.
     */
    private void handleFailure(final BrivovikOptions.FailureMode mode, final String message) {

        mOptions.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOptions.handleFailure(mode, message);
            }
        });
    }

    /**
     * A new provider is built per call. The flag decides whether the client is forced onto
     * cellular, and both timeouts come from the options.
     */
    private HttpClientProvider getHttpClientProvider(boolean forceCellularNetwork) {
        return new DefaultHttpClientProvider(
                mOptions.socketBasedHttp,
                new NetworkUtils(mOptions.getActivity()),
                mOptions.mNetworkType,
                new Timeouts(mOptions.mTimeoutMillis, mOptions.mConnectionTimeoutMillis),
                forceCellularNetwork);
    }

    private void attemptToAcquireIP(IDeviceIPCallback callback) {
        // Create a client that forces the cellular network
        AcquireIPTask acquireIPTask = new AcquireIPTask(
                mOptions,
                getHttpClientProvider(true),
                callback);

        executor.execute(acquireIPTask);
    }

    /**
     * The caller's callback is reached only through a DeviceIpCallbackWrapper, so
     * identifiedCellularIP also fires. Success and failure reach the caller on the pool thread,
     * not the main thread.
     */
    public void getDeviceCellularIP(IDeviceIPCallback callback) {
        if (callback == null) {
            throw new AssertionError("callback must not be null");
        }

        logger.d("getDeviceCellularIP: Calling callback version.");

        attemptToAcquireIP(new DeviceIpCallbackWrapper(callback, this));

    }

    public String getDeviceCellularIP() {

        logger.d("getDeviceCellularIP: Calling blocking version.");

        // create a Callback - DeviceIpCallbackWrapper
        //   It wakes up the blocking thread when the IP address is acquired.
        DeviceIpCallbackWrapper callback = new DeviceIpCallbackWrapper(null, this);

        // Acquire the device IP address
        attemptToAcquireIP(callback);

        // Wait for the latch to be released by the configured timeout or response from the server
        try {
            // Waits up to mTimeoutMillis, 10000 ms by default. An interrupt ends the wait early
            // and is ignored, leaving the completion check to decide the result.
            callback.await(mOptions.mTimeoutMillis);
        } catch (InterruptedException e) {
            // NOOP - Do nothing
        }

        // completed is set before the latch is released. So once it is true, callback.mIPAddress
        // holds this lookup's own result, which is null if the lookup failed.
        if (!callback.isCompleted()) {
            logger.e("getDeviceCellularIP: Blocking call timed out at " + mOptions.mTimeoutMillis + " milliseconds");
        } else {
            logger.d("getDeviceCellularIP: Blocking version completed. " + callback.mIPAddress);
            return callback.mIPAddress;
        }
        // After a timeout, returns the parent field as left by the latest finished lookup. That is
        // null if none has finished or the latest one failed.
        return mIPAddress;
    }

    public boolean isAuthenticationPossible() {
        logger.d("isAuthenticationPossible");

        try {
            // Only client creation is attempted and no request is sent. An AuthLocalException from
            // creation is taken as the reason authentication is impossible.
            getHttpClientProvider(true).create();
            logger.d("isAuthenticationPossible: YES");
            return true;
        } catch (AuthLocalException authLocalException) {
            logger.d("isAuthenticationPossible: NO (%s)", authLocalException.getMessage());

            // Only airplane mode and Wi-Fi calling get their own failure mode. Every other code,
            // such as a missing radio, is reported as NO_CELLULAR_INTERNET.
            switch (authLocalException.getErrorCode()) {
                case PRE_CHECK_AIRPLANE_MODE_ENABLED:
                    handleFailure(BrivovikOptions.FailureMode.AIRPLANE_MODE, mOptions.mAirplaneModeFailure);
                    break;
                case PRE_CHECK_WIFI_CALLING_ENABLED:
                    handleFailure(BrivovikOptions.FailureMode.WIFI_CALLING_ENABLED, mOptions.mWifiCallingEnabled);
                    break;
                default:
                    handleFailure(BrivovikOptions.FailureMode.NO_CELLULAR_INTERNET, mOptions.mNoCellularInternet);
                    break;
            }

            return false;
        }
    }

    public void authenticate(String baseUrl, final IResultCallback callback) {

        logger.d("authenticate: Calling baseUrl: " + baseUrl);

        AuthenticateTask authTask =
                new AuthenticateTask(
                        mOptions,
                        getHttpClientProvider(false),
                        new IResultCallback() {
                            @Override
                            public void success(String token) {
                                // Called directly on the pool thread, unlike failure and status,
                                // which are posted to the main thread.
                                callback.success(token);
                            }

                            @Override
                            public void failure(final IResultCallback.ErrorType type, final String message) {
                                mOptions.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.failure(type, message);
                                    }
                                });
                            }

                            @Override
                            public void status(final String message) {
                                mOptions.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.status(message);
                                    }
                                });
                            }
                        },
                        baseUrl);

        // Returns at once, and results arrive later through the wrapped callback.
        executor.execute(authTask);

        logger.d("authenticate: Authentication launched on background thread.");
    }

    //
    //  A Wrapper used for managing the responses from the Async call to retrieve the Device IP address.
    //    When a thread is currently blocked, it will also wake up that thread.
    //
    private static class DeviceIpCallbackWrapper implements IDeviceIPCallback {

        private final IDeviceIPCallback mWrapped;
        private final BrivovikSDKImpl mParent;

        /**
         * Counted down once by the first success or failure, and later calls leave it at zero.
         */
        private final CountDownLatch latch = new CountDownLatch(1);
        /**
         * volatile, and set before the countdown, so a thread woken from await already sees it as
         * true.
         */
        private volatile boolean completed = false;
        /**
         * This lookup's own result, so that concurrent blocking calls each return their own.
         */
        private String mIPAddress;

        public DeviceIpCallbackWrapper(IDeviceIPCallback wrapped, BrivovikSDKImpl parent) {
            mWrapped = wrapped;
            mParent = parent;
        }

        public void await(long millis) throws InterruptedException {
            latch.await(millis, TimeUnit.MILLISECONDS);
        }

        private void completed() {
            completed = true;
            latch.countDown();
        }

        public boolean isCompleted() {
            return completed;
        }

        @Override
        public void success(String deviceIpAddress) {
            // Records the address for this lookup and on the parent, where a later timed-out
            // blocking call can fall back to it.
            mParent.mIPAddress = deviceIpAddress;
            mIPAddress = deviceIpAddress;

            // identifiedCellularIP runs later on the main thread, while the wrapped callback below
            // runs now on this pool thread.
            mParent.mOptions.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mParent.mOptions.identifiedCellularIP(deviceIpAddress);
                }
            });

            if (mWrapped != null) mWrapped.success(deviceIpAddress);
            // Released last, so a blocked caller wakes only after the address is stored and the
            // wrapped callback has returned.
            completed();
        }

        @Override
        public void failure(IDeviceIPCallback.ErrorType type, String message) {
            // Cleared so that a blocking call that times out after a failed lookup returns null
            // rather than an older address.
            mParent.mIPAddress = null;

            if (mWrapped != null) mWrapped.failure(type, message);
            // Leaves this wrapper's mIPAddress null, so a blocking caller that sees completion
            // returns null.
            completed();
        }

        @Override
        public void status(String statusString) {
            // Only forwarded; status never completes the lookup or releases the latch.
            if (mWrapped != null) mWrapped.status(statusString);
        }
    }
}
