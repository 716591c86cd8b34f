/*
 * Shows a control screen for one smart socket, taken from the "BaseBean" extra, and forwards the
 * user's taps to a Socket_s10004_Model. The model is registered in onCreate and unregistered in
 * onDestroy. This activity is its listener, so switch state and temperature reports come back
 * through onState and onDeviceTemp. When both the device and the phone support Bluetooth, a
 * WLAN/Bluetooth selector picks the control route, and the choice is stored per serial number. A
 * device check started from the more menu sends readState and arms a 5000 ms timeout; the next
 * state reply cancels it.
 */
package com.prirolia.ui.activity.device.socket

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.ElectricityInfoActivity
import com.prirolia.ui.activity.device.socket.model.Socket_s10004_Model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_socket_s10004_main.*

class Socket_s10004_Activity : BaseActivity(), Socket_s10004_Model.OnStateListener {

    // Assigned in onCreate before any init call reads it, so initView and initControlType can use
    // its name and sn.
    private lateinit var baseBean: BaseBean

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    // Lives as long as the activity: register() in initData is paired with unregister() in
    // onDestroy.
    private val model = Socket_s10004_Model()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_s10004_main)
        // If the extra is missing or is not a BaseBean, this cast throws and the screen fails
        // during creation.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // Order matters: initListener checks the Bluetooth flags that initControlType sets, and
        // everything here reads baseBean, which was set just above.
        initView()
        initData()
        initControlType()
        initListener()
        setPair(baseBean)
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // The selector is shown only when both the device and the phone support Bluetooth.
        // Otherwise it is hidden and initListener leaves tv_wlan and tv_ble without click
        // listeners.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the route last saved for this serial number by the tv_wlan and tv_ble
            // handlers below.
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
        // Passing this makes the activity the model's OnStateListener, so the model's replies
        // arrive in onState and onDeviceTemp.
        model.setCurrentPageListener(baseBean, this, null)
    }

    private fun initListener() {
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
        if (id == R.id.img_switch) {
            // The switch and label flip at once, before the command is sent; a pending check stays
            // pending. A later state reply from the device overwrites them.
            img_switch.isSelected = !img_switch.isSelected
            txt_state.text = if (img_switch.isSelected) getString(R.string.o_start_open) else getString(R.string.o_shut_down)
            // Bluetooth action first, WLAN action second
            control({
                model.setSwitch_ble(img_switch.isSelected)
            }, {
                model.setSwitch(img_switch.isSelected)
            })
        } else if (id == R.id.tv_wlan) {
            // 0 selects WLAN. It is saved per sn so the next visit to this device restores it at
            // initControlType.
            setControltype(0)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.tv_ble) {
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.txt_pair) {
            // Pairing follows the selected route: 1 uses the Bluetooth call, and any other value
            // uses the WLAN call.
            if (controlType == 1) {
                model.pair_ble()
            } else {
                model.pair()
            }
        } else if (id == R.id.txt_set) {
            // Prefers the model's baseData when present and falls back to the bean from the
            // intent; the menu actions below do the same.
            startActivity(Intent(this, Socket_s10004_SetActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
        } else if (id == R.id.txt_meter) {
            startActivity(Intent(this, ElectricityInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
        } else if (id == R.id.btn) {
            // The list order fixes the positions handled in onOperation: 0 is timer, 1 is device
            // check, 2 is device info.
            PopWindowMoreOperation(this).setData(mutableListOf(
                    Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                    Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                    Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))))
                    .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                        override fun onOperation(position: Int) {
                            if (position == 0) {
                                startActivity(Intent(this@Socket_s10004_Activity, TimerActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                            } else if (position == 1) {
                                Tool_Utlis.showLoading(this@Socket_s10004_Activity, getResString(R.string.o_detecting))
                                isCheckDevice = true
                                model.readState()
                                // Arms the device check: if no state reply arrives within 5000 ms,
                                // the Runnable from deviceErrorRun runs. Any onState reply
                                // before then removes it and reports the device as normal.
                                btn?.postDelayed(deviceErrorRun, 5000L)
                            } else if (position == 2) {
                                startActivity(Intent(this@Socket_s10004_Activity, DeviceInfoActivity::class.java)
                                        .putExtra("BaseBean", model.baseData ?: baseBean))
                            }
                        }
                    }).show(btn!!)
        }
    }

    // Stores the route and restyles the two tabs. Only 1 gives the Bluetooth tab the blue style; 0
    // or any other value highlights WLAN.
    private fun setControltype(controlType: Int) {
        this.controlType = controlType
        if (controlType == 1) {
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

    // Leaving the screen hides the loading dialog, cancels the check timeout and clears the flag,
    // so an unfinished check reports nothing later.
    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    override fun onState(isOn: Boolean) {
        Tool_Utlis.hideLoading(this)
        // Cancels the pending device-check timeout, since a state reply has arrived.
        // removeCallbacks matches by Runnable identity, so deviceErrorRun has to return the
        // same instance that was posted.
        btn?.removeCallbacks(deviceErrorRun)
        // The "normal" toast appears only for a check the user started. Unrequested state reports
        // just update the switch and label below.
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        // Device-reported state replaces the optimistic flip made in onClick.
        img_switch.isSelected = isOn
        txt_state.text = if (isOn) getString(R.string.o_start_open) else getString(R.string.o_shut_down)
    }

    override fun onDeviceTemp(temp: Int) {
        // Shows the integer with a Celsius suffix; for example, 25 becomes "25℃".
        txt_device_temperature.text = temp.toString() + "℃"
    }

}
