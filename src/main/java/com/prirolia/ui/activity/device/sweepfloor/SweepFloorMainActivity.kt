/*
 * Drives the control screen for a floor-sweeping device. It reads a BaseBean from the launching
 * Intent, registers a SweepFloorModel and becomes its page-state listener, and undoes that
 * registration in onDestroy. Clicks go through onClick to model commands such as power, direction
 * moves, cleaning modes, fan, voice and time calibration. The model reports back through
 * onCurrentState and onError. Each numeric mode, whether from a click or a report, goes through
 * setState, which highlights one mode button, sets the status text and stores a Boolean tag on
 * every control for that mode.
 */
package com.prirolia.ui.activity.device.sweepfloor

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.sweepfloor.model.SweepFloorModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSweepFloorState
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_sweepfloor_main.*
import kotlinx.android.synthetic.main.view_sweepfloor_error_state.view.*
import java.util.Calendar
import java.util.Date

class SweepFloorMainActivity : BaseActivity(), SweepFloorModel.OnPageStateListener {

    /**
     * Created on first read, so every read after construction returns an instance; assigning null
     * only makes the next read build a new SweepFloorModel.
     */
    var sweepFloorModel: SweepFloorModel? = null
        get() {
            if (field == null) {
                field = SweepFloorModel()
            }
            return field
        }


    /**
     * Set in onCreate before any other method reads it; it is also the fallback sent to the timer
     * and device-info screens when the model has no data.
     */
    private lateinit var baseBean: BaseBean



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sweepfloor_main)
        // The launching Intent must carry a BaseBean under "BaseBean"; this must run before
        // initView and initData, which both read baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        img_fault.setOnClickListener(this)
    }


    private fun initData() {
        // Registration comes first and is paired with unregister in onDestroy; the listener then
        // receives state and error callbacks for this baseBean.
        sweepFloorModel?.register()
        sweepFloorModel?.setPageStateListener(baseBean, this)
    }

    private fun initView() {
        //标题
        val name = baseBean.getName()
        initTitle(name)
        //右上角
        val string = resources.getString(R.string.o_device_info)
        initTxt(string)
        // The fault icon stays disabled until onError reports at least one fault.
        img_fault.isEnabled = false
    }


    override fun onDestroy() {
        super.onDestroy()
        sweepFloorModel?.unregister()

    }

    override fun onClick(view: View, vId: Int) {

        view.tag
        when (vId) {

            R.id.btn_switch -> {

                sweepFloorModel?.power()
            }
            R.id.img_up -> {

                sweepFloorModel?.ront()
            }
            R.id.img_left -> {

                sweepFloorModel?.left()
            }
            R.id.img_right -> {

                sweepFloorModel?.right()
            }
            R.id.img_down -> {

                sweepFloorModel?.after()
            }
            // Mode buttons call setState locally before sending the command, so the screen changes
            // at once; the next onCurrentState from the model then overwrites it with the reported
            // mode.
            R.id.img_auto_clean -> {
                setState(1)
                sweepFloorModel?.autoClean()

            }
            R.id.img_core_clean -> {
                setState(2)
                sweepFloorModel?.partClean()

            }
            R.id.img_edge_clean -> {
                // Edge cleaning uses mode 9, not 3, because setState treats 3 as remote control.
                setState(9)
                sweepFloorModel?.edgeClean()

            }
            R.id.img_auto_recharge -> {
                setState(4)
                sweepFloorModel?.recharge()

            }
            R.id.img_fan -> {
                // The selected flag is flipped first and its new value is what gets sent, so the
                // icon and the command agree.
                img_fan.isSelected = !img_fan.isSelected
                sweepFloorModel?.fan(img_fan.isSelected)

            }
            R.id.img_voice -> {
                img_voice.isSelected = !img_voice.isSelected
                sweepFloorModel?.voice(img_voice.isSelected)
            }
            R.id.img_timer -> {
                val intent = Intent(this, TimerActivity::class.java)
                // let is called without a safe call, so the block runs even when getBaseData()
                // returns null, and the elvis then falls back to the BaseBean from the Intent.
                sweepFloorModel?.getBaseData().let {
                    val baseData = it
                    val data = baseData ?: baseBean
                    startActivity(intent.putExtra("BaseBean", data))
                }

            }
            R.id.img_focusing -> {

                val date = Date(System.currentTimeMillis())
                val c = Calendar.getInstance()
                c.setTime(date)
                // Calendar numbers days from Sunday as 1, so subtracting 1 gives Sunday 0 through
                // Saturday 6; a Wednesday (4), for example, is sent as 3, together with the
                // 24-hour hour and the minute.
                var week = c.get(Calendar.DAY_OF_WEEK) - 1
                var hour = c.get(Calendar.HOUR_OF_DAY)
                var minute = c.get(Calendar.MINUTE)
                sweepFloorModel?.setTime(week, hour, minute)
                // The toast is skipped only when the last reported mode equals the model's offline
                // value; before any report currentStateMODEType is null, so the toast shows.
                if (currentStateMODEType != sweepFloorModel?.DEVICEOFFLINE) {//离线下在判断
                    Tool_Utlis.showToast(resources.getString(R.string.o_sf_time_calibration_successful))
                }

            }
            R.id.txt -> {

                val intent = Intent(this, DeviceInfoActivity::class.java)
                sweepFloorModel?.getBaseData().let {
                    val data = it ?: baseBean
                    startActivity(intent.putExtra("BaseBean", data))
                }

            }
            R.id.img_fault -> {

                // Opens the same dialog that onError fills; the icon can be clicked only while a
                // fault is reported.
                dialogsweepfloorstate?.show()


            }
        }
    }


    /**
     * Called by SweepFloorModel with the device's reported state; the mode is stored for the
     * time-calibration check before it is rendered.
     */
    override fun	 onCurrentState(
        sweepFloorMODEType: Int,
        isFan: Boolean,
        isVoice: Boolean,
        electricity: Int
    ) {
        img_fan.isSelected = isFan
        img_voice.isSelected = isVoice
        currentStateMODEType = sweepFloorMODEType
        setState(sweepFloorMODEType)
        setElectricity(electricity)
    }

    var currentStateMODEType: Int? = null

    /**
     * Levels 0 to 4 each pick one battery icon; any other value leaves the previous image in
     * place.
     */
    private fun setElectricity(electricity: Int) {
        when (electricity) {
            0 -> img_electricity.setImageResource(R.drawable.ic_electricity_0)
            1 -> img_electricity.setImageResource(R.drawable.ic_electricity_1)
            2 -> img_electricity.setImageResource(R.drawable.ic_electricity_2)
            3 -> img_electricity.setImageResource(R.drawable.ic_electricity_3)
            4 -> img_electricity.setImageResource(R.drawable.ic_electricity_4)

        }
    }


    /**
     * initState clears every mode highlight first, so at most one stays selected; mode 7 selects
     * the fault icon. A mode that matches none of the branches keeps the old status text but still
     * reaches setAllViewState.
     */
    private fun setState(mode: Int) {
        initState()
        when (mode) {
            0 -> {
                txt_state.text = resources.getString(R.string.o_sf_standby)
            }
            1 -> {
                txt_state.text = resources.getString(R.string.o_sf_auto_clean)
                img_auto_clean.isSelected = true

            }
            2 -> {
                txt_state.text = resources.getString(R.string.o_sf_auto_core_clean)
                img_core_clean.isSelected = true

            }
            3 -> {
                txt_state.text = resources.getString(R.string.o_sf_remote_control_mode)

            }
            4 -> {
                txt_state.text = resources.getString(R.string.o_sf_auto_recharge)
                img_auto_recharge.isSelected = true

            }
            5 -> {
                txt_state.text = resources.getString(R.string.o_sf_charging_mode)

            }
            6 -> {
                txt_state.text = resources.getString(R.string.o_sf_sleep_mode)

            }
            7 -> {
                txt_state.text = resources.getString(R.string.o_sf_errer_mode)
                img_fault.isSelected = true

            }
            8 -> {
                txt_state.text = resources.getString(R.string.o_sf_time_mode)

            }
            9 -> {
                txt_state.text = resources.getString(R.string.o_sf_edge_clean)
                img_edge_clean.isSelected = true

            }

            // Values 0 to 9 are matched first, so this branch is reached only when the model's
            // offline value differs from all of them.
            sweepFloorModel?.DEVICEOFFLINE -> {
                txt_state.text = resources.getString(R.string.o_sf_offline)

            }
        }

        setAllViewState(mode)
    }

    /**
     * Sorts modes into five tag layouts; the else branch covers the offline value, null and any
     * unknown mode, so they all get the offline layout.
     */
    private fun setAllViewState(mode: Int?) {
        when (mode) {
            1, 2, 9, 4 -> { //  自动清扫/定点清扫/回充/沿边清扫 >不可以操作
                onNotOperableState()
            }
            0, 3, 7, 8 -> { // 待机/遥控/故障/博定时 >默认全亮
                onDefaultState()
            }
            6 -> { //休眠
                onSleepModeState()
            }
            5 -> { //充电
                onChargingModeState()
            }
            else -> { //离线：都不可以操作
                onOffLineState()
            }
        }

    }

    /**
     * Clears the selection on the four cleaning and recharge buttons and the fault icon; the fan
     * and voice icons keep their own toggled state.
     */
    fun initState() {
        img_auto_clean.isSelected = false
        img_core_clean.isSelected = false
        img_edge_clean.isSelected = false
        img_auto_recharge.isSelected = false
        img_fault.isSelected = false
    }

    /**
     * Built on first read; every read, not just the first, installs a new callback that opens
     * SweepFloorFaultHelpActivity.
     */
    var dialogsweepfloorstate: DialogWithSweepFloorState? = null
        get() {
            if (field == null) {
                field = DialogWithSweepFloorState(this)

            }
            field?.callbacklistener = object : DialogWithSweepFloorState.CallBackListener {
                override fun callback() {
                    startActivity(Intent(this@SweepFloorMainActivity, SweepFloorFaultHelpActivity::class.java))
                }
            }
            return field
        }


    /**
     * The dialog is shown and emptied on every report. If any flag is true, it switches to error
     * mode and gets one entry per true flag, in the fixed order ground, sweeper, battery, wheel,
     * box; for example, sweeper and box true add entries 1 and 4. If all flags are false, it
     * switches to debugging mode and the fault icon is disabled.
     */
    override fun onError(
        groundError: Boolean,
        sweeperError: Boolean,
        electricamountError: Boolean,
        wheelError: Boolean,
        boxError: Boolean
    ) {

        dialogsweepfloorstate?.show()
        dialogsweepfloorstate?.clearView()

        if (groundError || sweeperError || electricamountError || wheelError || boxError) { //调试模式：全部false
            img_fault.isSelected = true
            img_fault.isEnabled = true
            dialogsweepfloorstate?.setErrorMode()
            if (groundError)
                dialogsweepfloorstate?.addContentView(getErrorView(0)) //地面检测传感器故障
            if (sweeperError)
                dialogsweepfloorstate?.addContentView(getErrorView(1)) //扫地电机故障
            if (electricamountError)
                dialogsweepfloorstate?.addContentView(getErrorView(2)) //电量故障
            if (wheelError)
                dialogsweepfloorstate?.addContentView(getErrorView(3)) //轮子故障
            if (boxError)
                dialogsweepfloorstate?.addContentView(getErrorView(4)) //尘盒故障
        } else {
            img_fault.isSelected = false
            img_fault.isEnabled = false
            dialogsweepfloorstate?.setDebuggingMode()
        }


    }

    /**
     * Loaded once per Activity instance from application resources; getErrorView reads both arrays
     * by index 0 to 4, so each needs at least five entries in the same order.
     */
    val types = BaseApplication.getInstance().resources.getStringArray(R.array.o_sf_error_mode_type)

    val typesDes = BaseApplication.getInstance().resources.getStringArray(R.array.o_sf_error_mode_type_des)


    @SuppressLint("InflateParams")
    private fun getErrorView(index: Int): View {
        // Inflated with no parent, so it is attached to nothing here; each call makes a new view.
        val view = LayoutInflater.from(this@SweepFloorMainActivity).inflate(R.layout.view_sweepfloor_error_state, null)
        view.tv_title.text = types[index]
        view.tv_content.text = typesDes[index]
        return view
    }

    /**
     * Only the four direction controls get true; every other control gets false.
     */
    private fun onNotOperableState() {
        //不可以操作

        btn_switch.tag = false
        img_right.tag = true
        img_left.tag = true
        img_up.tag = true
        img_down.tag = true
        img_auto_clean.tag = false
        img_core_clean.tag = false
        img_edge_clean.tag = false
        img_auto_recharge.tag = false
        img_fan.tag = false
        img_voice.tag = false
        img_timer.tag = false
        img_focusing.tag = false


    }

    /**
     * The direction controls, fan, voice and focusing get true; the switch, cleaning modes,
     * recharge and timer get false.
     */
    private fun onSleepModeState() {
        //休眠
        btn_switch.tag = false
        img_right.tag = true
        img_left.tag = true
        img_up.tag = true
        img_down.tag = true
        img_auto_clean.tag = false
        img_core_clean.tag = false
        img_edge_clean.tag = false
        img_auto_recharge.tag = false
        img_fan.tag = true
        img_voice.tag = true
        img_timer.tag = false
        img_focusing.tag = true
    }


    /**
     * The switch, directions, recharge and fan get true; the cleaning modes, voice, timer and
     * focusing get false.
     */
    private fun onChargingModeState() {
        //充电"
        btn_switch.tag = true
        img_right.tag = true
        img_left.tag = true
        img_up.tag = true
        img_down.tag = true
        img_auto_clean.tag = false
        img_core_clean.tag = false
        img_edge_clean.tag = false
        img_auto_recharge.tag = true
        img_fan.tag = true
        img_voice.tag = false
        img_timer.tag = false
        img_focusing.tag = false
    }

    /**
     * All thirteen controls get false.
     */
    private fun onDefaultState() {
        //默认全亮(待机/遥控/故障/博定时)
        btn_switch.tag = false
        img_right.tag = false
        img_left.tag = false
        img_up.tag = false
        img_down.tag = false
        img_auto_clean.tag = false
        img_core_clean.tag = false
        img_edge_clean.tag = false
        img_auto_recharge.tag = false
        img_fan.tag = false
        img_voice.tag = false
        img_timer.tag = false
        img_focusing.tag = false
    }

    /**
     * Every control gets true except img_timer, which is false in all five layouts.
     */
    private fun onOffLineState() {
        //离线

        btn_switch.tag = true
        img_right.tag = true
        img_left.tag = true
        img_up.tag = true
        img_down.tag = true
        img_auto_clean.tag = true
        img_core_clean.tag = true
        img_edge_clean.tag = true
        img_auto_recharge.tag = true
        img_fan.tag = true
        img_voice.tag = true
        img_timer.tag = false
        img_focusing.tag = true
    }

}
