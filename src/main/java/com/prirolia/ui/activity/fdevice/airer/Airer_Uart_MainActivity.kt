/*
 * Shows and controls one device described by the BaseBean passed in the intent. Button, switch and
 * dialog handlers set the command fields and a `state` action code, then `control()` sends
 * everything through the model over Bluetooth or WLAN. Reported states come back through
 * `onCurrentAirerState`, and `showAirerState` copies them into the same fields and the views. So
 * the fields always hold the latest known or optimistically assumed device state. `initData`
 * registers the model, and `onDestroy` unregisters it.
 */
package com.prirolia.ui.activity.fdevice.airer

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.fdevice.airer.model.Airer_Uart_model
import com.prirolia.ui.dialog.DialogWithNewOperationNoCancel
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_airer_uart_main.*

class Airer_Uart_MainActivity : BaseActivity(), Airer_Uart_model.OnAirerStateListener {

    // Read from the "BaseBean" intent extra in onCreate; the cast throws if the extra is missing.
    private lateinit var baseBean: BaseBean
    private val model = Airer_Uart_model()
    private var isLight = false
    private var isOnAirDry = false
    private var isOnDry = false
    private var isOnDisinfect = false
    // Movement code shared with showAirerState: 0 rising, 1 dropping, anything else shown as
    // paused, so the default 2 means paused.
    private var airerState = 2
    // Code of the last action sent with each command: 0 up, 1 down, 2 pause, 4 light, 5 wind dry,
    // 6 bake dry, 7 disinfect.
    private var state = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airer_uart_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initControlType must run before initListener, because initListener reads the Bluetooth
        // support flags that initControlType sets.
        initView()
        initData()
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        model.register()
        // From here the model reports device state to this activity through onCurrentAirerState.
        model.setPageStateListener(baseBean, this)
    }

    private fun initListener() {
        tv_up.setOnClickListener(this)
        tv_pause.setOnClickListener(this)
        tv_down.setOnClickListener(this)
        llt_mode.setOnClickListener(this)
        // Each switch sets its own action code and flag, then sends the full current state, not
        // just the changed flag.
        sb_disinfect.setOnCheckedChangeListener { _, isChecked ->
            state = 7
            isOnDisinfect = isChecked
            control()
        }
        sb_light.setOnCheckedChangeListener { _, isChecked ->
            state = 4
            isLight = isChecked
            control()
        }
        // The WLAN/Bluetooth selectors get click handlers only when both device and phone support
        // Bluetooth, matching the visibility rule in initControlType.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // The chosen transport is stored per serial number, and `sn!!` throws if the bean has
            // no serial number.
            setControltype(MemoryUtil.getControlType(baseBean.sn!!))
        } else ll_control_type.visibility = View.GONE
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> PopWindowMoreOperation(this).setData(mutableListOf<Pair<Int, String>>().apply {
                add(Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)))
                add(Pair(R.drawable.ic_device_info, getString(R.string.o_device_info)))
            }).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                override fun onOperation(position: Int) {
                    when (position) {
                        0 -> {
                            // Device check: a loading indicator is shown, a state read is
                            // requested, and deviceErrorRun is scheduled for 5000 ms. A reply in
                            // onCurrentAirerState cancels it and shows the "equipment normal"
                            // toast instead.
                            Tool_Utlis.showLoading(this@Airer_Uart_MainActivity, getResString(R.string.o_detecting))
                            isCheckDevice = true
                            model.readState()
                            btn?.postDelayed(deviceErrorRun, 5 * 1000L)
                        }
                        // Prefers the model's latest device data and falls back to the bean
                        // received in the intent.
                        1 -> startActivity(Intent(this@Airer_Uart_MainActivity, DeviceInfoActivity::class.java)
                                .putExtra("BaseBean", model.getBaseData() ?: baseBean))
                        else -> {
                        }
                    }
                }
            }).show(btn!!)
            R.id.tv_wlan -> {
                // Updates the selector styling and controlType, then persists that value for this
                // serial number.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn!!, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn!!, controlType)
            }
            R.id.tv_up -> {
                // Action code and movement code match for up (0), pause (2) and down (1).
                state = 0
                airerState = 0
                control()
            }
            R.id.tv_pause -> {
                state = 2
                airerState = 2
                control()
            }
            R.id.tv_down -> {
                state = 1
                airerState = 1
                control()
            }
            R.id.llt_mode -> {
                val datas = mutableListOf<String>()
                datas.add(getResString(R.string.o_winddry))
                datas.add(getResString(R.string.o_bakedry))
                datas.add(getResString(R.string.o_shut_down))
                DialogWithNewOperationNoCancel(this).setDatas(datas).setDialogListener(object : DialogWithNewOperationNoCancel.OnItemListener {
                    override fun onItem(position: Int) {
                        when (position) {
                            0 -> {
                                state = 5
                                isOnAirDry = true
                                isOnDry = false
                            }
                            1 -> {
                                state = 6
                                isOnAirDry = false
                                isOnDry = true
                            }
                            else -> {
                                // Shutting down sends the code of the mode that was running. For
                                // example, with wind dry on, state becomes 5 with both flags
                                // false. If neither mode was on, state keeps whatever code the
                                // previous action left.
                                if (isOnAirDry) state = 5
                                if (isOnDry) state = 6
                                isOnAirDry = false
                                isOnDry = false
                            }
                        }
                        // Runs for every choice, so shutting down with no mode active still sends
                        // a command.
                        control()
                    }

                }).show()
            }
            else -> {
            }
        }
    }

    // first block runs for Bluetooth control, second for WLAN control
    private fun control() {
        // Only the Bluetooth branch refreshes the views right away with the values just sent. WLAN
        // commands wait for the model to report back through onCurrentAirerState.
        control({
            model.control_ble(state, airerState, isLight, isOnAirDry, isOnDry, isOnDisinfect)
            showAirerState(airerState, isLight, isOnAirDry, isOnDry, isOnDisinfect)
        }, {
            model.control(state, airerState, isLight, isOnAirDry, isOnDry, isOnDisinfect)
        })
    }

    private fun setControltype(conType: Int) {
        // Any value other than 1 is styled as WLAN.
        controlType = conType
        if (conType == 1) {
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
        // Leaving the screen ends any pending device check: the loader is hidden, the timeout is
        // cancelled and the flag is cleared, so a later reply shows no toast.
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    override fun onCurrentAirerState(airerState: Int, isLight: Boolean, isOnAirDry: Boolean, isOnDry: Boolean, isOnDisinfect: Boolean) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        // A reply only counts as a device-check result once per check, and ordinary state updates
        // skip the toast.
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        showAirerState(airerState, isLight, isOnAirDry, isOnDry, isOnDisinfect)
    }

    private fun showAirerState(airerState: Int, isLight: Boolean, isOnAirDry: Boolean, isOnDry: Boolean, isOnDisinfect: Boolean) {
        // Overwrites the command fields, so the next command starts from the reported state.
        this.airerState = airerState
        this.isLight = isLight
        this.isOnAirDry = isOnAirDry
        this.isOnDry = isOnDry
        this.isOnDisinfect = isOnDisinfect
        tv_state.text = when (airerState) {
            0 -> getResString(R.string.o_rise)
            1 -> getResString(R.string.o_drop)
            else -> getResString(R.string.o_pause)
        }
        // The switches are updated through setCheckedNoEvent rather than the checked-change
        // listeners set in initListener.
        sb_disinfect.setCheckedNoEvent(isOnDisinfect)
        sb_light.setCheckedNoEvent(isLight)
        tv_mode.text = when {
            // If both flags are set, bake dry wins the label.
            isOnDry -> getResString(R.string.o_bakedry)
            isOnAirDry -> getResString(R.string.o_winddry)
            else -> getResString(R.string.o_shut_down)
        }
    }
}
