/*
 * Runs a network speed screen with three outcomes: with no network it shows an offline layout,
 * with a boost recorded in the last five minutes it goes straight to the result page, and
 * otherwise it starts a SpeedMonitor timer and an OkHttp file download while a scan animation
 * plays. The monitor reports sizes through the handler as message 19, which updates two speed
 * readouts and a tip line. showFinishPage fills the result page from two stored preference values
 * and plays a finish animation. playResultAnimation then slides the result layout up under the
 * title bar. Every view lookup goes through findViewCached, which memoizes views by id.
 */
package com.ralveria.network.wifi.master.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.speedtest.monitor.DisplayUtils
import app.speedtest.monitor.SpeedFormatter
import app.speedtest.monitor.SpeedMonitor
import app.speedtest.prefs.PreferenceHelper
import app.netspeed.ui.AnimationEndListener
import app.netspeed.ui.FileDownloadCallback
import app.netspeed.ui.ResultAnimationListener
import app.netspeed.ui.ScanAnimationListener
import app.netspeed.ui.SimpleDownloadListener
import com.airbnb.lottie.LottieAnimationView
import com.ralveria.network.wifi.master.R
import java.io.File
import java.util.HashMap
import java.util.Random
import java.util.Timer
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Implements OnClickListener itself so the title's back button can use the activity as its
 * listener.
 */
class NetSpeedActivity : AppCompatActivity(), View.OnClickListener {
    val tag = NetSpeedActivity::class.java.simpleName

    /**
     * Created on first use by findViewCached, then maps each view id to the view already found.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Base value derived from totalSize each time it grows; displayedSpeed is jittered around it.
     */
    private var increment: Long = 0
    @JvmField var displayedSpeed: Long = 0
    @JvmField var scanning = false
    /**
     * Position in tipTexts; advanced on each message and clamped to the last entry.
     */
    private var tipIndex = 0

    /**
     * A system property, when set, replaces the built-in download address.
     */
    private val downloadUrl = System.getProperty("netspeed.download.url") ?:
        "http://downapp.baidu.com/baidusearch/AndroidPhone/12.11.0.10/1/757p/20210317190632/baidusearch_AndroidPhone_12-11-0-10_757p.apk?responseContentDisposition=attachment%3Bfilename%3D%22baidusearch_AndroidPhone_757p.apk%22&responseContentType=application%2Fvnd.android.package-archive&request_id=1616759176_9096002908&type=static"
    /**
     * Base title-bar blue; onCreate derives the darker status bar color from it.
     */
    private val statusBarColor = 0xFF4189FB.toInt()
    /**
     * Largest size seen so far; starting at 1 means the first message with a size of 1 or more
     * replaces it.
     */
    @JvmField var totalSize = 1L

    /**
     * Built with the constructing thread's looper, which for an activity is the main thread, so
     * these view updates run on the UI thread.
     */
    private val handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Message 19 carries the latest measured size
            if (msg.what == 19 && !isFinishing()) {
                // msg.obj is converted through its string form, so it must print as a plain
                // integer or toLong throws.
                val size = msg.obj.toString().toLong()
                // totalSize only grows, so the readouts keep the peak. increment is 3 to 7 percent
                // of it, because nextInt(5) gives 0..4; with 1,000,000 and a draw of 2 it is
                // 50,000.
                if (totalSize <= size) {
                    totalSize = size
                    increment = totalSize * (3 + Random().nextInt(5)) / 100
                }
                (findViewCached(R.id.animation_temp) as TextView).text = SpeedFormatter.format(
                    totalSize,
                    false
                )
                (findViewCached(R.id.animation_unit) as TextView).text =
                    (if (totalSize >= 1073741824) "G" else (if (totalSize >= 1048576) "M" else (if (totalSize < 1024) "B" else "K"))) + "/s"
                // The label above picks G at 1073741824 (2^30), M at 1048576 (2^20), B below 1024
                // and K otherwise. Here increment loses 0..5 fiftieths and gains 0..9 fiftieths,
                // so the result lies between 90 and 118 percent of it; 50,000 with draws 5 and 0
                // gives 45,000.
                displayedSpeed = increment - increment * Random().nextInt(6).toLong() / 50L + increment * Random().nextInt(
                    10
                ).toLong() / 50L
                (findViewCached(R.id.animation_temp1) as TextView).text =
                    SpeedFormatter.format(displayedSpeed, false)
                (findViewCached(R.id.animation_unit1) as TextView).text =
                    (if (displayedSpeed >= 1073741824) "G" else (if (displayedSpeed >= 1048576) "M" else (if (displayedSpeed >= 1024) "K" else "B"))) + "/s"
                // After every tip has been shown, the index stays on the last one, so the final
                // tip remains for all later messages.
                if (tipTexts.size <= tipIndex) {
                    tipIndex = tipTexts.size - 1
                }
                (findViewCached(R.id.text_tip) as TextView).text = tipTexts[tipIndex]
                tipIndex++
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false
        }
    })
    /**
     * Declared after handler because property initializers run in order; declared before it,
     * handler would still be null when passed in.
     */
    @JvmField val speedMonitor: SpeedMonitor = SpeedMonitor(this@NetSpeedActivity, handler)

    /**
     * Eight tips, each shown for two consecutive messages.
     */
    private val tipTexts = arrayOf(
        "正在分析网络带宽",
        "正在分析网络带宽",
        "正在优化CDN加速",
        "正在优化CDN加速",
        "正在优化QoS能力",
        "正在优化QoS能力",
        "正在提升上网速度",
        "正在提升上网速度"
    )

    /**
     * This clears the scanning flag, resets the result animation state and leaves the screen.
     */
    override fun onBackPressed() {
        scanning = false
        ResultAnimationListener.reset()
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_net_speed)
        // Darken the status bar color as if covered by a translucent black layer
        val alpha = Color.alpha(0x1f000000)
        // The overlay alpha is 0x1f, or 31, so each channel is scaled by 1 - 31/255, about 0.878,
        // and +0.5 rounds to nearest: red 65 becomes 57, green 137 becomes 120 and blue 251
        // becomes 220.
        val argb = Color.argb(
            255,
            (Color.red(statusBarColor) * (1 - (alpha.toFloat() / 255f)) + 0.5).toInt(),
            (Color.green(statusBarColor) * (1 - (alpha.toFloat() / 255f)) + 0.5).toInt(),
            (Color.blue(statusBarColor) * (1 - (alpha.toFloat() / 255f)) + 0.5).toInt()
        )
        window.statusBarColor = argb
        // The same setup runs again from onActivityResult.
        refreshState()
    }

    /**
     * Each call that reaches the scan branch creates a new Timer and enqueues a new download.
     */
    fun refreshState() {
        (findViewCached(R.id.main_title_text) as TextView).setText(R.string.net_speed)
        (findViewCached(R.id.main_title_text) as TextView).visibility = View.VISIBLE
        (findViewCached(R.id.main_title_left_button) as ImageView).setOnClickListener(this)
        // The connectivity manager is a shared static on SpeedMonitor and is fetched only while it
        // is still unset.
        if (SpeedMonitor.connectivityManager == null) {
            SpeedMonitor.connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        // A missing manager or no active network counts as offline, since comparing with true
        // treats null as false.
        if (SpeedMonitor.connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting != true) {
            findViewCached(R.id.no_net_layout).visibility = View.VISIBLE
            (findViewCached(R.id.scanning_layout) as RelativeLayout).visibility = View.GONE
            (findViewCached(R.id.main_title_text) as TextView).text = "当前无网络"
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // The stored time defaults to 0, so with no record the difference is huge and the scan
        // runs.
        val time = PreferenceHelper.getParam(
            this,
            "net_speed_time", 0L
        ) as Long
        // A boost within the last five minutes goes straight to the result page
        if (currentTimeMillis - time < 300000) {
            // Found with findViewById rather than the cache; showFinishPage fetches the same
            // layout again.
            val finishLayout = findViewById<View>(R.id.cool_finish_layout)
            (findViewCached(R.id.scanning_layout) as RelativeLayout).visibility = View.GONE
            finishLayout.visibility = View.VISIBLE
            showFinishPage("", false)
            (findViewCached(R.id.main_title_text) as TextView).text = "网络加速成功"
            return
        }
        (findViewCached(R.id.scanning_layout) as RelativeLayout).visibility = View.VISIBLE
        // Baseline traffic and start time are recorded before the timer is scheduled, so both are
        // set before the first tick 500 ms later. The task then repeats every 500 ms.
        speedMonitor.startTraffic = speedMonitor.currentTraffic()
        speedMonitor.startTime = System.currentTimeMillis()
        speedMonitor.timer = Timer()
        speedMonitor.timer!!.schedule(speedMonitor.task, 500, 500)
        scanning = true
        (findViewCached(R.id.scanning_lottie) as LottieAnimationView).playAnimation()

        // From Android 7.0 the file goes to app-private storage; older versions write to the
        // external storage root.
        val absolutePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applicationContext.filesDir.absolutePath
        } else {
            Environment.getExternalStorageDirectory().absolutePath
        }
        val simpleDownloadListener = SimpleDownloadListener()
        val request = Request.Builder().url(downloadUrl).build()
        // Allows 10 s to connect and at most 20 s between reads.
        val client = OkHttpClient().newBuilder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .build()
        val call = client.newCall(request)

        // Runs asynchronously on OkHttp's dispatcher; the callback gets the call, the listener and
        // the target folder with file name test.apk.
        call.enqueue(
            FileDownloadCallback(
                this, simpleDownloadListener, absolutePath, "test.apk",
                call
            )
        )

        (findViewCached(R.id.scanning_lottie) as LottieAnimationView).repeatCount = 0
        (findViewCached(R.id.scanning_lottie) as LottieAnimationView).addAnimatorListener(
            ScanAnimationListener(
                this
            )
        )
    }

    /**
     * Fills the result page: temp shows the "net_speed_Size" value and temp1 shows that value plus
     * "random_net_speed_Size". str is handed on to the animation listener.
     */
    fun showFinishPage(str: String, flag: Boolean) {
        var unitText: String
        val view = findViewById<View>(R.id.cool_finish_layout)
        view.visibility = View.VISIBLE
        // An empty click listener makes the layout clickable, so taps on it do not reach views
        // underneath.
        view.setOnClickListener { }
        val speed = PreferenceHelper.getParam(this, "net_speed_Size", 0L) as Long
        val randomSpeed = PreferenceHelper.getParam(
            this,
            "random_net_speed_Size",
            0L
        ) as Long
        // When both stored values are zero, only an already-optimized message is shown and the
        // numeric views are hidden.
        if (speed == 0L && randomSpeed == 0L) {
            view.findViewById<TextView>(R.id.unit1).text = "网络已优化过\n当前为最佳状态"
            view.findViewById<TextView>(R.id.temp1).visibility = View.GONE
            view.findViewById<TextView>(R.id.text).visibility = View.GONE
            view.findViewById<TextView>(R.id.unit).visibility = View.GONE
            view.findViewById<TextView>(R.id.temp).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.temp).text =
                SpeedFormatter.format(speed, false)
            // For example, 2,000,000 is at least 1,048,576 and below 2^30, so the label is M/s.
            view.findViewById<TextView>(R.id.unit).text =
                (if (speed >= 1073741824) "G" else (if (speed >= 1048576) "M" else (if (speed < 1024) "B" else "K"))) + "/s"
            view.findViewById<TextView>(R.id.temp1).text =
                SpeedFormatter.format(randomSpeed + speed, false)
            val textView: TextView = view.findViewById(R.id.unit1)
            // For example, 600 plus 500 is 1,100, which is at least 1024 and below 2^20, so the
            // label is K/s.
            val totalSpeed: Long = randomSpeed + speed
            val builder = StringBuilder()
            if (totalSpeed >= 1073741824L) {
                unitText = "G"
            } else if (totalSpeed >= 1048576L) {
                unitText = "M"
            } else {
                unitText = if (totalSpeed < 1024) "B" else "K"
            }
            textView.text = builder.append(unitText).append("/s").toString()
        }
        val finishAnimation: LottieAnimationView =
            view.findViewById(R.id.finish_animation)
        finishAnimation.playAnimation()
        // The listener is added after playback starts and receives the animation view, the page
        // and str for handling the animation's end.
        finishAnimation.addAnimatorListener(
            AnimationEndListener(
                this, finishAnimation,
                view, str
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Returning from another activity re-checks connectivity and the five-minute window.
        refreshState()
    }

    override fun onClick(view: View) {
        // Only the title's back button registers this activity as its listener, in refreshState.
        if (view.id == R.id.main_title_left_button) {
            onBackPressed()
        }
    }

    /**
     * Views stay cached by id for the life of the activity; since setContentView runs only once,
     * cached views remain part of the current layout.
     */
    fun findViewCached(id: Int): View {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        val cached = this.viewCache!![id]
        if (cached == null) {
            val found = findViewById<View>(id)
            viewCache!![id] = found
            return found
        }
        return cached
    }

    companion object {
        /**
         * Moves the result layout up under the bars while the animation view slides up half a
         * screen and fades, all over 750 ms, then pushes the content layout in.
         */
        @JvmStatic
        fun playResultAnimation(
            context: NetSpeedActivity,
            view: LottieAnimationView,
            parentView: View,
            str: String
        ) {
            val resultLayout: ViewGroup = parentView.findViewById(R.id.result_layout)
            resultLayout.visibility = View.VISIBLE

            val location = IntArray(2)
            resultLayout.getLocationOnScreen(location)
            val titleBarHeight = DisplayUtils.dpToPx(context, 56)
            val identifier = context.resources.getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
            // Distance from the result layout up to just below the status and title bars
            val distance = (location[1].toFloat() - (titleBarHeight
                    + (if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else -1))).toInt()

            val contentLayout: View = parentView.findViewById(R.id.result_content_layout)
            (contentLayout.layoutParams as RelativeLayout.LayoutParams).topMargin = DisplayUtils.dpToPx(context, 108)
            // Assigning the params back requests a new layout, so the changed topMargin takes
            // effect.
            contentLayout.layoutParams = contentLayout.layoutParams

            val translateResult: ObjectAnimator =
                ObjectAnimator.ofFloat(resultLayout, "translationY", (-distance).toFloat())
            translateResult.setDuration(750)
            translateResult.start()
            // Moves the animation view up by half the screen height.
            val translateAnimation: ObjectAnimator = ObjectAnimator.ofFloat(
                view, "translationY", (-DisplayUtils.screenHeight(
                    context
                ) / 2).toFloat()
            )
            translateAnimation.setDuration(750)
            translateAnimation.start()
            // The three animators start back to back and run together.
            val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
            fadeOut.duration = 750
            fadeOut.start()
            contentLayout.visibility = View.VISIBLE
            val pushAnimation =
                AnimationUtils.loadAnimation(context, R.anim.push_result_animation)
            contentLayout.startAnimation(pushAnimation)
            // The listener is attached after startAnimation and gets the context, both layouts and
            // str for the end of the push.
            pushAnimation.setAnimationListener(
                ResultAnimationListener(context, contentLayout, parentView, str)
            )
        }
    }

    /**
     * Callbacks for a file download: progress as an int, the finished file, or the exception that
     * stopped it.
     */
    interface DownloadListener {
        fun onProgress(progress: Int)

        fun onDownloaded(file: File)

        fun onFailed(e: Exception)
    }
}
