/*
 * Each start spawns a new thread that streams the response into the target file in 8 KB chunks.
 * The OkHttp client is shared and carries ServerSetting's interceptor. Progress counts the bytes
 * written against the content length, and the listener hears only when the whole percent rises.
 */
package download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.net.ServerSetting;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one app package on its own thread into DownloadFolder as "<versionCode>.apk", reporting
 * whole percents as they grow and 100 with the local path last; any failure goes to onError and
 * leaves no file.
 */
public class Downloader {
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.INTERCEPTOR).build();
    private final Context context;
    private final String url;
    private final String versionCode;
    private final DownloadListener listener;

    public Downloader(Context context, String url, String versionCode, DownloadListener listener) {
        this.context = context;
        this.url = url;
        this.versionCode = versionCode;
        this.listener = listener;
    }

    public void start() {
        new Thread(this::download, "Downloader").start();
    }

    private void download() {
        File file = new File(DownloadFolder.get(context) + versionCode + ".apk");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status becomes an IOException, so it takes the same delete-and-report path
            // as a network error.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            // contentLength is -1 when the server sends no length; progress then stays 0 and only
            // the final 100 is reported.
            long total = response.body().contentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int reported = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done * 100 is computed in long, e.g. 512,000 of 2,048,000 bytes gives 25.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // The highest value reported here is 99; 100 waits until the streams are
                    // closed.
                    if (progress > reported && progress < 100) {
                        reported = progress;
                        listener.onProgress(progress, file.getPath());
                    }
                }
            }
        } catch (Exception e) {
            // The catch also takes exceptions thrown by the listener's progress calls, and it
            // removes any partly written file.
            file.delete();
            listener.onError(e);
            return;
        }
        listener.onProgress(100, file.getPath());
    }
}
