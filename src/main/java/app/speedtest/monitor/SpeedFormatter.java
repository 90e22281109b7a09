/*
 * Turns a byte count into short text for the speed display, using the largest binary unit the
 * count reaches.
 */
package app.speedtest.monitor;

import java.util.Locale;

public final class SpeedFormatter {
    /**
     * Scales by the thresholds of the screen's unit labels: B under 1024, K, M from 2^20, G from
     * 2^30. Bytes stay whole; the larger units keep two decimals. With the unit, its letter
     * follows, e.g. 1536 gives "1.50K".
     */
    public static String format(long bytes, boolean withUnit) {
        String unit;
        double value;
        if (bytes >= 1073741824L) {
            unit = "G";
            value = bytes / 1073741824.0;
        } else if (bytes >= 1048576L) {
            unit = "M";
            value = bytes / 1048576.0;
        } else if (bytes >= 1024L) {
            unit = "K";
            value = bytes / 1024.0;
        } else {
            unit = "B";
            value = bytes;
        }
        // Locale.US keeps the decimal separator a dot on any device. A negative count falls
        // through to B and prints as is, so -5 gives "-5".
        String text = bytes < 1024L ? String.valueOf(bytes) : String.format(Locale.US, "%.2f", value);
        return withUnit ? text + unit : text;
    }
}
