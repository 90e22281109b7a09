/*
 * Measures download speed from the device's total received-bytes counter. Each timer run turns the
 * counter's growth into a rate and posts it to the activity's handler.
 */
package app.speedtest.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Samples the bytes received while a speed test runs. The owner sets startTraffic and startTime,
 * then schedules task on timer; each run sends its handler message 19 with the bytes per second
 * since the run before.
 */
public final class SpeedMonitor {
    /**
     * Fetched once by the first screen that needs it, then shared.
     */
    public static ConnectivityManager connectivityManager;

    public final Handler handler;
    public long startTraffic;
    public long startTime;
    public Timer timer;

    public final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            long traffic = currentTraffic();
            long now = System.currentTimeMillis();
            // Clamped to 1 ms so that two runs in the same millisecond never divide by zero.
            long elapsed = Math.max(now - startTime, 1L);
            // For example, 300000 new bytes over 1500 ms give 300000 * 1000 / 1500 = 200000 bytes
            // per second.
            long perSecond = (traffic - startTraffic) * 1000L / elapsed;
            // Moving the baseline makes each message the rate for one interval, not an average
            // since the start.
            startTraffic = traffic;
            startTime = now;
            handler.sendMessage(handler.obtainMessage(19, perSecond));
        }
    };

    /**
     * Made by the activity with its handler; the counters it reads are the device's.
     */
    public SpeedMonitor(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * Bytes the device has received so far, or 0 where it does not count them.
     */
    public long currentTraffic() {
        long received = TrafficStats.getTotalRxBytes();
        // UNSUPPORTED is -1. Mapping it to 0 means such devices report a speed of 0 rather than a
        // negative one.
        return received == TrafficStats.UNSUPPORTED ? 0L : received;
    }
}
