/*
 * Misuse error, a subtype of TapTapException and unchecked like it.
 */
package com.taptap.sdk.kit.internal.exception;

/** The SDK was used in a way it does not allow. */
public class TapSdkException extends TapTapException {
    public TapSdkException(String message) {
        super(message);
    }
}
