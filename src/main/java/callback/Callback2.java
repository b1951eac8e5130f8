/*
 * Callback contract for SDK calls: implementers must handle success and failure, while onCancel
 * does nothing unless overridden.
 */
package callback;

import com.taptap.sdk.kit.internal.exception.TapTapException;

/** The result of an SDK call: a value, a failure, or the user's cancel. */
public interface Callback2<T> {
    void onSuccess(T result);

    void onFail(TapTapException exception);

    default void onCancel() {
    }
}
