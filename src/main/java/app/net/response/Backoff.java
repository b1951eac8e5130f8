package app.net.response;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Backoff {
    /**
     * Grants one consume per instance. After tryConsume succeeds once, it returns false for good.
     */
    private AtomicBoolean available = new AtomicBoolean(true);

    /** @return backoff 计算的延迟时间（非sleep），-1 代表无需继续 */
    public abstract long nextDelay();

    /**
     *
     * @return true 可以做任务，false 不可
     */
    public final boolean tryConsume() {
        return available.compareAndSet(true, false);
    }
}
