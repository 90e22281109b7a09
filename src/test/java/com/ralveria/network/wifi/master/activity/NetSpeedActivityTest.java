/*
 * Runs the speed-test screen end to end against a MockWebServer. Received-byte counts are set
 * through Robolectric's TrafficStats shadow, and saved figures are read back through
 * PreferenceHelper. Before the activity opens, each test clears the monitor's static and points
 * the download at the local server. await() is used wherever the monitor's timer or the download
 * thread must make progress in real time.
 */
package com.ralveria.network.wifi.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;
import app.speedtest.monitor.SpeedFormatter;
import app.speedtest.monitor.SpeedMonitor;
import app.speedtest.prefs.PreferenceHelper;
import com.airbnb.lottie.LottieTask;
import com.ralveria.network.wifi.master.R;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class NetSpeedActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void localServerAndFreshState() {
        // The static survives between tests. Clearing it makes the activity fetch the current
        // test's ConnectivityManager, whose shadow the offline test changes.
        SpeedMonitor.connectivityManager = null;
        // Lottie then loads animations on the calling thread, so they are ready without waiting on
        // a pool.
        LottieTask.EXECUTOR = Runnable::run;
        // The download URL is taken from this property, so the scan fetches /test.apk from the
        // local server.
        System.setProperty("netspeed.download.url", server.url("/test.apk").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("netspeed.download.url");
        server.shutdown();
    }

    private static NetSpeedActivity open() {
        return Robolectric.buildActivity(NetSpeedActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets real and looper time pass together: the monitor's timer and the download run on their own threads. Animations wait for a visible window. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // It tries at most 60 rounds of 50 ms, about three seconds of both real and looper time,
        // before the final assertion fails.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private long saved(String key) {
        // A missing key reads as 0L.
        return (Long) PreferenceHelper.getParam(app, key, 0L);
    }

    @Test
    public void offlineShowsTheNoNetworkPage() {
        // With no active network, the screen shows its no-network page and never requests the
        // file.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NetSpeedActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_net_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scanning_layout).getVisibility());
        assertEquals("当前无网络", text(activity.getWindow().getDecorView(), R.id.main_title_text));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void scanShowsSpeedAndTipsThenSavesAndShowsTheFinishPageAndTheResult() throws Exception {
        // 1 MiB throttled to 16 KiB per 100 ms takes about 6.4 s to send, so the download is still
        // running while speeds are read.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[1 << 20])).throttleBody(16 << 10, 100, TimeUnit.MILLISECONDS));
        ShadowTrafficStats.setTotalRxBytes(1000);
        NetSpeedActivity activity = open();
        View root = activity.getWindow().getDecorView();
        File download = new File(app.getFilesDir(), "test.apk");
        // Raising the counter by 30000000 after open makes the next sample at least 2^20 bytes per
        // second for any interval under about 28.6 s. The unit therefore turns to M/s.
        ShadowTrafficStats.setTotalRxBytes(30_001_000);
        await(() -> text(root, R.id.animation_unit).equals("M/s"));
        // animation_temp shows totalSize formatted without its unit.
        assertEquals(SpeedFormatter.format(activity.totalSize, false), text(root, R.id.animation_temp));
        assertTrue(text(root, R.id.animation_unit1).endsWith("/s"));
        assertTrue(text(root, R.id.text_tip).startsWith("正在"));
        assertEquals("/test.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(download::exists);

        // Lottie plays once the window shows; the looper then runs the scan, finish and result animations out
        ((ViewRootImpl) root.getViewRootImpl()).dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(activity.scanning);
        assertEquals("网络加速成功", text(root, R.id.main_title_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cool_finish_layout).getVisibility());
        assertEquals(SpeedFormatter.format(activity.totalSize, false), text(root, R.id.temp));
        assertEquals("M/s", text(root, R.id.unit));
        // The second figure is totalSize plus displayedSpeed.
        assertEquals(SpeedFormatter.format(activity.totalSize + activity.displayedSpeed, false), text(root, R.id.temp1));
        // The downloaded file is removed once the scan ends.
        await(() -> !download.exists());
        // the result screen reads the saved figures, then resets them
        assertTrue(text(root, R.id.clean_data).startsWith("当前网速" + SpeedFormatter.format(activity.totalSize + activity.displayedSpeed, true)));
        assertEquals(0L, saved("net_speed_Size"));
        assertEquals(0L, saved("random_net_speed_Size"));
    }

    @Test
    public void withinFiveMinutesOfABoostGoesStraightToTheFinishPage() {
        // A boost 60000 ms ago falls inside the five-minute window of 300000 ms, so the scan is
        // skipped.
        PreferenceHelper.setParam(app, "net_speed_time", System.currentTimeMillis() - 60_000L);
        NetSpeedActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("网络加速成功", text(root, R.id.main_title_text));
        assertEquals(View.GONE, root.findViewById(R.id.scanning_layout).getVisibility());
        // This message stands in place of the speed figure, whose view is hidden.
        assertEquals("网络已优化过\n当前为最佳状态", text(root, R.id.unit1));
        assertEquals(View.GONE, root.findViewById(R.id.temp).getVisibility());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void backStopsTheScanAndLeaves() {
        // A one-byte body is enough, because the test leaves before any result matters.
        server.enqueue(new MockResponse().setBody("x"));
        NetSpeedActivity activity = open();
        assertTrue(activity.scanning);
        activity.findViewById(R.id.main_title_left_button).performClick();
        assertFalse(activity.scanning);
        assertTrue(activity.isFinishing());
        // Cancels the monitor's timer so its thread stops sampling once the test ends.
        activity.speedMonitor.timer.cancel();
    }
}
