/*
 * Shows and controls one electric box device, taking its BaseBean from the launching intent and
 * handing it to a model that is registered in onCreate and unregistered in onDestroy. The WLAN/BLE
 * selector is shown and wired only when both the device and the phone report BLE support. The
 * chosen control type is saved per device serial through MemoryUtil. Open, close, lock and unlock
 * clicks send command codes 0 to 3 through control, and the more button opens a popup that starts
 * the timer or device-info screen.
 */
package com.prirolia.ui.activity.fdevice.electricbox

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.fdevice.electricbox.model.ElectricBox_010A_9_1_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

import kotlinx.android.synthetic.main.activity_electricbox_010a_9_1_main.*

class ElectricBox_010A_9_1_MainActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean
    private val model = ElectricBox_010A_9_1_model()
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electricbox_010a_9_1_main)
        // The cast throws if the extra is missing or is not a BaseBean, so callers must always
        // supply it under this key.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // This must run before initListener, because initListener reads the BLE support flags only
        // after the checks here have run.
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)

    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the type last saved for this serial, so each device keeps its own WLAN or
            // BLE choice.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initListener() {
        cl_open.setOnClickListener(this)
        cl_close.setOnClickListener(this)
        iv_lock.setOnClickListener(this)
        iv_unlock.setOnClickListener(this)
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    private fun initData() {
        model.register();
        // Called after register, so the model is already registered when it gets the page-state
        // setup for this device.
        model.setPageStateListener(baseBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister();
    }


    override fun onClick(view: View, id: Int) {
        if (id == R.id.btn) {
            // The popup is built on the first click and then reused for later clicks.
            if (popWindowWithDeviceInfo == null) {
                popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener(){
                    override fun callBack(type: Int) {
                       if(type == 0){
                           // Passes the model's newer baseData when present, otherwise the bean
                           // from the intent.
                           startActivity(Intent(this@ElectricBox_010A_9_1_MainActivity, TimerActivity::class.java)
                                   .putExtra("BaseBean",model.baseData ?: baseBean ))
                       }else if(type ==1 ){
                           startActivity(Intent(this@ElectricBox_010A_9_1_MainActivity, DeviceInfoActivity::class.java)
                                   .putExtra("BaseBean",model.baseData ?: baseBean ))
                       }
                    }
                })
            }
            popWindowWithDeviceInfo?.show(btn)
        } else if (id == R.id.tv_wlan) {
            setControltype(0)
            // setControltype has just updated controlType, so the newly chosen value is what gets
            // saved.
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.tv_ble) {
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.cl_open) {
            // Each button passes the same code to both the BLE and the network command, for
            // example open sends 0 to both.
            control({ model.control_ble(0) }, { model.control(0) })
        } else if (id == R.id.cl_close) {
            control({ model.control_ble(1) }, { model.control(1) })
        } else if (id == R.id.iv_lock) {
            control({ model.control_ble(2) }, { model.control(2) })
        } else if (id == R.id.iv_unlock) {
            control({ model.control_ble(3) }, { model.control(3) })
        }
    }

    // Stores the control type (0 = WLAN, 1 = BLE) and highlights the matching tab
    private fun setControltype(controltype: Int) {
        this.controlType = controltype
        // Any value other than 1, including a stored 0, highlights the WLAN tab.
        if (controltype == 1) {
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

}
