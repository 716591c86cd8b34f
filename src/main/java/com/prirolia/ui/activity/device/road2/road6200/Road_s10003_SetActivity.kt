/*
 * Lets the user set the default state of one channel (way) of a device and shows its current
 * value. onCreate reads the bean and way, then registers Road_03s10003_Model with this activity as
 * its default-state listener. defalutState receives four switch codes and shows the one that
 * matches way. Tapping the default row opens a dialog. A choice sends code 1 or 2, then asks the
 * model to read state again, so the label is refreshed from the device's reply. The model is
 * unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.road2.road6200

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.road.model.Road_03s10003_Model
import com.prirolia.ui.dialog.DialogWithSelectOperation
import kotlinx.android.synthetic.main.activity_road_s10003_set.*

class Road_s10003_SetActivity : BaseActivity(),Road_03s10003_Model.OnDefalutStateListener {
    override fun onClick(view: View, layoutId: Int) {
        when (layoutId) {
            R.id.lyout_default_electricity -> {
                // The dialog's positions map to codes: position 0 (open) sends 1 and position 1
                // (close) sends 2.
                val defalutElectricity = DialogWithSelectOperation(this, getResString(R.string.o_socket_default_electricity),
                    mutableListOf(getResString(R.string.o_open), getResString(R.string.o_close)), object : SimpleOnCallBackListener() {
                        override fun callBack(content: String, position: Int) {
                            when (position) {
                                0 -> {
                                    model.set03_s10003_DefalutState(way, 1)
                                    // State is read back after each write so the label shows what
                                    // the device reports, not just what was selected.
                                    model.readState()
                                }
                                1 -> {
                                    model.set03_s10003_DefalutState(way ,2)
                                    model.readState()
                                }
                            }
                        }
                    }
                )
                defalutElectricity.show()
                defalutElectricity.hiddenCancel()
                defalutElectricity.setCancelable(true)
            }
        }
    }

    private lateinit var baseBean: BaseBean
    private var model: Road_03s10003_Model = Road_03s10003_Model()              //设备控制model
    // A 1-based channel index that defaults to 1 when the intent has no "way" extra; defalutState
    // shows an empty label for values outside 1 to 4.
    private var way = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_s10003_set)
        this.baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        this.way = intent.getIntExtra("way", 1)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initData() {
        model.register()
        model.setDefalutStateListener(baseBean, this@Road_s10003_SetActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun defalutState(
        switch1_state: Int,
        switch2_state: Int,
        switch3_state: Int,
        switch4_state: Int
    ) {
        // For example, way 3 with switch3_state 3 shows the memory-mode text, and way 5 shows an
        // empty string.
        txt_state.text = when (way) { //way从1开始

            1 -> {
                getState(switch1_state)
            }
            2 -> {
                getState(switch2_state)
            }
            3 -> {
                getState(switch3_state)
            }
            4 -> {
                getState(switch4_state)
            }
            else -> {
                ""
            }
        }
    }

    // Code 1 means open and 3 means memory mode; every other value, including 2 and 0, is shown as
    // closed.
    private fun getState(value: Int): String {
        return when (value) {
            1 -> getString(R.string.o_open)
            3 -> getString(R.string.o_socket_mode_memory)
            else -> getString(R.string.o_close)
        }
    }
}
