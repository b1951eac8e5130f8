package app.callback;

import callback.Callback2;

public interface Timer {
    void start();

    void stop();

    boolean isRunning();

    void countTime(Callback2<Boolean> callback);

    void reset();

    final class DefaultImpls {
        /**
         * Bit 0 of mask set means the caller omitted the callback, so null is passed on. A non-null
         * marker always throws.
         */
        public static void countTime(Timer timer, Callback2 callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: countTime");
            }
            if ((mask & 1) != 0) {
                callback = null;
            }
            timer.countTime(callback);
        }
    }
}
