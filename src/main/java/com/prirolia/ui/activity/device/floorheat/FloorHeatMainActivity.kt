/*
 * Shows and controls one floor-heating device: it reads a BaseBean from the launching intent,
 * registers a FloorHeatModel and takes its page-state callbacks, which refresh the mode tabs, set
 * and detected temperature or gear, the switch, lock and heater indicators, and the start-up
 * button. Taps go to onClick(view, id), which either sends commands to the model (mode, lock,
 * switch) or opens the settings, device-info and timer screens. The model is registered in
 * onCreate, queried and polled in onStart, and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.floorheat

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.floorheat.model.FloorHeatModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_SharePreference
import kotlinx.android.synthetic.main.activity_floorheat_main.*

class FloorHeatMainActivity : BaseActivity(), FloorHeatModel.OnPageStateListener {
    private lateinit var baseBean: BaseBean
    // The getter creates the model on first read and stores it, so it never returns null despite
    // the nullable type, and every model?. call below runs.
    private var model: FloorHeatModel? = null
        get() {
            var m = field
            if (m == null) {
                m = FloorHeatModel()
            }
            field = m
            return m
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_floorheat_main)
        // The cast throws if the "BaseBean" extra is missing or of another type; it must come
        // before initView, which reads baseBean.name.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))

    }

    private fun initData() {
        // The listener gets the intent's BaseBean, so the model knows which device the callbacks
        // should describe.
        model?.register()
        model?.setPageStateListener(baseBean, this@FloorHeatMainActivity)
    }

    private fun initListener() {
        // Each view registers this activity as its listener, and its id picks the branch in
        // onClick(view, id).
        tv_mode_indoor_temp.setOnClickListener(this)
        tv_mode_surface_temp.setOnClickListener(this)
        tv_mode_time_control_temp.setOnClickListener(this)
        iv_lock.setOnClickListener(this)
        iv_switch.setOnClickListener(this)
        iv_set.setOnClickListener(this)
        iv_timer.setOnClickListener(this)
        tv_start_up.setOnClickListener(this)

    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the page becomes visible again, for example after returning from
        // the settings or timer screens, so the alarm query and the polling are restarted on every
        // return.
        model?.queryAlarmState()
        model?.loopObtainArgs(this)


    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
    }

    // currentFloorHeatType picks the highlighted tab and the readings shown (0 surface, 1 indoor,
    // 2 timed). Any other value leaves the tabs and readings as they were.
    override fun onCurrentState(base: BaseBean, currentFloorHeatType: Int, floorHeatType: Int, indoorSetTemp: Int,
                                indoorTemp: Int, surfaceSetTemp: Int, surfaceTemp: Int, currentGear: Int,
                                gearSetRange: Int, _switch: Boolean, _heater_switch: Boolean, _lock: Boolean) {

        //当前模式是什么？
        when (currentFloorHeatType) {
        // 地表温度
            0 ->{
                defaultTabs(false, true, false)
                setModeUI(
                        getResString(R.string.o_floorheat_set_temp),
                        """${getResString(R.string.o_floorheat_detect_temp1)}:""",
                        surfaceSetTemp,
                        """$surfaceTemp°C"""
                )
            }
        // 室内温度
            1 -> {
                defaultTabs(true, false, false)
                setModeUI(
                        getResString(R.string.o_floorheat_set_temp),
                        getResString(R.string.o_floorheat_detect_temp1) + ":",
                        indoorSetTemp,
                         indoorTemp.toString() + "°C"
                )
            }
        // 定时控制
            2 -> {
                defaultTabs(false, false, true)
                setModeUI(
                        getResString(R.string.o_floorheat_work_stall),
                        getResString(R.string.o_floorheat_limited_stall) + ":",
                        currentGear,
                        "${ gearSetRange + 1}${getResString(R.string.o_stall)}"
                )


            }
        }

        // This must be set before the floorHeatType block, which reads iv_switch.isSelected to
        // choose between the mode text and the shut-down text.
        iv_switch.isSelected = _switch
        iv_lock.isSelected = _lock



        // The heater label shows the open string when _heater_switch is true and the close string
        // when it is false.
        when (_heater_switch) {
            true -> tv_heater_state.text = getResString(R.string.o_open)
            false -> tv_heater_state.text = getResString(R.string.o_close)
        }


        // num puts floorHeatType into a group: 1 for modes 0 and 1, 2 for mode 2. It stays 0 for
        // any other value, and then no hide branch matches.
        var num = 0

        when (floorHeatType) {
            0 -> {
                tv_current_mode.text = getResString(
                        when (iv_switch.isSelected) {
                            true -> R.string.o_floorheat_model_floor
                            false -> R.string.o_already_shut_down
                        }
                )
                num = 1
            }
            1 -> {
                tv_current_mode.text = getResString(
                        when (iv_switch.isSelected) {
                            true -> R.string.o_floorheat_model_indoor
                            false -> R.string.o_already_shut_down
                        }
                )
                num = 1
            }
            2 -> {
                tv_current_mode.text = getResString(
                        when (iv_switch.isSelected) {
                            true -> R.string.o_floorheat_model_time
                            false -> R.string.o_already_shut_down
                        }
                )
                num = 2
            }
        }

        when {
    // 调整为其他模式
            base.isOnline && iv_switch.isSelected && num == 1 && currentFloorHeatType == 2 -> tv_start_up.visibility = View.GONE // 隐藏
            // The start-up button is hidden only when the device is online, switched on, and the
            // tab's group differs from num. Example: online, on, floorHeatType 2 and
            // currentFloorHeatType 1 gives num 2, so the button is hidden. With floorHeatType 0
            // and currentFloorHeatType 1, num is 1 and no branch matches, so it is shown.
            base.isOnline && iv_switch.isSelected && num == 2 && currentFloorHeatType == 1 -> tv_start_up.visibility = View.GONE // 隐藏
            base.isOnline && iv_switch.isSelected && num == 2 && currentFloorHeatType == 0 -> tv_start_up.visibility = View.GONE // 隐藏
            else -> tv_start_up.visibility = View.VISIBLE
        }


    }

    /**
     * 获取报警状态
     */
    override fun onAlarmState(isOpen: Boolean) {
        // 正常
        when (isOpen) {
            // A true isOpen shows the normal string and a false one shows the disabled string.
            true -> tv_alarm.text = getResString(R.string.o_normal)
            false -> tv_alarm.text = getResString(R.string.o_disabled)
        }
    }


    /** 修改温度显示界面  */
    private fun setModeUI(setHint: String, checkHint: String, setValue: Int,
                          checkValue: String) {
        tv_set_temp_hint.text = setHint
        // The detected value is appended directly to its hint, for example the hint followed by
        // "23°C".
        tv_check_temp_hint.text = checkHint + checkValue
        tv_set_temp_value.text = setValue.toString()
    }

    /** 修改状态按钮UI  */
    private fun defaultTabs(isIndoorTemp: Boolean = false, isSurfaceTemp: Boolean = false, isTime: Boolean = false) {
        tv_mode_indoor_temp.isSelected = isIndoorTemp
        tv_mode_surface_temp.isSelected = isSurfaceTemp
        tv_mode_time_control_temp.isSelected = isTime
    }

    override fun onClick(view: View, id: Int) {
        // Start-up sends the model's current mode, and 1 is used only when getCurrent() yields
        // null.
        when(id){
            // 开机
            R.id.tv_start_up -> model?.setMode(model?.getCurrent() ?: 1)
            // 室内模式
            R.id.tv_mode_indoor_temp -> model?.setCurrentMode(1)
            // 地表模式
            R.id.tv_mode_surface_temp -> model?.setCurrentMode(0)
            // 定时模式
            R.id.tv_mode_time_control_temp -> model?.setCurrentMode(2)
            // 锁
            R.id.iv_lock -> {
                //如果未锁定，并且本地未提示过，需要提示用户
                if (!iv_lock.isSelected&&!Tool_SharePreference.isOpenLock()) {
                    // The preference is written before the dialog appears, so the tip is shown
                    // once and only when locking from the unlocked state.
                    Tool_SharePreference.setOpenLock(true)
                    val tip = DialogWithTip(this)
                    tip.show()
                    tip.setMessage(
                            getResString(R.string.o_floorheat_disable_all_keys_to_click_again_to_unlock)
                    )
                    tip.setTypeOne(getResString(R.string.o_oh_i_see))
                }
                // This sends the opposite of the lock's current selection. The icon is not toggled
                // here; it changes when onCurrentState reports the new _lock value.
                model?.setLock( !iv_lock.isSelected )
            }
            // 开关
            R.id.iv_switch -> model?.setSwitch(!iv_switch.isSelected)
            // 设置
            R.id.iv_set -> startActivity(Intent(this, FloorHeatSetActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean))
            // Each of these screens gets the model's BaseBean when it has one and otherwise the
            // one from the intent.
            R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean))
            // 定时
            R.id.iv_timer -> startActivity(Intent(this@FloorHeatMainActivity, TimerActivity::class.java).putExtra("BaseBean", model?.getBaseData()?: baseBean))

        }
    }
}
