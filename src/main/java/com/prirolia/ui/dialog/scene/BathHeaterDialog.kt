/*
 * Lets the user pick which of five bath heater functions a scene should set, and whether each is
 * turned on or off, then hands the choices to a caller-supplied listener. Each function has an
 * open and a close TextView, plus two Boolean fields: one says whether the function takes part and
 * one holds its on/off state. The views' selected flags mirror these fields. onCreate sizes the
 * window and calls initView, which wires clicks and calls refresh to load the fields from the bean
 * or from defaults and paint them through setUIState and takeUI; afterwards onClick updates one
 * function per tap, and confirm passes all ten flags to OnCallBackListener.callBack before
 * dismissing.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device27
import com.prirolia.utils.Tool_Utlis

/**
 * When isNew is false, baseBean must be a Device27 because refresh reads the saved choices from
 * it; listener hears back only when the user confirms with at least one function chosen.
 */
class BathHeaterDialog(context: Context, private var isNew: Boolean, private var baseBean: BaseBean, private val listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_title: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    /**
     * For each function, the "is" flag decides whether takeUI selects any button at all, and the
     * bathheater_ flag decides which one; the state flag has no visible effect while the function
     * is not chosen.
     */
    private var isWarmOne = false //一段取暖开关是否可用，关闭了就变默认效果可点但无效果
    private var isWarmTwo = false //二段取暖开关是否可用，关闭了就变默认效果可点但无效果
    private var bathheater_warmone = false //一段取暖开关是否开启
    private var bathheater_warmtwo = false //二段取暖开关是否开启

    private var isVentilation = false //换气开关是否可用，关闭了就变默认效果可点但无效果
    private var isBlow = false //吹风开关是否可用，关闭了就变默认效果可点但无效果
    private var bathheater_ventilation = false //换气开关是否开启
    private var bathheater_blow = false //吹风开关是否开启

    private var isLight = false //灯光开关是否可用，关闭了就变默认效果可点但无效果
    private var bathheater_lighting = false //灯开关是否开启

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_bathheater)
        val window = window
        // The !! throws if the dialog has no window; width and height wrap the content and gravity
        // centres it.
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // initView must follow setContentView because every findViewById in it and in refresh
        // resolves against the inflated layout.
        initView()
    }

    fun initView() {
        txt_title = findViewById(R.id.txt_title)

        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        // All ten option views plus cancel and confirm share this dialog as their click listener,
        // so onClick tells them apart by view id.
        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        //取暖
        findViewById<TextView>(R.id.txt_warmone_open).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_warmone_close).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_warmtwo_open).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_warmtwo_close).setOnClickListener(this)
        //吹风
        findViewById<TextView>(R.id.txt_blow_open).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_blow_close).setOnClickListener(this)
        //换气
        findViewById<TextView>(R.id.txt_ventilation_open).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_ventilation_close).setOnClickListener(this)
        //灯光
        findViewById<TextView>(R.id.txt_light_open).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_light_close).setOnClickListener(this)

        // refresh runs last so the title and selection states are painted on views that are
        // already looked up and wired.
        refresh()
    }

    /**
     * Loads the ten flags and then repaints; it is called only from initView, so later taps change
     * the fields directly in onClick without coming back here.
     */
    private fun refresh() {
        txt_title?.text = baseBean.name
        if (!isNew) {
            // Each cast throws ClassCastException if baseBean is not a Device27 while isNew is
            // false.
            bathheater_warmone = (baseBean as Device27).isWarmOneState
            bathheater_warmtwo = (baseBean as Device27).isWarmTwoState
            bathheater_ventilation = (baseBean as Device27).isVentilationState
            bathheater_blow = (baseBean as Device27).isBlowState
            bathheater_lighting = (baseBean as Device27).isLightState


            isWarmOne = (baseBean as Device27).isWarmOne
            isWarmTwo = (baseBean as Device27).isWarmTwo
            isVentilation = (baseBean as Device27).isVentilation
            isBlow = (baseBean as Device27).isBlow
            isLight = (baseBean as Device27).isLight
        } else {
            // A new scene starts with only first-stage warming chosen and set to on, so confirm
            // passes at once; takeUI then selects txt_warmone_open and leaves every other pair
            // unselected.
            bathheater_warmone = true
            bathheater_warmtwo = false
            bathheater_ventilation = false
            bathheater_blow = false
            bathheater_lighting = false


            isWarmOne = true
            isWarmTwo = false
            isVentilation = false
            isBlow = false
            isLight = false
        }
        setUIState()
    }

    /**
     * 界面状态
     */
    private fun setUIState() {

        //一段取暖
        takeUI(findViewById(R.id.txt_warmone_open), findViewById(R.id.txt_warmone_close), isWarmOne, bathheater_warmone)
        //二段取暖
        takeUI(findViewById(R.id.txt_warmtwo_open), findViewById(R.id.txt_warmtwo_close), isWarmTwo, bathheater_warmtwo)
        //吹风
        takeUI(findViewById(R.id.txt_blow_open), findViewById(R.id.txt_blow_close), isBlow, bathheater_blow)
        //换气
        takeUI(findViewById(R.id.txt_ventilation_open), findViewById(R.id.txt_ventilation_close), isVentilation, bathheater_ventilation)
        //灯
        takeUI(findViewById(R.id.txt_light_open), findViewById(R.id.txt_light_close), isLight, bathheater_lighting)
    }

    /**
     * 取UI
     */
    private fun takeUI(tv_open: TextView, tv_close: TextView, isenable: Boolean, isOn: Boolean) {
        // Maps the two flags to three looks: chosen and on selects only open, chosen and off
        // selects only close, and not chosen clears both.
        if (isenable) {
            if (isOn) {
                tv_open.isSelected = true
                tv_close.isSelected = false
            } else {
                tv_open.isSelected = false
                tv_close.isSelected = true
            }
        } else {
            tv_open.isSelected = false
            tv_close.isSelected = false
        }

    }

    /**
     * 保存
     */
    private fun save() {
        // Confirm is refused with a toast when no function is chosen; the on/off states are not
        // checked, so a choice with every chosen function set to off still passes.
        if (!isWarmOne && !isWarmTwo && !isBlow && !isVentilation && !isLight) {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_selector_operate))
        } else {
            // The argument order must match callBack: the chosen flags go blow before ventilation,
            // while the state flags go ventilation before blow, so swapping them would cross the
            // two functions.
            listener.callBack(isWarmOne, isWarmTwo, isBlow, isVentilation, isLight, bathheater_warmone, bathheater_warmtwo, bathheater_ventilation, bathheater_blow, bathheater_lighting)
            // Dismiss happens only on this path, so the dialog stays open after the toast.
            dismiss()
        }

    }

    /**
     * Every option branch follows the same steps: toggle the tapped view, count the function as
     * chosen if either of its two views is now selected, set the state, then let takeUI resolve
     * the pair to at most one selection.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_warmone_open -> {//一段取暖
                // Trace: with close selected, tapping open gives open=true and close=true, so the
                // function is chosen with state true and takeUI clears close; tapping open again
                // when it alone is selected leaves both unselected, so the function drops out.
                findViewById<TextView>(R.id.txt_warmone_open).isSelected = !findViewById<TextView>(R.id.txt_warmone_open).isSelected
                //是否可用
                isWarmOne = findViewById<TextView>(R.id.txt_warmone_open).isSelected || findViewById<TextView>(R.id.txt_warmone_close).isSelected
                //结果
                bathheater_warmone = findViewById<TextView>(R.id.txt_warmone_open).isSelected
                takeUI(findViewById(R.id.txt_warmone_open), findViewById(R.id.txt_warmone_close), isWarmOne, bathheater_warmone)
            }
            R.id.txt_warmone_close -> {//一段取暖
                // Tapping close while open is selected briefly selects both; the state is then
                // forced to false so takeUI keeps only close. Tapping close when it alone is
                // selected clears both, and the function is no longer chosen.
                findViewById<TextView>(R.id.txt_warmone_close).isSelected = !findViewById<TextView>(R.id.txt_warmone_close).isSelected
                //是否可用
                isWarmOne = findViewById<TextView>(R.id.txt_warmone_open).isSelected || findViewById<TextView>(R.id.txt_warmone_close).isSelected
                //结果
                bathheater_warmone = false
                takeUI(findViewById(R.id.txt_warmone_open), findViewById(R.id.txt_warmone_close), isWarmOne, bathheater_warmone)
            }
            R.id.txt_warmtwo_open -> {//二段取暖
                findViewById<TextView>(R.id.txt_warmtwo_open).isSelected = !findViewById<TextView>(R.id.txt_warmtwo_open).isSelected
                //是否可用
                isWarmTwo = findViewById<TextView>(R.id.txt_warmtwo_open).isSelected || findViewById<TextView>(R.id.txt_warmtwo_close).isSelected
                //结果
                bathheater_warmtwo = findViewById<TextView>(R.id.txt_warmtwo_open).isSelected
                takeUI(findViewById(R.id.txt_warmtwo_open), findViewById(R.id.txt_warmtwo_close), isWarmTwo, bathheater_warmtwo)
            }
            R.id.txt_warmtwo_close -> {//二段取暖
                findViewById<TextView>(R.id.txt_warmtwo_close).isSelected = !findViewById<TextView>(R.id.txt_warmtwo_close).isSelected
                //是否可用
                isWarmTwo = findViewById<TextView>(R.id.txt_warmtwo_open).isSelected || findViewById<TextView>(R.id.txt_warmtwo_close).isSelected
                //结果
                bathheater_warmtwo = false
                takeUI(findViewById(R.id.txt_warmtwo_open), findViewById(R.id.txt_warmtwo_close), isWarmTwo, bathheater_warmtwo)
            }
            R.id.txt_blow_open -> {//吹风
                findViewById<TextView>(R.id.txt_blow_open).isSelected = !findViewById<TextView>(R.id.txt_blow_open).isSelected
                //是否可用
                isBlow = findViewById<TextView>(R.id.txt_blow_open).isSelected || findViewById<TextView>(R.id.txt_blow_close).isSelected
                //结果
                bathheater_blow = findViewById<TextView>(R.id.txt_blow_open).isSelected
                takeUI(findViewById(R.id.txt_blow_open), findViewById(R.id.txt_blow_close), isBlow, bathheater_blow)
            }
            R.id.txt_blow_close -> {//吹风
                findViewById<TextView>(R.id.txt_blow_close).isSelected = !findViewById<TextView>(R.id.txt_blow_close).isSelected
                //是否可用
                isBlow = findViewById<TextView>(R.id.txt_blow_open).isSelected || findViewById<TextView>(R.id.txt_blow_close).isSelected
                //结果
                bathheater_blow = false
                takeUI(findViewById(R.id.txt_blow_open), findViewById(R.id.txt_blow_close), isBlow, bathheater_blow)
            }
            R.id.txt_ventilation_open -> {//换气
                findViewById<TextView>(R.id.txt_ventilation_open).isSelected = !findViewById<TextView>(R.id.txt_ventilation_open).isSelected
                //是否可用
                isVentilation = findViewById<TextView>(R.id.txt_ventilation_open).isSelected || findViewById<TextView>(R.id.txt_ventilation_close).isSelected
                //结果
                bathheater_ventilation = findViewById<TextView>(R.id.txt_ventilation_open).isSelected
                takeUI(findViewById(R.id.txt_ventilation_open), findViewById(R.id.txt_ventilation_close), isVentilation, bathheater_ventilation)
            }
            R.id.txt_ventilation_close -> {//换气
                findViewById<TextView>(R.id.txt_ventilation_close).isSelected = !findViewById<TextView>(R.id.txt_ventilation_close).isSelected
                //是否可用
                isVentilation = findViewById<TextView>(R.id.txt_ventilation_open).isSelected || findViewById<TextView>(R.id.txt_ventilation_close).isSelected
                //结果
                bathheater_ventilation = false
                takeUI(findViewById(R.id.txt_ventilation_open), findViewById(R.id.txt_ventilation_close), isVentilation, bathheater_ventilation)
            }
            R.id.txt_light_open -> {//灯光
                findViewById<TextView>(R.id.txt_light_open).isSelected = !findViewById<TextView>(R.id.txt_light_open).isSelected
                //是否可用
                isLight = findViewById<TextView>(R.id.txt_light_open).isSelected || findViewById<TextView>(R.id.txt_light_close).isSelected
                //结果
                bathheater_lighting = findViewById<TextView>(R.id.txt_light_open).isSelected
                takeUI(findViewById(R.id.txt_light_open), findViewById(R.id.txt_light_close), isLight, bathheater_lighting)
            }
            R.id.txt_light_close -> {//灯光
                findViewById<TextView>(R.id.txt_light_close).isSelected = !findViewById<TextView>(R.id.txt_light_close).isSelected
                //是否可用
                isLight = findViewById<TextView>(R.id.txt_light_open).isSelected || findViewById<TextView>(R.id.txt_light_close).isSelected
                //结果
                bathheater_lighting = false
                takeUI(findViewById(R.id.txt_light_open), findViewById(R.id.txt_light_close), isLight, bathheater_lighting)
            }
            // Cancel dismisses without calling the listener, so nothing from this session is
            // reported.
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Receives the five chosen flags first and the five on/off states second, each group in the
     * order its parameter names give.
     */
    interface OnCallBackListener {
        fun callBack(isWarmOne: Boolean, isWarmTwo: Boolean, isBlow: Boolean, isVentilation: Boolean, isLight: Boolean, bathheater_warmone: Boolean, bathheater_warmtwo: Boolean, bathheater_ventilation: Boolean, bathheater_blow: Boolean, bathheater_lighting: Boolean)
    }

}
