/*
 * Shows and controls a single-channel switch device that arrives as a serialized BaseBean, sending
 * commands either over the network or over BLE depending on controlType. onCreate reads the bean
 * first, then registers the model and its state listener, decides whether the WLAN/BLE selector
 * row is shown, and wires the clicks. State reports come back through onData, which sets isOn and
 * the status label. A device check started from the more menu waits on a 5000 ms delayed
 * deviceErrorRun, and either onData or onStop cancels it.
 */
package com.prirolia.ui.activity.device.road

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.model.Road_02s10013_s10016_Model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_road_02s10013_s10016_one_way.*

class Road_02s10013_s10016_OneWay_Activity : BaseActivity(),Road_02s10013_s10016_Model.OnCurrentStateListener {

    private val model=Road_02s10013_s10016_Model()
    private lateinit var baseBean: BaseBean
    private var isOn=false
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_02s10013_s10016_one_way)
        // The cast throws if the extra is missing or is not a BaseBean. It must run before the
        // init calls, because each of them reads baseBean.
        baseBean=intent.getSerializableExtra("BaseBean")as BaseBean
        initView()
        initData()
        initBle()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData(){
        model.register()
        model.setStateListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the register() call made in initData, so the model stops reporting to this
        // activity once it is gone.
        model.unregister()
    }

    private fun initListener(){
        iv_switch.setOnClickListener(this)
        txt_set.setOnClickListener(this)
        // initBle runs before this, so these flags already hold the checked values. The chips only
        // get click listeners when the row is visible.
        if(isDeviceSupportBle&&isPhoneSupportBle){
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onClick(view: View,id:Int) {
        when(id){
            R.id.btn->{
                PopWindowMoreOperation(this).setData(mutableListOf(
                        Pair(R.drawable.ic_device_timer,getString(R.string.o_timer)),
                        Pair(R.drawable.ic_device_check,getString(R.string.o_equipment_testing)),
                        Pair(R.drawable.ic_device_info,getString(R.string.o_device_info))
                )).setMoreOperationListener {
                    // The index follows the order of the list above: 0 is timer, 1 is equipment
                    // testing, 2 is device info.
                    when(it){
                        0->{
                            // Passes the model's latest base data, or the intent's bean when that
                            // is null.
                            startActivity(Intent(this, TimerActivity::class.java).putExtra("BaseBean",model?.getBaseData()?:baseBean))
                        }
                        1->{
                            Tool_Utlis.showLoading(this,getResString(R.string.o_detecting))
                            isCheckDevice = true
                            model.readState()
                            // If no onData arrives within 5000 ms, deviceErrorRun runs. onData and
                            // onStop remove it first.
                            btn?.postDelayed(deviceErrorRun,5000)
                        }
                        2->{
                            startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean",model?.getBaseData()?:baseBean))
                        }
                    }
                }.show(btn!!)
            }
            R.id.tv_wlan -> {
                setControltype(0)
                // Saves the choice under the device's sn, so initBle restores the same mode on the
                // next open.
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            R.id.iv_switch->{
                control({
                    // The first lambda flips isOn and updates the label right away. The second
                    // sends the negated state without touching isOn and leaves the update to
                    // onData. For example, isOn false sends true.
                    isOn=!isOn
                    model.control_ble(isOn,0)
                    tv_state?.text =getResString(if(isOn)R.string.o_start_open else R.string.o_shut_down)
                },{
                    model.control(!isOn,0)
                })
            }
            R.id.txt_set->{
                control({
                    // String.format("%02X", 2) yields "02". The same value goes to both the BLE
                    // and the network pair call.
                    model.pair_ble(String.format("%02X", 2))
                },{
                    model.pair(String.format("%02X", 2))
                })
            }
        }
    }

    private fun initBle(){
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if(isDeviceSupportBle&&isPhoneSupportBle){
            ll_control_type.visibility=View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        }else{
            ll_control_type.visibility=View.GONE
        }
    }

    private fun setControltype(type: Int) {
        controlType = type
        // Only 1 highlights BLE. Any other value, including 0, highlights WLAN.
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
        Tool_Utlis.hideLoading(this)
        // Stops a pending check timeout from firing after the screen is left, and clears the check
        // flag so a later onData shows no toast.
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    override fun onData(list: List<PowerBean>) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        // The "equipment normal" toast appears only when this report answers a check started from
        // the menu.
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        // Only the first entry is read. An empty list counts as off.
        isOn = if(list.size>0) list[0].isOn else false
        tv_state?.text =getResString(if(isOn)R.string.o_start_open else R.string.o_shut_down)
    }
    // Left empty, so loading is hidden only through Tool_Utlis in onData and onStop.
    override fun hideLoading() {
    }

    // This is a single-way screen, so shunt name callbacks are ignored.
    override fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String) {
    }
}
