/*
 * Drives a control screen for a central air-conditioning unit, described by the BaseBean passed in
 * the launching Intent. onCreate reads that bean, sets up the views and hands the bean to one
 * shared AirCenterModel. The model reports back through onType, which supplies the temperature
 * bounds, and onState, which supplies the live device state. Clicks on the power, temperature,
 * speed and mode controls become model calls. The local target temperature is taken once from the
 * first state report and after that changes only through the plus and minus buttons, within the
 * reported bounds.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirCenterModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

class AirCentralMainActivity : BaseActivity(), AirCenterModel.OnCurrentStateListener {

    /**
     * Assigned in onCreate from the "BaseBean" extra. The launcher must supply a BaseBean under
     * that key, or the cast fails before any view is set up.
     */
    private lateinit var baseBean: BaseBean
    private var model: AirCenterModel? = null
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    /**
     * The target temperature that is shown and sent to the model. It stays at 25 until the first
     * onState. The bounds stay at 16..30 until onType replaces them.
     */
    private var temp = 25
    private var minTemp = 16
    private var maxTemp = 30

    /**
     * Returns the stored model, or creates and stores one. Every call therefore reaches the same
     * instance, and the result is never actually null.
     */
    private fun getModel(): AirCenterModel? = (model ?: AirCenterModel()).also { model = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aircentral_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        baseBean.name.initTitle()
        R.drawable.selector_ic_more_black.initImg()
        findViewById<TextView>(R.id.txt_state_temp).typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
    }

    private fun initData() {
        // register is called before the listener is attached, and onDestroy undoes it with
        // unregister.
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean, this)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so loopObtainArgs can be called several
        // times in one activity lifetime.
        getModel()?.loopObtainArgs(this)
    }

    override fun onDestroy() {
        // The model is unregistered before the superclass tears the activity down.
        getModel()?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // The popup is built on the first click and reused afterwards. Position 0 opens
                // the timer screen and position 1 opens device info. Each passes the model's
                // baseData when it is non-null, else the bean from the Intent.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            when (position) {
                                0 -> {
                                    startActivity(Intent(this@AirCentralMainActivity, TimerActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                                }
                                1 -> {
                                    startActivity(Intent(this@AirCentralMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                                }
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }

            R.id.txt_open -> {
                getModel()?.power(true)
            }
            R.id.txt_close -> {
                getModel()?.power(false)
            }
            R.id.img_temp_plus -> {
                // At or above the upper bound nothing is sent. For example, with temp 30 and
                // maxTemp 30 the click returns at once. Otherwise temp is incremented, sent, and
                // the buttons are refreshed.
                if (temp >= maxTemp) {
                    return
                }
                ++temp
                getModel()?.temp(temp)
                updateSetTempEnabled()
            }
            R.id.img_temp_reduce -> {
                // Unlike the plus button, this branch still sends at the lower bound. With temp 16
                // and minTemp 16, temp stays 16 and temp(16) is sent again. A value below the
                // bound is first pulled back up to minTemp.
                if (temp <= minTemp) {
                    temp = minTemp
                } else {
                    --temp
                }
                getModel()?.temp(temp)
                updateSetTempEnabled()
            }
            R.id.img_speed -> {
                // Maps the bean's subtype to the number given to the speed dialog: Device14 gives
                // 0, Device14_s2 gives 2, Device14_s3 gives 3, Device14_s4 gives 4, and any other
                // type gives 0.
                val device = when (baseBean) {
                    is Device14 -> {
                        0
                    }
                    is Device14_s2 -> {
                        2
                    }
                    is Device14_s3 -> {
                        3
                    }
                    is Device14_s4 -> {
                        4
                    }
                    else -> {
                        0
                    }
                }
                // Dialog positions start at 1, speed values at 0
                val dialog = DialogWithOperationAirSpeed(this, device, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        // Positions outside 1..4 send nothing. For example, position 3 sends
                        // speed(2), which onState later shows as middle.
                        when (position) {
                            1 -> {
                                getModel()?.speed(0)
                            }
                            2 -> {
                                getModel()?.speed(1)
                            }
                            3 -> {
                                getModel()?.speed(2)
                            }
                            4 -> {
                                getModel()?.speed(3)
                            }
                        }
                    }
                })
                dialog.show()
                // Cancelability is set only after the dialog is shown.
                dialog.setCancelable(true)
            }
            R.id.img_model -> {
                // Same subtype-to-number mapping as the speed branch, passed here to the mode
                // dialog.
                val device = when (baseBean) {
                    is Device14 -> {
                        0
                    }
                    is Device14_s2 -> {
                        2
                    }
                    is Device14_s3 -> {
                        3
                    }
                    is Device14_s4 -> {
                        4
                    }
                    else -> {
                        0
                    }
                }
                // Dialog positions start at 1, mode values at 0
                val dialog = DialogWithOperationAirMode(this, device, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        // Five positions map to modes 0..4. For example, position 5 sends mode(4),
                        // which onState shows as heat.
                        when (position) {
                            1 -> {
                                getModel()?.mode(0)
                            }
                            2 -> {
                                getModel()?.mode(1)
                            }
                            3 -> {
                                getModel()?.mode(2)
                            }
                            4 -> {
                                getModel()?.mode(3)
                            }
                            5 -> {
                                getModel()?.mode(4)
                            }
                        }
                    }
                })
                dialog.show()
                dialog.setCancelable(true)
            }
        }
    }

    private fun updateSetTempEnabled() {
        // The checks use equality, not the bounds. A temp above maxTemp therefore leaves the plus
        // button enabled, but the click handler's own check still blocks it.
        findViewById<View>(R.id.img_temp_plus).isEnabled = temp != maxTemp
        findViewById<View>(R.id.img_temp_reduce).isEnabled = temp != minTemp
        findViewById<TextView>(R.id.txt_set_temp).text = "$temp℃"
    }

    /**
     * Ensures that only the first state report overwrites the local target temperature.
     */
    private var isFirst = true

    /**
     * Only the bounds are stored here. The current temp is not clamped and the buttons are not
     * refreshed until the next plus or minus click.
     */
    override fun onType(minTemp: Int, maxTemp: Int) {
        this.minTemp = minTemp
        this.maxTemp = maxTemp
    }

    /**
     * The temp parameter shadows the field. After the first call, txt_set_temp shows only local
     * changes, while txt_state_temp shows every reported value.
     */
    override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) {
        if (isFirst) {
            this.temp = temp
            findViewById<TextView>(R.id.txt_set_temp).text = "$temp℃"
            isFirst = false
        }
        findViewById<TextView>(R.id.txt_state_temp).text = "$temp"
        findViewById<TextView>(R.id.txt_state_room_temp).text = "${R.string.o_aircenter_room_temp.getResString()}:$roomTemp℃"
        if (isOn) {
            findViewById<TextView>(R.id.txt_state_power).text = R.string.o_start_up.getResString()
        } else {
            findViewById<TextView>(R.id.txt_state_power).text = R.string.o_shut_down.getResString()
        }
        // Mode codes 0..4 match what the mode dialog sends. Any other code leaves the previous
        // text in place.
        when (mode) {
            0 -> {
                findViewById<TextView>(R.id.txt_state_mode).text = R.string.o_auto.getResString()
            }
            1 -> {
                findViewById<TextView>(R.id.txt_state_mode).text = R.string.o_cold.getResString()
            }
            2 -> {
                findViewById<TextView>(R.id.txt_state_mode).text = R.string.o_arefaction.getResString()
            }
            3 -> {
                findViewById<TextView>(R.id.txt_state_mode).text = R.string.o_airsupply.getResString()
            }
            4 -> {
                findViewById<TextView>(R.id.txt_state_mode).text = R.string.o_heat.getResString()
            }
        }
        // Speed codes 0..3 match what the speed dialog sends. Any other code leaves the previous
        // text in place.
        when (speed) {
            0 -> {
                findViewById<TextView>(R.id.txt_state_speed).text = R.string.o_auto.getResString()
            }
            1 -> {
                findViewById<TextView>(R.id.txt_state_speed).text = R.string.o_low.getResString()
            }
            2 -> {
                findViewById<TextView>(R.id.txt_state_speed).text = R.string.o_middle.getResString()
            }
            3 -> {
                findViewById<TextView>(R.id.txt_state_speed).text = R.string.o_high.getResString()
            }
        }
    }
}
