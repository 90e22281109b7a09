/*
 * Opens the about screen and checks the version line against the manifest. It also checks that
 * each entry shows its matching text in a dialog.
 */
package com.ralveria.network.wifi.master.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;
import com.ralveria.network.wifi.master.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTheManifestVersionAndEachEntryShowsItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // Reading versionName the same way the activity does keeps the expected value in step with
        // the manifest.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("版本 " + version, ((TextView) activity.findViewById(R.id.about_version)).getText().toString());

        // Each tap opens a new dialog without closing the previous one, so the latest dialog is
        // the one just opened.
        activity.findViewById(R.id.about_tos).performClick();
        assertEquals(app.getString(R.string.terms_of_service), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.findViewById(R.id.about_pp).performClick();
        assertEquals(app.getString(R.string.privacy_policy), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
