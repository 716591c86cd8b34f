/*
 * This screen lists the air units of one central air device so the user can pick one or rename it.
 * onCreate reads the BaseBean extra, then builds the list, starts loading data, checks Bluetooth
 * support and wires the listeners. Data runs in a chain: readSaveData answers in onLoadData, which
 * asks for the unit numbers, and onAirNum merges those numbers with the saved entries into the
 * adapter. A tap asks the model for that unit's state and closes the screen. A long press opens a
 * rename dialog that saves the whole list. The model is registered in initData and unregistered in
 * onDestroy.
 */
package com.prirolia.ui.activity.device.air

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.air.adapter.AirCenterZH2SwitchAirAdapter
import com.prirolia.ui.activity.device.air.model.AirCenterZH2Model
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.Tool_Utlis

class AirCentralZH2SwitchDeviceActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any init call, because initData and initControlType read it.
     */
    private lateinit var baseBean: BaseBean
    private val model = AirCenterZH2Model()
    private val adapter = AirCenterZH2SwitchAirAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_central_zh2_switch_device)

        // The starting intent must carry a BaseBean under "BaseBean". A missing extra makes this
        // cast throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // initView attaches the adapter before initData can fill it.
        initView()
        initData()
        initControlType()
        initListener()
    }


    private fun initListener() {
        findViewById<ConstraintLayout>(R.id.cl_all).setOnClickListener(this)
        adapter.listener = object : AirCenterZH2SwitchAirAdapter.OnItemListener {
            override fun onItemClick(bean: AirCentralZHInfoBean) {
                // Codes are built from each unit number's string form in onAirNum, so toInt gives
                // the number back.
                model.obtainAirState(bean.code.toInt())
                finish()
            }

            override fun onItemLongClick(bean: AirCentralZHInfoBean) {
                // There is only one option, so callback type 0 is the only case handled below.
                val items = mutableListOf(getResString(R.string.o_modify_name))
                val listener = object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        when (type) {
                            0 -> {
                                val dialog = DialogWithEdit(this@AirCentralZH2SwitchDeviceActivity)
                                dialog.show()
                                dialog.setTitle(Tool_Utlis.context.resources.getString(R.string.o_modify_name))
                                dialog.setMessage(bean.name)
                                // New names are capped at 10 characters.
                                dialog.setFilters(arrayOf(InputFilter.LengthFilter(10)))
                                dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm),
                                        R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                    override fun callBack(name: String, type: Int) {
                                        when (type) {
                                            // Only type 1 changes anything. Any other type leaves
                                            // the name as it was.
                                            1 -> {
                                                if (TextUtils.isEmpty(name)) {
                                                    Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_name))
                                                    return
                                                }

                                                // The check covers every row, this one included.
                                                // Confirming the unchanged name is therefore
                                                // reported as a repeat.
                                                adapter.datas?.filter { it.name == name }?.run {
                                                    if (size > 0) {
                                                        Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_name_is_repeat))
                                                        return
                                                    }
                                                }

                                                // The bean is the same object held in adapter.datas,
                                                // so the list saved next carries the new name.
                                                bean.name = name
                                                adapter.datas?.let { model.setSavaData(it) }
                                                adapter.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                }

                val dialog = DialogWithSelectOperation(this@AirCentralZH2SwitchDeviceActivity, "", items, listener)
                dialog.show()
                dialog.hiddenTitle()
                dialog.setCancelable(true)
            }
        }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_aircentral_zh_switch_device))
        initTxt(getResString(R.string.o_aircentral_zh_obtain_device))

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    private fun initData() {
        model.register()
        // The callbacks below share this variable. It holds the list from the last load or merge.
        var airList: List<AirCentralZHInfoBean>? = null
        model.setMoreAirListener(baseBean, object : AirCenterZH2Model.MoreAirListener {
            override fun onSuccess() {
            }

            override fun onfail() {
            }

            override fun onLoadData(list: List<AirCentralZHInfoBean>?) {
                airList = list
                // Unit numbers are requested only after the saved list arrives, so onAirNum always
                // has it to merge with.
                model.obtainAirNum()
            }

            // Merges the reported air numbers with the saved entries, creating default names for new ones
            override fun onAirNum(list: List<Int>) {
                // Example: saved codes "0" and "2", reported [0, 1]. The result is the saved "0"
                // entry, then a new entry "1" named with the air label plus 2. Output follows the
                // reported order, saved units that are not reported are dropped, and a saved code
                // that appears twice is added twice.
                val newList = mutableListOf<AirCentralZHInfoBean>()
                val airs = airList
                if (airs != null && airs.size > 0) {
                    var isUpdate = false
                    list.forEach {
                        val cod = it
                        val bean = it.toString()
                        val select = it.toInt()
                        airs.filter { it.code.toInt() == select }.let {
                            if (it.isNotEmpty()) {
                                newList.addAll(it)
                                return@let
                            }

                            newList.add(AirCentralZHInfoBean(bean, getResString(R.string.o_omnipotent_type_air) + (cod + 1)))
                            isUpdate = true
                        }
                    }
                    // Example: saved [0, 2] and reported [0]. Nothing new is added, but the sizes
                    // are 1 and 2, so the shorter list is saved.
                    if (isUpdate || newList.size != airs.size) {
                        model.setSavaData(newList)
                    }
                } else {
                    // With nothing saved, each number n gets a default name ending in n + 1. For
                    // example, 0 becomes label + "1".
                    list.forEach {
                        val bean = it
                        newList.add(AirCentralZHInfoBean(bean.toString(), getResString(R.string.o_omnipotent_type_air) + (bean + 1)))
                    }
                    model.setSavaData(newList)
                }

                adapter.datas = newList
                // A later re-request from onClick merges against this list, not the first one
                // loaded.
                airList = newList
            }

            override fun onSaveData(lists: List<AirCentralZHInfoBean>?) {
            }
        })
        // Starts the chain: onLoadData, then obtainAirNum, then onAirNum.
        model.readSaveData()
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches model.register() in initData.
        model.unregister()
    }

    /**
     * which carries the clicked view's id. Only R.id.txt is acted on here.
     */
    override fun onClick(v: View, which: Int) {
        when (which) {
            R.id.txt -> {
                // Re-requests the air numbers. The reply goes through onAirNum, which merges with
                // airList as it was last loaded or merged.
                model.obtainAirNum()
            }
        }
    }
}
