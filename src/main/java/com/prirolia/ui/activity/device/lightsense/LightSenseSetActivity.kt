/*
 * Lets the user view and change the lower and upper lux thresholds of one light-sense device and
 * manage its paired device. LightSenseModel reports back through onState and pairDeviceId, and is
 * registered in initData and unregistered in onDestroy. While the screen is started, run_read
 * polls the device state, and onStart connects to the server first if needed. Each change is
 * passed to control as a BLE lambda and a server lambda. The screen is then updated at once by
 * calling onState locally, until the next poll replaces those values.
 */
package com.prirolia.ui.activity.device.lightsense

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.ui.activity.device.lightsense.model.LightSenseModel
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_light_sense_set.*

class LightSenseSetActivity : BaseActivity(), LightSenseModel.OnStateListener {
    private lateinit var baseBean: BaseBean
    private var isOn = false
    private var lumenValue = 0
    // Current thresholds, used to check dialog input so that lower stays strictly below upper.
    // Both are 0 until the first onState arrives, so until then every lower value is rejected.
    var lumenUpper = 0
    var lumenLower = 0
    // Serial of the paired device; empty means none, and the long-press removal menu appears only
    // when it is non-empty.
    var pairDeviceId = ""
    private val handler = Handler()
    // Read by the connect callback, which can complete after onStop, so polling is not restarted
    // on a stopped screen.
    private var isStarted = false
    val model = LightSenseModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_sense_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        controlType = intent.getIntExtra("controlType", 0)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getString(R.string.set))
    }

    private fun initData() {
        // Registration comes before the listener and the pair lookup so their callbacks can reach
        // this activity; onDestroy undoes it.
        model.register()
        model.setStateListener(baseBean, this)
        model.obtainPairDeviceId()
    }

    private fun initListener() {
        cl_lower_set.setOnClickListener(this)
        cl_upper_set.setOnClickListener(this)
        llt_associated_devices.setOnClickListener(this)
        // Returning true consumes the long press, so the plain click that opens the device picker
        // does not also fire.
        llt_associated_devices.setOnLongClickListener {
            if (pairDeviceId.isNotEmpty()) {
                DialogWithNewOperation(this)
                    .setDialogDatas(mutableListOf(getResString(R.string.o_remove_associated_devices)))
                    .setDialogListener(object : DialogWithNewOperation.OnItemListener {
                        override fun onItem(position: Int) {
                            when (position) {
                                0 -> {
                                    // control gets both the _ble and the plain variant of the
                                    // pair-clearing call.
                                    control(
                                        {
                                            model.clearDevicePair_ble(pairDeviceId)
                                        },
                                        {
                                            model.clearDevicePair(pairDeviceId)
                                        }
                                    )
                                    // Runs right after control returns, whatever the device
                                    // answers, so the local pair id is dropped at once.
                                    model.delPairDeviceId()
                                }
                            }
                        }
                    })
                    .show()
            }
            true
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing first keeps a repeated onStart from starting a second polling chain alongside
        // the first.
        handler.removeCallbacks(run_read)
        isStarted = true
        if (PublicConnectServer.getInstance().isConnected) {
            handler.post(run_read)
        } else {
            PublicConnectServer.getInstance().srarConnect(Tool_SharePreference.getHost(), Integer.valueOf(Tool_SharePreference.getPort()), "") {
                if (isStarted) {
                    // The connection may finish while a chain is already queued; removing it first
                    // leaves exactly one.
                    handler.removeCallbacks(run_read)
                    handler.post(run_read)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        // Stops the self-reposting poll while the screen is not visible.
        handler.removeCallbacks(run_read)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View, action: Int) {
        when (action) {
            R.id.cl_lower_set -> {
                val dialogLumenSet = DialogWithEdit(this)
                dialogLumenSet.show()
                dialogLumenSet.setTitle(getResString(R.string.o_set_lumen_lower))
                dialogLumenSet.setHint("0~65535Lux")
                dialogLumenSet.setInputType(InputType.TYPE_CLASS_NUMBER)
                dialogLumenSet.setMessage(tv_lumen_lower.text.toString())
                // Five digits cap input at 99999, so toInt cannot overflow, but 65536–99999 still
                // passes the filter and is caught by the range check below.
                dialogLumenSet.setFilters(arrayOf<InputFilter>(LengthFilter(5)))
                dialogLumenSet.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                    override fun callBack(value: String, which: Int) {
                        if (which == 1) {
                            if (value.isEmpty()) {
                                Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                                return
                            }
                            val value = value.toInt()
                            if (value < 0 || value > 65535) {
                                Tool_Utlis.showToast(getResString(R.string.o_tip_input) + "0~65535Lux")
                                return
                            }
                            // Example: with lumenUpper 800, entering 800 is rejected and 799 is
                            // accepted.
                            if (value >= lumenUpper) {
                                Tool_Utlis.showToast(getResString(R.string.o_tip_input_value) + "<" + lumenUpper)
                                return
                            }
                            control(
                                {
                                    // The pair is always sent together; the unchanged upper goes
                                    // with the new lower.
                                    model.setUpperLower_ble(lumenUpper, value)
                                },
                                {
                                    model.setUpperLower(lumenUpper, value)
                                }
                            )
                            // Updates fields and labels before the device confirms, keeping isOn
                            // and lumenValue as they were; the next poll overwrites them.
                            onState(isOn, lumenValue, lumenUpper, value)
                        }
                    }
                })
            }
            R.id.cl_upper_set -> {
                val dialogLumenSet = DialogWithEdit(this)
                dialogLumenSet.show()
                dialogLumenSet.setTitle(getResString(R.string.o_set_lumen_upper))
                dialogLumenSet.setHint("0~65535Lux")
                dialogLumenSet.setInputType(InputType.TYPE_CLASS_NUMBER)
                dialogLumenSet.setMessage(tv_lumen_upper.text.toString())
                dialogLumenSet.setFilters(arrayOf<InputFilter>(LengthFilter(5)))
                dialogLumenSet.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                    override fun callBack(value: String, which: Int) {
                        if (which == 1) {
                            if (value.isEmpty()) {
                                Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                                return
                            }
                            val value = value.toInt()
                            if (value < 0 || value > 65535) {
                                Tool_Utlis.showToast(getResString(R.string.o_tip_input) + "0~65535Lux")
                                return
                            }
                            // Example: with lumenLower 100, entering 100 is rejected and 101 is
                            // accepted.
                            if (value <= lumenLower) {
                                Tool_Utlis.showToast(getResString(R.string.o_tip_input_value) + ">" + lumenLower)
                                return
                            }
                            control(
                                {
                                    model.setUpperLower_ble(value, lumenLower)
                                },
                                {
                                    model.setUpperLower(value, lumenLower)
                                }
                            )
                            // Same local update as for the lower value, here with the new upper
                            // and the existing lower.
                            onState(isOn, lumenValue, value, lumenLower)
                        }
                    }
                })
            }
            R.id.llt_associated_devices -> {
                startActivity(
                    Intent(this, LightSenseSetDevActivity::class.java)
                        .putExtra("BaseBean", model.getBaseData() ?: baseBean)
                        .putExtra("controlType", controlType)
                        .putExtra("pairDeviceId", pairDeviceId)
                )
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onState(state: Boolean, value: Int, upperValue: Int, lowerValue: Int) {
        // Called both by the model and locally after an edit; it stores state and lux but shows
        // only the two thresholds.
        isOn = state
        lumenValue = value
        lumenLower = lowerValue
        lumenUpper = upperValue
        tv_lumen_lower.text = lowerValue.toString()
        tv_lumen_upper.text = upperValue.toString()
    }

    // An empty sn means no paired device; pairDeviceId is then cleared while the
    // label shows "not set".
    override fun pairDeviceId(sn: String) {
        if (sn.isNotEmpty()) {
            pairDeviceId = sn
            // Resolves the serial to a display name through the current user's stored device list;
            // a null list counts as empty.
            val baseList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()) ?: arrayListOf<BaseBean>()
            val index = baseList.indexOfFirst { baseBean -> baseBean.sn == sn }
            // A serial missing from that list still sets pairDeviceId, so the label reads not set
            // while long-press removal stays available.
            if (index != -1) {
                tv_associated_devices.text = baseList[index].name
            } else {
                tv_associated_devices.text = getResString(R.string.o_not_set)
            }
        } else {
            pairDeviceId = ""
            tv_associated_devices.text = getResString(R.string.o_not_set)
        }
    }

    // Reads the device state and repeats every 10 seconds
    val run_read = object : Runnable {
        override fun run() {
            model.readState()

            // Reposts itself every 10 seconds, so polling continues until onStop or onStart
            // removes the callback.
            handler.postDelayed(this, 10 * 1000)
        }
    }
}
