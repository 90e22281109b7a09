/*
 * Chains a follow-up animation. When the watched animation ends, it posts
 * NetSpeedActivity.playResultAnimation, with the captured activity, Lottie view, view and tag, to
 * MainThreadHandler's handler after a 300 ms delay. The start, repeat and cancel callbacks do
 * nothing.
 */
package app.netspeed.ui;

import android.animation.Animator;
import android.view.View;

import app.speedtest.task.MainThreadHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.network.wifi.master.activity.NetSpeedActivity;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final NetSpeedActivity activity;
    public final LottieAnimationView animationView;
    public final View view;
    public final String tag;

    public AnimationEndListener(NetSpeedActivity activity, LottieAnimationView animationView, View view, String tag) {
        this.activity = activity;
        this.animationView = animationView;
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A finishing activity gets nothing scheduled, so no result animation is posted for a
        // screen that is closing.
        if (activity.isFinishing()) return;

        Runnable playTask = new Runnable() {
            @Override
            public final void run() {
                NetSpeedActivity.playResultAnimation(activity, animationView, view, tag);
            }
        };
        MainThreadHandler.handler.postDelayed(playTask, 300L);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
