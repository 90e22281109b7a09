/*
 * Converts dp to pixels and reads the screen height, both from the display metrics of the given
 * context's resources.
 */
package app.speedtest.monitor;

import android.content.Context;

public final class DisplayUtils {
    /**
     * Rounds to the nearest pixel: 56 dp at density 3.0 gives 168.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
