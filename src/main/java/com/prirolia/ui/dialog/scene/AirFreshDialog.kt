/*
 * Lets the user pick an on/off state, a mode and a fan speed for the given bean, and hands the
 * choice to OnCallBackListener on confirm. onCreate sets the layout and window attributes, then
 * calls initView. initView binds the views and click listeners, then calls refresh, which loads
 * saved values from an existing Device12_s5 and draws them. isOn, mode and speed are the only
 * state: each click changes one of them together with its selected images, save reads all three,
 * and cancel dismisses without a callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s5

/**
 * With isNew true, nothing is read from baseBean, so the dialog starts on, in mode 0, at speed 1;
 * listener is called only from save.
 */
class AirFreshDialog(context: Context, private var isNew: Boolean, private var baseBean: BaseBean, private var listener: OnCallBackListener) :
        AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_title: TextView? = null
    private var tv_open: TextView? = null
    private var tv_close: TextView? = null
    private var iv_offer: ImageView? = null
    private var iv_side_ventilation: ImageView? = null
    private var iv_air_high: ImageView? = null
    private var iv_air_middle: ImageView? = null
    private var iv_air_low: ImageView? = null
    private var rlt_switch: RelativeLayout? = null
    private var llt_model: LinearLayout? = null
    private var llt_fanspeed: LinearLayout? = null
    private var btn_cancle: Button? = null
    private var btn_confirm: Button? = null

    /**
     * Working state, written only by refresh and onClick and read by save; these initial values
     * stay in effect when isNew is true or baseBean is not a Device12_s5.
     */
    private var isOn: Boolean = true//开关
    private var mode = 0//模式0进风新风,1侧通风
    private var speed = 1//风速

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_scene_airfresh)

        // window!! throws if the dialog has no window; the size and gravity are written onto the
        // attributes object it returns.
        val window: Window = window!!
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER

        // initView must come after setContentView, because findViewById can only find views of the
        // content layout set here.
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title) as TextView?
        tv_open = findViewById(R.id.tv_open) as TextView?
        tv_close = findViewById(R.id.tv_close) as TextView?
        iv_offer = findViewById(R.id.iv_offer) as ImageView?
        iv_side_ventilation = findViewById(R.id.iv_side_ventilation) as ImageView?
        iv_air_high = findViewById(R.id.iv_air_high) as ImageView?
        iv_air_middle = findViewById(R.id.iv_air_middle) as ImageView?
        iv_air_low = findViewById(R.id.iv_air_low) as ImageView?
        rlt_switch = findViewById(R.id.rlt_switch) as RelativeLayout?
        llt_model = findViewById(R.id.llt_model) as LinearLayout?
        llt_fanspeed = findViewById(R.id.llt_fanspeed) as LinearLayout?
        btn_cancle = findViewById(R.id.btn_cancle) as Button?
        btn_confirm = findViewById(R.id.btn_confirm) as Button?

        btn_cancle?.setOnClickListener(this)
        btn_confirm?.setOnClickListener(this)
        tv_open?.setOnClickListener(this)
        tv_close?.setOnClickListener(this)
        iv_offer?.setOnClickListener(this)
        iv_side_ventilation?.setOnClickListener(this)
        iv_air_high?.setOnClickListener(this)
        iv_air_middle?.setOnClickListener(this)
        iv_air_low?.setOnClickListener(this)

        // refresh writes to the views found above, so it runs last.
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name

        // Only an existing Device12_s5 supplies values; the explicit casts are needed because
        // baseBean is a var property, which Kotlin will not smart-cast.
        if (!isNew && baseBean is Device12_s5) {
            isOn = (baseBean as Device12_s5).isOn
            mode = (baseBean as Device12_s5).mode
            speed = (baseBean as Device12_s5).speed
        }

        setUIState()
    }

    private fun setUIState() {
        if (isOn) {
            setSwitch(true, false)
        } else {
            setSwitch(false, true)
        }

        // A mode other than 0 or 1 leaves both mode images untouched.
        when (mode) {
            0 -> setModeState(true, false)//进风新风
            1 -> setModeState(false, true)//侧通风
        }

        // Speed 1 selects iv_air_high and 3 selects iv_air_low; any value outside 1..3, such as 0,
        // leaves all three images untouched.
        when (speed) {
            1 -> setSpeedState(true, false, false)//高风
            2 -> setSpeedState(false, true, false)//中风
            3 -> setSpeedState(false, false, true)//低风
        }
    }

    /**
     * Pass at most one true to select a single image; calling with no arguments clears both.
     */
    fun setModeState(isOffer: Boolean = false, isSideVentilation: Boolean = false) {
        iv_offer?.isSelected = isOffer
        iv_side_ventilation?.isSelected = isSideVentilation
    }

    fun setSpeedState(isHigh: Boolean = false,
                      isMiddle: Boolean = false,
                      isLow: Boolean = false) {
        iv_air_high?.isSelected = isHigh
        iv_air_middle?.isSelected = isMiddle
        iv_air_low?.isSelected = isLow
    }

    /**
     * The three values go out as they stand, so mode and speed are sent even when isOn is false
     * and their rows are hidden.
     */
    private fun save() {
        listener.callBack(isOn,
                mode,
                speed)
        dismiss()
    }

    /**
     * On shrinks the switch row to the _dp2px value for 45f and shows the mode and fan speed rows;
     * off grows it to the value for 100f and removes both rows from the layout with GONE.
     */
    private fun setSwitch(isOpen: Boolean = false, isClose: Boolean = false) {
        tv_open?.isSelected = isOpen
        tv_close?.isSelected = isClose

        if (isOpen) {
            rlt_switch?.layoutParams?.height = RudenessScreenHelper._dp2px(45f).toInt()
            llt_model?.visibility = View.VISIBLE
            llt_fanspeed?.visibility = View.VISIBLE
        } else {
            rlt_switch?.layoutParams?.height = RudenessScreenHelper._dp2px(100f).toInt()
            llt_model?.visibility = View.GONE
            llt_fanspeed?.visibility = View.GONE
        }
    }

    /**
     * Each branch sets the field before updating the images, so save always sends what is shown;
     * setSwitch(true) relies on isClose defaulting to false.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_open -> {
                isOn = true
                setSwitch(true)
            }
            R.id.tv_close -> {
                isOn = false
                setSwitch(false, true)
            }

            R.id.iv_offer -> {
                mode = 0
                setModeState(true, false)
            }
            R.id.iv_side_ventilation -> {
                mode = 1
                setModeState(false, true)
            }

            R.id.iv_air_high -> {
                speed = 1
                setSpeedState(true, false, false)
            }
            R.id.iv_air_middle -> {
                speed = 2
                setSpeedState(false, true, false)
            }
            R.id.iv_air_low -> {
                speed = 3
                setSpeedState(false, false, true)
            }

            R.id.btn_cancle -> dismiss()

            R.id.btn_confirm -> save()
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean,
                     mode: Int,
                     speed: Int)
    }
}
