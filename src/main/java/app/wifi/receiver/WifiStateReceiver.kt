/*
 * Turns three Wi-Fi system broadcasts into calls on one optional listener, using the receiver's
 * own small integer codes instead of the platform constants. The adapter state maps to 1 to 4 and
 * the connection state maps to 5 to 7. A new scan result set becomes a call with no argument. When
 * listener is null, each broadcast is only logged.
 */
package app.wifi.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.util.Log

class WifiStateReceiver : BroadcastReceiver() {
    /**
     * Assigned by the owner after registration. It holds whichever listener was set last, and null
     * silences all callbacks.
     */
    var listener: WifiStateListener? = null

    /**
     * These codes are the receiver's own, not the WifiManager values. For Wi-Fi state, 1 is
     * disabled, 2 disabling, 3 enabling and 4 enabled. For the connection, 5 is disconnected, 6
     * connected and 7 connecting.
     */
    interface WifiStateListener {
        fun onWifiStateChanged(state: Int)
        fun onConnectionStateChanged(state: Int)
        fun onScanResultsAvailable()

    }


    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
            //获取Wi-Fi状态
            val state = intent.getIntExtra(
                WifiManager.EXTRA_WIFI_STATE,
                0
            )
            when(state){
                WifiManager.WIFI_STATE_DISABLING ->{
                    Log.e("=====","正在关闭")

                    listener?.onWifiStateChanged(2)
                }
                WifiManager.WIFI_STATE_DISABLED ->{
                    Log.e("=====","已经关闭")

                    listener?.onWifiStateChanged(1)
                }
                WifiManager.WIFI_STATE_ENABLING ->{
                    Log.e("=====","正在打开")
                    listener?.onWifiStateChanged(3)

                }
                WifiManager.WIFI_STATE_ENABLED ->{
                    Log.e("=====","已经打开")
                    listener?.onWifiStateChanged(4)
                }
                // The unknown state is only logged, and no listener call is made for it.
                WifiManager.WIFI_STATE_UNKNOWN ->{
                    Log.e("=====","未知状态")

                }
            }
        }else if(WifiManager.NETWORK_STATE_CHANGED_ACTION == action){
            val networkInfo  = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
            Log.e("=====","--NetworkInfo--"+networkInfo.toString())
            if (NetworkInfo.State.DISCONNECTED == networkInfo!!.state) {
                //wifi没连接上
                Log.e("=====","wifi没连接上")

                listener?.onConnectionStateChanged(5)
            } else if (NetworkInfo.State.CONNECTED == networkInfo.state) {
                // The listener is told about the connection before the SSID is read and logged
                // below.
                listener?.onConnectionStateChanged(6)
                //wifi连接上了

                val wifiManager  = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val connectionInfo  = wifiManager.connectionInfo

                Log.i("=========","连接到网络 "+connectionInfo.ssid)
                Log.e("=====","wifi已连接")

            } else if (NetworkInfo.State.CONNECTING == networkInfo.state) {
                //正在连接
                Log.e("=====","wifi正在连接")

                listener?.onConnectionStateChanged(7)
            }
        }else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == action) {
            Log.e("=====","wifi列表发生变化")

            listener?.onScanResultsAvailable()
        }


    }
}
