// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react.bridge;

import java.util.concurrent.atomic.AtomicBoolean;

/** A promise that settles once; later calls are ignored, as React Native's are. */
public class PromiseImpl implements Promise {
    public interface Listener {
        void onResolve(Object value);

        void onReject(String code, String message, Throwable throwable);
    }

    private static final String DEFAULT_ERROR = "EUNSPECIFIED";
    private final AtomicBoolean settled = new AtomicBoolean();
    private final Listener listener;

    public PromiseImpl(Listener listener) {
        this.listener = listener;
    }

    public boolean isSettled() {
        return settled.get();
    }

    @Override
    public void resolve(Object value) {
        if (settled.compareAndSet(false, true)) listener.onResolve(value);
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, throwable == null ? null : throwable.getMessage(), throwable);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(DEFAULT_ERROR, throwable);
    }

    @Override
    public void reject(String message) {
        reject(DEFAULT_ERROR, message, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        if (settled.compareAndSet(false, true)) listener.onReject(code, message, throwable);
    }
}
