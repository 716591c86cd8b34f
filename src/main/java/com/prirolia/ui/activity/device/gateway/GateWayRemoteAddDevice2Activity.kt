/*
 * Lets the user pick devices from the local database and pair them, through a GateWayRemoteDevEdit
 * model, to the mode and channel given in the intent. onCreate reads the intent extras, then
 * initData registers the model and, on a pooled thread, loads the stored user's rooms and devices.
 * It drops devices already in the passed list, keeps a subset chosen by type, and hands the
 * room-grouped result to the base screen on the UI thread. Joined devices collect in selectList;
 * adding them pairs each one with a progress dialog, and onDeviceList takes paired devices out of
 * the adapters and clears the selection.
 */
package com.prirolia.ui.activity.device.gateway

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevEdit
import com.prirolia.ui.dialog.DialogWithRemoteAddDevice
import com.prirolia.ui.dialog.DialogWithRemoteAllDevice
import com.prirolia.ui.main2.activity.publics.BaseSeletDeviceActivity
import com.prirolia.utils.RoomDeviceManageUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import java.util.Locale

class GateWayRemoteAddDevice2Activity: BaseSeletDeviceActivity(), GateWayRemoteDevEdit.OnDeviceListListener {
    /**
     * Comes from the "Type" extra; the values 8 and 14 choose the second filter branch in
     * initData.
     */
    private var type = 0
    /**
     * Devices passed in as "DeviceList". They are left out of the candidates, and the first one
     * sets the filter code.
     */
    private lateinit var deviceList: MutableList<BaseBean>
    private var tv_device_count: TextView? = null
    private lateinit var modeId: String
    /**
     * Replaced in onCreate by the "ChannelId" extra and passed to every model call that takes a
     * channel.
     */
    private var channelid: String = "1"
    /**
     * Devices joined but not yet confirmed; join fills it and onDeviceList empties it.
     */
    private val selectList: MutableList<BaseBean> = mutableListOf()
    private lateinit var baseBean: BaseBean
    private var model = GateWayRemoteDevEdit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras must be read before initData, because it passes baseBean, modeId and
        // channelid to the model.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        deviceList = intent.getSerializableExtra("DeviceList") as MutableList<BaseBean>
        modeId = intent.getStringExtra("ModeId")
        type = intent.getIntExtra("Type",0)
        channelid = intent.getStringExtra("ChannelId")
        initView()
        initData()
    }

    private fun initData() {
        model.register()
        // Passes this activity as the OnDeviceListListener along with the device, mode and
        // channel.
        model.setDeviceListener(baseBean,modeId,channelid ,this)
        // The database queries run off the main thread, and their results come back through
        // runOnUiThread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val username = Tool_SharePreference.getUserName()
            val curRoomList = PriroliaDBOperation.getInstance().queryRoomList(username)
            // This local deviceList shadows the field; this.deviceList inside the loop below is
            // the passed-in list.
            val deviceList = PriroliaDBOperation.getInstance().queryBaseList(username)
            // Skip devices that are already in the passed-in list
            for (bean in this.deviceList) {
                // Matching is by sn only, so every database entry sharing an sn with a passed
                // device is removed, duplicates included.
                val canAddDevice = deviceList.filter { it.sn == bean.sn }
                if (canAddDevice.isNotEmpty()){
                    deviceList.removeAll(canAddDevice)
                }
            }
            val list = mutableListOf<BaseBean>()
            // For types other than 8 and 14, a device is kept only if its type and subtype match
            // one of the pairs listed below.
            if (type != 8 && type != 14){
                for (baseBean in deviceList) {
                    if (baseBean.type == 3 && (baseBean.subtype == 0x2711 || baseBean.subtype == 0x2712)){
                        list.add(baseBean)
                    }else if (baseBean.type == 4 && (baseBean.subtype == 0x2711 || baseBean.subtype == 0x2712)){
                        list.add(baseBean)
                    }else if (baseBean.type == 11 && (baseBean.subtype == 0x2711 || baseBean.subtype == 0x2712)){
                        list.add(baseBean)
                    }else if (baseBean.type == 13 && (baseBean.subtype == 0x2711 || baseBean.subtype == 0x2712)){
                        list.add(baseBean)
                    }else if (baseBean.type == 15 && (baseBean.subtype == 0x2711 || baseBean.subtype == 0x2712)){
                        list.add(baseBean)
                    }else if (baseBean.type == 251) {
                        if (baseBean.sn.length == 18){
                            val subSn = baseBean.sn.substring(2,16)
                            val queryBean = PriroliaDBOperation.getInstance().queryBase(subSn)
                            if (queryBean != null && queryBean.type == 3 && (queryBean.subtype == 0x2713 || queryBean.subtype  == 0x2714 || queryBean.subtype == 0x2715)){
                                list.add(baseBean)
                            }
                        }
                    }
                }
            }else {
                // For types 8 and 14, keeps devices whose sn begins with either prefix, ignoring
                // case, or whose type is 38 with one of the listed factory codes.
                list.addAll(deviceList.filter {
                    // Joins the three factory fields as zero-padded four-digit hex, so factorycode
                    // 257, factorytype 4 and factorysubtype 1 give "0101-0004-0001".
                    val code = String.format("%04X",it.factorycode).uppercase(Locale.getDefault())+"-"+String.format("%04X",it.factorytype)+"-"+String.format("%04X",it.factorysubtype)
                    "1E5359".equals(it.sn.substring(0,6),true) || "105359".equals(it.sn.substring(0,6),true)
                            ||(code == "0101-0004-0001" && it.type == 38)
                            ||(code == "0101-0004-0002" && it.type == 38)
                            ||(code == "0100-0004-0005" && it.type == 38)
                            ||(code == "0100-0004-0006" && it.type == 38)
                            ||(code == "0100-0004-0007" && it.type == 38)
                            ||(code == "0100-0004-0008" && it.type == 38)
                            ||(code == "0107-0004-0001" && it.type == 38)
                            ||(code == "0108-0004-0001" && it.type == 38)
                            ||(code == "0104-0004-0001" && it.type == 38)
                            ||(code == "0110-0004-0001" && it.type == 38)
                            ||(code == "010E-0004-0004" && it.type == 38)
                            ||(code == "0103-0004-0002" && it.type == 38)
                            ||(code == "0117-0004-0001" && it.type == 38)
                }.toMutableList())

            }
            val modelUtil = RoomDeviceManageUtil()

            // classify groups the kept devices by the rooms read above; if it returns null,
            // setData gets an empty list.
            val mutableList = modelUtil.classify(curRoomList, list)

            runOnUiThread {
                setData(mutableList ?: arrayListOf())
                // Only the first passed device sets the filter code. It is built like the code
                // above; %X already gives upper-case digits.
                if (this.deviceList.size > 0){
                    val baseBean = this.deviceList[0]
                    val code = String.format("%04X",baseBean.factorycode)+"-"+String.format("%04X",baseBean.factorytype)+"-"+String.format("%04X",baseBean.factorysubtype)
                    setFillterCode(code)
                }
            }
        }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_add_device))
        showLocation()
        showJoin()
        setItemClickable(false)
        // The bottom bar is inflated without a parent and given to addBottomView; its add button
        // and cl container send their clicks to this activity.
        val view = layoutInflater.inflate(R.layout.view_remote_add_device_bottom, null)
        tv_device_count = view.findViewById(R.id.tv_device_count)
        val tv_add = view.findViewById<TextView>(R.id.tv_add)
        tv_add.setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl).setOnClickListener(this)
        addBottomView(view)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initData.
        model.unregister()
        super.onDestroy()
    }
    override fun join(view: View, baseBean: BaseBean, position: Int) {
        // Nothing checks for duplicates here, so a device joined twice appears twice in selectList
        // and in the count.
        selectList.add(baseBean)
        setSelectList(selectList)
        tv_device_count?.text = "已加入 ${selectList.size} 个设备"
    }

    override fun item(view: View, baseBean: BaseBean, position: Int) {

    }

    override fun location(view: View, baseBean: BaseBean, position: Int) {
        // Asks the model to locate the device, then shows the positioning toast.
        model.location(baseBean)
        Tool_Utlis.showToast(getResString(R.string.o_bluetooth_positioning))
    }
    override fun onClick(view: View, i: Int) {
        when (i){
            R.id.tv_add ->{
                addSelectDevices()
            }
            R.id.cl ->{
                // The selection dialog opens only when something has been joined. Its data
                // callback refreshes the count and list from selectList, and its add callback
                // starts pairing.
                if (selectList.size > 0){
                    DialogWithRemoteAllDevice(this).setData(selectList).setListener(object : DialogWithRemoteAllDevice.OnDataChangeListener{
                        override fun data(list: MutableList<BaseBean>) {
                            tv_device_count?.text = "已加入 ${selectList.size} 个设备"
                            setSelectList(selectList)
                        }

                        override fun add(list: MutableList<BaseBean>) {
                            addSelectDevices()
                        }
                    }).show()
                }

            }
        }
    }
    private fun addSelectDevices(){
        // With an empty selection nothing happens.
        if (selectList.size > 0){
            val dialog = DialogWithRemoteAddDevice(this)
            dialog.show()
            // The dialog cannot be dismissed while pairing runs.
            dialog.setCancelable(false)
            dialog.setMax(selectList.size)
            var current = 0
            // Pairing runs on a pool thread. For each device it calls devicePair, posts the
            // progress, sleeps 300 ms and posts dialog.check; after the loop, addAllModeDevice
            // gets the whole selection. Three devices therefore take at least 900 ms.
            Tool_ThreadPool.executors.execute{
                for (bean in selectList){
                    model.devicePair(modeId,bean,channelid)
                    current++
                    runOnUiThread {
                        dialog.setCurrentProgress(current)
                    }
                    Thread.sleep(300)
                    runOnUiThread {
                        dialog.check()
                    }
                }
                model.addAllModeDevice(modeId,channelid,selectList)
            }
        }
    }

    /**
     * A callback from the model: hides the loading indicator, removes each selected device,
     * matched by sn, from every adapter's data and refreshes the adapters, then clears the
     * selection and sets the count to zero.
     */
    override fun onDeviceList(list: MutableList<BaseBean>) {
        Tool_Utlis.hideLoading(this)
        val allListAdapter = getAllListAdapter()
        selectList.forEach { device ->
            allListAdapter.forEach { adapter ->
                adapter.datas?.let {
                    // Only the first entry with a matching sn is removed from each adapter.
                    val index = it.indexOfFirst { t->
                        t.sn == device.sn
                    }
                    if (index!=-1){
                        (it as MutableList<BaseBean>).removeAt(index)
                    }
                }
            }
            allListAdapter.forEach { adapter ->
                adapter.notifyDataSetChanged()
            }
        }
        selectList.clear()
        tv_device_count?.text = "已加入 ${selectList.size} 个设备"
    }
}
