/*
 * Exercises the Wi-Fi screen through Robolectric's WifiManager shadow. Tests set the Wi-Fi state,
 * scan results and connection info, then send the system broadcasts the activity listens for. They
 * read back the status views and list rows it shows. broadcast() and listed() idle the main
 * looper, so receivers and list updates have run before any assertion.
 */
package com.ralveria.network.wifi.master.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralveria.network.wifi.master.R;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same WifiManager the activity gets, so shadow changes made here are what the
     * activity reads.
     */
    private final WifiManager wifi = app.getSystemService(WifiManager.class);

    @Before
    public void phoneHasScannedNothing() {
        // Every test starts from an empty scan list, which tests that need networks replace.
        shadowOf(wifi).setScanResults(new ArrayList<>());
    }

    private static ScanResult network(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        return result;
    }

    /**
     * The loopback address gives the connection a non-null IP for any code that reads it.
     */
    private void connectTo(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling runs the receivers on the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> listed(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.main_wifi_list);
        List<String> names = new ArrayList<>();
        // Only attached rows are read, which covers every row for the short lists used here.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_wifi_name)).getText().toString());
        }
        return names;
    }

    private static int shown(MainActivity activity, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE.
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void statusShowsOffThenNotConnectedThenConnectedOnBroadcasts() {
        wifi.setWifiEnabled(false);
        // Created with Wi-Fi off: both tips show and the bottom view is gone.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, shown(activity, R.id.main_top_tip));
        assertEquals(View.VISIBLE, shown(activity, R.id.main_bottom_tip));
        assertEquals(View.GONE, shown(activity, R.id.main_bottom_view));

        wifi.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // When Wi-Fi is enabled but not connected, the second tip shows. The top view becomes
        // INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.GONE, shown(activity, R.id.main_top_tip));
        assertEquals(View.VISIBLE, shown(activity, R.id.main_bottom_view));
        assertEquals(View.VISIBLE, shown(activity, R.id.main_top_tip2));
        assertEquals(View.INVISIBLE, shown(activity, R.id.main_top_view));

        // Connection info is set before the broadcast, so the activity finds the network name when
        // it handles the broadcast.
        connectTo("Home", "b1");
        // Type 1 is ConnectivityManager.TYPE_WIFI, here with subtype 0 and marked available.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        assertEquals(View.GONE, shown(activity, R.id.main_top_tip2));
        assertEquals(View.VISIBLE, shown(activity, R.id.main_top_view));
        assertEquals("已连接", ((TextView) activity.findViewById(R.id.main_status)).getText().toString());
        assertEquals("Home", ((TextView) activity.findViewById(R.id.main_wifi_name)).getText().toString());
    }

    @Test
    public void listDropsEmptyAndRepeatedNamesAndPutsTheConnectedNetworkFirst() {
        wifi.setWifiEnabled(true);
        connectTo("C", "b4");
        // The scan order is A, an unnamed entry, B, A again under another BSSID, then C. C is also
        // the connected network.
        shadowOf(wifi).setScanResults(Arrays.asList(
            network("A", "b1"), network("", "b0"), network("B", "b2"), network("A", "b3"), network("C", "b4")));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The unnamed entry and the second A are dropped, so names stay unique regardless of
        // BSSID. The connected C moves to the front, while A and B keep their scan order.
        assertEquals(Arrays.asList("C", "A", "B"), listed(activity));
    }

    @Test
    public void refreshScansAndOnlyTheScanAfterItUpdatesTheList() {
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(network("A", "b1")));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(wifi).setScanResults(Arrays.asList(network("A", "b1"), network("B", "b2")));

        // A scan the activity did not ask for leaves the list as first loaded and shows no toast.
        broadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals(Arrays.asList("A"), listed(activity));
        assertEquals(0, ShadowToast.shownToastCount());

        // Refresh shows a starting toast. The scan that follows updates the list and shows a
        // finishing toast.
        activity.findViewById(R.id.main_refresh).performClick();
        assertEquals("正在更新WI-FI列表", ShadowToast.getTextOfLatestToast());
        // the shadow's startScan answers with a scan broadcast
        assertEquals(Arrays.asList("A", "B"), listed(activity));
        assertEquals("Wi-Fi 列表更新完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsEnableWifiAndOpenNetSpeedAndAbout() {
        wifi.setWifiEnabled(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The tip's button turns Wi-Fi on through the manager.
        activity.findViewById(R.id.main_bottom_tip_button).performClick();
        assertTrue(wifi.isWifiEnabled());

        activity.findViewById(R.id.main_button).performClick();
        // getNextStartedActivity takes intents off the queue in order, so the next call sees only
        // the About start.
        assertEquals(NetSpeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
