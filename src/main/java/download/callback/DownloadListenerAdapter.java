/*
 * Turns download callbacks into reporter calls. Each callback copies fields from the response info
 * and, where given, the transfer stats into a new network log entry keyed by an integer id. It
 * then passes that entry to the matching reporter method. Callbacks whose required arguments are
 * null are dropped without any report.
 */
package download.callback;

import java.io.IOException;

public class DownloadListenerAdapter implements DownloadListener {

    private final reporting.DownloadReporter delegate;

    /**
     * The delegate must not be null; it is called without a check once an event passes the null
     * guards.
     */
    public DownloadListenerAdapter(reporting.DownloadReporter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(ResponseInfo response, TransferStats transferStats) {
        // Both arguments are required; if either is null the success is not reported at all.
        if (response != null && transferStats != null) {
            int id = transferStats.id();
            netlog.NetworkLogEntry log = new netlog.NetworkLogEntry(id);
            log.requestSize = response.contentLength();

            log.url = response.url();
            log.method = response.method();
            log.host = response.protocol();
            log.requestBody = response.headers();

            log.responseSize = transferStats.sentBytes();
            log.statusCode = response.statusCode();
            log.startTime = transferStats.startTime();
            log.endTime = transferStats.endTime();
            log.responseBody = transferStats.body();
            delegate.reportSuccess(log);
        }
    }

    @Override
    public void onFailure(ResponseInfo response, TransferStats transferStats, Exception e) {
        if (response != null && transferStats != null) {
            int id = transferStats.id();
            netlog.NetworkLogEntry log = new netlog.NetworkLogEntry(id);
            log.requestSize = response.contentLength();

            log.url = response.url();
            log.method = response.method();
            log.host = response.protocol();
            log.requestBody = response.headers();

            log.statusCode = response.statusCode();
            log.startTime = transferStats.startTime();
            log.endTime = transferStats.endTime();
            log.responseBody = transferStats.body();
            // The exception is forwarded unchanged alongside the entry.
            delegate.reportFailure(log, e);
        }
    }

    @Override
    public void onIoError(ResponseInfo response, IOException e) {
        // Only the response is needed here, since this callback gets no transfer stats; a null
        // response drops the event.
        if (response != null) {
            int id = response.statusCode();
            netlog.NetworkLogEntry log = new netlog.NetworkLogEntry(id);

            log.url = response.url();
            log.method = response.method();
            log.host = response.protocol();
            log.requestSize = response.contentLength();
            log.requestBody = response.headers();
            delegate.reportIoError(log, e);
        }
    }
}
