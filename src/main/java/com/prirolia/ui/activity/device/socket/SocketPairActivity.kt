/*
 * Pairs remote-control codes taken from an sn string with the device described by a BaseBean,
 * sending them either through SocketPairModel or as Bluetooth frames. initCheckType picks one of
 * two layouts from the type detected in sn: a grid of toggle buttons whose tags index the 32-entry
 * list, or a light-station picker whose chosen LightStationPairBean entries fill
 * list_lightStattion. The save click reads isReversal, list and list_lightStattion. With
 * isBluetooth it encodes each target sn plus a 32-bit mask in getBluetoothData and runs a
 * request/acknowledge exchange in bluetoothPir; otherwise it hands the data to the model.
 * Bluetooth replies arrive through a RemoteNotifyListener kept in remoteNotifyListener, so
 * onDestroy can unregister it along with the model.
 */
package com.prirolia.ui.activity.device.socket

import android.bluetooth.BluetoothDevice
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.bean.LightStationPairBean
import com.prirolia.bean.TelecontrollerPairBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.ui.activity.device.lightstation.adapter.LightStationDevicePairAdapter
import com.prirolia.ui.activity.device.socket.model.SocketPairModel
import com.prirolia.ui.activity.set.helper.bluetooth.Bluetooth
import com.prirolia.ui.dialog.DialogWithLightStationDevicePair
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.TelecontrollerPairUtil
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_socket_pair.*

/**
 * 排插-配对界面
 */
class SocketPairActivity : BaseActivity(), SocketPairModel.OnTimerPlugPairListener {

    // Bound to switchButton in initView and read only at send time: getBluetoothData turns it into
    // the leading "01"/"00" byte, and the model's add calls receive it directly.
    private var isReversal = false //是否取相反值

    private var socketPairModel: SocketPairModel? = null
    // Creates the model on first call and reuses it afterwards; every use in this class goes
    // through here, so register in initData and unregister in onDestroy act on the same instance.
    private fun getSocketPairModel(): SocketPairModel? {
        if (socketPairModel == null) {
            socketPairModel = SocketPairModel()
        }
        return socketPairModel
    }

    // Read from the "BaseBean" extra; its sn is hex-decoded into the seven address bytes of every
    // 0x58 frame on the Bluetooth path.
    lateinit var baseBean: BaseBean
    // One flag per index 0..31. setBtnState writes the index given by a button's tag, and
    // getBluetoothData or addRemote read all 32 entries as a bit mask.
    private val list = arrayListOf(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
    // The whole trimmed string decides pairType; the part before the first "-" is the code sent in
    // the button-grid paths.
    private var sn: String = ""
    // Views returned by TelecontrollerPairUtil. In the button grid, indexes 0..8 are the nine
    // toggle TextViews; when pairType is 1, index 1 is the hint and index 2 the RecyclerView.
    private var viewArrays = ArrayList<View>()
    private var isBluetooth: Boolean = false
    // Result of detectionType(sn): 1 selects the light-station flow, and any other value selects
    // the button-grid flow.
    private var pairType: Int = 0
    // These three are set only in lightStattion(), so they stay null unless pairType is 1, which
    // is why every use is null-safe.
    var recyclerView: RecyclerView? = null
    var adapter: LightStationDevicePairAdapter? = null
    var txt_hint: TextView? = null
    // Holds the listener that bluetoothPir registered most recently, so onDestroy can unregister
    // it.
    private var remoteNotifyListener: Bluetooth.RemoteNotifyListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_pair)
        // The cast and the trim both need the extras to be present; isBluetooth falls back to
        // false.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        sn = intent.getStringExtra("sn").trim()
        isBluetooth = intent.getBooleanExtra("isBluetooth", false)
        // initView has to fill viewArrays before any click arrives. initData still registers the
        // model even if initCheckType has already called onBackPressed.
        initView()
        initData()
    }

    private fun initView() {
        val title_pair = resources.getString(R.string.o_socket_scancode_pair)
        initTitle(title_pair)
        initCheckType(sn)
        // Only stores the toggle state; nothing is sent until save is clicked.
        switchButton.setOnCheckedChangeListener { button, isChecked -> isReversal = isChecked }
    }

    private fun initData() {
        getSocketPairModel()?.register()
        getSocketPairModel()?.setCurrentPairListener(baseBean, this@SocketPairActivity)
    }

    // Builds the pairing layout for sn and adds it under layout_root. An invalid code shows a
    // toast and leaves the screen, and viewArrays stays empty in that case.
    private fun initCheckType(sn: String) {
        val telecontrollerPairUtil = TelecontrollerPairUtil()
        pairType = telecontrollerPairUtil.detectionType(sn)
        val pairBean: TelecontrollerPairBean
        if (pairType == 1) {
            pairBean = telecontrollerPairUtil.typeLightStattion(this@SocketPairActivity, layout_root, sn, "TimerPlug", this@SocketPairActivity)
        } else {
            pairBean = telecontrollerPairUtil.type(this@SocketPairActivity, layout_root, sn, "TimerPlug", this@SocketPairActivity)
        }
        if (pairBean.isCorrect) {
            val addView = pairBean.viewRoot
            viewArrays = pairBean.viewArray
            layout_root.addView(addView)
            // The light-station layout needs its RecyclerView and adapter wired once the views
            // exist.
            if (pairType == 1) {
                lightStattion()
            }
        } else {
            Tool_Utlis.showToast(getResString(R.string.o_tip_remote_control_code_error))
            onBackPressed()
        }

    }

    // Handles the save button, the nine code buttons and the light-station picker row.
    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt_save) {
            if (isBluetooth) {
                if (pairType == 1) {
                    // An empty selection is rejected before anything is sent.
                    if (list_lightStattion.size == 0) {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_selector_pair_cmd_please))
                        return
                    }
                    // Dedupes (sn, num) pairs, then collects distinct sn values in the order they
                    // first appear. Example: [(A,0),(B,3),(A,5),(A,0)] gives data_list
                    // [(A,0),(B,3),(A,5)] and temporaryList [A,B].
                    val data_list = removeDuplicate(list_lightStattion)
                    val temporaryList = ArrayList<String>()

                    for (pairBean in data_list) {
                        var isHas = false
                        for (str in temporaryList) {
                            if (pairBean.sn == str) {
                                isHas = true
                            }
                        }
                        if (!isHas) {
                            temporaryList.add(pairBean.sn)
                        }
                    }

                    val bluetoothD = ArrayList<String>()
                    // Each distinct sn gets one mask with a bit for every num paired with it. In
                    // the example above, A gets bits 0 and 5, and B gets bit 3.
                    for (s in temporaryList) {
                        val booleans = arrayListOf(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                                false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
                        for (pairBean in data_list) {
                            if (s == pairBean.sn) {
                                // num is used as an index, so it must lie in 0..31.
                                booleans[pairBean.num] = true
                            }
                        }
                        bluetoothD.add(getBluetoothData(s, booleans))
                    }
                    Log.e("zl", "data_list:" + data_list.size + ",temporaryList:" + temporaryList.size)
                    // The frames are sent one per handshake round, in temporaryList order.
                    bluetoothPir(bluetoothD)
                } else {
                    // An sn without "-" is used whole.
                    val s = sn.split("-")
                    val bluetoothData = getBluetoothData(s[0], list)
                    bluetoothPir(bluetoothData)
                }
            } else {
                // A null result, meaning no model data, counts as online and lets the send go
                // ahead.
                val onLine = getSocketPairModel()?.getBaseData()?.isOnline()
                if (onLine != null && !onLine) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_device_no_online))
                } else {
                    if (pairType == 1) {
                        if (list_lightStattion.size == 0) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_selector_pair_cmd_please))
                            return
                        }
                        Tool_Utlis.showLoading(this@SocketPairActivity, getResString(R.string.o_send_data_doing))
                        // The model gets the selection as-is, without the dedupe used on the
                        // Bluetooth path.
                        getSocketPairModel()?.addRemoteLightStattion(isReversal, list_lightStattion)
                        // Handler() binds to the current looper, which is the main thread here.
                        // The screen closes after 2000 ms whatever the device replies.
                        val handler = Handler()
                        handler.postDelayed({
                            Tool_Utlis.hideLoading(this@SocketPairActivity)
                            Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                            onBackPressed()
                        }, 2000)
                    } else {
                        // Reports success and closes right after handing off, without waiting for
                        // a reply.
                        getSocketPairModel()?.addRemote(isReversal, sn.split("-")[0], list)
                        Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                        onBackPressed()
                    }

                }
            }
        } else if (id == R.id.txt_one) {
            // Each button's tag is its index into list, so viewArrays must follow the
            // txt_one..txt_nine order.
            setBtnState(viewArrays[0].tag as Int, viewArrays[0] as TextView)
        } else if (id == R.id.txt_two) {
            setBtnState(viewArrays[1].tag as Int, viewArrays[1] as TextView)
        } else if (id == R.id.txt_three) {
            setBtnState(viewArrays[2].tag as Int, viewArrays[2] as TextView)
        } else if (id == R.id.txt_four) {
            setBtnState(viewArrays[3].tag as Int, viewArrays[3] as TextView)
        } else if (id == R.id.txt_fiv) {
            setBtnState(viewArrays[4].tag as Int, viewArrays[4] as TextView)
        } else if (id == R.id.txt_six) {
            setBtnState(viewArrays[5].tag as Int, viewArrays[5] as TextView)
        } else if (id == R.id.txt_seven) {
            setBtnState(viewArrays[6].tag as Int, viewArrays[6] as TextView)
        } else if (id == R.id.txt_eight) {
            setBtnState(viewArrays[7].tag as Int, viewArrays[7] as TextView)
        } else if (id == R.id.txt_nine) {
            setBtnState(viewArrays[8].tag as Int, viewArrays[8] as TextView)
        } else if (id == R.id.layout) {
            // Replaces the first two characters of the part before "-". Example: "AB12345-7"
            // becomes "C112345".
            val split = sn.split("-")
            val sb = StringBuffer(split[0])
            val sns = sb.replace(0, 2, "C1").toString()
            val lightStationPair = DialogWithLightStationDevicePair(this@SocketPairActivity, sns, 33, "TimerPlug")
            lightStationPair.setSelectListener(object : DialogWithLightStationDevicePair.LightStationSelectListener { override fun callBack(list: List<LightStationPairBean>) {
                recyclerView?.visibility = View.VISIBLE
                txt_hint?.visibility = View.VISIBLE
                // Copied, so the removals made by the long-press handler act on this activity's
                // own list.
                list_lightStattion = list.toMutableList()
                adapter?.setData(list)
            } })
            lightStationPair.show()
        }
    }

    // Sends several payloads over one connection. Each round sends a 0x58 frame; its 0x59
    // acknowledgement triggers sending list[showTimes]; the 0x5B result then either ends the
    // screen or starts the next round. showTimes is the index of the current payload.
    private fun bluetoothPir(list: List<String>) {
        var showTimes = 0
        val bluetooth = Bluetooth.getInstance()
        bluetooth.clearListener()
        val listener = object : Bluetooth.RemoteNotifyListener {
            override fun disConnectWithDevice(device: BluetoothDevice) {
                // The work is posted to the UI thread, so toasts, dialogs and showTimes are only
                // touched there.
                runOnUiThread {
                    Tool_Utlis.showToast("蓝牙与设备连接已断开，请重新操作")
                    bluetooth.unregisterRemoteNotifyListener(this)
                }
            }

            override fun connectedWithDevice(device: BluetoothDevice) {}


            override fun scanDeviceResult(device: BluetoothDevice) {}

            override fun readCMD(data: ByteArray?, device: BluetoothDevice) {
                if (data == null) return

                runOnUiThread {
                    // Masking gives the unsigned value: the byte 0xA5 is -91 as a signed Byte and
                    // 165 after "and 0xFF".
                    val head = data[0].toInt() and 0xFF//头部
                    val dataInfo = data
                    if (head == 0xA5) {
                        val cmdID = data[1].toInt() and 0xFF
                        when (cmdID) {
                            // Byte 3 is a status. 0 is only logged with no retry, and 1 sends the
                            // current payload.
                            0x59 -> {//扫码配对
                                Log.e("zl", "扫码配对:" + (dataInfo[3].toInt() and 0xFF))
                                when (dataInfo[3].toInt() and 0xFF) {
                                    0 -> Log.e("zl", "第一步---接收失败")
                                    1 /* 接收成功 */ -> {
                                        Log.e("zl", "第一步---接收成功")
                                        val sendData = list[showTimes]
                                        // 24 hex characters make 12 bytes. getBluetoothData yields
                                        // 2 + sn length + 8 characters, so only a 14-character sn
                                        // reaches 24; otherwise nothing is sent and the exchange
                                        // stops here.
                                        if (sendData.length == 24) {
                                            val bytes = Tool_TypeTranslated.hexStringToBytes(sendData)
                                            // This is 18 bytes: the five header bytes A5 5A 01 0D
                                            // 87, the 12 payload bytes, and a trailing 5A.
                                            val data = byteArrayOf(0xA5.toByte(), 0x5A, 0x01, 0x0D, 0x87.toByte(), bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], 0x5A)
                                            // Android's Bluetooth LE API starts at API level 18;
                                            // below it no frame is sent.
                                            if (Build.VERSION.SDK_INT >= 18) {
                                                bluetooth.sendData(data)
                                            }
                                        }
                                    }
                                }
                            }
                            // Failure (2) and success (3) are handled alike: the exchange moves to
                            // the next payload or finishes.
                            0x5B -> {//配对结果，成功或失败后都发送下一条
                                when (dataInfo[3].toInt() and 0xFF) {
                                    1 -> Log.e("zl", "第二步接收成功")
                                    2 -> {
                                        Log.e("zl", "配对失败")
                                        // After the last payload the loading dialog closes and the
                                        // screen exits.
                                        if (showTimes == list.size - 1) {
                                            Tool_Utlis.hideLoading(this@SocketPairActivity)
                                            Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                                            onBackPressed()
                                        } else {
                                            // Advances first, so the 0x59 acknowledgement of the
                                            // frame below sends the next payload.
                                            showTimes++
                                            val bytes = Tool_TypeTranslated.hexStringToBytes(baseBean.sn)
                                            // This is 11 bytes: A5 58 00, seven bytes decoded from
                                            // baseBean.sn, and a trailing 5A.
                                            val array = byteArrayOf(0xA5.toByte(), 0x58,
                                                    0x00,//data
                                                    bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], 0x5A.toByte())
                                            if (android.os.Build.VERSION.SDK_INT >= 18) {
                                                bluetooth.sendData(array)
                                            }
                                        }
                                    }
                                    3 -> {
                                        Log.e("zl", "配对成功")
                                        if (showTimes == list.size - 1) {
                                            Tool_Utlis.hideLoading(this@SocketPairActivity)
                                            Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                                            onBackPressed()
                                        } else {
                                            showTimes++
                                            val bytes = Tool_TypeTranslated.hexStringToBytes(baseBean.sn)
                                            val array = byteArrayOf(0xA5.toByte(), 0x58,
                                                    0x00,//data
                                                    bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], 0x5A.toByte())
                                            if (android.os.Build.VERSION.SDK_INT >= 18) {
                                                bluetooth.sendData(array)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Kept so onDestroy can unregister this listener.
        remoteNotifyListener = listener
        bluetooth.registerRemoteNotifyListener(listener)
        // 14 hex characters decode to the 7 address bytes the frame needs. With any other length
        // nothing is sent and no loading dialog appears.
        if (baseBean.sn.length == 14) {
            val bytes = Tool_TypeTranslated.hexStringToBytes(baseBean.sn)
            val data = byteArrayOf(0xA5.toByte(), 0x58,
                    0x00,//data
                    bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], 0x5A.toByte())
            if (android.os.Build.VERSION.SDK_INT >= 18) {
                Tool_Utlis.showLoading(this, getResString(R.string.o_bluetooth_pairing))
                bluetooth.sendData(data)
            }
        }
    }

    // Runs the same exchange as the list version but for one payload, so the first 0x5B result of
    // 2 or 3 ends the screen.
    private fun bluetoothPir(data: String) {
        val bluetooth = Bluetooth.getInstance()
        bluetooth.clearListener()
        val listener = object : Bluetooth.RemoteNotifyListener {
            override fun disConnectWithDevice(device: BluetoothDevice) {
                runOnUiThread {
                    Tool_Utlis.showToast("蓝牙与设备连接已断开，请重新操作")
                    bluetooth.unregisterRemoteNotifyListener(this)
                }
            }

            override fun connectedWithDevice(device: BluetoothDevice) {}


            override fun scanDeviceResult(device: BluetoothDevice) {}

            override fun readCMD(cmd: ByteArray?, device: BluetoothDevice) {
                if (cmd == null) return

                runOnUiThread {
                    val head = cmd[0].toInt() and 0xFF//头部
                    val dataInfo = cmd
                    if (head == 0xA5) {
                        val cmdID = cmd[1].toInt() and 0xFF
                        when (cmdID) {
                            0x59 -> {//扫码配对
                                Log.e("zl", "扫码配对:" + (dataInfo[3].toInt() and 0xFF))
                                when (dataInfo[3].toInt() and 0xFF) {
                                    0 -> Log.e("zl", "第一步---接收失败")
                                    1 /* 接收成功 */ -> {
                                        Log.e("zl", "第一步---接收成功")
                                        if (data.length == 24) {
                                            val bytes = Tool_TypeTranslated.hexStringToBytes(data)
                                            val send = byteArrayOf(0xA5.toByte(), 0x5A, 0x01, 0x0D, 0x87.toByte(), bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], 0x5A)
                                            if (Build.VERSION.SDK_INT >= 18) {
                                                bluetooth.sendData(send)
                                            }
                                        }
                                    }
                                }
                            }
                            0x5B -> {//配对结果
                                when (dataInfo[3].toInt() and 0xFF) {
                                    1 -> Log.e("zl", "第二步接收成功")
                                    2 -> {
                                        Log.e("zl", "配对失败")
                                        // Both results close the dialog and leave the screen with
                                        // the same toast.
                                        Tool_Utlis.hideLoading(this@SocketPairActivity)
                                        Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                                        onBackPressed()
                                    }
                                    3 -> {
                                        Log.e("zl", "配对成功")
                                        Tool_Utlis.hideLoading(this@SocketPairActivity)
                                        Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                                        onBackPressed()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        remoteNotifyListener = listener
        bluetooth.registerRemoteNotifyListener(listener)
        if (baseBean.sn.length == 14) {
            val bytes = Tool_TypeTranslated.hexStringToBytes(baseBean.sn)
            val array = byteArrayOf(0xA5.toByte(), 0x58,
                    0x00,//data
                    bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], 0x5A.toByte())
            if (android.os.Build.VERSION.SDK_INT >= 18) {
                Tool_Utlis.showLoading(this, getResString(R.string.o_bluetooth_pairing))
                bluetooth.sendData(array)
            }
        }
    }

    // Unregisters the Bluetooth listener and the model before the activity goes away, so late
    // replies are not delivered here.
    override fun onDestroy() {
        remoteNotifyListener?.let { Bluetooth.getInstance().unregisterRemoteNotifyListener(it) }
        remoteNotifyListener = null
        getSocketPairModel()?.unregister()
        super.onDestroy()
    }

    // Flips the button's selection and mirrors it into list at the index taken from the button's
    // tag.
    private fun setBtnState(num: Int, txt: TextView) {
        txt.isSelected = !txt.isSelected
        list[num] = txt.isSelected
    }

    // Selection from the light-station dialog, replaced on each dialog callback and shortened by
    // the long-press delete.
    var list_lightStattion: MutableList<LightStationPairBean> = ArrayList()

    // Wires the light-station views from viewArrays into a 3-column grid. A long press on an item
    // asks for confirmation before deleting that entry.
    private fun lightStattion() {
        txt_hint = viewArrays[1] as TextView
        recyclerView = viewArrays[2] as RecyclerView
        recyclerView?.layoutManager = GridLayoutManager(this@SocketPairActivity, 3)
        adapter = LightStationDevicePairAdapter(true, false, 1)
        adapter?.setOnItemListener(object : LightStationDevicePairAdapter.OnLightStationDevicePairListener {
            override fun onLongCallBack(position: Int, select: Boolean) {
                val tip = DialogWithTip(this@SocketPairActivity)
                tip.show()
                tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_cmd))
                val cancel = Tool_Utlis.context.resources.getString(R.string.o_cancel)
                val confirm = Tool_Utlis.context.resources.getString(R.string.o_confirm)
                tip.setTypeTwo(cancel, confirm, object : SimpleOnCallBackListener() {
                    override fun callBack(result: Int) {
                        if (result == 1) {
                            // position indexes list_lightStattion directly; this works because the
                            // adapter is always fed this list's contents in the same order.
                            list_lightStattion.removeAt(position)
                            if (list_lightStattion.size > 0) {
                                recyclerView?.visibility = View.VISIBLE
                                txt_hint?.visibility = View.VISIBLE
                                adapter?.setData(list_lightStattion)
                            } else {
                                // With nothing left, the list and the hint are hidden.
                                recyclerView?.visibility = View.GONE
                                txt_hint?.visibility = View.GONE
                            }

                        }


                    }

                })
            }

            override fun onCallBack(position: Int, select: Boolean) {


            }
        })
        recyclerView?.adapter = adapter
    }


    // Keeps the first occurrence of each (sn, num) pair and preserves order; the comparison is
    // quadratic in the list size.
    private fun removeDuplicate(oldList: List<LightStationPairBean>): List<LightStationPairBean> {
        val newList = ArrayList<LightStationPairBean>()
        var isRepeat: Boolean
        for (pairBean in oldList) {
            isRepeat = false
            for (newBean in newList) {
                if (pairBean.sn == newBean.sn && pairBean.num == newBean.num) {
                    isRepeat = true
                }
            }
            if (!isRepeat) {
                newList.add(pairBean)
            }
        }
        return newList
    }


    // Builds one payload as a hex string: a reversal flag of "01" or "00", then sn, then the 32
    // flags packed as four bytes.
    private fun getBluetoothData(sn: String, list: ArrayList<Boolean>): String {
        val sb = StringBuffer()
        if (isReversal) {
            sb.append("01")//"是否取反 1字节"
        } else {
            sb.append("00")//"是否取反 1字节"
        }

        var str = ""

        if (list.size < 32) {
            for (i in list.size until 32) {
                list[i] = false
            }
        }
        // Turns the 32 flags into a 32-character string of "1" and "0", with index 0 first.
        for (key in list) {
            if (key) {
                str += "1"
            } else {
                str += "0"
            }
        }
        // Each 8-character group is reversed so that the lowest index in the group becomes its
        // last, least significant bit. Example: only indexes 0 and 9 set gives str1 "00000001" and
        // str2 "00000010".
        val substring1 = str.substring(0, 8)
        val str1 = StringBuffer(substring1).reverse().toString()

        val substring2 = str.substring(8, 16)
        val str2 = StringBuffer(substring2).reverse().toString()

        val substring3 = str.substring(16, 24)
        val str3 = StringBuffer(substring3).reverse().toString()

        val substring4 = str.substring(24, 32)
        val str4 = StringBuffer(substring4).reverse().toString()

        // The 32-bit string is converted to hex and appended after the flag and sn.
        val binaryString2hexString = Tool_TypeTranslated.binaryString2hexString(str1 + str2 + str3 + str4)
        return sb.append(sn).append(binaryString2hexString).toString()

    }
}
