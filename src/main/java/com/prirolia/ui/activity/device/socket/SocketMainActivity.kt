/*
 * Drives a socket's main screen: it shows the on/off state and the temperature, and opens
 * settings, timer and device-info screens. initData registers the SocketModel, makes this activity
 * its page listener for the intent's BaseBean, and asks once for time calibration. State changes
 * come back through onSwitch and onTempOverheatedSign, and onDestroy unregisters the model.
 * Screens opened from here get the model's current base data, and some fall back to the intent's
 * bean when that is null.
 */
package com.prirolia.ui.activity.device.socket

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.socket.model.SocketModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithTimerPlugEdit
import kotlinx.android.synthetic.main.activity_socket_main.*

class SocketMainActivity : BaseActivity(), SocketModel.OnTimerPlugHomeStateListener {

    private val model: SocketModel = SocketModel()
    private lateinit var baseBean:BaseBean
    private var popWindowWithTimerPlugEdit: PopWindowWithTimerPlugEdit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        model.register()
        model.setCurrentPageListener(baseBean, this)
        model.timeCalibration()
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, resId: Int) {
        when (resId) {
            R.id.txt_set -> startActivity(Intent(this, SocketSetActivity::class.java).putExtra("BaseBean", model.getBaseData()?: baseBean))
            // This asks for the opposite of the displayed state without changing the image; the
            // image changes only when onSwitch reports back.
            R.id.img_switch -> model.setSwitch(!img_switch.isSelected)
            R.id.btn -> {
                // The popup is built on the first tap and reused after that.
                if (popWindowWithTimerPlugEdit == null) {
                    popWindowWithTimerPlugEdit = PopWindowWithTimerPlugEdit(this, object : SimpleOnCallBackListener() { override fun callBack(index: Int) {
                        // Index 0 opens the local timer list, 1 opens TimerActivity and 2 opens
                        // device info. Any other index does nothing.
                        when (index) {
                            0 -> {
                                startActivity(Intent(this@SocketMainActivity, SocketLoaclTimerActivity::class.java).putExtra("BaseBean", model.getBaseData()))
                            }
                            1 -> {
                                startActivity(Intent(this@SocketMainActivity, TimerActivity::class.java).putExtra("BaseBean", model.getBaseData()))
                            }
                            2 -> startActivity(Intent(this@SocketMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.getBaseData()?: baseBean))
                        }
                    } })
                }
                // The popup is anchored to the btn view.
                popWindowWithTimerPlugEdit?.show(btn!!)
            }
        }
    }

    override fun onSwitch(isOn: Boolean) {
        img_switch.isSelected = isOn
        txt_state.text = getResString(if (isOn) R.string.o_start_open else R.string.o_shut_down)
    }

    override fun onTempOverheatedSign(curuntTemp: Int, isOverheated: Boolean) {
        // The text turns red when overheated and blue otherwise, and shows the reading followed by
        // ℃, for example 35 becomes "35℃".
        txt_temp_state.setTextColor(getResColor(if (isOverheated) R.color.red else R.color.blue))
        txt_temp_state.text = "${curuntTemp}℃"
    }
}
