/*
 * Shows the app's version and two entries that open the terms of service and the privacy policy.
 * Each entry calls the span classes' onClick directly.
 */
package com.ralveria.network.wifi.master.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.netspeed.ui.PrivacyPolicySpan
import app.netspeed.ui.UserAgreementSpan
import com.ralveria.network.wifi.master.R

class AboutActivity : AppCompatActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_about)
        // The version name comes from the manifest at run time
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        // The version string is a format, and its argument receives the version name.
        findViewById<TextView>(R.id.about_version).text = getString(R.string.version, versionName)
        // Each entry opens its text the same way as the consent dialog's links
        findViewById<TextView>(R.id.about_tos).setOnClickListener { UserAgreementSpan(this).onClick(it) }
        // A new span is made on each tap and bound to this activity. The tapped view is passed
        // only as the click argument.
        findViewById<TextView>(R.id.about_pp).setOnClickListener { PrivacyPolicySpan(this).onClick(it) }
    }
}
