package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.FileRoutes;
import server.StandInServer;
import host.AppTestRunner;

/** Tools.downloadApp, getCustomDownloadFolder, getInstallAppPath and installApp's content Uri. */
@RunWith(AppTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> reports = new CopyOnWriteArrayList<>();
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
    public void downloadReportsPercentsThen100WithThePath() throws Exception {
        byte[] apk = new byte[300_000];
        apk[7] = 42;
        FileRoutes.folder().mkdirs();
        Files.write(new File(FileRoutes.folder(), "game.apk").toPath(), apk);

        download("https://cdn.example/files/game.apk");
        String path = app.getFilesDir().getPath() + "/update/12.apk"; // Tools.getInstallAppPath("12")
        assertEquals(DownloadFolder.get(app) + "12.apk", path);
        assertEquals("100 " + path, reports.get(reports.size() - 1));
        assertTrue(reports.size() > 2);
        assertTrue(reports.get(0).matches("\\d{1,2} " + path));
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void failedDownloadGoesToOnErrorWithNoFile() throws Exception {
        download("https://cdn.example/files/missing.apk");
        assertEquals(List.of("error HTTP 404 for https://cdn.example/files/missing.apk"), reports);
        assertFalse(new File(DownloadFolder.get(app) + "12.apk").exists());
    }

    @Test
    public void installUriComesFromTheProvider() throws Exception {
        File apk = new File(DownloadFolder.get(app) + "12.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // As Tools.installApp does.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", apk);
        assertEquals("content://com.yongzhetianzhansy.exe.provider/update/12.apk", uri.toString());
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
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
