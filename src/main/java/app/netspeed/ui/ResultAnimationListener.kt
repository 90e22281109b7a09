/*
 * Fills in the net speed result panel when its entry animation ends. It clears the content view's
 * top margin and shows the top layout. It writes a summary into the result text from two sizes
 * stored through PreferenceHelper, then sets both back to 0 so each stored result is shown only
 * once. Last, it shows the result list and sizes the news area to the screen height minus 56 dp.
 * The companion reset clears pending work on the shared MainThreadHandler handler.
 */
package app.netspeed.ui

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.speedtest.prefs.PreferenceHelper
import app.speedtest.monitor.DisplayUtils
import app.speedtest.monitor.SpeedFormatter
import app.speedtest.monitor.SpeedMonitor
import app.speedtest.task.MainThreadHandler

import com.ralveria.network.wifi.master.R
import com.ralveria.network.wifi.master.activity.NetSpeedActivity

/**
 * contentView must sit inside a RelativeLayout, and rootView must hold top_layout,
 * result_content_layout and news_content_layout, because onAnimationEnd casts and looks these up
 * without null checks.
 */
class ResultAnimationListener(
    val activity: NetSpeedActivity,
    val contentView: View, val rootView: View, val label: String
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {

        // The cast throws ClassCastException if contentView's parent gives it other layout params.
        // Assigning the params back afterwards is what makes the margin change take effect.
        val layoutParams = contentView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = 0
        contentView.layoutParams = layoutParams

        val result_content_layout = rootView.findViewById<View>(R.id.result_content_layout)
        val topLayout = rootView.findViewById<RelativeLayout>(R.id.top_layout)
        topLayout.visibility = View.VISIBLE
        val clean_data = result_content_layout.findViewById<TextView>(R.id.clean_data)
        val optimized = result_content_layout.findViewById<TextView>(R.id.optimized)
        val description = result_content_layout.findViewById<TextView>(R.id.description)
        val image_left = result_content_layout.findViewById<ImageView>(R.id.image_left)
        topLayout.background = activity.resources.getDrawable(R.drawable.net_speed_bg, null)

        // The font is loaded from assets on every animation end and is applied only to clean_data.
        val typeface = Typeface.createFromAsset(activity.assets, "Aldrich-Regular.ttf")
        clean_data.typeface = typeface

        // Both sizes are read with a Long default and cast to Long, so any stored value must be a
        // Long.
        val net_speed_Size = PreferenceHelper.getParam(activity, "net_speed_Size", 0L) as Long
        val randomspeed = PreferenceHelper.getParam(activity, "random_net_speed_Size", 0L) as Long
        // A stored size of 1 marks a run without network; 0 means nothing to report
        if (net_speed_Size == 0L || net_speed_Size == 1L) {
            // Inside this branch a non-zero size can only be 1, the no-network mark.
            if (net_speed_Size != 0L) {
                clean_data.text = "当前无网络，请检查网络连接"
                image_left.background = activity.resources.getDrawable(R.mipmap.net_no)

            } else {
                clean_data.text = "网络已优化过"
                image_left.background = activity.resources.getDrawable(R.mipmap.net_ok)
            }

        } else {
            // The shown speed is the base plus the random boost. For example, 1000 and 200 show as
            // format(1200) current and format(200) gained.
            clean_data.text = """
                    当前网速${SpeedFormatter.format(net_speed_Size + randomspeed, true)}/s,
                    提升${SpeedFormatter.format(randomspeed, true)}/s""".trimIndent()
            image_left.background = activity.resources.getDrawable(R.mipmap.net_ok)
        }

        // Clearing both sizes means a later animation end with nothing newly stored takes the size
        // 0 path.
        PreferenceHelper.setParam(activity, "net_speed_Size", 0L)
        PreferenceHelper.setParam(activity, "random_net_speed_Size", 0L)

        val resultlist = result_content_layout.findViewById<ViewGroup>(R.id.result_layout)
        resultlist.visibility = View.VISIBLE

        val newslayout = rootView.findViewById<FrameLayout>(R.id.news_content_layout)
        val newsLayoutParams = newslayout.layoutParams as LinearLayout.LayoutParams
        // For example, with a screen height of 1920 and dpToPx returning 168 for 56 dp, the news
        // area gets 1920 - 168 = 1752 px.
        newsLayoutParams.height = DisplayUtils.screenHeight(activity) - DisplayUtils.dpToPx(activity, 56)
        newslayout.layoutParams = newsLayoutParams

        // Fetched once, then reused from SpeedMonitor.
        if (SpeedMonitor.connectivityManager == null) {
            // The manager is cached in a shared static field, so later calls reuse the first
            // activity's service.
            SpeedMonitor.connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        val connManager = SpeedMonitor.connectivityManager
        connManager?.activeNetworkInfo?.isConnectedOrConnecting

    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}

    companion object {
        /**
         * Drops the result animation's pending post, so nothing plays after leaving the screen.
         */
        fun reset() {
            // A null token removes every pending callback and message on this shared handler, not
            // only those posted for the animation.
            MainThreadHandler.handler.removeCallbacksAndMessages(null)
        }
    }
}
