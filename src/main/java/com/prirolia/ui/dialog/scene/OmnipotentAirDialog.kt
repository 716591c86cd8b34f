/*
 * Lets the user pick an air-conditioner setting (power, mode, fan speed, temperature) for the
 * first child entry of a Device20's omnipotent child list. refresh loads that bean's values, or
 * defaults when isNew is set, into three position fields and an on/off flag. The arrow clicks move
 * the positions within their arrays and redraw the labels. Confirm writes the array values at
 * those positions back into the same bean, passes it to the listener and closes the dialog. The
 * positions and isOn are the only link between what is shown and what is saved.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean

/**
 * 万能模块的选择---空调模式
 */
class OmnipotentAirDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * View references stay null until onCreate runs initView. Every use goes through ?., so an id
     * missing from the layout only skips that update.
     */
    private var txt_title: TextView? = null
    private var tv_open: TextView? = null
    private var tv_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var tv_temp: TextView? = null
    private var iv_temp_left: ImageView? = null
    private var iv_temp_right: ImageView? = null
    private var tv_model: TextView? = null
    private var iv_mode_left: ImageView? = null
    private var iv_mode_right: ImageView? = null
    private var tv_speed: TextView? = null
    private var iv_speed_left: ImageView? = null
    private var iv_speed_right: ImageView? = null
    private var layout_air: LinearLayout? = null

    /**
     * When true, refresh shows fixed defaults instead of reading the bean.
     */
    private var isNew = false
    private var baseBean: BaseBean
    private var isOn = true
    /**
     * These hold indices into the arrays below, not raw codes. The defaults 1, 0 and 10 stand for
     * mode 2, speed 8 and 26℃.
     */
    private var modePostion = 1
    private var speedPostion = 0
    private var tempPostion = 10

    /**
     * save turns positions into codes through these tables. The when blocks in refresh and the
     * label setters must keep the same order.
     */
    private var modeArrays: Array<Int> = arrayOf<Int>(1, 2, 3, 4, 5)
    private var speedArrays: Array<Int> = arrayOf<Int>(8, 9, 10, 11)
    private var tempArrays: Array<Int> = arrayOf<Int>(16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30)


    private var listener: OnCallBackListener

    /**
     * baseBean is only cast to Device20 later, in refresh and save, so a wrong type fails there
     * and not here.
     */
    init {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_omnipotent_air)
        // The window is sized to its content and centered. initView must come after
        // setContentView, because findViewById needs the inflated layout.
        val dialogWindow = window
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {

        txt_title = findViewById(R.id.txt_title) as TextView?
        tv_open = findViewById(R.id.tv_open) as TextView?
        tv_close = findViewById(R.id.tv_close) as TextView?
        txt_cancel = findViewById(R.id.txt_cancel) as TextView?
        txt_confirm = findViewById(R.id.txt_confirm) as TextView?

        tv_temp = findViewById(R.id.tv_temp) as TextView?
        iv_temp_left = findViewById(R.id.iv_temp_left) as ImageView?
        iv_temp_right = findViewById(R.id.iv_temp_right) as ImageView?

        tv_model = findViewById(R.id.tv_model) as TextView?
        iv_mode_left = findViewById(R.id.iv_mode_left) as ImageView?
        iv_mode_right = findViewById(R.id.iv_mode_right) as ImageView?

        tv_speed = findViewById(R.id.tv_speed) as TextView?
        iv_speed_left = findViewById(R.id.iv_speed_left) as ImageView?
        iv_speed_right = findViewById(R.id.iv_speed_right) as ImageView?

        layout_air = findViewById(R.id.layout_air) as LinearLayout?

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        tv_open?.setOnClickListener(this)
        tv_close?.setOnClickListener(this)

        iv_temp_left?.setOnClickListener(this)
        iv_temp_right?.setOnClickListener(this)

        iv_mode_left?.setOnClickListener(this)
        iv_mode_right?.setOnClickListener(this)

        iv_speed_left?.setOnClickListener(this)
        iv_speed_right?.setOnClickListener(this)

        // Runs last, so that every view is found and wired before values are shown.
        refresh()
    }

    private fun refresh() {
        txt_title?.setText(baseBean.name)

        // Throws if baseBean is not a Device20, if the list is empty, or if its first entry is not
        // an ExtraDevice20_ChildBean.
        val bean1 = (baseBean as Device20).omnipotentChildDeviceList[0] as ExtraDevice20_ChildBean

        if (!isNew) {
            // mode 7 means the air conditioner is switched off
            if (bean1.mode.equals(7)) {
                isOn = false
            } else {
                isOn = true
            }

            // Mode 7 (off) and any unknown code fall through to position 1. Switching back on then
            // shows the second mode.
            when (bean1.mode) {
                1 -> modePostion = 0
                2 -> modePostion = 1
                3 -> modePostion = 2
                4 -> modePostion = 3
                5 -> modePostion = 4
                else -> modePostion = 1
            }

            when (bean1.speed) {
                8 -> speedPostion = 0
                9 -> speedPostion = 1
                10 -> speedPostion = 2
                11 -> speedPostion = 3
                else -> speedPostion = 0
            }

            // This when has no else branch. A temperature outside 16–30 leaves tempPostion as it
            // was, which is 10 (26℃) on the first show.
            when (bean1.temp) {
                16 -> tempPostion = 0
                17 -> tempPostion = 1
                18 -> tempPostion = 2
                19 -> tempPostion = 3
                20 -> tempPostion = 4
                21 -> tempPostion = 5
                22 -> tempPostion = 6
                23 -> tempPostion = 7
                24 -> tempPostion = 8
                25 -> tempPostion = 9
                26 -> tempPostion = 10
                27 -> tempPostion = 11
                28 -> tempPostion = 12
                29 -> tempPostion = 13
                30 -> tempPostion = 14
            }

        } else {
            // A new setting starts switched on at 26℃, with the second mode and the first speed.
            isOn = true
            tempPostion = 10
            modePostion = 1
            speedPostion = 0
        }


        // The views are drawn only after every position is settled. selectorOp also writes isOn
        // back.
        selectorOp(isOn)
        setTemp()
        setModel()
        setSpeed()
    }

    private fun save() {
        // This is the bean object held in the list, so the assignments below change it in place.
        val bean = (baseBean as Device20).omnipotentChildDeviceList[0] as ExtraDevice20_ChildBean

        if (isOn) {
            bean.mode = modeArrays[modePostion]
            bean.speed = speedArrays[speedPostion]
            bean.temp = tempArrays[tempPostion]
        } else {
            // When off, only mode is overwritten; speed and temp keep their earlier values.
            bean.mode = 7
        }

        // The listener gets the bean before the dialog closes.
        listener.callBack(bean)

        dismiss()
    }

    private fun selectorOp(isOn: Boolean) {
        // Storing the flag here lets save see the user's latest choice. Off also hides layout_air.
        this.isOn = isOn
        if (isOn) {
            tv_open?.setSelected(true)
            tv_close?.setSelected(false)
            layout_air?.setVisibility(View.VISIBLE)
        } else {
            tv_open?.setSelected(false)
            tv_close?.setSelected(true)
            layout_air?.setVisibility(View.GONE)
        }
    }

    /**
     * Steps clamp at both ends without wrapping. For example, at 14 (30℃) a right press makes 15,
     * which is reset to 14.
     */
    private fun selectorTemp(isLeft: Boolean) {
        if (isLeft) {
            tempPostion--
            if (tempPostion < 0) {
                tempPostion = 0
            }
        } else {
            tempPostion++
            if (tempPostion > tempArrays!!.size - 1) {
                tempPostion = tempArrays!!.size - 1
            }
        }

        setTemp()
    }

    /**
     * Index i shows tempArrays[i] followed by ℃. Positions outside 0–14 leave the text unchanged.
     */
    private fun setTemp() {
        when (tempPostion) {
            0 -> tv_temp?.setText("16℃")
            1 -> tv_temp?.setText("17℃")
            2 -> tv_temp?.setText("18℃")
            3 -> tv_temp?.setText("19℃")
            4 -> tv_temp?.setText("20℃")
            5 -> tv_temp?.setText("21℃")
            6 -> tv_temp?.setText("22℃")
            7 -> tv_temp?.setText("23℃")
            8 -> tv_temp?.setText("24℃")
            9 -> tv_temp?.setText("25℃")
            10 -> tv_temp?.setText("26℃")
            11 -> tv_temp?.setText("27℃")
            12 -> tv_temp?.setText("28℃")
            13 -> tv_temp?.setText("29℃")
            14 -> tv_temp?.setText("30℃")
        }
    }

    private fun selectorModel(isLeft: Boolean) {
        if (isLeft) {
            modePostion--
            if (modePostion < 0) {
                modePostion = 0
            }
        } else {
            modePostion++
            if (modePostion > modeArrays!!.size - 1) {
                modePostion = modeArrays!!.size - 1
            }
        }
        setModel()
    }

    /**
     * Label order must match modeArrays, so position i is shown for the code modeArrays[i].
     */
    private fun setModel() {
        when (modePostion) {
            0 -> tv_model?.setText(context?.resources?.getString(R.string.o_auto))
            1 -> tv_model?.setText(context?.resources?.getString(R.string.o_cold))
            2 -> tv_model?.setText(context?.resources?.getString(R.string.o_arefaction))
            3 -> tv_model?.setText(context?.resources?.getString(R.string.o_airsupply))
            4 -> tv_model?.setText(context?.resources?.getString(R.string.o_heat))
        }
    }

    private fun selectorSpeed(isLeft: Boolean) {
        if (isLeft) {
            speedPostion--
            if (speedPostion < 0) {
                speedPostion = 0
            }
        } else {
            speedPostion++
            if (speedPostion > speedArrays!!.size - 1) {
                speedPostion = speedArrays!!.size - 1
            }
        }

        setSpeed()
    }

    /**
     * Position 0 reuses the o_auto string that mode position 0 also uses.
     */
    private fun setSpeed() {
        when (speedPostion) {
            0 -> tv_speed?.setText(context?.resources?.getString(R.string.o_auto))
            1 -> tv_speed?.setText(context?.resources?.getString(R.string.o_one))
            2 -> tv_speed?.setText(context?.resources?.getString(R.string.o_two))
            3 -> tv_speed?.setText(context?.resources?.getString(R.string.o_three))
        }
    }

    /**
     * Views are told apart by id. A null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_confirm -> save()
            R.id.txt_cancel -> dismiss()
            R.id.tv_open -> selectorOp(true)
            R.id.tv_close -> selectorOp(false)
            R.id.iv_temp_left -> selectorTemp(true)
            R.id.iv_temp_right -> selectorTemp(false)
            R.id.iv_mode_left -> selectorModel(true)
            R.id.iv_mode_right -> selectorModel(false)
            R.id.iv_speed_left -> selectorSpeed(true)
            R.id.iv_speed_right -> selectorSpeed(false)
        }
    }

    /**
     * Called with the edited child bean from save.
     */
    interface OnCallBackListener {
        fun callBack(extraDevice20ChildBean: ExtraDevice20_ChildBean)
    }
}
