/*
 * Drives FileDownloadCallback through a real OkHttp call against a local MockWebServer and records
 * everything it reports to a listener. Each test queues one response, sets the activity's scanning
 * flag and runs download(). It then checks the written file, the progress percentages, the
 * handed-on file and any failure. The listener only stores what it receives, so the assertions
 * read those fields after the callback's thread has finished.
 */
package app.netspeed.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralveria.network.wifi.master.activity.NetSpeedActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadCallbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * Built without running its lifecycle. Tests toggle its scanning flag, and the stopped-scan
     * case shows the callback reads that flag.
     */
    private final NetSpeedActivity activity = Robolectric.buildActivity(NetSpeedActivity.class).get();
    private final List<Integer> progress = new ArrayList<>();
    private File downloaded;
    private Exception failure;

    private final NetSpeedActivity.DownloadListener listener = new NetSpeedActivity.DownloadListener() {
        @Override
        public void onProgress(int percent) {
            progress.add(percent);
        }

        @Override
        public void onDownloaded(File file) {
            downloaded = file;
        }

        @Override
        public void onFailed(Exception e) {
            failure = e;
        }
    };

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Enqueues the call as NetSpeedActivity does and waits until OkHttp has run the callback. */
    private File download() throws InterruptedException {
        // Using a single-thread executor as the dispatcher's pool gives one place to wait for the
        // callback to finish.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        OkHttpClient client = new OkHttpClient.Builder().dispatcher(new Dispatcher(executor)).build();
        Call call = client.newCall(new Request.Builder().url(server.url("/test.apk")).build());
        // This directory does not exist yet, so a passing download shows the callback creates it
        // before writing.
        File dir = new File(folder.getRoot(), "missing/dir");
        call.enqueue(new FileDownloadCallback(activity, listener, dir.getPath(), "test.apk", call));
        // enqueue has already handed the call to the executor, so shutdown still lets it run.
        // awaitTermination then blocks until the callback returns, and fails after 10 s.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        // This is the path the callback writes to. It is returned even when nothing was written,
        // so tests can check that the file is gone.
        return new File(dir, "test.apk");
    }

    @Test
    public void wholeFileIsWrittenWithRisingProgressAndHandedOn() throws Exception {
        byte[] body = new byte[10_000];
        // A fixed seed makes the random body the same on every run.
        new Random(1).nextBytes(body);
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        activity.scanning = true;
        File file = download();
        assertEquals(file, downloaded);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Percentages must never fall from one report to the next.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i - 1) <= progress.get(i));
        }
        assertTrue(progress.size() > 1);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertNull(failure);
    }

    @Test
    public void bodyOfUnknownLengthGivesNoProgressOutsideZeroToHundred() throws Exception {
        // A chunked body carries no Content-Length, so the callback cannot know the total. The
        // 10000 bytes go out in 1024-byte chunks.
        server.enqueue(new MockResponse().setChunkedBody(new Buffer().write(new byte[10_000]), 1024));
        activity.scanning = true;
        assertEquals(download(), downloaded);
        for (int percent : progress) {
            assertTrue(percent >= 0 && percent <= 100);
        }
    }

    @Test
    public void stoppedScanDeletesThePartialFileAndReportsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[10_000])));
        activity.scanning = false;
        assertFalse(download().exists());
        // Exactly one progress report arrives before the download stops.
        assertEquals(1, progress.size());
        assertNull(downloaded);
        assertNull(failure);
    }

    @Test
    public void failedRequestReachesOnFailed() throws Exception {
        // The server drops the connection before answering, so OkHttp calls onFailure with an
        // IOException.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        download();
        assertTrue(failure instanceof IOException);
        assertNull(downloaded);
    }
}
