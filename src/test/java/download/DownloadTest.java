/*
 * Drives Downloader directly, with a listener that records each report as a string. The listener
 * counts down a latch on an error or on progress 100. A StandInServer is started before each test
 * and stopped after it. A missing file must give exactly one error report and leave nothing at the
 * target path.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;
import host.AppTestRunner;

/** A download's error path (Tools.downloadApp's job runs in ToolsTest). */
@RunWith(AppTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because the listener may append from the download thread while the
     * test thread reads.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * One count: the first error or the completed download releases the wait.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startAsSetting();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void failedDownloadGoesToOnErrorWithNoFile() throws Exception {
        download("https://cdn.example/files/missing.apk");
        // Only the error line, with no progress lines, for example "error HTTP 404 for" followed
        // by the URL.
        assertEquals(List.of("error HTTP 404 for https://cdn.example/files/missing.apk"), reports);
        // The target path is the download folder followed by the id and ".apk".
        assertFalse(new File(DownloadFolder.get(app) + "12.apk").exists());
    }

    private void download(String url) throws InterruptedException {
        new Downloader(app, url, "12", new DownloadListener() {
            @Override
            public void onError(Exception e) {
                reports.add("error " + e.getMessage());
                done.countDown();
            }

            @Override
            public void onProgress(int progress, String path) {
                reports.add(progress + " " + path);
                if (progress == 100) done.countDown();
            }
        }).start();
        // Waits up to 10 seconds; a false result means neither callback arrived, and the test
        // fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
