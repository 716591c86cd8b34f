/*
 * Shows a list of AirCentralZHAddressBean groups for the device passed in the "BaseBean" extra.
 * Each group has an outdoor unit and an indoorList, and picking an indoor unit opens
 * AirCentralZHMainActivity. AirCenterZHModel is registered first, then given a listener whose
 * callbacks forward to this activity's public methods, and then asked to read saved data. The
 * switch button opens a reusable search dialog. Its progress, completion and timeout states are
 * driven by those model callbacks. Results are saved through the model when a query completes, but
 * they reach the list adapter only when the user confirms them.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.adapter.SwitchAdapter
import com.prirolia.ui.activity.device.air.model.AirCenterZHModel
import com.prirolia.ui.dialog.DialogWithAirCentralZH
import com.prirolia.ui.dialog.DialogWithAirCentralZHAddress
import com.prirolia.ui.dialog.DialogWithAirCentralZHModifyName
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.dialog_aircentral_switch.*

class AirCentralZHSwitchActivity : BaseActivity() {


    // Rows shown here. Its datas is replaced only through onSaveData.
    private val adapter = SwitchAdapter()

    var model = AirCenterZHModel()

    // Created on the first tap of the switch button and reused after that. The model callbacks use
    // null-safe calls, so they do nothing before the dialog exists.
    private var dialogWithAirCentralZH: DialogWithAirCentralZH? = null

    // Set in onCreate from the intent. A missing extra makes the cast throw.
    lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_aircentral_switch)
        // Must come before initView, which reads baseBean.name, and before initData, which hands
        // baseBean to the model.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        // Paired with unregister in onDestroy.
        model.register()
        model.setCurrentStateListener(baseBean, object : AirCenterZHModel.OnCurrentStateListener {

            override fun onCurrentProgress(current: Int, max: Int) {
                this@AirCentralZHSwitchActivity.onCurrentProgress(current, max)

            }

            override fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
                this@AirCentralZHSwitchActivity.onQueryEndComplete(lists)

            }

            override fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
                this@AirCentralZHSwitchActivity.onSaveData(lists)
            }

            override fun onIsClose() {
                this@AirCentralZHSwitchActivity.onIsClose()
            }

            override fun onQueryTimeout() {
                this@AirCentralZHSwitchActivity.onQueryTimeout()
            }

            // The remaining callbacks are left empty because this screen only reacts to progress,
            // completion, saved data, the closed notice and timeout.
            override fun onAirZHState(_out: Int, _in: Int, _wan: Int, airFlag: Int) {
            }

            override fun onDataNull() {
            }

            override fun onOutAndInIsNull(_wan: Int) {
            }

            override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) {
            }

            override fun onType(minTemp: Int, maxTemp: Int) {
            }
        })
        // Called after the listener is attached, so any callback it triggers reaches this
        // activity.
        model.readSaveData()
    }


    private fun initListener() {
        tv_device_switch.setOnClickListener(this)
        adapter.listenr = object : SwitchAdapter.OnClickItemListener {
            override fun onItem(bean: AirCentralZHAddressBean) {
                // Built in the same order as lists, so the index the dialog returns maps straight
                // to lists[selectItem]. Each entry uses the unit's name, or its code when the name
                // is empty. For example, names "" and "A" with codes "01" and "02" give ["01",
                // "A"].
                val indoors = ArrayList<String>()
                val address = DialogWithAirCentralZHAddress(this@AirCentralZHSwitchActivity)
                val cBean = bean.outdoor
                val lists = bean.indoorList
                lists.forEach {
                    val name = it.name
                    if (TextUtils.isEmpty(name)) {
                        indoors.add(it.code)
                    } else {
                        indoors.add(name)
                    }
                }
                address.setListener(object : DialogWithAirCentralZHAddress.CallBackListener {
                    override fun callBack(selectItem: Int?, selectString: String?) {
                        if (selectItem != null) {
                            // Guards against an index past the end. finish still runs for any
                            // non-null index, so an out-of-range pick closes this screen without
                            // opening the main one.
                            if (lists.size > selectItem) {
                                val iBean = lists[selectItem]
                                startActivity(Intent(this@AirCentralZHSwitchActivity, AirCentralZHMainActivity::class.java)
                                        .putExtra("indoor", iBean)
                                        .putExtra("outdoor", cBean)
                                        .putExtra("BaseBean", model.getBaseData() ?: baseBean))
                            }
                            finish()
                        }
                    }
                })
                address.show()
                address.setTitle(getResString(R.string.o_select_device))
                address.setData(indoors)
            }

            override fun onLongItem(bean: List<AirCentralZHAddressBean>, position: Int) {
                val list = mutableListOf<String>()
                list.add(Tool_Utlis.getResString(R.string.o_smartcontroller_edit_name))
                val dialog = DialogWithSelectOperation(this@AirCentralZHSwitchActivity, "", list, object : SimpleOnCallBackListener() {
                    override fun callBack(`object`: String, data: Int) {
                        // The menu has a single entry, so only index 0 (edit name) does anything.
                        when (data) {
                            0 -> {
                                // Receives the whole list plus the position, not just the pressed
                                // item.
                                DialogWithAirCentralZHModifyName(this@AirCentralZHSwitchActivity, baseBean, bean, position).show()
                            }
                        }
                    }
                })
                dialog.show()
                dialog.hiddenTitle()
                dialog.setCancelable(true)

            }
        }


    }

    private fun initView() {
        val titleString = baseBean.name
        initTitle(titleString)
        initTxt(Tool_Utlis.getResString(R.string.o_device_info))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model.getBaseData()
                        ?: baseBean))
            }
            R.id.tv_device_switch -> {

                // Both branches clear lists and call init, so every tap starts a fresh search with
                // no earlier results.
                if (dialogWithAirCentralZH == null) {
                    dialogWithAirCentralZH = DialogWithAirCentralZH(this)
                    dialogWithAirCentralZH?.lists = null
                    dialogWithAirCentralZH?.init()
                } else {
                    dialogWithAirCentralZH?.lists = null
                    dialogWithAirCentralZH?.init()
                }
                dialogWithAirCentralZH?.isSearch = true
                dialogWithAirCentralZH?.listener = object : DialogWithAirCentralZH.StateListener {


                    // Shows the confirmed results in the adapter. Saving already happened in
                    // onQueryEndComplete.
                    override fun onConfirm(lists: List<AirCentralZHAddressBean>) {
                        onSaveData(lists)
                        dialogWithAirCentralZH?.dismiss()
                    }

                    // The return value tells the dialog whether a query started. If the device is
                    // offline, or the model has no base data yet (null == true is false), a toast
                    // is shown and false is returned.
                    override fun onStartObtain(): Boolean {
                        if (model.getBaseData()?.isOnline() == true) {
                            model.queryOutAndIn()
                            return true
                        }
                        Tool_Utlis.showToast(getResString(R.string.o_device_offline))
                        return false
                    }

                    override fun onConfirm(outdoor: String?, indoor: String?, _out: String?, _in: String?) {
                    }

                    override fun onEndObtain() {
                    }
                }
                dialogWithAirCentralZH?.show()
            }
        }
    }

    fun onIsClose() {
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_please_turn_on_the_air))
    }

    // max is set before currentProgress, so the dialog has the range in place when the new value
    // arrives.
    fun onCurrentProgress(current: Int, max: Int) {
        dialogWithAirCentralZH?.max = max
        dialogWithAirCentralZH?.currentProgress = current
    }

    // Fills the dialog and marks it successful, then saves the results through the model. The
    // visible list changes only when the user confirms in the dialog.
    fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
        dialogWithAirCentralZH?.lists = lists
        dialogWithAirCentralZH?.setSuccessState()
        model.setSavaData(lists)
    }

    // Switches the dialog to its failure state. This does nothing if the dialog was never opened.
    fun onQueryTimeout() {
        dialogWithAirCentralZH?.setFailureState()
    }

    fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
        // The list is passed straight to the adapter, including null.
        adapter.datas = lists
    }
}
