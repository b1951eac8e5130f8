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
         * Bit 0 of i set means the caller omitted the callback, so null is passed on. A non-null
         * obj always throws.
         */
        public static void countTime(Timer timer, Callback2 callback2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: countTime");
            }
            if ((i & 1) != 0) {
                callback2 = null;
            }
            timer.countTime(callback2);
        }
    }
}
