/*
 * Runs the launch screen: it tints the status bar, then either goes straight to the permission
 * check or first shows a consent dialog whose flag is kept in the "cf" preferences. Agreeing
 * stores the flag and calls checkPermissionsAndStart, while declining finishes the activity. If
 * every permission is already granted, a runnable is posted on the shared main-thread handler and
 * removed again in onDestroy. Otherwise the system permission request runs, and
 * onRequestPermissionsResult opens MainActivity only if nothing is still denied, finishing the
 * splash in both cases.
 */
package com.ralveria.network.wifi.master.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.netspeed.ui.DismissClickListener
import app.netspeed.ui.PrivacyPolicySpan
import app.netspeed.ui.SplashToMainRunnable
import app.netspeed.ui.UserAgreementSpan
import app.speedtest.task.MainThreadHandler

import com.ralveria.network.wifi.master.R

class SplashActivity : AppCompatActivity() {
    /**
     * Fully opaque ARGB value; only its RGB channels are used, darkened in onCreate.
     */
    private val color = 0xFF3F6EB5.toInt()

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so results for
     * other request codes are ignored.
     */
    private val permissionRequestCode = 10086
    /**
     * All entries are requested together, so one denied entry sends the user through the system
     * request.
     */
    private var permissions = arrayOf(
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.CHANGE_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_splash)
        // Status bar colour: the theme colour darkened by a translucent black overlay
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // The overlay alpha is 31, so factor is 1 - 31/255 ≈ 0.878, and adding 0.5 before
        // truncating rounds to nearest: red 63 becomes 55, green 110 becomes 97, blue 181 becomes
        // 159.
        val factor = 1 - Color.alpha(0x1F000000) / 255.0f
        this.window.statusBarColor = Color.argb(
            255,
            (red * factor + 0.5).toInt(),
            (green * factor + 0.5).toInt(),
            (blue * factor + 0.5).toInt()
        )
        // The flag is only written by the agree button, so the dialog reappears on each launch
        // until the user agrees.
        if (getSharedPreferences("cf", Context.MODE_PRIVATE).getBoolean("agree", false)) {
            checkPermissionsAndStart()
        } else {
            // Kind 0 finishes the activity and kind 1 records consent and continues; each is
            // wrapped in a DismissClickListener together with the dialog below.
            val cancelClickListener = DialogButtonListener(0, this)
            val okClickListener = DialogButtonListener(1, this)
            val dialog = AlertDialog.Builder(this).create()
            val dialogView =
                LayoutInflater.from(this).inflate(R.layout.cn_privacy_service_dialog_layout, null, false)
            val cancelButton = dialogView.findViewById<TextView>(R.id.not_used_btn)
            val okButton = dialogView.findViewById<TextView>(R.id.agree_btn)
            val textView = dialogView.findViewById<TextView>(R.id.description)
            // Html.fromHtml gives a Spanned, which is copied into a SpannableString so that spans
            // can be added to it.
            val spannedString: Spanned = Html.fromHtml(this.resources.getString(R.string.cn_privacy_policy_terms_of_service_description))
            val spannableString = SpannableString(spannedString)
            // Links the terms-of-service title and the title that follows it
            val i = spannableString.toString().indexOf("《服务条款》", 0, false)
            // The text must contain this six-character title, or indexOf gives -1 and setSpan
            // rejects the negative start. The second span assumes one separator character and then
            // another six-character title.
            spannableString.setSpan(UserAgreementSpan(this), i, i + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(PrivacyPolicySpan(this), i + 7, i + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
            // LinkMovementMethod routes taps to the clickable spans; without it they show but do
            // not respond.
            textView.movementMethod = LinkMovementMethod.getInstance()
            cancelButton.setOnClickListener(DismissClickListener(0, dialog, cancelClickListener))
            okButton.setOnClickListener(DismissClickListener(1, dialog, okClickListener))
            dialog.setView(dialogView)
            // With both set, touching outside and pressing back do not cancel the dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val window: Window = dialog.window!!
            val attributes: WindowManager.LayoutParams = window.attributes
            // The density is read once and reused; this branch is the only place it is measured.
            if (density == 0.0f) {
                val metrics = DisplayMetrics()
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                density = metrics.density
            }
            // The width is 280 dp converted to pixels; at density 3.0 that is 840 px.
            attributes.width = (density * 280f + 0.5f).toInt()
            window.setGravity(Gravity.CENTER)
            // An empty BitmapDrawable replaces the default dialog background, so only the inflated
            // layout's own drawing shows.
            window.setBackgroundDrawable(BitmapDrawable())
            window.setAttributes(attributes)
            // A dialog is not shown for an activity that is already finishing, since it needs a
            // live activity window.
            if (!isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Pixels per dp, where 0 means not yet read; the initialiser runs at construction, before
     * onCreate.
     */
    private var density = 0f

    /**
     * Built once per instance, so the object posted is the same one removed in onDestroy.
     */
    private val toMain = SplashToMainRunnable(this)

    /**
     * Called from onCreate when consent is stored and from the agree listener; when a permission
     * is missing nothing is posted here, and the flow continues in onRequestPermissionsResult.
     */
    fun checkPermissionsAndStart() {
        if (hasMissingPermission(this, permissions)) {
            ActivityCompat.requestPermissions(this, this.permissions, permissionRequestCode)
        } else {
            // This runs only when everything is already granted, and waits 3000 ms before moving
            // on, unless the splash is destroyed first.
            MainThreadHandler.handler.postDelayed(toMain, 3000)
        }
    }

    override fun onDestroy() {
        // Removes only pending posts of this toMain instance; other callbacks on the shared
        // handler stay queued.
        MainThreadHandler.handler.removeCallbacks(toMain)
        super.onDestroy()
    }

    /**
     * Returns true at the first denied permission and logs only that one; an empty array, or one
     * where every entry is granted, returns false.
     */
    fun hasMissingPermission(context: Context, perms: Array<String>): Boolean {
        for (perm in perms) {
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                Log.e("TAG", "$perm-------没有开启权限")
                return true
            }
        }
        Log.e("TAG", "mPermission-------权限已开启")
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Rechecks the whole list instead of reading grantResults, so permissions granted
            // earlier also count; if any is still denied, the splash finishes without opening
            // MainActivity.
            if (!hasMissingPermission(this, this.permissions)) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        }
    }

    companion object {
        /**
         * The kind is fixed at construction, and 0 and 1 are the only values onCreate passes.
         */
        class DialogButtonListener(private val kind: Int, private val activity: SplashActivity) :
            View.OnClickListener {
            override fun onClick(view: View) {
                when (kind) {
                    // Declining stores nothing, so the dialog returns on the next launch.
                    0 -> activity.finish()
                    1 -> {
                        // apply() updates the in-memory value at once and writes it to disk in the
                        // background, and the permission flow starts without waiting for that
                        // write.
                        activity.getSharedPreferences("cf", Context.MODE_PRIVATE).edit().putBoolean("agree", true).apply()
                        activity.checkPermissionsAndStart()
                    }
                    else -> throw NullPointerException()
                }
            }
        }
    }
}
