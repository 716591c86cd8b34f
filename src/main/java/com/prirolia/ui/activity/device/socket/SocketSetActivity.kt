/*
 * Runs the settings screen for one socket device, described by the BaseBean passed in the
 * launching Intent. onCreate must assign baseBean before the three init steps, because all of them
 * read it. The model is registered in onCreate and unregistered in onDestroy, and it reports
 * device state back through the listener methods at the bottom of the class. Tapping a row opens a
 * dialog. The chosen value is sent to the model and is also passed straight into the same listener
 * method, so the label updates without waiting for the device to reply.
 */
package com.prirolia.ui.activity.device.socket

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.socket.model.SocketSetModel
import com.prirolia.ui.activity.set.add.ScanCodeNewActivity
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_socket_set.*

class SocketSetActivity : BaseActivity(), SocketSetModel.OnTimerPlugHomeStateListener {

    // Sends commands for this device and calls back into this activity, as its
    // OnTimerPlugHomeStateListener, with the values it reports.
    private val model = SocketSetModel()

    // Set once in onCreate from the "BaseBean" extra. The cast throws if the launcher left that
    // extra out or stored another type.
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_set)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
    }

    // The two checks set the flags read on the next line. controlType is replaced with the stored
    // value for this serial only when both the device and the phone support BLE; otherwise it
    // keeps whatever value it already had.
    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            controlType = MemoryUtil.getControlType(baseBean.sn)
        }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))

        // For subtype 0x2711 the matching row is hidden, so the layout_matching branch in onClick
        // cannot be reached for such devices.
        if(baseBean.subtype == 0x2711){
           layout_matching.visibility = View.GONE
        }
    }

    private fun initData() {
        // Registration comes before the listener is attached, and onDestroy undoes it, so the
        // model stops calling into this activity once it is destroyed.
        model.register()
        model.setCurrentPageListener(baseBean, this)
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    // Each branch matches one row id and opens its own dialog. Nothing changes until the dialog's
    // callback fires.
    override fun onClick(view: View, id: Int) {
        if (id == R.id.lyout_default_electricity) {
            DialogWithSelectOperation(
                this
                , getResString(R.string.o_socket_default_electricity)
                , mutableListOf(
                    getResString(R.string.o_socket_mode_memory)
                    , getResString(R.string.o_open)
                    , getResString(R.string.o_close)
                )
                , object : SimpleOnCallBackListener() {
                    @SuppressLint("SetTextI18n")
                    override fun callBack(content: String, position: Int) {
                        // Maps the dialog position to the encoding that onDefaultPowerStatus
                        // decodes: position 0 (memory) sends 2, position 1 (open) sends 1 and
                        // position 2 (close) sends 0.
                        when (position) {
                            0 -> {
                                setPowerStatus(2)
                            }
                            1 -> {
                                setPowerStatus(1)
                            }
                            2 -> {
                                setPowerStatus(0)
                            }
                        }
                    }
                }
            ).apply {
                show()
                hiddenCancel()
                setCancelable(true)
            }
        } else if (id == R.id.layout_overheated_tip) {
            DialogWithSelectOperation(
                this
                , getResString(R.string.o_overheating_reminding)
                , mutableListOf(
                    getResString(R.string.o_start_open)
                    , getResString(R.string.o_shut_down)
                )
                , object : SimpleOnCallBackListener() {
                    @SuppressLint("SetTextI18n")
                    override fun callBack(content: String, position: Int) {
                        when (position) {
                            0 -> {
                                setOverheatedTip(true)
                            }
                            1 -> {
                                setOverheatedTip(false)
                            }
                        }
                    }
                }
            ).apply {
                show()
                hiddenCancel()
                setCancelable(true)
            }
        } else if (id == R.id.layout_temp_upper_limit) {
            // Reads the current limit back from the label that onMaxTemp writes. For example,
            // "60℃" is trimmed, split at ℃ into "60" and parsed to 60. The label must begin with
            // an integer, or toInt throws.
            val maxTempTemp = (txt_temp.text.toString().trim(' ').split("℃")[0].toInt())

            // Offers 56 entries, 45 through 100 (45+0 … 45+55). The preselected value is clamped
            // into that range, so 120 becomes 100 and 30 becomes 45.
            DialogWithSelectNumber(
                this
                , "${getResString(R.string.o_temperature_upper_limit)}" + " 45℃-100℃"
                , Array<String>(56) { (45 + it).toString() }
                , 45
                , 100
                , if (maxTempTemp > 100) 100 else if (maxTempTemp < 45) 45 else maxTempTemp
                , "℃"
                , object : SimpleOnCallBackListener() {
                    // The label is refreshed locally right after the command is sent, without
                    // waiting for a report from the device.
                    override fun callBack(temp: Int) {
                        model.setMaxTemp(temp)
                        onMaxTemp(temp)
                    }
                }).apply {
                show()
                setCancelable(true)
            }
        } else if (id == R.id.layout_matching) {
            DialogWithSelectOperation(
                this
                , getResString(R.string.o_matching)
                , mutableListOf(
                    getResString(R.string.o_socket_scancode_pair)
                    , getResString(R.string.o_socket_physics_pair)
                )
                , object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {
                        when (position) {
                            0 -> {
                                // Opens the scanner with OPType "TimerPlug" and the model's
                                // current base data, not the baseBean field.
                                startActivity(
                                    Intent(
                                        this@SocketSetActivity,
                                        ScanCodeNewActivity::class.java
                                    ).putExtra("OPType", "TimerPlug").putExtra("BaseBean", model.getBaseData())
                                )
                            }
                            1 -> {
                                model.physicsPair()
                            }
                        }
                    }
                }
            ).apply {
                show()
                hiddenCancel()
                setCancelable(true)
            }
        } else if (id == R.id.layout_brightness) {

            DialogWithSelectOperation(
                this
                , getResString(R.string.o_socket_indicator_light_brightness)
                , mutableListOf(
                    getResString(R.string.o_brightest)
                    , getResString(R.string.o_commonly)
                    , getResString(R.string.o_slight_bright)
                    , getResString(R.string.o_shut_down)
                )
                , object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {
                        when (position) {
                            0 -> {
                                // Four fixed levels are used: 255, 170, 85 and 0. onBrightness
                                // maps them back through its ranges, so 170 falls in 128..254 and
                                // reads as "commonly", while 85 falls in 1..127 and reads as
                                // "slight bright".
                                setBrightness(255)
                            }
                            1 -> {
                                setBrightness(170)
                            }
                            2 -> {
                                setBrightness(85)
                            }
                            3 -> {
                                setBrightness(0)
                            }
                        }
                    }
                }
            ).apply {
                show()
                hiddenCancel()
                setCancelable(true)
            }
        } else if (id == R.id.txt_format) {
            // This confirmation dialog is made non-cancelable below, so it closes only through one
            // of its two buttons.
            DialogWithTip(this).apply {
                show()
                setMessage(getResString(R.string.o_tip_is_restore_factory_set1))
                setMessagePadding(
                    RudenessScreenHelper.dp2px(this@SocketSetActivity, 25.0f).toInt(),
                    RudenessScreenHelper.dp2px(this@SocketSetActivity, 15.0f).toInt(),
                    RudenessScreenHelper.dp2px(this@SocketSetActivity, 25.0f).toInt(),
                    RudenessScreenHelper.dp2px(this@SocketSetActivity, 15.0f).toInt()
                )
                setTypeTwo(getResString(R.string.o_cancel)
                    , getResString(R.string.o_confirm)
                    , R.color.text_default_1
                    , R.color.red
                    , object : SimpleOnCallBackListener() {
                        override fun callBack(type: Int) {
                            // Only callback type 1 sends the factory reset. The toast confirms
                            // that the instruction was sent, not that the device carried it out.
                            when (type) {
                                1 -> {
                                    model.restoreFactory()
                                    Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
                                }
                            }
                        }
                    })
                setCancelable(false)
            }
        }
    }

    // This and the two helpers below follow one pattern: send the command, then echo the value
    // through the listener method so the label matches at once.
    private fun setOverheatedTip(isOpen: Boolean) {
        model.setOverheatedTip(isOpen)
        onOverheatedTip(isOpen)
    }

    private fun setPowerStatus(isOpen: Int) {
        model.setPowerStatus(isOpen)
        onDefaultPowerStatus(isOpen)
    }

    private fun setBrightness(brightness: Int) {
        model.setBrightness(brightness)
        onBrightness(brightness)
    }

    override fun onPairNumber(number: Int) {
        // The safe call skips the update if the view is null.
        txt_tip?.let {
            it.text = "$number"
        }
    }

    override fun onDefaultPowerStatus(timerPlugType: Int) {
        // Values other than 0, 1 and 2 leave the label unchanged.
        when (timerPlugType) {
            0 -> {
                txt_state?.let {
                    it.text = getResString(R.string.o_close)
                }
            }
            1 -> {
                txt_state?.let {
                    it.text = getResString(R.string.o_open)
                }
            }
            2 -> {
                txt_state?.let {
                    it.text = getResString(R.string.o_socket_mode_memory)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onMaxTemp(temp: Int) {
        // Values below 45 are raised to 45, and the raised value is also sent to the model. For
        // example, a report of 30 shows "45℃" and sends setMaxTemp(45). Values above 100 are shown
        // unchanged.
        txt_temp?.let {
            var value = temp
            if (value < 45) {
                value = 45
                model.setMaxTemp(value)
            }
            it.text = "$value℃"
        }
    }

    override fun onOverheatedTip(state: Boolean) {
        txt_overheated_tip.text = getResString(if (state) R.string.o_start_open else R.string.o_shut_down)
    }

    override fun onBrightness(brightness: Int) {
        // Maps ranges back to the dialog's labels. 0 and 255 are matched exactly, and values
        // outside 0..255 leave the label unchanged.
        if (brightness in 1..127) {
            txt_brightness.text = getResString(R.string.o_slight_bright)
        } else if (brightness in 128..254) {
            txt_brightness.text = getResString(R.string.o_commonly)
        } else if (brightness == 0) {
            txt_brightness.text = getResString(R.string.o_shut_down)
        } else if (brightness == 255) {
            txt_brightness.text = getResString(R.string.o_brightest)
        }
    }
}
