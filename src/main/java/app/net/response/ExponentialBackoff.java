/*
 * Backoff that doubles a delay on each call, starting from 1000 ms, and caps it at ten minutes. It
 * never returns -1, so on its own it never ends retrying.
 */
package app.net.response;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 指数退避
 */
public final class ExponentialBackoff extends Backoff {

    public static final Defaults DEFAULT = new Defaults(null);

    private final String name = "Exponential";
    private long delayMillis = 1000;

    public static final class Defaults {
        private Defaults() {
        }

        public Defaults(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public long nextDelay() {
        // 10 minutes
        if (delayMillis * 2 > 10 * 60 * 1000) {
            // The cap path leaves delayMillis unchanged: after 512000 the doubled 1024000 exceeds
            // 600000, so every later call returns 600000.
            return 10 * 60 * 1000;
        }
        delayMillis *= 2;
        return delayMillis;
    }

    @Override
    public String toString() {
        return name;
    }
}
