/*
 * Drives one device-control screen: taps, the disinfection switch and the lighting switch are
 * forwarded as commands to AirerLBModel, and the model pushes device state back through
 * onCurrentChildType and onState, which redraw the buttons, times and switches. The private fields
 * mirror the last reported state and the device's supported features, and the click handlers read
 * them to decide whether a command is allowed. A 15-second countdown sets isTiming, and while it
 * runs every command is refused with a toast. onCreate must read the BaseBean extra before
 * initView and initData use it, and the model registered in initData is unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.airer

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.airer.model.AirerLBModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_airer_lb_main.*

class AirerLBMainActivity : BaseActivity(), AirerLBModel.OnCurrentAirerStateListener, View.OnClickListener {

    // Created lazily on first access
    private var model: AirerLBModel? = null
        get() {
            // Writing the result back to the field means the first read creates the model and
            // later reads reuse that same instance.
            field = field ?: AirerLBModel()
            return field
        }

    // Filled from the "BaseBean" intent extra in onCreate, before initView reads its name for the
    // title.
    private lateinit var baseBean: BaseBean
    // These six fields hold the last values from onState, so click handlers can block moving down
    // and pick the dialog's starting time.
    private var isWinddry:Boolean = false
    private var isBakedry:Boolean = false
    private var isDisinfection:Boolean = false
    private var winddryTime:Int = 0
    private var bakedryTime:Int = 0
    private var disinfectionTime:Int = 0

    // Feature flags stay true until onCurrentChildType narrows them for the reported child type.
    private var isHasWinddry = true
    private var isHasBakedry = true
    private var isHasDisinfection = true
    // Built in onCreate as a 15000 ms countdown that ticks every 1000 ms, and cancelled in
    // onDestroy.
    private var timecount: TimeCount? = null
    private var isBakedryOpen = false
    // True while the countdown runs; every click handler and the disinfection switch check it
    // before sending anything.
    private var isTiming = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airer_lb_main)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        timecount = TimeCount(15000, 1000)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
        // The listener returns true for every event, so the switch never toggles itself and only
        // the manual toggle below changes it.
        sb_disinfection.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // A release outside the view's bounds is treated as a cancelled tap and does
                // nothing.
                if (!isOutterUp(event, v)) {
                    if (isTiming) {
                        Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                        return@setOnTouchListener true
                    }
                    // Disinfection can only be toggled when the model reports the top position and
                    // the device supports it; otherwise the user is told to raise it first.
                    if (model?.positionIsTop() == true && isHasDisinfection) {
                        // The inverted state is sent first, then the switch is flipped through
                        // setCheckedNoEvent to match what was sent.
                        model?.disinfectionSwitch(!sb_disinfection.isChecked)
                        sb_disinfection.setCheckedNoEvent(!sb_disinfection.isChecked)
                    } else {
                        Tool_Utlis.showToast(getResString(R.string.o_airer_rise_to_the_top_click_again))
                    }
                }
            }
            return@setOnTouchListener true
        }
        sb_lighting.setOnCheckedChangeListener { buttonView, isChecked ->
            model?.lightSwitch(isChecked)
        }
    }

    private fun initData() {
        // The model is registered before this screen is set as its listener.
        model?.register()
        model?.setCurrentPageListener(baseBean, this)
    }

    private fun isOutterUp(event: MotionEvent, v: View): Boolean {
        val x = event.x
        val y = event.y
        val w = v.width.toFloat()
        val h = v.height.toFloat()
        // Coordinates are relative to the view, so with a width of 100, an x of -3 or 120 counts
        // as outside.
        return x < 0 || x > w || y < 0 || y > h
    }

    override fun onDestroy() {
        model?.unregister()
        timecount?.cancel()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Uses the model's baseData when it is non-null, otherwise the bean passed in by
                // the intent.
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
            }
            R.id.txt_up -> {
                if (isTiming) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                    return
                }
                model?.up()
            }
            R.id.txt_pause -> {
                if (isTiming) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                    return
                }
                model?.stop()
            }
            R.id.txt_down -> {
                if (isTiming) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                    return
                }
                // Moving down is refused while the last reported state has disinfection on.
                if (isDisinfection) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_close_disinfection))
                    return
                }
                model?.down()
            }
            R.id.txt_winddry -> {
                if (isTiming) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                    return
                }
                // The requested mode is the opposite of the button's selection, which
                // setModelState keeps in line with the reported state.
                model?.winddryMode(!txt_winddry.isSelected)
            }
            R.id.txt_bakedry -> {
                if (isTiming) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                    return
                }
                model?.bakedryMode(!txt_bakedry.isSelected)
                // Turning bake-dry off starts the wind-dry cooldown countdown
                if (txt_bakedry.isSelected) {
                    isTiming = true
                    // Cancelling before starting restarts an already running countdown from the
                    // full 15 seconds.
                    timecount?.cancel()
                    timecount?.start()
                }
            }
            R.id.layout_dry_time -> {
                if (isTiming) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                    return
                }
                if (!isBakedry && !isWinddry) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_select_model))
                    return
                }
                // The dialog picks an index where the value is minutes divided by 5, and bake-dry
                // wins when both are on. For example, 40 minutes gives index 8, 42 truncates to 8,
                // and -7 gives -1, which is clamped to 0.
                var time = 0
                if (isBakedry)
                    time = if (bakedryTime / 5 < 0) 0 else bakedryTime / 5
                else if (isWinddry)
                    time = if (winddryTime / 5 < 0) 0 else winddryTime / 5

                // The 37 entries run from 0 to 180 in steps of 5. The callback gets the chosen
                // index, so index 12 is sent as 60 minutes.
                DialogWithSelectNumber(this, getResString(R.string.o_airer_set_time), Array(37, { (it * 5).toString() }), 0, 36, time, getResString(R.string.o_minute), object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {
                        // Both mode flags are passed so the model decides which mode the time
                        // applies to.
                        model?.setBOrWModelTime(isWinddry, isBakedry, t * 5)
                    }
                }).apply {
                    show()
                    setCancelable(true)
                }
            }
            R.id.layout_disinfection_time -> {
                if (isTiming) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_countdown_and_try_again))
                    return
                }
                // A disinfection time can only be set while disinfection is reported on.
                if (!isDisinfection) {
                    Tool_Utlis.showToast(getResString(R.string.o_airer_open_disinfection))
                    return
                }
                var time = 0
                if (disinfectionTime > 0) {
                    time = if (disinfectionTime / 5 < 0) 0 else disinfectionTime / 5
                }

                // Same index scheme with 7 entries, covering 0 to 30 minutes.
                DialogWithSelectNumber(this, getResString(R.string.o_airer_set_time), Array(7, { (it * 5).toString() }), 0, 6, time, getResString(R.string.o_minute), object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {
                        model?.setDisinfectionTime(t * 5)
                    }
                }).apply {
                    show()
                    setCancelable(true)
                }
            }
        }
    }

    // The defaults are false, so each call highlights at most one of the three buttons and clears
    // the other two.
    private fun setState(isUp: Boolean = false, isPause: Boolean = false, isDwon: Boolean = false) {
        txt_up.isSelected = isUp
        txt_pause.isSelected = isPause
        txt_down.isSelected = isDwon
    }

    // Sets the feature flags for the device variant and hides the unsupported sections. Hidden
    // views are never shown again here, and values outside 0 to 4 leave everything unchanged.
    override fun onCurrentChildType(childType: Int) {
        when (childType) {
            0, 1 -> {
                isHasWinddry = true
                isHasBakedry = true
                isHasDisinfection = true
            }
            2 -> {
                isHasWinddry = false
                isHasBakedry = false
                isHasDisinfection = false
                layout_operation_model.visibility = View.GONE
                layout_disinfection.visibility = View.GONE
            }
            3 -> {
                isHasWinddry = true
                isHasBakedry = false
                isHasDisinfection = false
                layout_disinfection.visibility = View.GONE
                txt_bakedry.visibility = View.GONE
            }
            4 -> {
                isHasWinddry = true
                isHasBakedry = false
                isHasDisinfection = true
                txt_bakedry.visibility = View.GONE
            }
        }
    }

    override fun onState(airerType: Int, isWinddry: Boolean, isBakedry: Boolean, winddryTime: Int, bakedryTime: Int, isDisinfection: Boolean, disinfectionTime: Int, isLight: Boolean) {
        // Only airerType 3, 4 and 5 change the up, down and pause highlight; any other value
        // leaves the buttons as they were.
        when (airerType) {
            3 -> setState(isUp = true)
            4 -> setState(isDwon = true)
            5 -> setState(isPause = true)
        }

        this.winddryTime = winddryTime
        this.bakedryTime = bakedryTime
        this.disinfectionTime = disinfectionTime
        this.isBakedry = isBakedry
        this.isWinddry = isWinddry
        this.isDisinfection = isDisinfection

        // With wind-dry only, bake-dry is shown as off. With both modes, the bake-dry time takes
        // priority in the dry-time text. With neither, the dry-time text is left untouched.
        if (isHasWinddry || isHasBakedry) {
            if (isHasWinddry && !isHasBakedry) {
                setModelState(false, isWinddry)
                if (isWinddry)
                    txt_dry_time.text = (winddryTime.toString() + getResString(R.string.o_minutes))
                else
                    txt_dry_time.text = ""
            } else if (isHasWinddry && isHasBakedry) {
                setModelState(isBakedry, isWinddry)
                if (isBakedry) {
                    txt_dry_time.text = (bakedryTime.toString() + getResString(R.string.o_minutes))
                    isBakedryOpen = true
                } else if (isWinddry)
                    txt_dry_time.text = (winddryTime.toString() + getResString(R.string.o_minutes))
                else
                    txt_dry_time.text = ""
            }
        }
        // The disinfection switch and time are redrawn only when the variant supports
        // disinfection.
        if (isHasDisinfection) {
            sb_disinfection.setCheckedNoEvent(isDisinfection)
            if (isDisinfection)
                txt_disinfection_time.text = disinfectionTime.toString() + getResString(R.string.o_minutes)
            else
                txt_disinfection_time.text = ""
        }

        // The lighting switch is updated on every state report, whatever the variant.
        sb_lighting.setCheckedNoEvent(isLight)
    }

    private fun setModelState(isBakedry: Boolean, isWinddry: Boolean) {
        // Only variants with both modes are handled. While counting down, the buttons are forced
        // into the same locked look that onTick draws, so a state report can't unlock them early.
        if (isHasWinddry && isHasBakedry) {
            if (isTiming) {
                txt_bakedry.isSelected = false
                txt_winddry.isSelected = true
                txt_winddry.isClickable = false
                txt_bakedry.isClickable = false
            } else if (isBakedry && isWinddry) {
                // While bake-dry is on, the wind-dry button is locked and only bake-dry can be
                // tapped.
                txt_winddry.isClickable = false
                txt_bakedry.isClickable = true
                txt_bakedry.isSelected = true
                txt_winddry.isSelected = false
                txt_hint.visibility = View.VISIBLE
            } else if (isBakedry && !isWinddry) {
                txt_winddry.isClickable = false
                txt_bakedry.isClickable = true
                txt_bakedry.isSelected = true
                txt_winddry.isSelected = false
                txt_hint.visibility = View.VISIBLE
            } else if (!isBakedry && isWinddry) {
                txt_winddry.isClickable = true
                txt_bakedry.isClickable = true
                txt_bakedry.isSelected = false
                txt_winddry.isSelected = true
                txt_hint.visibility = View.VISIBLE
            } else{
                txt_winddry.isClickable = true
                txt_bakedry.isClickable = true
                txt_bakedry.isSelected = false
                txt_winddry.isSelected = false
                txt_hint.visibility = View.GONE
            }
        }
    }

    // An inner class, so its callbacks can reach the activity's views and isTiming.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Unlocks and clears both mode buttons and resets isTiming, so commands are accepted
         * again.
         */
        override fun onFinish() {// 计时完毕时触发
            txt_winddry.text = getResString(R.string.o_winddry)
            txt_winddry.isClickable = true
            txt_bakedry.isClickable = true
            txt_bakedry.isSelected = false
            txt_winddry.isSelected = false
            txt_hint.visibility = View.GONE
            isTiming = false
            isBakedryOpen = false
        }

        override fun onTick(millisUntilFinished: Long) {// 计时过程显示
            // The remaining time uses integer division, so 9400 ms left shows as "(9s)".
            txt_winddry.text = getResString(R.string.o_winddry) + "(" + millisUntilFinished / 1000 + "s)"
            txt_winddry.isClickable = false
            txt_bakedry.isClickable = false
            txt_bakedry.isSelected = false
            txt_winddry.isSelected = true
            txt_hint.visibility = View.VISIBLE
            // Set again on every tick, keeping the command gate closed until onFinish.
            isTiming = true
        }
    }
}
