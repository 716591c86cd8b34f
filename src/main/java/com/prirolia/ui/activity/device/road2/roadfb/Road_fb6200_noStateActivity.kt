/*
 * Drives a switch device that sends back no state, using RoadDirectModel. onCreate reads the
 * BaseBean extra, sets the title and the device-info link, registers the model, and shows the WLAN
 * / Bluetooth selector only when both BLE checks pass. The open, close and pair keys each hand
 * control a Bluetooth command and a network command. The chosen control type is saved per serial
 * number through MemoryUtil and restored in initBle. onState is empty, so reported power states
 * never change the screen.
 */
package com.prirolia.ui.activity.device.road2.roadfb

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.model.RoadDirectModel

/**
 * 无状态回传
 */
class Road_fb6200_noStateActivity : BaseActivity(), RoadDirectModel.OnStateListener {
    private val model = RoadDirectModel()
    private lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_no_state)
        // The cast throws if the extra is missing or is not a BaseBean, and every init step below
        // reads this lateinit field, so it must be set first.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initBle()
        // initListener reads isDeviceSupportBle and isPhoneSupportBle after initBle has made its
        // check calls, so initBle must run first.
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initData() {
        model.register()
        model.setStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initListener() {
        // The selector keys get listeners only under the same condition that makes ll_control_type
        // visible in initBle.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
    }
    private fun initBle(){
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle){
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        }else{
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // The model's latest base data is used when getBaseData is non-null; otherwise the
                // bean from the intent is used.
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
            }
            R.id.tv_open -> {
                // The first lambda is the Bluetooth command and the second is the network command.
                control({
                    model.control_ble(true)
                },{
                    model.control(true)
                })

            }
            R.id.tv_close -> {
                control({model.control_ble(false)},{model.control(false)})

            }
            R.id.txt_set -> {
                control({model.pair_ble()},{model.pair()})
            }
            R.id.tv_wlan->{
                setControltype(0)
                // Saving under baseBean.sn lets initBle restore this choice the next time the
                // screen opens.
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble ->{
                setControltype(1)
                //0 代表 wifi ; 1 代表 蓝牙
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
        }
    }
    /**
     * Stores the value in the inherited controlType field and highlights the matching key. Any
     * value other than 1, such as 0, highlights WLAN.
     */
    private fun setControltype(controlType: Int){
        this.controlType = controlType
        if (controlType==1){
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))
        }else{
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))
        }
    }

    /**
     * Left empty, so state reports from the model are ignored.
     */
    override fun onState(powerBeans: List<PowerBean>) {
    }
}
