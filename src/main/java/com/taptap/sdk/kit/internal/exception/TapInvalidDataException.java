/*
 * Thrown for invalid input data; as a TapSdkException, it is caught by handlers of that type.
 */
package com.taptap.sdk.kit.internal.exception;

/** Data handed to the SDK is invalid. */
public class TapInvalidDataException extends TapSdkException {
    public TapInvalidDataException(String message) {
        super(message);
    }
}
