package app.net.response;

import app.net.api.ApiException;
import app.net.api.HttpException;
import app.net.api.ServerTimeSync;

import fg.r_2;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 针对网络状况的重试策略
 */
public final class NetworkRetryPolicy implements RetryPolicy {

    /**
     * nextDelay and tryConsume keep state, so one instance should cover one retry sequence.
     */
    private final Backoff backoff;

    public NetworkRetryPolicy(Backoff backoff) {
        r_2.f(backoff, "backoff");
        this.backoff = backoff;
    }

    @Override
    public long delayFor(Throwable e) {
        r_2.f(e, "e");
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int code = apiException.getCode();
            // Codes 500-599 and "server_error" retry on the backoff schedule.
            if ((500 <= code && code < 600) ||
                    r_2.a(apiException.getErrorInfo().getError(), "server_error")) {
                return backoff.nextDelay();
            } else if (r_2.a(apiException.getErrorInfo().getError(), "invalid_time")) {
                // The clock is resynced from the server time and retried immediately. tryConsume
                // limits this to one retry per backoff.
                ServerTimeSync.INSTANCE.update(apiException.getResponseInfo().getServerTime());
                if (backoff.tryConsume()) {
                    return 0L;
                } else {
                    return -1L;
                }
            } else {
                return -1L;
            }
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.getCode();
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
