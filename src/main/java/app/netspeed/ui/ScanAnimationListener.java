/*
 * Finishes a speed test when the scan animation ends. It sets the title text, stops the speed
 * monitor's timer and clears the activity's scanning flag. It then saves the total size, the
 * displayed speed and the end time to preferences, hides the scanning layout and shows the finish
 * page.
 */
package app.netspeed.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource.ResourceIds;
import app.speedtest.prefs.PreferenceHelper;

import com.ralveria.network.wifi.master.activity.NetSpeedActivity;

import java.util.Timer;

public final class ScanAnimationListener implements Animator.AnimatorListener {
    public final NetSpeedActivity activity;

    public ScanAnimationListener(NetSpeedActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TextView tvTitle = (TextView) activity.findViewCached(ResourceIds.main_title_text);
        tvTitle.setText("网络加速成功");
        Timer timer = activity.speedMonitor.timer;
        // The monitor's timer may be null, so it is cancelled only when present.
        if (timer != null) {
            timer.cancel();
        }
        // Clearing this flag also makes an in-progress FileDownloadCallback abort after its next
        // chunk.
        activity.scanning = false;
        PreferenceHelper.setParam(activity, "net_speed_Size", activity.totalSize);
        PreferenceHelper.setParam(activity, "random_net_speed_Size", activity.displayedSpeed);
        PreferenceHelper.setParam(activity, "net_speed_time", System.currentTimeMillis());
        RelativeLayout scanningLayout = (RelativeLayout) activity.findViewCached(ResourceIds.scanning_layout);
        scanningLayout.setVisibility(View.GONE);
        activity.showFinishPage("", true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
