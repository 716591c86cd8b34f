/*
 * Runs a screen that adds a batch of scanned devices, passed in the intent, to a chosen room and
 * gateway, one device at a time. onCreate reads the batch and the initial room and gateway, and
 * initView binds the editable list. initData registers AddModel and asks ConfigInfoModel to
 * resolve the room, whose callbacks may update the room or gateway or show a dialog that leaves
 * the screen. Tapping tv_add starts a worker thread that sends each device and then waits on lock.
 * The thread resumes when an AddModel result callback, a 40-second Handler timeout or onDestroy
 * calls notify, and the progress dialog shows failCount and successCount as they change.
 */
package com.prirolia.ui.activity.set.add

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.protocol.`object`.Detail
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.publics.SelectGateWayActivity
import com.prirolia.ui.activity.publics.SelectRoomActivity
import com.prirolia.ui.activity.set.add.adapter.AddMoreDeviceAdapter
import com.prirolia.ui.activity.set.add.model.AddModel
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.dialog.DialogWithWan1616SearchResult
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class AddMoreDeviceActivity : BaseActivity(), AddModel.AddDeviceListener {
    /**
     * The getter builds the model on first read and keeps it, so `?.` calls on this field always
     * run.
     */
    private var infoModel: ConfigInfoModel? = null
        get() = field?:ConfigInfoModel().also { field = it }
    private var addModel: AddModel? = null
        get() = field?:AddModel().also { field = it }
    private lateinit var baseBean: BaseBean
    private var roomBean: RoomBean? = null
    /**
     * Shared with the adapter and edited in place by its remove and rename callbacks; it is also
     * the list the worker thread loops over.
     */
    lateinit var devices: ArrayList<SnInfo<String, String>>
    val adapter = AddMoreDeviceAdapter()

    /**
     * Devices not yet confirmed as added. It starts as a copy of the full batch, and resultAdd
     * removes each matched entry, so devices that time out or report another result stay in it.
     * The copy-on-write list lets callbacks remove entries while the dialog handlers copy it.
     */
    private lateinit var failList: MutableList<SnInfo<String, String>>
    private var successCount: Int = 0
    private var failCount: Int = 0
    /**
     * Monitor that the worker thread waits on after each device; result callbacks, timeouts and
     * onDestroy call notify on it to let the thread continue.
     */
    private val lock = Object()
    /**
     * Created on the main thread, so the timeout runnables posted to it run there;
     * removeCallbacksAndMessages(null) cancels the timeout that is pending.
     */
    private val handler = Handler()
    private var dialog: DialogWithWan1616SearchResult? = null

    private var sn: String = ""
    private var pwd: String = ""
    private var roomId: String = ""
    private var roomName: String = ""
    private var gateWayId: String = ""
    private var gateWayName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_more_device)
        // The casts throw if the caller leaves out BaseBean, Roombean or devices, so all three
        // extras are required.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        roomBean = intent.getSerializableExtra("Roombean") as RoomBean
        devices = intent.getSerializableExtra("devices") as ArrayList<SnInfo<String, String>>
        failList = CopyOnWriteArrayList(devices)

        //取出sn和iot-passwd
        val snInfo = devices[0]
        // Splits the first device's first field on "-", so devices must hold at least one entry
        // whose first field contains a dash. For "A-B", sn becomes "A" and pwd becomes "B".
        sn = snInfo.first.split("-")[0]
        pwd = snInfo.first.split("-")[1]

        roomId = roomBean?.id ?: ""
        roomName = roomBean?.roomName ?: ""
        // The gateway starts as the one passed in, and the gateway picker or the config callbacks
        // can replace it.
        gateWayId = baseBean.sn
        gateWayName = baseBean.name
        initView()
        initData()
    }

    fun initView() {
        initTitle(resources.getString(R.string.o_add_device))
        findViewById<TextView>(R.id.tv_des).text = "已加入" + devices.size + "个设备"
        findViewById<TextView>(R.id.txt_room_name).text = roomName
        findViewById<TextView>(R.id.txt_center_name).text = gateWayName

        adapter.isEditName = true
        findViewById<RecyclerView>(R.id.rv_device_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_device_list).adapter = adapter
        adapter.list = devices
        // Removing a row updates the count text and the result intent at once, so a back press
        // returns the trimmed list. Removing the last row closes the screen.
        adapter.listener = (object : AddMoreDeviceAdapter.OnItemListener {
            override fun remove(data: SnInfo<String, String>) {
                devices.remove(data)
                adapter.list = devices
                findViewById<TextView>(R.id.tv_des).text = "已加入" + devices.size + "个设备"
                setResult(RESULT_OK, Intent().putExtra("devices", devices))
                if (devices.size == 0) finish()
            }
        })
        adapter.editListener = (object : AddMoreDeviceAdapter.OnEditNameListener {
            override fun edit(data: SnInfo<String, String>) {
                val deviceName = data.second
                DialogWithEdit(this@AddMoreDeviceActivity).apply {
                    show()
                    setTitle(getResString(R.string.o_modify_name))
                    setMessage(deviceName)
                    // Names are capped at 10 characters.
                    setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                    setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                        override fun callBack(msg: String?, type: Int) {
                            // Type 1 is the confirm button. An empty name shows a toast and
                            // returns before dismiss, so the dialog stays open for another try.
                            if (type == 1) {
                                msg?.let {
                                    if (TextUtils.isEmpty(msg)) {
                                        Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                        return
                                    }
                                    // Renames the shared SnInfo in place, so devices, the adapter
                                    // and the returned intent all see the new name.
                                    data.second = it
                                    adapter.notifyDataSetChanged()
                                    setResult(RESULT_OK, Intent().putExtra("devices", devices))
                                }
                                dismiss()
                            } else {
                                dismiss()
                            }
                        }
                    }, false)
                }
            }
        })
    }


    /**
     * Registers AddModel before any add can start, so its result callbacks reach this activity.
     * searchRoom runs last, after the config listener is set.
     */
    fun initData() {
        addModel?.register()
        addModel?.setAddMoreDDeviceListener(this)
        // These callbacks call runOnUIThread before touching views, while the id and name fields
        // are set directly in the callback.
        infoModel?.setConfigInfoListener(this, object : SimpleOnConfigInfoListener() {
            override fun roomInfo(id: String, name: String) {
                super.roomInfo(id, name)
                roomId = id
                roomName = name
                Tool_Utlis.runOnUIThread {
                    findViewById<TextView>(R.id.txt_room_name).text = name
                }
            }

            override fun gateWayInfo(id: String, name: String) {
                super.gateWayInfo(id, name)
                gateWayId = id
                gateWayName = name
                Tool_Utlis.runOnUIThread {
                    findViewById<TextView>(R.id.txt_center_name).text = name
                }
            }

            // If no gateway or room is found, the only button backs out of the screen.
            override fun resultNoGateWay() {
                super.resultNoGateWay()
                Tool_Utlis.runOnUIThread {
                    DialogWithTip(this@AddMoreDeviceActivity).apply {
                        show()
                        setMessage(getResString(R.string.o_tip_is_make_sure_the_gateway_is_added_online))
                        setMessagePadding(RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 15f).toInt())
                        setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                            override fun callBack() {
                                super.callBack()
                                this@AddMoreDeviceActivity.onBackPressed()
                            }
                        })
                    }
                }
            }

            override fun resultNoRoom() {
                super.resultNoRoom()
                Tool_Utlis.runOnUIThread {
                    DialogWithTip(this@AddMoreDeviceActivity).apply {
                        show()
                        setMessage(getResString(R.string.o_tip_is_make_sure_the_room_is_added_online))
                        setMessagePadding(RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 15f).toInt(), RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 25f).toInt(), RudenessScreenHelper.dp2px(this@AddMoreDeviceActivity, 15f).toInt())
                        setTypeOne(getResString(R.string.o_sf_fault_cancel_btn), listener = object : SimpleOnCallBackListener() {
                            override fun callBack() {
                                super.callBack()
                                this@AddMoreDeviceActivity.onBackPressed()
                            }
                        })
                    }
                }
            }
        })
        infoModel?.searchRoom(roomBean)
    }

    /**
     * Dismisses the dialog and cancels the pending timeout so neither outlives the activity. The
     * notify wakes a waiting worker thread, which then sees isDestroyed and returns.
     */
    override fun onDestroy() {
        if (dialog != null && dialog!!.isShowing) dialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
        synchronized(lock) {
            lock.notify()
        }
        addModel?.unregister()
        super.onDestroy()
        PublicConnectServer.getInstance().clearConnectedListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 0 comes from the room picker and request 1 from the gateway picker.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            0 -> {
                // The cast throws if the picker returns no id, and the `!!` throws if it returns
                // no name. The fields change only when both values are non-empty.
                val id = data?.getStringExtra("id") as String
                val name = data!!.getStringExtra("roomName")!!
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    roomId = id
                    roomName = name
                    Tool_Utlis.runOnUIThread {
                        findViewById<TextView>(R.id.txt_room_name).text = name
                    }
                }
            }
            1 -> {
                val id = data?.getStringExtra("sn") as String
                val name = data!!.getStringExtra("name")!!
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    gateWayId = id
                    gateWayName = name
                    Tool_Utlis.runOnUIThread {
                        findViewById<TextView>(R.id.txt_center_name).text = name
                    }
                }
            }
        }
    }

    override fun onClick(view: View, position: Int) {
        when (view.id) {
            R.id.cl_room -> {
                var intent = Intent(this, SelectRoomActivity::class.java).apply {
                    putExtra("type", 1)
                    putExtra("roomId", roomId)
                }
                startActivityForResult(intent, 0)
            }
            R.id.cl_center -> {
                startActivityForResult(Intent(this@AddMoreDeviceActivity, SelectGateWayActivity::class.java).apply {
                    putExtra("type", 1)
                    putExtra("sn", sn)
                    putExtra("gateWayId", gateWayId)
                }, 1)
            }
            R.id.tv_add -> {
                // Each tap resets the counters and failList to the full current list, so a retry
                // counts from zero.
                successCount = 0
                failCount = 0
                failList = CopyOnWriteArrayList(devices)
                successList.clear()
                dialog = DialogWithWan1616SearchResult(this@AddMoreDeviceActivity, object : DialogWithWan1616SearchResult.OnDialogListener {
                    // Copies failList into an ArrayList before putting it in the intent, and
                    // finishes with result code 404 carrying both lists.
                    override fun complete() {
                        val list = arrayListOf<SnInfo<String, String>>()
                        for (info in failList) {
                            list.add(info)
                        }
                        setResult(404, Intent().apply {
                            putExtra("failList", list)
                            putExtra("successList", successList)
                        })
                        finish()
                    }

                    // Opens the result screen while this screen stays open.
                    override fun details() {
                        val list = arrayListOf<SnInfo<String, String>>()
                        for (info in failList) {
                            list.add(info)
                        }
                        startActivity(Intent(this@AddMoreDeviceActivity, AddResultActivity::class.java).apply {
                            putExtra("failList", list)
                            putExtra("successList", successList)
                        })
                    }
                })
                dialog?.show()
                // The dialog's maximum is the batch size, and each device is counted once as
                // success or failure when it finishes.
                dialog?.setMax(devices.size)
                dialog?.setCount(failCount, successCount)
                dialog?.setCancelable(false)
                // Runs the adds one at a time off the main thread. Each pass holds lock and arms a
                // timeout, sends the add request, and then waits until a callback lets it move on.
                Tool_ThreadPool.executors.execute {
                    for (info in devices) {
                        synchronized(lock) {
                            // After onDestroy notifies, this check ends the loop instead of
                            // sending the next device.
                            if (isDestroyed) return@execute
                            // Clears any earlier timeout before arming the 40000 ms one for this
                            // device. If it fires, the device counts as a failure and the loop
                            // moves on.
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed({
                                failCount++
                                dialog?.setCount(failCount, successCount)
                                synchronized(lock) {
                                    lock.notify()
                                }
                            }, 40000)
                            // When the server connection is down, the add is sent only from the
                            // connect callback, so connect time counts against the first timeout
                            // until that callback re-arms it.
                            if (PublicServer.getInstance().isConnected) {
                                addDevice(info, this@AddMoreDeviceActivity)
                            } else {
                                // The timeout stays armed during connection and is re-armed when
                                // the connect callback fires.
                                PublicConnectServer.getInstance().srarConnect(Tool_SharePreference.getHost(), Integer.valueOf(Tool_SharePreference.getPort()), "") {
                                    handler.removeCallbacksAndMessages(null)
                                    handler.postDelayed({
                                        failCount++
                                        dialog?.setCount(failCount, successCount)
                                        synchronized(lock) {
                                            lock.notify()
                                        }
                                    }, 40000)
                                    addDevice(info, this@AddMoreDeviceActivity)
                                }
                            }
                            // wait releases lock, which lets the callbacks and timeouts enter
                            // their synchronized blocks and notify.
                            lock.wait()
                        }
                    }
                }
            }
            // Opens the scanner and then closes this screen.
            R.id.txt -> {
                startActivity(Intent(this@AddMoreDeviceActivity, ScanCodeNewActivity::class.java).apply {
                    putExtra("OPType", "none")
                    putExtra("Roombean", roomBean)
                })
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_original)
                onBackPressed()
            }
        }
    }

    /**
     * Devices matched by resultAdd, in the order their results arrived. It is cleared at each tap
     * of tv_add.
     */
    private val successList = ArrayList<SnInfo<String, String>>()

    private fun addDevice(info: SnInfo<String, String>, activity: AddMoreDeviceActivity) {
        // The first field holds the sn and the second value separated by "-". An entry without a
        // dash makes snInfo[1] throw.
        val snInfo = info.first.split("-")
        if (info.third == null || info.third.size != 3)                     //新设备结果不为空，自定义PID，VID，APPID
            activity.addModel?.addDeviceCustomName(snInfo[0], snInfo[1], info.second, activity.gateWayId, activity.roomId, activity.roomName)
        else
            activity.addModel?.addDeviceCustomName(snInfo[0], snInfo[1], info.third[0], info.third[1], info.third[2], info.second, activity.gateWayId, activity.roomId, activity.roomName)
    }

    /**
     * The success callback. It moves the matching entry from failList to successList, counts a
     * success, cancels the timeout and wakes the worker.
     */
    override fun resultAdd(device: BaseBean) {
        // For a 16-character sn with type 250, the match key is the result's sn with its first
        // two characters removed.
        var sn = if (device.sn.length == 16 && device.type == 250) {
            device.sn.substring(2)
        } else {
            device.sn
        }
        var snInfo: SnInfo<String, String>? = null
        try {
            // Finds the first pending entry whose first field contains the key, ignoring case. For
            // a result sn of "AB1234567890CDEF" with type 250, the key is "1234567890CDEF". If
            // nothing matches, first throws, the catch swallows it, and the entry stays in
            // failList.
            snInfo = failList.first { it.first.contains(sn, true) }
            successList.add(snInfo)
            failList.remove(snInfo)
        } catch (e: Exception) {

        }
        // Counted even when no entry matched, so successCount can exceed successList.size.
        successCount++
        dialog?.setCount(failCount, successCount)
        handler.removeCallbacksAndMessages(null)
        synchronized(lock) {
            lock.notify()
        }
    }

    override fun resultSave() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_add_success))
    }

    override fun deviceType(type: Int, sn: String, subtype: Int) {

    }

    override fun deviceSN(sn: String) {

    }

    /**
     * Every non-success result follows the same pattern: count a failure, refresh the dialog,
     * cancel the timeout and notify the worker. The device stays in failList.
     */
    override fun resultAdded(detail: Detail) {
        failCount++
        dialog?.setCount(failCount, successCount)
        handler.removeCallbacksAndMessages(null)
        synchronized(lock) {
            lock.notify()
        }
    }

    /**
     * Same failure handling as resultAdded.
     */
    override fun resultPwdError(detail: Detail) {
        failCount++
        dialog?.setCount(failCount, successCount)
        handler.removeCallbacksAndMessages(null)
        synchronized(lock) {
            lock.notify()
        }
    }

    /**
     * Same failure handling as resultAdded.
     */
    override fun resultNoRecord(detail: Detail) {
        failCount++
        dialog?.setCount(failCount, successCount)
        handler.removeCallbacksAndMessages(null)
        synchronized(lock) {
            lock.notify()
        }
    }

    /**
     * Same failure handling as resultAdded.
     */
    override fun resultFail(detail: Detail) {
        failCount++
        dialog?.setCount(failCount, successCount)
        handler.removeCallbacksAndMessages(null)
        synchronized(lock) {
            lock.notify()
        }
    }

    /**
     * Same failure handling as resultAdded; this result also counts as a failure here.
     */
    override fun resultOnline(detail: Detail) {
        failCount++
        dialog?.setCount(failCount, successCount)
        handler.removeCallbacksAndMessages(null)
        synchronized(lock) {
            lock.notify()
        }
    }
}
