/*
 * A Future that is finished the moment it is built, holding either a value or a failure. The two
 * static factories are the only way to create one, so no caller ever waits on it. The steps in
 * this code return their outcome this way and never throw.
 */
package com.torrinix.sdk.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Future} that is already complete, either with a value or with an exception.
 */
public final class AsyncResult<T> implements Future<T> {
    private final T value;
    private final Throwable exception;

    /**
     * Only one factory sets each field, so at most one is non-null; completed(null) leaves both
     * null and get then returns null.
     */
    private AsyncResult(T value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }

    public static <T> AsyncResult<T> completed(T value) {
        return new AsyncResult<>(value, null);
    }

    public static <T> AsyncResult<T> completedExceptionally(Throwable exception) {
        return new AsyncResult<>(null, exception);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Nothing is left to stop, so cancel never has an effect and reports false.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public T get() throws ExecutionException {
        if (exception != null) {
            // The stored failure is wrapped, and callers recover the original through getCause.
            throw new ExecutionException(exception);
        }
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException {
        // The timeout is ignored because the result is already present.
        return get();
    }
}
