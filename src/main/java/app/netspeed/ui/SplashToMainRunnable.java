/*
 * Leaves the splash screen by starting MainActivity from the given SplashActivity, then finishing
 * the splash so that back navigation does not return to it.
 */
package app.netspeed.ui;

import android.content.Intent;

import com.ralveria.network.wifi.master.activity.MainActivity;
import com.ralveria.network.wifi.master.activity.SplashActivity;

public final class SplashToMainRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashToMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
