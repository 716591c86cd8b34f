/*
 * Shows a central air device's outer entries and their inner entries in an expandable list. From
 * this screen the user can fetch entries from the device, open an entry's control screen, add
 * entries that have no room, and rename entries. Data comes from AirCenterZH3Model through the
 * MoreAirListener callbacks: onLoadData builds the shown list and starts a device read when there
 * is nothing stored, onQueryProgress drives the search dialog, and the dialog's complete callback
 * rebuilds the list. setListShow is the single place that assigns adapter.list, saves it and sets
 * the add button's state. onDestroy unregisters the model and clears pending handler callbacks.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.bean.AirCentralZH3Bean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.adapter.AirCentralZH3OutInAdapter
import com.prirolia.ui.activity.device.air.model.AirCenterZH3Model
import com.prirolia.ui.dialog.DialogWithAirCentralZH3SearchDevice
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_air_central_zh3_main.*

class AirCentralZH3MainActivity : BaseActivity(), AirCenterZH3Model.MoreAirListener {

    // Supplies all device data; its results reach this activity through the MoreAirListener
    // overrides below.
    val model = AirCenterZH3Model()

    // Its list is read back by the add and rename flows, so it must match what setListShow last
    // saved.
    val adapter = AirCentralZH3OutInAdapter()

    // Filled in onCreate from the "BaseBean" extra; the cast does not accept null, so the activity
    // must be started with that extra.
    private lateinit var baseBean: BaseBean

    // Created on the first progress report that starts at 0, then reused while it is still
    // showing.
    private var dailog: DialogWithAirCentralZH3SearchDevice? = null

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_central_zh3_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initView attaches the adapter before initData can trigger model callbacks, so those
        // callbacks always find the list ready.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        elv_list.setAdapter(adapter)
        // Passing null removes the default expand and collapse arrow from the groups.
        elv_list.setGroupIndicator(null)
    }

    private fun initData() {
        model.register()
        // The listener is set before readSaveData so that any callback the read triggers reaches
        // this activity.
        model.setMoreAirListener(baseBean, this)
        model.readSaveData()
    }

    override fun onClick(view: View, id: Int) {
        when(id) {
            R.id.btn -> {//更多操作
                PopWindowMoreOperation(this)
                    .setData(mutableListOf(
                        Pair(R.drawable.ic_aircentral_zh_obtain_devcice,getString(R.string.o_aircentral_zh_obtain_device)),
                        Pair(R.drawable.ic_device_info,getString(R.string.o_device_info))))
                    .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                        override fun onOperation(position: Int) {
                            // Positions follow the order of the pairs given to setData: 0 fetches
                            // devices, 1 opens device info.
                            when(position) {
                                0 -> {//获取设备
                                    // The spinner is shown only when the device is online, but the
                                    // read is requested either way.
                                    if (model.baseData?.isOnline() == true) {
                                        loading()
                                    }
                                    model.readDeviceInfo()
                                }
                                1 -> {//设备信息
                                    startActivity(Intent(this@AirCentralZH3MainActivity,DeviceInfoActivity::class.java)
                                                  .putExtra("BaseBean",model.baseData ?: baseBean))
                                }
                            }
                        }
                    }).show(btn!!)
            }
            // Collects every outer and inner entry whose roomName is empty and passes them to the
            // add screen. Nothing happens if the adapter list or the current room is null.
            R.id.tv_add_device -> {
                val list = adapter.list
                list?.let {list ->
                    val temList = mutableListOf<AirCentralZH3Bean>()
                    list.forEach {
                        if (TextUtils.isEmpty(it.roomName)) {
                            temList.add(it)
                        }
                        // Inner entries are checked even when their outer entry was already added,
                        // so both levels can appear in temList.
                        it.list?.let { list ->
                            list.forEach {
                                if (TextUtils.isEmpty(it.roomName)) {
                                    temList.add(it)
                                }
                            }
                        }
                    }
                    model.getCurrentRoom()?.let {roomBean ->
                        startActivity(Intent(this,AirCentralZH3AddActivity::class.java)
                                      .putExtra("BaseBean",baseBean)
                                      .putExtra("data",temList as ArrayList<AirCentralZH3Bean>)
                                      .putExtra("roomBean",roomBean))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
        // Drops the delayed hideLoading posted by loading(), so it cannot run after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private fun initListener() {
        tv_add_device.setOnClickListener(this)
        adapter.listener = object: AirCentralZH3OutInAdapter.OnItemClickListener {
            override fun onClickOut(bean: AirCentralZH3Bean) {
                startActivity(Intent(this@AirCentralZH3MainActivity,AirCentralZH3ControlActivity::class.java)
                                .putExtra("BaseBean",baseBean)
                                .putExtra("airInfo",bean))
            }

            // Only the inner bean is passed; the control screen gets no reference to its outer
            // entry.
            override fun onClickIn(out_bean: AirCentralZH3Bean, in_bean: AirCentralZH3Bean) {
                startActivity(Intent(this@AirCentralZH3MainActivity,AirCentralZH3ControlActivity::class.java)
                                  .putExtra("BaseBean",baseBean)
                                  .putExtra("airInfo",in_bean))
            }

            override fun close(groupPosition: Int) {
                elv_list.collapseGroup(groupPosition)
            }

            // fatherBean is null when the long-pressed entry is an outer entry, and it is the
            // parent when the entry is an inner one.
            override fun onItemLongClick(bean: AirCentralZH3Bean,fatherBean: AirCentralZH3Bean?) {
                DialogWithNewOperation(this@AirCentralZH3MainActivity)
                    .setDialogDatas(mutableListOf(getResString(R.string.o_modify_name)))
                    .setDialogListener(object: DialogWithNewOperation.OnItemListener {
                    override fun onItem(position: Int) {
                        when(position) {
                            0 -> {
                                DialogWithEdit(this@AirCentralZH3MainActivity).apply {
                                    show()
                                    setTitle(getResString(R.string.o_modify_name))
                                    setMessage(bean.name)
                                    // New names are capped at 8 characters by the input field.
                                    setFilters(arrayOf(InputFilter.LengthFilter(8)))
                                    setTypeTwo(getResString(R.string.o_cancel),getResString(R.string.o_confirm),R.color.text_default_1,R.color.blue, object: SimpleOnCallBackListener() {
                                        override fun callBack(text: String, type: Int) {
                                            // Only callbacks with type 1 go on to rename; any
                                            // other type does nothing.
                                            if (type == 1) {
                                                if (TextUtils.isEmpty(text)) {
                                                    Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                    return
                                                }
                                                // An unchanged name sends nothing to the device and
                                                // saves nothing.
                                                if (bean.name == text) {
                                                    return
                                                }
                                                val roomName = bean.roomName
                                                val list = adapter.list
                                                // Example: renaming to "Hall" when an inner entry of
                                                // the second outer entry is already named "Hall"
                                                // gives a one-element filterList, so the repeat-name
                                                // toast is shown.
                                                val filterList = list?.filter {
                                                    if (it.name == text) {
                                                        true
                                                    } else {
                                                        val listDatas = it.list
                                                        val result = listDatas?.filter {
                                                            it.name == text
                                                        }
                                                        // When `it.list` is null, `result` is null and this
                                                        // yields false, so the entry is not a name clash.
                                                        result?.isNotEmpty() ?: false
                                                    }
                                                }
                                                // A rename is accepted only if no outer device and
                                                // no inner device already has this name, and the
                                                // model's own check also passes. The filter's null
                                                // fallback (`?: false`) keeps an outer entry with a
                                                // null inner list from counting as a match unless its
                                                // own name matches.
                                                if ((filterList.isNullOrEmpty()) && model.cheackNameIsEmpty(text)) {
                                                    // With a room set, the new name is also sent to the
                                                    // device. An outer entry sends its own code with 255
                                                    // as the second argument, and an inner entry sends
                                                    // its parent's code and its own code. Without a
                                                    // room, only the local name changes. In both cases
                                                    // the whole list is saved.
                                                    if (!TextUtils.isEmpty(roomName)) {
                                                        if (fatherBean == null) {
                                                            model.modiftyDeviceName(bean.code ,255,text)
                                                        } else {
                                                            model.modiftyDeviceName(fatherBean.code ,bean.code,text)
                                                        }
                                                        bean.name = text
                                                        model.saveDataConvert(adapter.list)
                                                    } else {
                                                        bean.name = text
                                                        model.saveDataConvert(adapter.list)
                                                    }
                                                } else {
                                                    Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_device_name_is_repeat))
                                                }
                                            }
                                        }
                                    })
                                }

                            }
                        }
                    }
                    }).show()
            }
        }
    }

    // Only redraws the adapter from its current list.
    override fun onSaveData(lists: List<ExtraDevice2A_s10001_DeviceInfo>?) {
        adapter.notifyDataSetChanged()
    }

    // Any progress report hides the loading spinner. A report with currentProgress 0 starts a
    // search: a showing dialog is reset with init, otherwise a new one is created. If totalCount
    // is 0 there is nothing to fetch, so success is shown at once. Later reports advance the bar,
    // and success is shown when currentProgress reaches totalCount. Example: with total 3, reports
    // 0, 1, 2, 3 end with setSuccess at 3.
    override fun onQueryProgress(currentProgress: Int, totalCount: Int) {
        Tool_Utlis.hideLoading(this)
        if(currentProgress == 0) {
            if (dailog?.isShowing == true) {
                dailog?.let {
                    dailog?.init()
                    it.setProgress(currentProgress,totalCount)
                    if (totalCount == 0) {
                        it.setSuccess(true)
                    }
                }
            } else {
                dailog = DialogWithAirCentralZH3SearchDevice(this).apply {
                    show()
                    init()
                    setProgress(currentProgress,totalCount)
                    // The listener property is set during construction, so it is already non-null
                    // when the dialog is built here.
                    this.listener = this@AirCentralZH3MainActivity.listener
                    if (totalCount == 0) {
                        setSuccess(true)
                    }
                }
            }
        } else {
            // Progress reports that arrive when no dialog exists are ignored.
            dailog?.let {
                it.setProgress(currentProgress,totalCount)
                if (currentProgress == totalCount) {
                    it.setSuccess()
                }
            }
        }
    }

    override fun onQueryFail() {
        dailog?.setFail()
    }

    // Created when the activity is constructed, so its callbacks run on the main thread.
    private val handler = Handler()

    // When the list is null, a device read is started. When it is empty, the spinner is shown if
    // the device is online and a read is started. Otherwise the list is only logged. In every case
    // the result is converted and shown, so the empty state is visible while a read is running.
    override fun onLoadData(list: List<ExtraDevice2A_s10001_DeviceInfo>?) {
        if(list == null) {
            model.readDeviceInfo()
        } else {
            if (list.size == 0) {
                if (model.baseData?.isOnline() == true) {
                    loading()
                }
                model.readDeviceInfo()
            } else {
                Log.e("zl","得到的数据：" + list)
            }

        }
        val data = model.getHandlerData(list)
        setListShow(data)
    }

    // The spinner hides itself after 5000 ms if no progress report has hidden it earlier.
    private fun loading() {
        Tool_Utlis.showLoading(this,getResString(R.string.o_loading))
        handler.postDelayed(object: Runnable {
            override fun run() {
                Tool_Utlis.hideLoading(this@AirCentralZH3MainActivity)
            }
        },5000)
    }

    private fun setListShow(list: List<AirCentralZH3Bean>?) {
        // With nothing to show, the add button is disabled along with showing the empty layout.
        if (list == null || list.size == 0) {
            layout_no_device.visibility = View.VISIBLE
            elv_list.visibility = View.GONE
            tv_add_device.isEnabled = false
        } else {
            layout_no_device.visibility = View.GONE
            elv_list.visibility = View.VISIBLE
            // adding is possible while some device (outer or inner) has no room yet
            val indexOf = list.indexOfFirst {
                // Example: an outer entry with roomName "A" whose second inner entry has an empty
                // roomName gives index 0, so adding stays enabled.
                if (!TextUtils.isEmpty(it.roomName)) {
                    val list = it.list
                    val indexOf = list?.indexOfFirst {
                        TextUtils.isEmpty(it.roomName)
                    } ?: -1
                    if (indexOf != -1) {
                        true
                    } else {
                        false
                    }
                } else {
                    true
                }
            }
            tv_add_device.isEnabled = indexOf != -1
        }
        // Saves even when the list is null or empty.
        model.saveDataConvert(list)
        adapter.list = list
    }

    // Neither onSuccess nor onfail takes any action on this screen.
    override fun onSuccess() {
    }

    override fun onfail() {
    }

    private val listener = object: DialogWithAirCentralZH3SearchDevice.CallBackListener {
        // The running read is cancelled first, so the retry does not overlap with the earlier
        // read.
        override fun retry() {
            model.cancelRead()
            model.readDeviceInfo()
        }

        override fun complete() {
            // Rebuilds the shown list from the model's current data after the search finishes.
            setListShow(model.getHandlerData(model.list))
        }

        override fun cancel() {
            model.cancelRead()
        }

    }

}
