/*
 * Shows and controls one central air-conditioning unit whose data arrives as a serialized BaseBean
 * in the starting intent. onCreate reads the bean and sets up the title. It then registers the
 * model, subscribes this activity as its state listener and asks for the current state using two
 * hex values cut from the serial number. onClick turns taps into model calls for power, set
 * temperature, speed and mode. onState writes reported state back into the views, and onDestroy
 * unregisters the model to pair with register in initData.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirCenterZH3SeparateModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import kotlinx.android.synthetic.main.activity_aircentral_main.*

class AirCentralZH3SeparateActivity : BaseActivity(), AirCenterZH3SeparateModel.OnCurrentStateListener {

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    private val model = AirCenterZH3SeparateModel()

    // Turns false after the first onState, so the adjustable set-point is taken from the device
    // only once and later reports do not overwrite a value the user is stepping.
    private var isFirst = true

    // Set-point stepped by the plus and minus buttons between minTemp and maxTemp (16..30); 25
    // lasts only until the first onState.
    private var temp = 25

    private var minTemp = 16

    private var maxTemp = 30

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aircentral_main)
        // The caller must put a BaseBean under the "BaseBean" key; a missing extra makes this
        // non-null cast throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        txt_state_temp.typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
    }

    private fun initData() {
        // Registration and the listener are set before obtainAirState is called; onDestroy undoes
        // the registration.
        model.register()
        model.setCurrentStateListener(baseBean, this)

        val sn = baseBean.sn
        // Only a 20-character serial is used: characters 16–17 and 18–19 are each parsed as a hex
        // byte, e.g. a tail "0A03" gives air_mode 10 and air_sign 3. Any other length closes the
        // screen.
        if (sn.length == 20) {
            val air_mode = Integer.parseInt(sn.substring(16, 18), 16)
            val air_sign = Integer.parseInt(sn.substring(18, 20), 16)
            model.obtainAirState(air_mode, air_sign)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, action: Int) {
        if (action == R.id.btn) {
            // The pop-up is built on the first tap and reused afterwards. Position 0 opens the
            // timer and 1 opens device info, each passing the model's baseData, or the intent's
            // bean when that is null.
            if (popWindowWithDeviceInfo == null) {
                popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                    override fun callBack(pos: Int) {
                        when (pos) {
                            0 -> startActivity(Intent(this@AirCentralZH3SeparateActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                            1 -> startActivity(Intent(this@AirCentralZH3SeparateActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                        }
                    }
                })
            }
            popWindowWithDeviceInfo?.show(btn)
        } else if (action == R.id.txt_open) {
            model.power(true)
        } else if (action == R.id.txt_close) {
            model.power(false)
        } else if (action == R.id.img_temp_plus) {
            // Plus acts only below maxTemp, so at 30 nothing changes and no command is sent.
            if (temp < maxTemp) {
                temp += 1
                model.temp(temp)
                updateSetTempEnabled()
            }
        } else if (action == R.id.img_temp_reduce) {
            // Unlike plus, minus always sends a command: at minTemp it clamps to 16 and resends
            // it.
            if (temp <= minTemp) {
                temp = minTemp
            } else {
                temp -= 1
            }
            model.temp(temp)
            updateSetTempEnabled()
        } else if (action == R.id.img_speed) {
            // nums follows the bean's subtype: 0 for Device14, 2, 3 or 4 for the suffixed
            // subtypes, and 0 for any other type. It is handed to the dialog unchanged.
            var nums = 0
            if (baseBean is Device14) {
                nums = 0
            } else if (baseBean is Device14_s2) {
                nums = 2
            } else if (baseBean is Device14_s3) {
                nums = 3
            } else if (baseBean is Device14_s4 || baseBean is Device14_s10001) {
                nums = 4
            }
            val dialog = DialogWithOperationAirSpeed(this, nums, object : SimpleOnCallBackListener() {
                override fun callBack(pos: Int) {
                    when (pos) {
                        // Dialog positions start at 1 and send the code one lower, so position 1
                        // sends speed 0; any other position sends nothing.
                        1 -> model.speed(0)
                        2 -> model.speed(1)
                        3 -> model.speed(2)
                        4 -> model.speed(3)
                    }
                }
            })
            dialog.show()
            dialog.setCancelable(true)
        } else if (action == R.id.img_model) {
            var nums = 0
            if (baseBean is Device14) {
                nums = 0
            } else if (baseBean is Device14_s2) {
                nums = 2
            } else if (baseBean is Device14_s3) {
                nums = 3
            } else if (baseBean is Device14_s4 || baseBean is Device14_s10001) {
                nums = 4
            }
            val dialog = DialogWithOperationAirMode(this, nums, object : SimpleOnCallBackListener() {
                override fun callBack(pos: Int) {
                    when (pos) {
                        // Same shift as speed: positions 1..5 send mode codes 0..4, the same codes
                        // onState turns into labels.
                        1 -> model.mode(0)
                        2 -> model.mode(1)
                        3 -> model.mode(2)
                        4 -> model.mode(3)
                        5 -> model.mode(4)
                    }
                }
            })
            dialog.show()
            dialog.setCancelable(true)
        }
    }

    // Each button is disabled exactly at its bound. For example, temp 30 disables plus and leaves
    // minus enabled.
    private fun updateSetTempEnabled() {
        img_temp_plus.isEnabled = temp != maxTemp
        img_temp_reduce.isEnabled = temp != minTemp
        txt_set_temp.text = temp.toString() + "℃"
    }

    // settemp goes to the large readout on every call but to the adjustable set-point only on the
    // first. Mode or speed codes outside the handled ranges leave the previous text in place.
    override fun onState(isOpen: Boolean, settemp: Int, model: Int, speed: Int, roomtemp: Int) {
        if (isFirst) {
            temp = settemp
            txt_set_temp.text = settemp.toString() + "℃"
            isFirst = false
        }

        txt_state_temp.text = settemp.toString()
        txt_state_room_temp.text = getResString(R.string.o_aircenter_room_temp) + ":" + roomtemp + "℃";
        if (isOpen) {
            txt_state_power.text = getResString(R.string.o_start_up);
        } else {
            txt_state_power.text = getResString(R.string.o_shut_down);
        }

        // Here model is the Int parameter, which shadows the model field; codes 0..4 match what
        // the mode dialog sends.
        when (model) {
            0 -> {
                txt_state_mode.text = getResString(R.string.o_auto)
            }
            1 -> {
                txt_state_mode.text = getResString(R.string.o_cold)
            }
            2 -> {
                txt_state_mode.text = getResString(R.string.o_arefaction)
            }
            3 -> {
                txt_state_mode.text = getResString(R.string.o_airsupply)
            }
            4 -> {
                txt_state_mode.text = getResString(R.string.o_heat)
            }
        }

        when (speed) {
            0 -> {
                txt_state_speed.text = getResString(R.string.o_auto)
            }
            1 -> {
                txt_state_speed.text = getResString(R.string.o_low)
            }
            2 -> {
                txt_state_speed.text = getResString(R.string.o_middle)
            }
            3 -> {
                txt_state_speed.text = getResString(R.string.o_high)
            }
        }
    }

}
