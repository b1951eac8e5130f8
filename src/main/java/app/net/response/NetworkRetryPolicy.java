/*
 * Maps a failure to a retry delay through a Backoff. Server 5xx or server_error responses, unknown
 * hosts and socket timeouts use the backoff's next delay. An invalid_time error resyncs the server
 * clock and allows one immediate retry. Anything else returns -1.
 */
package app.net.response;

import app.net.error.ApiError;
import app.net.error.UnexpectedResponse;
import app.net.api.ServerTimeSync;

import kotlin.jvm.internal.Intrinsics;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 针对网络状况的重试策略
 */
public final class NetworkRetryPolicy implements RetryPolicy {

    private final Backoff backoff;

    public NetworkRetryPolicy() {
        // The default gives two 100 ms retries, then -1.
        this(new FixedBackoff(3));
    }

    public NetworkRetryPolicy(Backoff backoff) {
        Intrinsics.checkNotNullParameter(backoff, "backoff");
        this.backoff = backoff;
    }

    @Override
    public long delayFor(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (e instanceof ApiError) {
            ApiError apiError = (ApiError) e;
            int code = apiError.getCode();
            if ((500 <= code && code < 600) ||
                    Intrinsics.areEqual(apiError.getErrorInfo().getError(), "server_error")) {
                return backoff.nextDelay();
            } else if (Intrinsics.areEqual(apiError.getErrorInfo().getError(), "invalid_time")) {
                ServerTimeSync.INSTANCE.update(apiError.getResponseInfo().getServerTime());
                // tryConsume flips a one-time flag on the backoff, so only the first invalid_time
                // per Backoff instance gets a 0 delay; later ones return -1.
                if (backoff.tryConsume()) {
                    return 0L;
                } else {
                    return -1L;
                }
            } else {
                return -1L;
            }
        } else if (e instanceof UnexpectedResponse) {
            UnexpectedResponse unexpected = (UnexpectedResponse) e;
            int code = unexpected.getCode();
            // UnexpectedResponse is checked only against the 5xx status range, with no error text
            // test.
            if ((500 <= code && code < 600)) {
                return backoff.nextDelay();
            } else {
                return -1L;
            }
        } else if (e instanceof UnknownHostException ||
                e instanceof SocketTimeoutException) {
            return backoff.nextDelay();
        } else {
            return -1L;
        }
    }
}
