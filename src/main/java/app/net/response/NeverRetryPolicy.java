package app.net.response;

import fg.r_2;

public final class NeverRetryPolicy implements RetryPolicy {

    @Override
    public long delayFor(Throwable e) {
        r_2.f(e, "e");
        // No exception is ever retried.
        return -1L;
    }
}
