/*
 * Drives a control screen for one socket device, which arrives as a serialized BaseBean extra.
 * User taps reach onClick and become model calls; control() receives both the BLE call and the
 * non-BLE call. The model answers through onState, which sets the switch and its label. The
 * activity shares several fields with its base class: controlType, the BLE support flags,
 * isCheckDevice and the deviceErrorRun timeout posted on btn. The model must be registered in
 * initData and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.socket

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.socket.model.Socket_s10001_s10002_Model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_socket_s10001_s10002_main.*

class Socket_s10001_s10002_Activity: BaseActivity(), Socket_s10001_s10002_Model.OnTimerPlugStateListener {

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    // Created with the activity. It is registered in initData and unregistered in onDestroy.
    private val model = Socket_s10001_s10002_Model()
    // Set in onCreate before any init step reads it.
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_s10001_s10002_main)

        // Every init step below reads baseBean, so this must run first. A missing extra makes the
        // cast throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
        // Runs after initControlType because it reads the BLE support flags that initControlType
        // sets.
        initListener()
        setPair(baseBean)
    }


    // Shows the WLAN/BLE selector only when both the device and the phone support BLE. It then
    // restores the choice saved for this device's sn.
    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // setControltype also writes controlType, so pairing and switching follow the restored
            // choice.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        initControlType()
    }

    private fun initData() {
        model.register()
        model.setCurrentPageListener(baseBean, this)
    }

    private fun initListener() {
        // Uses the same condition as initControlType, so taps are wired only when the selector is
        // visible.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.img_switch -> {
                // The switch flips before the command is sent. A later onState report overwrites
                // it with the device's real state.
                img_switch.isSelected = !img_switch.isSelected
                txt_state.text = getString(if (img_switch.isSelected) R.string.o_start_open else R.string.o_shut_down)
                control({ model.setSwitch_ble(img_switch.isSelected) }, { model.setSwitch(img_switch.isSelected) })
            }
            R.id.tv_wlan -> {
                setControltype(0)
                // Stored per sn so that initControlType restores it when the screen opens again.
                // For example, tapping BLE stores 1 for this socket.
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.txt_pair -> {
                // 1 means BLE, as in setControltype. Any other value takes the non-BLE pairing
                // path.
                if (controlType == 1) {
                    model.pair_ble()
                } else {
                    model.pair()

                }
            }
            R.id.txt_set -> {
                // Passes model.baseData when the model holds one, otherwise the bean the screen
                // was opened with.
                startActivity(Intent(this, Socket_s10001_s10002_SetActivity::class.java)
                        .putExtra("BaseBean", model.baseData ?: baseBean))

            }
            R.id.btn -> {
                PopWindowMoreOperation(this)
                        .setData(mutableListOf(
                                Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                                Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                                Pair(R.drawable.ic_device_info, getString(R.string.o_device_info)))
                        )
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                            override fun onOperation(position: Int) {
                                // Positions follow the list order above: 0 is timer, 1 is
                                // equipment testing, 2 is device info.
                                when (position) {
                                    0 -> {
                                        startActivity(Intent(this@Socket_s10001_s10002_Activity, TimerActivity::class.java)
                                                .putExtra("BaseBean", model.baseData ?: baseBean))
                                    }
                                    1 -> {
                                        Tool_Utlis.showLoading(this@Socket_s10001_s10002_Activity, getResString(R.string.o_detecting))
                                        // Marks the next onState as the answer to this check so it
                                        // shows the "normal" toast. deviceErrorRun fires after
                                        // 5000 ms unless onState removes it first.
                                        isCheckDevice = true
                                        model.readState()
                                        btn?.postDelayed(deviceErrorRun, 5 * 1000)
                                    }
                                    2 -> {
                                        startActivity(Intent(this@Socket_s10001_s10002_Activity, DeviceInfoActivity::class.java)
                                                .putExtra("BaseBean", model.baseData ?: baseBean))
                                    }

                                }
                            }

                        })
                        .show(btn!!)
            }
        }
    }

    /**
     * 设置控制方式
     */
    private fun setControltype(type: Int) {
        // Type 1 highlights BLE; any other value highlights WLAN.
        controlType = type
        if (type == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        } else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen drops the loading dialog, cancels the pending timeout and ends any
        // running check, so a late report shows no toast.
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    // This runs for device reports. It always clears the loading dialog and the pending timeout.
    override fun onState(isOn: Boolean, temp: Int) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        // The flag is cleared here, so only the first report after a check shows the toast.
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        // The reported state replaces whatever the user toggled optimistically in onClick.
        img_switch.isSelected = isOn
        txt_state.text = getString(if (isOn) R.string.o_start_open else R.string.o_shut_down)
    }
}
