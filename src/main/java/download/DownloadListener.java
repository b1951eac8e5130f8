/*
 * Downloader calls both methods on its own download thread, not on the caller's.
 */
package download;

/** Reports of one Downloader: whole percents, 100 with the local path last, or the failure. */
public interface DownloadListener {
    void onError(Exception e);

    void onProgress(int progress, String path);
}
