/*
 * Shows the main Wi-Fi screen, with a status header and a list of nearby networks driven by the
 * receiver's codes. onCreate registers the receiver, makes this activity its listener, and loads
 * and filters the last scan results before the adapter is attached; onDestroy unregisters the
 * receiver. The status views are rebuilt on resume and on the enabled, disabled, connected and
 * disconnected codes. The list reloads only after the refresh button sets refreshPending and
 * starts a scan, and the nested adapter reads scanResults directly.
 */
package com.ralveria.network.wifi.master.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ResourceIds
import app.toast.ToastHolder
import app.wifi.receiver.WifiStateReceiver
import com.ralveria.network.wifi.master.AppApplication
import com.ralveria.network.wifi.master.R

class MainActivity :AppCompatActivity() ,View.OnClickListener, WifiStateReceiver.WifiStateListener{

    private lateinit var wifiManager : WifiManager
    private val wifiReceiver = WifiStateReceiver()
    /**
     * Backing list for the adapter. It is changed in place, so notifyDataSetChanged must follow
     * any change once the adapter exists.
     */
    private val scanResults = ArrayList<ScanResult>()
    private var adapter : WifiListAdapter? = null
    private val themeColor = 0xFF0083FE.toInt()
    /**
     * Set only by a refresh click and cleared by the next scan broadcast, so one click causes one
     * list reload.
     */
    private var refreshPending = false

    companion object{

        /**
         * When the SSID contains a double quote, the first and last characters are dropped, so
         * "Home" with its quotes becomes Home. Otherwise the SSID is returned unchanged.
         */
        fun unquoteSsid(ssid :String):String{
            var s = ssid
            if(ssid.contains("\"")){
                s = ssid.substring(1,ssid.length-1)
            }
            return s
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)

        //修改下状态栏颜色
        val overlay = 0x1F000000
        val red = Color.red(themeColor)
        val green = Color.green(themeColor)
        val blue = Color.blue(themeColor)
        // Darkens the theme color as if black were laid over it at alpha 0x1F = 31, so f = 1 -
        // 31/255 ≈ 0.878. For 0xFF0083FE, red stays 0, green gives 131*0.878+0.5 → 115 and blue
        // gives 254*0.878+0.5 → 223.
        val f = 1-Color.alpha(overlay) / 255f
        window.statusBarColor = Color.argb(
            255,
            (red*f+0.5).toInt(),
            (green*f+0.5).toInt(),
            (blue*f+0.5).toInt()
        )

        //绑定各种点击事件
        val netSpeedBtn = findViewById<ImageView>(ResourceIds.main_button)
        netSpeedBtn.setOnClickListener(this)
        val aboutPageBtn = findViewById<ImageView>(ResourceIds.main_about)
        aboutPageBtn.setOnClickListener(this)
        val enableNetBtn = findViewById<ImageView>(ResourceIds.main_bottom_tip_button)
        enableNetBtn.setOnClickListener(this)
        val refreshWifiList = findViewById<ImageView>(ResourceIds.main_refresh)
        refreshWifiList.setOnClickListener(this)

        refreshPending = false

        //初始化一下wifiManager服务
        wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager


        //注册wifi状态改变广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        registerReceiver(wifiReceiver,intentFilter)

        // From here until onDestroy unregisters the receiver, its callbacks go to this activity.
        wifiReceiver.listener = this

        scanResults.clear()
        scanResults.addAll(wifiManager.scanResults)

        // This runs before the adapter is created, so no notify is needed here.
        refreshScanResults()


        adapter = WifiListAdapter()

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(ResourceIds.main_wifi_list).layoutManager = layoutManager
        findViewById<RecyclerView>(ResourceIds.main_wifi_list).adapter = adapter





    }

    /**
     * With Wi-Fi off, this shows the enable prompt and hides both top status layouts. With Wi-Fi
     * on, it hides the prompt and uses the connection's IP address to choose between the
     * disconnected image and the layout showing the connected SSID.
     */
    private fun updateWifiStatusViews(){
        //先判断wifi可用不
        if(wifiManager.isWifiEnabled){
            //wifi可用 把未连接wifi的标签隐藏
            findViewById<TextView>(ResourceIds.main_top_tip).visibility= View.GONE
            //把开启Wi-Fi的提示隐藏
            findViewById<LinearLayout>(ResourceIds.main_bottom_tip).visibility = View.GONE
            //把底部布局显示出来
            findViewById<LinearLayout>(ResourceIds.main_bottom_view).visibility = View.VISIBLE
            //那么我们就判断一下连没连接wifi就行 ip是0 就是未连接
            val ip  = wifiManager.connectionInfo.ipAddress
            //没连接
            if(ip == 0){
                //就显示一下未连接的图片
                findViewById<RelativeLayout>(ResourceIds.main_top_tip2).visibility = View.VISIBLE
                //把连接上wifi的布局隐藏
                findViewById<LinearLayout>(ResourceIds.main_top_view).visibility = View.INVISIBLE
            }else{
                //连接上了 改顶部状态为已连接wifi
                findViewById<TextView>(ResourceIds.main_status).text = getString(R.string.connected)
                //找到ssid更新
                findViewById<TextView>(ResourceIds.main_wifi_name).text = unquoteSsid(wifiManager.connectionInfo.ssid)
                //隐藏上面未连接的图片
                findViewById<RelativeLayout>(ResourceIds.main_top_tip2).visibility = View.GONE
                //显示已连接wifi的信息布局
                findViewById<LinearLayout>(ResourceIds.main_top_view).visibility = View.VISIBLE
            }

        }else{
            //wifi不可用
            //wifi不可用 把未连接wifi的标签显示
            findViewById<TextView>(ResourceIds.main_top_tip).visibility= View.VISIBLE
            //把开启Wi-Fi的提示显示出来
            findViewById<LinearLayout>(ResourceIds.main_bottom_tip).visibility = View.VISIBLE
            //把底部布局隐藏
            findViewById<LinearLayout>(ResourceIds.main_bottom_view).visibility = View.GONE
            //把上面Wi-Fi断开图片隐藏
            findViewById<RelativeLayout>(ResourceIds.main_top_tip2).visibility = View.GONE
            //把连接上wifi的布局隐藏
            findViewById<LinearLayout>(ResourceIds.main_top_view).visibility = View.INVISIBLE

        }


    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(wifiReceiver)
    }

    override fun onResume() {
        super.onResume()
        updateWifiStatusViews()
    }

    override fun onConnectionStateChanged(state: Int) {
        // Only connected (6) and disconnected (5) redraw the status; connecting (7) is ignored.
        if(state == 6 || state == 5) {
            updateWifiStatusViews()
        }
    }

    override fun onWifiStateChanged(state: Int) {
        // Only the settled codes, disabled (1) and enabled (4), redraw the status; disabling and
        // enabling are ignored.
        if(state == 1 || state == 4){
            updateWifiStatusViews()
        }
    }

    override fun onScanResultsAvailable() {
        // Scan broadcasts that were not requested by the refresh button leave the list unchanged.
        if(refreshPending){
            refreshPending = false
            // The raw results are reloaded and filtered again before notifying, because
            // refreshScanResults rewrites scanResults in place.
            scanResults.clear()
            scanResults.addAll(wifiManager.scanResults)
            refreshScanResults()
            adapter?.notifyDataSetChanged()
            // One Toast stored in ToastHolder is shared. It is created on first use, and after
            // that only its text and duration are replaced.
            if(ToastHolder.toast==null){
                ToastHolder.toast = Toast.makeText(AppApplication.context,"Wi-Fi 列表更新完毕",Toast.LENGTH_SHORT)
            }else{
                ToastHolder.toast!!.setText("Wi-Fi 列表更新完毕")
                ToastHolder.toast!!.setDuration(Toast.LENGTH_SHORT)
            }
            ToastHolder.toast!!.show()


        }
    }

    override fun onClick(v : View?) {
        when(v!!.id){
            //无线网速点击事件
            R.id.main_button ->{
                val netSpeedIntent = Intent(this,NetSpeedActivity::class.java)
                startActivity(netSpeedIntent)
            }
            //关于页面点击事件
            R.id.main_about ->{
                val aboutIntent = Intent(this,AboutActivity::class.java)
                startActivity(aboutIntent)
            }
            //去开启wifi
            R.id.main_bottom_tip_button ->{
                // This asks WifiManager to turn Wi-Fi on. The views change only when the receiver
                // later reports enabled.
                wifiManager.isWifiEnabled = true
            }
            //刷新wifi列表
            R.id.main_refresh ->{
                if(ToastHolder.toast==null){
                    ToastHolder.toast = Toast.makeText(AppApplication.context,"正在更新WI-FI列表",Toast.LENGTH_SHORT)
                }else{
                    ToastHolder.toast!!.setText("正在更新WI-FI列表")
                    ToastHolder.toast!!.setDuration(Toast.LENGTH_SHORT)
                }
                ToastHolder.toast!!.show()

                // The flag is set before startScan so that the resulting scan broadcast is
                // accepted by onScanResultsAvailable.
                refreshPending = true
                wifiManager.startScan()
            }
        }

    }

    /**
     * Filters scanResults in place by walking a copy. Empty SSIDs are skipped, and only the first
     * result for each SSID is kept. A kept result whose BSSID matches the current connection is
     * inserted at the front. For example, A, B, A again, C with B connected gives B, A, C. A
     * connected access point whose SSID already appeared earlier is dropped as a duplicate.
     */
    private fun refreshScanResults(){
        val copyResult = scanResults.clone() as ArrayList<ScanResult>
        val names = HashSet<String>()
        scanResults.clear()
        val list  = ArrayList<ScanResult>()
        for(result in copyResult){
            //去除热点名是空的情况
            if(result.SSID.isEmpty()){
                continue
            }
            //去掉重复
            if(names.contains(result.SSID)){
               continue
            }
            names.add(result.SSID)
            val connectedWifi = wifiManager.connectionInfo.bssid
            if(connectedWifi == result.BSSID){
                //排序到最上
                list.add(0,result)
            }else{
                list.add(result)
            }
        }
        scanResults.addAll(list)
    }
    /**
     * This is an inner class, so its positions map one to one onto the activity's scanResults.
     */
    inner class WifiListAdapter : RecyclerView.Adapter<WifiListAdapter.WifiViewHolder>(){

        inner class WifiViewHolder(view : View) : RecyclerView.ViewHolder(view){
            val wifiIcon = view.findViewById<ImageView>(R.id.wifi_img)
            val tipLayout = view.findViewById<LinearLayout>(R.id.item_tip)
            val wifiNameView = view.findViewById<TextView>(R.id.item_wifi_name)


        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false)
            return WifiViewHolder(view)
        }

        override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
            holder.wifiNameView.text = scanResults[position].SSID
        }

        override fun getItemCount(): Int {
            return scanResults.size
        }


    }



}
