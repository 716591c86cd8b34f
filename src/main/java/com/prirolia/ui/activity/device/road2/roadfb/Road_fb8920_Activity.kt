/*
 * Drives an on/off device through RoadModel and adds a cloud matching action. onCreate reads the
 * BaseBean extra, hides the pairing and control-type views, and registers for
 * OnCurrentStateListener callbacks. The selected flag of iv_switch holds the on/off state. A tap
 * flips it and then sends control with the new value. moreWayRefresh overwrites it from the first
 * reported PowerBean. The matching key derives a power of two from the serial number and passes it
 * to math.
 */
package com.prirolia.ui.activity.device.road2.roadfb

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.model.RoadModel
import com.prirolia.utils.Tool_Utlis

class Road_fb8920_Activity : BaseActivity(), RoadModel.OnCurrentStateListener {

    private val model = RoadModel()
    private lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_03)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
        // Matches (model.math) over the cloud only: no Pair key and no WLAN / Bluetooth choice.
        findViewById<View>(R.id.txt_pair).visibility = View.GONE
        findViewById<View>(R.id.ll_control_type).visibility = View.GONE
        findViewById<TextView>(R.id.txt_set).text = getResString(R.string.o_matching)
    }

    private fun initData() {
        model.register()
        model.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
            }
            R.id.iv_switch -> {
                // setState runs first, so the isSelected read on the next line is already the new
                // value.
                setState(!findViewById<ImageView>(R.id.iv_switch).isSelected)
                model.control(findViewById<ImageView>(R.id.iv_switch).isSelected)
            }
            R.id.txt_set -> {
                // 按sn第16~17位(十六进制)取值决定配对值
                when(baseBean.sn.substring(16,18).toInt(16)){
                    0->{
                        model.math(128)
                    }
                    1->{
                        model.math(64)
                    }
                    2->{
                        model.math(32)
                    }
                    3->{
                        model.math(16)
                    }
                    4->{
                        model.math(8)
                    }
                    5->{
                        model.math(4)
                    }
                    6->{
                        model.math(2)
                    }
                    else->{
                        model.math(1)
                    }
                }

            }
        }
    }

    /**
     * Left empty, so this callback changes nothing on this screen.
     */
    override fun addShuntNameRepeat(addShuntName: Boolean, tipName: Boolean, index: Int, tip: String) {

    }

    override fun showLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        // Hiding uses the runOnUIThread overload that takes 1000 as a second argument, while
        // showing posts straight away.
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this)
        }, 1000)
    }

    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }

    /**
     * The body is posted with runOnUiThread, so the views are updated on the UI thread whatever
     * thread sends the report.
     */
    override fun moreWayRefresh(beans: List<PowerBean>) {
        runOnUiThread {
            // An empty list leaves the switch and label unchanged. Only the first bean drives the
            // display.
            if (beans.size > 0) {
                setState(beans.first().isOn)
            }
        }

    }
    /**
     * The switch's selected flag, the status text and its colour are always set together. Blue
     * means on and text_default_1 means off.
     */
    private fun setState(on : Boolean){
        findViewById<ImageView>(R.id.iv_switch).isSelected = on
        if (on) {
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_start_open)
            findViewById<TextView>(R.id.tv_state).setTextColor(getResColor(R.color.blue))
        } else {
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_shut_down)
            findViewById<TextView>(R.id.tv_state).setTextColor(getResColor(R.color.text_default_1))
        }
    }
    /**
     * Left empty, so no key gets a listener here.
     */
    private fun initListener() {

    }
}
