/*
 * Backoff that gives a fixed 100 ms delay until the call count reaches maxAttempts, then -1.
 */
package app.net.response;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FixedBackoff extends Backoff {

    private final String name = "Fixed";
    private final int maxAttempts;
    private int attempts;

    public FixedBackoff(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public FixedBackoff(int maxAttempts, int mask, DefaultConstructorMarker defaults) {
        this((mask & 1) != 0 ? 3 : maxAttempts);
    }

    @Override
    public long nextDelay() {
        attempts++;
        // With maxAttempts 3, calls return 100, 100, then -1 forever, because the counter keeps
        // rising past the limit.
        return attempts < this.maxAttempts ? 100L : -1L;
    }
}
