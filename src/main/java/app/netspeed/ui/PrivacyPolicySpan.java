/*
 * Shows the privacy policy string in an alert dialog built on the stored activity when the span is
 * tapped. The dialog's only button has no listener, so tapping it just dismisses the dialog.
 */
package app.netspeed.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralveria.network.wifi.master.R;

/**
 * A link that shows the privacy policy in a dialog over the activity.
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    public final Activity activity;

    public PrivacyPolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        new AlertDialog.Builder(activity).setMessage(R.string.privacy_policy).setPositiveButton(android.R.string.ok, null).show();
    }
}
