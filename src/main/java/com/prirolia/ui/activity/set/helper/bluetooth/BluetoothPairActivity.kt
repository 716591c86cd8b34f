/*
 * Runs the Bluetooth pairing and device search screen. Tapping retry starts a BLE scan with a
 * ten-second timeout, and every scan result is connected to. The first connection switches the
 * page to the data layout, and each connection sends the 0xB5 frame twice. Incoming frames reach
 * readCMD, which turns them into list rows, the distance label and search-state changes. Tapping a
 * row opens an operation dialog that either adds the device through the first room from the local
 * database, sends a pair frame, or asks BluetoothModel for the type, whose obtainDevice reply
 * picks pairing or ScanCodeNewActivity. The notify listener is registered in onResume and removed
 * in onPause. onDestroy sends the 0xB4 frame, cancels handler work, stops the scan and closes the
 * connection.
 */
package com.prirolia.ui.activity.set.helper.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.ui.activity.set.add.AddDeviceActivity
import com.prirolia.ui.activity.set.add.AddSafeDeviceActivity
import com.prirolia.ui.activity.set.add.AddSingleDeviceActivity
import com.prirolia.ui.activity.set.add.ConfigInfoActivity
import com.prirolia.ui.activity.set.add.ScanCodeNewActivity
import com.prirolia.ui.activity.set.helper.bluetooth.adapter.BluetoothSNAdapter
import com.prirolia.ui.activity.set.helper.bluetooth.model.BluetoothModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.DeviceDistinguish
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import kotlin.text.Charsets

import kotlinx.android.synthetic.main.activity_bluetooth_pair.*

class BluetoothPairActivity : BaseActivity() {

    // Mirrors the last value passed to connectState(); the retry click only acts in 0 or 3, so
    // taps while scanning (1) or connected (2) do nothing.
    private var connectState = 0// 0未连接  1正在连接  2连接成功  3连接失败
    // When true, readCMD drops 0xA0 search results instead of adding rows; set by stopping a
    // search, cleared when a search restarts or the device disconnects.
    private var isStop = false

    //处理扫描设备的回调
    private var scanner: BluetoothAdapter.LeScanCallback? = null

    // Created on the constructing (main) thread; carries the scan timeout, the delayed layout
    // switch and the repeated 0xB5 send, and removeCallbacksAndMessages(null) on it cancels all
    // three at once.
    private val handler = Handler()
    private val bluetooth = Bluetooth.getInstance()

    // Only the first connectedWithDevice after creation moves the page to state 2; later
    // reconnects just resend the 0xB5 frame.
    private var isFrist = true

    private val adapter = BluetoothSNAdapter()


    // Shared 14-byte outgoing frame: each sender overwrites index 1 with a command byte, and the
    // distance dialog also writes index 2, which keeps that value for every later command sent
    // from this buffer.
    private val sends = byteArrayOf(
        0xA5.toByte(), 0xB0.toByte(), 0x11, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x5A
    )

    // Registered in initData and unregistered in onDestroy; its listener receives the replies to
    // queryDeviceType.
    var model = BluetoothModel()

    var currentSn = ""


    // True only between onResume and onPause, so a type reply arriving while paused still hides
    // the loading dialog but triggers nothing.
    private var isQuerySubtype = true
    // Option order matters: the dialog callback maps position 0 to addDevice and position 1 to the
    // pairing branch.
    private val arrays = mutableListOf(getResString(R.string.o_add_current_device),getResString(R.string.o_pair1))


    // Views and the adapter are set up before listeners that reference them, and model
    // registration comes last.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bluetooth_pair)
        initView()
        initListener()
        initData()
    }

    private fun initView() {

        initTitle(getResString(R.string.o_bluetooth_pair_title))
        llt_layout_data.visibility = View.GONE
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = this.adapter

        // Starts in the idle state: idle texts, retry enabled, no pulse animation.
        connectState(0)
    }

    private fun initListener() {

        // Each row's sn has the form "hex-text" as built by readCMD's 0xA0 branch, so handlers
        // split on "-" to get the hex part.
        adapter.listener = (object : BluetoothSNAdapter.OnClickListener {
            override fun onClick(v: View, sn: String) {
                when (v.id) {
                    R.id.tv_operating -> {
                        val dialog = DialogWithSelectOperation(
                            this@BluetoothPairActivity,
                            "",
                            arrays,
                            object : SimpleOnCallBackListener() {
                                override fun callBack(content: String, position: Int) {
                                    when (position) {
                                        0 -> {
                                            addDevice(sn)
                                        }
                                        1 -> {
                                            currentSn = sn
                                            // The first two hex characters give the type; for
                                            // example "2B…" parses to 43 and "23…" to 35.
                                            val sins = sn.substring(0, 2)
                                            val type = sins.toInt(16)

                                            // For these types the hex part alone is sent as a pair
                                            // frame; pair() sends nothing unless that part is
                                            // exactly 14 characters.
                                            if (type == 1 || type == 2 || type == 16 || type == 3 || type == 4 || type == 15
                                                || type == 30 || type == 23 || type == 20 || type == 28 ||type == 11 ||
                                                type == 25 || type == 12 || type==13 || type == 39 || type== 40 || type == 42
                                            ) {

                                                val sin = sn.split("-")[0]
                                                pair(sin)
                                            } else if (type == 43) {
                                                // key[0] is the hex sn and key[1] the text suffix;
                                                // the answer arrives in obtainDevice, which hides
                                                // the loading dialog.
                                                val key = sn.split("-")
                                                Tool_Utlis.showLoading(
                                                    this@BluetoothPairActivity,
                                                    getResString(R.string.o_loading)
                                                )
                                                model.queryDeviceType(key[0], key[1])
                                            } else if (type == 35) {//wifi定时插座
                                                // The type-35 route skips pairing and opens the scan
                                                // page with a BaseBean holding the hex part and type
                                                // 35.
                                                val baseBean = BaseBean()
                                                baseBean.sn = sn.split("-")[0]
                                                baseBean.type = type
                                                startActivity(
                                                    Intent(
                                                        this@BluetoothPairActivity,
                                                        ScanCodeNewActivity::class.java
                                                    )
                                                        .putExtra("OPType", "TimerPlug")
                                                        .putExtra("isBluetooth", true)
                                                        .putExtra("BaseBean", baseBean)
                                                )

                                            } else {
                                                Tool_Utlis.showToast(getResString(R.string.o_bluetooth_no_pair))
                                            }
                                        }
                                    }
                                }
                            })
                        dialog.show()
                        dialog.hiddenTitle()
                        dialog.setCancelable(true)

                    }
                    R.id.tv_position -> {
                        // Only a 14-character hex part is accepted; the first seven converted
                        // bytes fill the 11-byte frame A5 5C 00 + seven bytes + 5A.
                        if (sn.split("-")[0].length == 14) {
                            val s = Tool_TypeTranslated.hexStringToBytes(sn)
                            val bysArry = byteArrayOf(
                                0xA5.toByte(), 0x5C.toByte(), 0x00, s[0], s[1],
                                s[2], s[3], s[4], s[5], s[6], 0x5A.toByte()
                            )
                            bluetooth.sendData(bysArry)
                            Tool_Utlis.showToast(getResString(R.string.o_bluetooth_positioning))
                        }

                    }
                }
            }
        })

        model.listener = (object : BluetoothModel.PageStateListener {
            // Only type 43 is acted on: subtype 2 pairs directly, any other subtype opens
            // ScanCodeNewActivity with OPType "SmartController".
            override fun obtainDevice(sn: String, type: Int, subtype: Int) {
                Tool_Utlis.hideLoading(this@BluetoothPairActivity)
                if(!isQuerySubtype)return
                when (type) {
                    43 -> {
                        if (subtype == 2) {
                            pair(sn)
                        } else {
                            val baseBean = BaseBean()
                            baseBean.sn = sn
                            baseBean.type = type
                            baseBean.subtype = subtype
                            startActivity(
                                Intent(
                                    this@BluetoothPairActivity,
                                    ScanCodeNewActivity::class.java
                                )
                                    .putExtra("OPType", "SmartController")
                                    .putExtra("isBluetooth", true)
                                    .putExtra("BaseBean", baseBean)
                            )
                        }
                    }
                }
            }
        })
        // The activity itself is the click listener; the matching R.id cases live in onClick(view,
        // id).
        tv_retry.setOnClickListener(this)
        tv_read.setOnClickListener(this)
    }

    private fun initData() {
        model.register()
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled on every resume so type replies are handled again after returning from
        // another page.
        isQuerySubtype = true
        bluetooth.clearListener()

        bluetooth.registerRemoteNotifyListener(listener)
    }

    override fun onPause() {
        super.onPause()
        // Listener removal here means scan results, connections and frames received while paused
        // are not processed by this page.
        isQuerySubtype = false
        bluetooth.unregisterRemoteNotifyListener(listener)
        bluetooth.clearListener()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The 0xB4 frame is sent before close() so it goes out while the connection may still be
        // open; onBackPressed and a search restart send the same command.
        sends[1] = 0xB4.toByte()
        bluetooth.sendData(sends)

        model.unregister()

        // Cancels a pending scan timeout or delayed UI change so neither touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        scanner?.let {
            bluetooth.stopScanner(it)
        }
        bluetooth.close()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // Both the idle and failed states restart the same way: state 1, pulse animation, then
            // a new scan.
            R.id.tv_retry -> when (connectState) {
                0 -> {
                    connectState(1)
                    setLightExpendAni(v_anima)
                    scanner()
                }
                3 -> {
                    connectState(1)
                    setLightExpendAni(v_anima)
                    scanner()
                }
            }
            R.id.tv_read -> {
                // The button label doubles as search state, so its text is compared with the two
                // resource strings to choose start or stop.
                val hint = tv_read.text.toString().trim()
                if (hint == getResString(R.string.o_bluetooth_search)) {

                    // Restart sends B4, B2 and B3 in that order through the shared buffer, then
                    // empties the list; the device's 0xA3 reply flips the label to stop and starts
                    // the rotation.
                    sends[1] = 0xB4.toByte()
                    bluetooth.sendData(sends)

                    sends[1] = 0xB2.toByte()
                    bluetooth.sendData(sends)

                    sends[1] = 0xB3.toByte()
                    bluetooth.sendData(sends)

                    adapter.list.clear()
                    adapter.notifyDataSetChanged()
                    isStop = false
                } else if (hint == getResString(R.string.o_bluetooth_stop_search)) {
                    // Stopping is local only: no frame is sent, the rotation stops and isStop
                    // makes readCMD ignore further results.
                    tv_read.text = getResString(R.string.o_bluetooth_search)
                    iv_out.clearAnimation()
                    isStop = true
                }
            }
            R.id.tv_distance -> {
                val keyStr = getResString(R.string.o_bluetooth_read_distance)
                // Parses the label written by readCMD's 0xA1 branch: for keyStr + "5(m)" the text
                // after keyStr is "5(m)", before "(" is "5", giving 5 as the dialog's starting
                // value.
                val spilt = tv_distance.text.toString().trim().split(keyStr)[1].split("(")[0].toInt()
                Log.e("zl","spilt:"+spilt)
                val number = DialogWithSelectNumber(
                    this,
                    keyStr + "1-17",
                    Array(17) { String.format("%02d", it + 1) }, 1, 17, spilt, "",
                    object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            // The callback's position is written unchanged into index 2 along with
                            // command B1.
                            sends[1] = 0xB1.toByte()
                            sends[2] = position.toByte()
                            bluetooth.sendData(sends)
                        }
                    })
                number.show()
                number.setCancelable(true)
                number.setLoop()
            }



        }
    }

    override fun onBackPressed() {
        // The 0xB4 frame goes out here and again in onDestroy.
        sends[1] = 0xB4.toByte()
        bluetooth.sendData(sends)
        super.onBackPressed()
    }

    /**
     * 扫描设备
     */
    private fun scanner() {
        // With Bluetooth off, no scan starts and no timeout is posted; the page returns to state 0.
        if (!bluetooth.isBleEnable(this)) {
            Tool_Utlis.showToast(getResString(R.string.o_bluetooth_hint_2))
            connectState(0)
            return
        }
        // The callback is kept so the timeout and onDestroy can stop this same scan.
        scanner = bluetooth.scanner(this)
        // After ten seconds without a connection clearing the handler, the scan stops and the page
        // shows the failure state 3.
        handler.postDelayed({
            v_anima.clearAnimation()
            bluetooth.stopScanner(scanner)
            connectState(3)
        }, 10000)
    }

    // Builds A5 50 00 + seven sn bytes + 5A; for "01020304050607" the middle bytes are 01 through
    // 07. Any other length sends nothing.
    fun pair(sn: String) {
        if (sn.length == 14) {
            val array = Tool_TypeTranslated.hexStringToBytes(sn)
            val bysArry = byteArrayOf(
                0xA5.toByte(), 0x50.toByte(), 0x00, array[0], array[1],
                array[2], array[3], array[4], array[5], array[6], 0x5A.toByte()
            )
            bluetooth.sendData(bysArry)
        }
    }

    fun addDevice(sn: String) {
        // A null result only shows a toast; otherwise the room list is read on a pool thread and
        // its first room is handed to scanresult on the UI thread.
        val deviceType = DeviceDistinguish().getDeviceDistinguish(sn)
        if (deviceType == null) {
            Tool_Utlis.showToast(getResString(R.string.o_bluetooth_sn_error))
        } else {
            Tool_ThreadPool.getCachedThreadPool().execute {
                val list = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
                runOnUiThread { scanresult(deviceType, list[0]) }
            }
        }
    }

    private fun scanresult(bean: DeviceTypeBean, bens: RoomBean) {
        // Types 1, 5, 2 and 4 pass sn, pwd and the room; type 3 passes only uid with configType
        // "WSDKCamera"; other types open nothing. Each branch assigns the activity's own intent
        // property.
        when (bean.type) {
            1, 5 -> {
                intent = Intent(this, AddDeviceActivity::class.java)
                intent.putExtra("sn", bean.sn)
                intent.putExtra("pwd", bean.pwd)
                intent.putExtra("Roombean", bens)
                startActivity(intent)
            }
            2 -> {
                intent = Intent(this, AddSingleDeviceActivity::class.java)
                intent.putExtra("sn", bean.sn)
                intent.putExtra("pwd", bean.pwd)
                intent.putExtra("Roombean", bens)
                startActivity(intent)
            }
            3 -> {
                intent = Intent(this, ConfigInfoActivity::class.java)
                intent.putExtra("uid", bean.uid)
                intent.putExtra("configType", "WSDKCamera")
                intent.putExtra("configMode","")
                startActivity(intent)
            }
            4 -> {
                intent = Intent(this, AddSafeDeviceActivity::class.java)
                intent.putExtra("sn", bean.sn)
                intent.putExtra("pwd", bean.pwd)
                intent.putExtra("Roombean", bens)
                startActivity(intent)
            }
        }
    }

    private fun setLightExpendAni(v: View) {
        // Pulse effect: scale 0.1→3.5 about the center together with alpha 1→0.05, both 1200 ms
        // and repeating forever until clearAnimation is called.
        val aniSet = AnimationSet(true)
        val scaleAni = ScaleAnimation(
            0.1f, 3.5f, 0.1f, 3.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAni.duration = 1200
        scaleAni.repeatMode = Animation.RESTART
        scaleAni.repeatCount = Animation.INFINITE
        aniSet.addAnimation(scaleAni)

        val alphaAni = AlphaAnimation(1.0f, 0.05f)
        alphaAni.duration = 1200
        alphaAni.repeatMode = Animation.RESTART
        alphaAni.repeatCount = Animation.INFINITE
        aniSet.addAnimation(alphaAni)
        aniSet.interpolator = AccelerateDecelerateInterpolator()
        v.startAnimation(aniSet)
    }

    /**
     * 搜索设备的动画
     */
    private fun setRotate(v: View) {
        // One full turn every 1000 ms (8 × 125); started by the 0xA3 reply and cleared on stop or
        // disconnect.
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        animation.interpolator = LinearInterpolator()// 匀速旋转
        animation.duration = 8 * 125L// 动画持续时间(毫秒)
        animation.repeatCount = Animation.INFINITE// 循环次数
        animation.fillAfter = true// 停留在动画结束时的位置
        v.startAnimation(animation)
    }

    // The field is updated after the UI changes for every value. State 2 defers hiding the pulse
    // and showing the data layout by 1000 ms through the handler.
    private fun connectState(state: Int) {
        when (state) {
            0 -> {
                tv_hint.text = getResString(R.string.o_bluetooth_start_pair_below)
                tv_retry.text = getResString(R.string.o_bluetooth_start_pair)
                tv_retry.isEnabled = true
                v_anima.clearAnimation()

            }
            1 -> {
                tv_hint.text = getResString(R.string.o_bluetooth_connecting)
                tv_retry.text = getResString(R.string.o_bluetooth_pairing)
                tv_retry.isEnabled = false
                tv_retry.isSelected = false
            }
            2 -> {
                tv_hint.text = getResString(R.string.o_bluetooth_pair_success)
                handler.postDelayed({
                    v_anima.clearAnimation()
                    llt_layout_data.visibility = View.VISIBLE
                    initTitle(getResString(R.string.o_bluetooth_search_title))
                },1000)

            }
            3 -> {


                tv_hint.text = getResString(R.string.o_bluetooth_failure)
                v_anima.clearAnimation()
                tv_retry.isEnabled = true
                tv_retry.isSelected = true
                tv_retry.text = getResString(R.string.o_bluetooth_retry)
            }
        }
        connectState = state
    }

    // View changes in every callback are posted with runOnUiThread; readCMD parses bytes on the
    // calling thread and posts only the view updates.
    private val listener = object : Bluetooth.RemoteNotifyListener {
        override fun scanDeviceResult(device: BluetoothDevice?) {
            runOnUiThread {
                if (device != null) {
                    // No filtering is done here: every reported device is connected to.
                    bluetooth.connect(this@BluetoothPairActivity, device.address)
                }
            }
        }

        override fun connectedWithDevice(device: BluetoothDevice?) {
            runOnUiThread {
                if (isFrist) {
                    isFrist = !isFrist
                    // Clears the pending scan timeout so it cannot switch the page to failure
                    // after a successful connection.
                    handler.removeCallbacksAndMessages(null)
                    v_anima.clearAnimation()
                    connectState(2)
                }
                // 0xB5 is sent immediately and once more after 1000 ms on every connection,
                // including reconnects.
                sends[1] = 0xB5.toByte()
                bluetooth.sendData(sends)

                handler.postDelayed({
                    sends[1] = 0xB5.toByte()
                    bluetooth.sendData(sends)
                }, 1000L)
            }
        }

        override fun disConnectWithDevice(device: BluetoothDevice?) {
            runOnUiThread {
                // On disconnect the search label and rotation reset and isStop is cleared, so
                // results from the next search are accepted.
                tv_read.text = getResString(R.string.o_bluetooth_search)
                iv_out.clearAnimation()
                isStop = false
            }
        }

        override fun readCMD(value: ByteArray?, device: BluetoothDevice?) {
            if (value == null) return
            Log.e("zl", "bytes[1].toInt() and 0xff：" + (value[1].toInt() and 0xff))
            // 14-byte frames starting with 0xA5 carry a command at index 1; frames of other
            // lengths are handled in the else branch, also only when they start with 0xA5.
            if (value.size == 14) {

                if (value[0].toInt() and 0x000000FF == 0xA5) {
                    when (value[1].toInt() and 0x000000FF) {
                        0xA0->{//搜索设备的信息 带着距离
                            // Bytes 3–9 become a 14-character hex sn and bytes 10–12 are decoded
                            // as UTF-8 text; the row "hex-text" is what the row-click handlers
                            // split on "-". Byte 2 is only logged as a distance.
                            val bytes = byteArrayOf(value[3],value[4],value[5],value[6],value[7],value[8],value[9])
                            val bytes1 = byteArrayOf(value[10],value[11],value[12])
                            val hex7 = Tool_TypeTranslated.bytesToHexString(bytes)
                            val stringbytes1= String(bytes1, Charsets.UTF_8)

                            Log.e("zl","搜索sn的距离("+((value[2].toInt() and 0x000000FF)).toString()+"m)")
                            Log.e("zl",hex7+"-"+stringbytes1)
                            Log.e("zl","bluetooth.listeners.size:"+bluetooth.listeners.size)

                            runOnUiThread {
                                if (!isStop){
                                    adapter.addData(hex7+"-"+stringbytes1, rv_list)
                                }
                            }

                        }
                        0xA1 ->{//读距离
                            runOnUiThread {
                                // Label format resource text + value + "(m)" is the shape the
                                // tv_distance click parses back.
                                tv_distance.text = getResString(R.string.o_bluetooth_read_distance) + (value[2].toInt() and 0x000000FF) + "(m)"
                            }
                        }
                        0xA3 ->{//开始搜索
                            runOnUiThread {
                                tv_read.text = getResString(R.string.o_bluetooth_stop_search)
                                setRotate(iv_out)
                            }
                        }
                        0xA5 ->{ // 蓝牙接入成功
                            runOnUiThread {
                                Log.e("zl", "连接成功")
                            }
                        }
                    }
                }
            } else if (value[0].toInt() and 0x000000FF == 0xA5) {
                when (value[1].toInt() and 0x000000FF) {
                    0x51 ->{
                        // Only logs: the status sits at index 3, and 3 is logged as success.
                        Log.e("zl","一键配对:"+(value[3].toInt() and 0x000000FF))
                        if ((value[3].toInt() and 0x000000FF) == 3) {
                            Log.e("zl", "配对成功")
                        }
                    }
                    0x5D ->{
                        // Converting to a hex string and parsing it back yields value[3] & 0xFF
                        // unchanged, for example 0x03 → "3" → 3; statuses 1 to 3 are only logged.
                        val hex_1 = Integer.toHexString(value[3].toInt() and 0x000000FF)
                        when(hex_1.toInt(16)){
                            1 ->{
                                Log.e("zl","5d接收成功")
                            }
                            2 ->{
                                Log.e("zl","5d执行失败")
                            }
                            3 ->{
                                Log.e("zl","5d执行成功")
                            }
                        }
                    }
                }
            }
        }
    }


}
