/*
 * Retry policy that rejects a null throwable and otherwise always answers -1, so it never retries.
 */
package app.net.response;

import kotlin.jvm.internal.Intrinsics;

public final class NeverRetryPolicy implements RetryPolicy {

    @Override
    public long delayFor(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return -1L;
    }
}
