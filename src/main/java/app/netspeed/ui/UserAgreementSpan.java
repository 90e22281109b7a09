/*
 * Shows the terms of service string in an alert dialog built on the stored activity when the span
 * is tapped. The OK button has no listener, so it only dismisses the dialog.
 */
package app.netspeed.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralveria.network.wifi.master.R;

/**
 * A link that shows the terms of service in a dialog over the activity.
 */
public final class UserAgreementSpan extends ClickableSpan {
    public final Activity activity;

    public UserAgreementSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        new AlertDialog.Builder(activity).setMessage(R.string.terms_of_service).setPositiveButton(android.R.string.ok, null).show();
    }
}
