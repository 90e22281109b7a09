/*
 * Covers the launch screen's consent flow. On first start a dialog shows decline and agree buttons
 * and two linked texts. Agreeing stores the flag in the "cf" preferences and requests permissions,
 * and the main screen opens only when all of them are granted. With the flag stored and the
 * permissions held, the dialog is skipped and the main screen opens after a three-second delay
 * that leaving cancels.
 */
package com.ralveria.network.wifi.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;
import app.netspeed.ui.PrivacyPolicySpan;
import app.netspeed.ui.UserAgreementSpan;
import com.ralveria.network.wifi.master.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * These are the eight permissions the agree path requests when none are held. Tests either
     * grant them all or deny one.
     */
    private static final String[] PERMISSIONS = {
        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher entry is resolved from the manifest and must be SplashActivity.
        String cls = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), cls);
        // Passing the launch intent lets the activity see the same intent a launcher would send.
        return Robolectric.buildActivity(SplashActivity.class, main.setClassName(app, cls)).setup().get();
    }

    private static String textOf(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void firstStartShowsConsentDialogWhoseLinksShowTheirTexts() {
        launch();
        // No agree flag is stored yet, so the consent dialog is the latest dialog shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.not_used_btn)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.agree_btn)).getText().toString());
        TextView description = dialog.findViewById(R.id.description);
        Spanned text = (Spanned) description.getText();
        // The description text carries one span of each type, and [0] throws if a span is missing.
        UserAgreementSpan terms = text.getSpans(0, text.length(), UserAgreementSpan.class)[0];
        PrivacyPolicySpan privacy = text.getSpans(0, text.length(), PrivacyPolicySpan.class)[0];
        // Each span covers exactly the bracketed title in the description.
        assertEquals("《服务条款》", text.subSequence(text.getSpanStart(terms), text.getSpanEnd(terms)).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());

        // Calling onClick directly checks what the span does without locating a tap position.
        terms.onClick(description);
        assertEquals(app.getString(R.string.terms_of_service), textOf(ShadowAlertDialog.getLatestAlertDialog()));
        privacy.onClick(description);
        assertEquals(app.getString(R.string.privacy_policy), textOf(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.not_used_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Reading with a default of false shows that no true value was stored.
        assertFalse(app.getSharedPreferences("cf", 0).getBoolean("agree", false));
    }

    @Test
    public void agreeStoresTheFlagAndAsksForMissingPermissionsThenAllGrantedOpensMain() {
        SplashActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        assertTrue(app.getSharedPreferences("cf", 0).getBoolean("agree", false));
        // With nothing granted yet, all eight permissions are asked for in one request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);

        // The shadow grants them too, so any recheck of the permissions inside the activity sees
        // them held.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A zero-filled array means every result is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[PERMISSIONS.length]);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionOnlyFinishes() {
        SplashActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[PERMISSIONS.length];
        // -1 is PERMISSION_DENIED for the first permission, while the rest stay granted.
        denied[0] = -1;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Draining every started intent shows that none of them opens the main screen.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, MainActivity.class), started.getComponent());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartWithAllGrantedSkipsTheDialogAndOpensMainAfterThreeSeconds() {
        app.getSharedPreferences("cf", 0).edit().putBoolean("agree", true).apply();
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // At 2900 ms the delayed switch has not fired. Another 200 ms passes the 3000 ms mark, and
        // by then it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithinThreeSecondsOpensNothing() {
        app.getSharedPreferences("cf", 0).edit().putBoolean("agree", true).apply();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Built without the launch intent, since only the delayed switch is under test here.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity is destroyed well before the three seconds are up.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 3100 ms is past the delay, so a switch that was still pending would have started by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
