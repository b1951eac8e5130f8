/*
 * Sums the increments passed to onRead and, on each end-of-stream signal, passes the running total
 * to its ProgressListener. Repeated signals report the same total again.
 */
package bytecount;

public class ProgressCounter implements ReadListener {
    private final ProgressListener listener;
    private int total = 0;

    public ProgressCounter(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEndOfStream() {
        this.listener.onBytesRead(this.total);
    }

    @Override
    public void onRead(int increment) {
        this.total += increment;
    }

    public interface ProgressListener {
        void onBytesRead(long bytes);
    }
}
