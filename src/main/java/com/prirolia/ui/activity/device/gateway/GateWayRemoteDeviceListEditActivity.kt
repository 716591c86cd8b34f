/*
 * An edit screen listing the remote devices paired to one gateway mode, where the user selects
 * some or all of them and removes the selection. onCreate reads the gateway bean, mode id, mode
 * name, type and channel id from the intent. It then sets the adapter to edit mode, registers a
 * GateWayRemoteDevEdit model as the device-list listener and fills the adapter from the intent's
 * "DeviceList". Selection changes reported by the adapter set whether remove is enabled and
 * whether the title action reads select-all or select-none. Remove unpairs each selected device on
 * a pool thread while a progress dialog advances, then asks the model to delete them from the
 * mode. The model's onDeviceList callback refreshes the list.
 */
package com.prirolia.ui.activity.device.gateway

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.gateway.adapter.GateWayRemoteDevicesAdapter
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevEdit
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevEdit.OnDeviceListListener
import com.prirolia.ui.dialog.DialogWithRemoteAddDevice
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_gateway_remote_device_list2.*

class GateWayRemoteDeviceListEditActivity : BaseActivity(), OnDeviceListListener {
    private var type: Int = 0
    private lateinit var modeName: String
    private lateinit var modeId: String
    private lateinit var baseBean: BaseBean
    // Every read goes through this getter, which creates the instance whenever the field is null,
    // so the ?. calls below always reach a model.
    private var model: GateWayRemoteDevEdit? = null
        get() {
            if (null == field) {
                field = GateWayRemoteDevEdit()
            }
            return field
        }
    private var adapter: GateWayRemoteDevicesAdapter = GateWayRemoteDevicesAdapter()
    private val hander : Handler = Handler()
    // Overwritten in onCreate by the ChannelId extra, and passed with modeId to every model call.
    private var channelid: String = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_list2)
        // The extras must be read before the init calls, since initView titles the screen with
        // modeName and initData hands baseBean, modeId and channelid to the model.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        modeId = intent.getStringExtra("ModeId")
        modeName = intent.getStringExtra("ModeName")
        type = intent.getIntExtra("Type", 0)
        channelid = intent.getStringExtra("ChannelId")

        initView()
        initData()
        initControlType()
        initListener()
    }

    private fun initView(){
        initTitle(modeName)
        initTxt(getString(R.string.o_all_select), R.color.tv_select_blue_to_blue1)
        // Remove starts disabled because nothing is selected yet; the edit listener enables it
        // once the selection is non-empty.
        tv_remove.setEnabled(false)
        swipeRefreshLayout.setEnabled(false)
        tv_remove.visibility = View.VISIBLE
        adapter.isEdit = true
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initData(){
        // The model is registered before this activity is set as its listener; onDestroy undoes
        // the registration.
        model?.register()
        model?.setDeviceListener(baseBean, modeId, channelid, this)
        adapter.datas = intent.getSerializableExtra("DeviceList") as MutableList<BaseBean>
    }

    private fun initControlType(){
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // controlType is taken from the stored per-serial setting only when both checks report BLE
        // support; otherwise it keeps its inherited value.
        if (isDeviceSupportBle && isPhoneSupportBle){
            controlType = MemoryUtil.getControlType(baseBean.sn)
        }
    }

    private fun initListener(){
        tv_remove.setOnClickListener(this)
        adapter.editListener = object : GateWayRemoteDevicesAdapter.OnEditItemListener {
            // For example, with 3 listed devices: 0 selected disables remove and shows select-all,
            // 2 selected shows select-all, 3 selected shows select-none.
            override fun item(selectList: MutableList<BaseBean>) {
                if (selectList.size == 0) {
                    tv_remove.isEnabled = false
                    initTxt(getString(R.string.o_all_select), R.color.tv_select_blue_to_blue1)
                }else{
                    tv_remove.isEnabled = true
                }
                adapter.datas?.let { datas ->
                    if (datas.size == 0){
                        initTxt(getString(R.string.o_all_select), R.color.tv_select_blue_to_blue1)
                    }else{
                        if (selectList.size == datas.size){
                            initTxt(getString(R.string.o_all_no_select), R.color.tv_select_blue_to_blue1)
                        }else if (selectList.size < datas.size){
                            initTxt(getString(R.string.o_all_select), R.color.tv_select_blue_to_blue1)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending posts on the handler are dropped before the model is unregistered.
        hander.removeCallbacksAndMessages(null)
        model?.unregister()
    }

    override fun onClick(v: View, id: Int) {
        when(id){
            R.id.txt -> {
                when (v) {
                    is TextView -> {
                        // The action follows the title text that the edit listener last set, so
                        // the same view toggles between selecting all and clearing the selection.
                        if (v.text == getString(R.string.o_all_select)) adapter.allSelect() else if (v.text == getString(
                                        R.string.o_all_no_select
                                )
                        ) adapter.allNoSelect()
                    }
                }
            }
            R.id.tv_remove -> {
                var delectDevices = adapter.selectList
                val dialogWithRemoteAddDevice = DialogWithRemoteAddDevice(this@GateWayRemoteDeviceListEditActivity)
                dialogWithRemoteAddDevice.show()
                dialogWithRemoteAddDevice.setCancelable(false)

                var progress = 0
                // The dialog counts from 1 up to the number of selected devices, advancing once
                // per unpair request.
                dialogWithRemoteAddDevice.setMax(delectDevices.size)
                // Unpair the selected devices one by one in the background, updating the progress dialog
                Tool_ThreadPool.executors.execute(Runnable {
                    for (device in delectDevices){
                        model?.clearDevicePair(modeId, device, channelid)

                        // With 4 selected devices the dialog shows 1/4, 2/4, 3/4, 4/4, each step
                        // updated on the UI thread.
                        progress++
                        runOnUiThread {
                            dialogWithRemoteAddDevice.setCurrentProgress(progress)
                        }

                        // Each device adds a 300 ms pause, so 5 devices keep the dialog up for at
                        // least 1.5 s.
                        Thread.sleep(300)

                        runOnUiThread {
                            dialogWithRemoteAddDevice.check()
                        }
                    }
                    // After every device is unpaired, one call removes the whole selection from
                    // the mode.
                    model?.deleteAllModeDevice(modeId, channelid, adapter.selectList)
                })
            }
        }
    }

    // Called by the model with the current device list; an empty list disables remove and closes
    // the screen, otherwise the title resets to select-all.
    override fun onDeviceList(deviceList: MutableList<BaseBean>) {
        Tool_Utlis.hideLoading(this)
        adapter.datas = deviceList

        if (deviceList.size == 0){
            tv_remove.isEnabled = false
            finish()
        }else{
            initTxt(getString(R.string.o_all_select), R.color.tv_select_blue_to_blue1)
        }
    }
}
