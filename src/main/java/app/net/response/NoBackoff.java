/*
 * Backoff whose nextDelay is always -1, so callers never retry.
 */
package app.net.response;

public final class NoBackoff extends Backoff {

    private final String name = "None";

    @Override
    public long nextDelay() {
        return -1;
    }
}
