package app.net.response;

/**
 * 重试策略
 */
public interface RetryPolicy {
    /**
     * 根据异常，返回重试的延迟时间
     * @param e 异常
     * @return -1代表不重试
     */
    long delayFor(Throwable e);
}
