/*
 * The case of a call made before init; it can be caught as TapSdkException or TapTapException.
 */
package com.taptap.sdk.kit.internal.exception;

/** The SDK was used before it was initialized. */
public class TapSdkNotInitializedException extends TapSdkException {
    public TapSdkNotInitializedException(String message) {
        super(message);
    }
}
