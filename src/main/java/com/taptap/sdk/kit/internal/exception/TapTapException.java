/*
 * Base of the SDK's errors; unchecked, so callers need not declare it.
 */
package com.taptap.sdk.kit.internal.exception;

/** An SDK call failed; callbacks receive it in onFail. */
public class TapTapException extends RuntimeException {
    public TapTapException(String message) {
        super(message);
    }
}
