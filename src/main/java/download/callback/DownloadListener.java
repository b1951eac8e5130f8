package download.callback;

import httpmodel.Headers2;
import httpmodel.RequestBody;

import java.io.IOException;
import java.net.URL;

/** 下载监听器
 *
 */
public interface DownloadListener {

    /**
     * This is the response view passed to every callback. onIoError gets only this, with no
     * TransferStats.
     */
    interface ResponseInfo {
        long contentLength();

        URL url();

        String method();

        int statusCode();

        String protocol();

        Headers2 headers();
    }

    /**
     * These are per-transfer figures, given only to onSuccess and onFailure.
     */
    interface TransferStats {
        int id();

        int retryCount();

        long startTime();

        long endTime();

        long sentBytes();

        RequestBody body();
    }

    /*
     * Gets called when download finished
     */
    void onSuccess(final ResponseInfo response, final TransferStats transferStats);

    /* Gets called when download fails
     *
     */
    void onFailure(ResponseInfo response, TransferStats transferStats, final Exception e);

    /*
     * Gets called when download fails because of IO Exceptions
     *
     */
    void onIoError(final ResponseInfo response, final IOException e);

}
