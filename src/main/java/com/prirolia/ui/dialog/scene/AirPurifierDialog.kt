/*
 * Lets the user set power, a work mode and a child lock for an air purifier bean, and reports them
 * through OnCallBackListener on confirm. onCreate sets the layout and window attributes and calls
 * initView. initView binds the views and listeners, then refresh loads state from an existing
 * Device12_s4 or applies defaults for a new one. type, airpurifier_model and airpurifier_lock hold
 * the choice. The mode is kept as an index 0–4 while shown and is converted to and from the
 * device's gear codes (7–11) only in refresh and save.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s4

/**
 * 空气净化器
 */
class AirPurifierDialog(context: Context,
                        private var isNew: Boolean, // 是否新建
                        private var baseBean: BaseBean,
                        private var listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var txt_model: TextView? = null
    private var img_model_left: ImageView? = null
    private var img_model_right: ImageView? = null
    private var switchButton_lock: SwitchButton? = null

    /**
     * Set only by selectorOp; save turns it into the Boolean type == 0.
     */
    private var type = 0 // 0.开，1.关

    /**智能空气净化器：menu2】0,1,2,3,4，0：自动，1：睡眠，2：低风，3：中风，4：高风*/
    private var airpurifier_model = 0 // 0、 自动 1、睡眠 2、低风   3. 中风 4. 高风

    /**智能空气净化器：menu3】儿童锁，true：开，false：关*/
    private var airpurifier_lock = false //  儿童锁

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_scene_airpurifier)

        val window: Window = window!!
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title) as TextView?
        txt_open = findViewById(R.id.txt_open) as TextView?
        txt_close = findViewById(R.id.txt_close) as TextView?
        txt_cancel = findViewById(R.id.txt_cancel) as TextView?
        txt_confirm = findViewById(R.id.txt_confirm) as TextView?
        txt_model = findViewById(R.id.txt_model) as TextView?
        img_model_left = findViewById(R.id.img_model_left) as ImageView?
        img_model_right = findViewById(R.id.img_model_right) as ImageView?
        switchButton_lock = findViewById(R.id.switchButton_lock) as SwitchButton?

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)
        img_model_left?.setOnClickListener(this)
        img_model_right?.setOnClickListener(this)
        // User toggles reach airpurifier_lock only through this listener.
        switchButton_lock?.setOnCheckedChangeListener { buttonView, isChecked -> setLock(isChecked) }

        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name

        // For any other bean type, selectorOp is never called, so neither open nor close is
        // selected and the lock switch keeps its layout state; only the title and the auto mode
        // text are set.
        if (baseBean is Device12_s4) {
            if (isNew) {
                selectorOp(0)
                airpurifier_model = 0
                airpurifier_lock = false
            } else {
                if ((baseBean as Device12_s4).isON) {
                    selectorOp(0)
                } else {
                    selectorOp(1)
                }

                // Gear code to index, e.g. windGear 9 gives index 3 (mid). Every code outside
                // 8–11, including the 7 that save writes for auto, falls back to auto.
                airpurifier_model = when ((baseBean as Device12_s4).windGear) {
                    8 -> 2 // 低风
                    9 -> 3 // 中风
                    10 -> 4 // 高风
                    11 -> 1 // 睡眠
                    else -> 0 // 自动
                }

                airpurifier_lock = (baseBean as Device12_s4).isChildLock
            }
            // Runs for both new and existing beans, so the switch matches airpurifier_lock before
            // the dialog is shown.
            setLock(airpurifier_lock)
        }

        setModel()
    }

    private fun save() {
        // Index back to gear code, e.g. index 3 gives 9, and auto gives 7. The callback therefore
        // receives this code, not the 0–4 index.
        val modeSet: Int = when (airpurifier_model) {
            0 -> 7 // 自动
            1 -> 11 // 睡眠
            2 -> 8 // 低风
            3 -> 9 // 中风
            4 -> 10 // 高风
            else -> 7
        }
        listener.callBack(type == 0, modeSet, airpurifier_lock)
        dismiss()
    }

    /**
     * 开关机
     */
    private fun selectorOp(action: Int) { //智能空气净化器：menu1】0,1，0：开机，1：关机
        // 0 turns the device on and shows the layout_airpurifier panel; 1 turns it off and hides
        // the panel with GONE; any other action changes nothing.
        when (action) {
            0 -> {
                txt_open?.isSelected = true
                txt_close?.isSelected = false
                (findViewById(R.id.layout_airpurifier) as LinearLayout?)?.visibility = View.VISIBLE
                type = 0
            }
            1 -> {
                txt_open?.isSelected = false
                txt_close?.isSelected = true
                (findViewById(R.id.layout_airpurifier) as LinearLayout?)?.visibility = View.GONE
                type = 1
            }
        }
    }

    /**
     * 工作模式
     */
    private fun selectorModel(isLeft: Boolean) {
        // The index is clamped to 0..4 with no wrap-around, e.g. pressing right at 4 (high) stays
        // at 4, though setModel still runs.
        if (isLeft) {
            if (airpurifier_model > 0) {// 0、 自动 1、睡眠 2、低风   3. 中风 4. 高风
                airpurifier_model -= 1
            }
        } else {
            if (airpurifier_model < 4) {// 0、 自动 1、睡眠 2、低风   3. 中风 4. 高风
                airpurifier_model += 1
            }
        }
        setModel()
    }

    /**
     * 儿童锁(开关)
     */
    private fun setLock(isLock: Boolean) {
        //智能空气净化器：menu3】儿童锁，true：开，false：关
        airpurifier_lock = isLock
        // Setting the switch without an event keeps its change listener, which itself calls
        // setLock, from running again.
        switchButton_lock?.setCheckedNoEvent(isLock)
    }

    private fun setModel() {
        // An index outside 0..4 leaves the previous text in place.
        when (airpurifier_model) {
            0 -> {// 自动
                txt_model?.text = context?.resources?.getString(R.string.o_airpurifier_model_auto)
            }
            1 -> {// 1、睡眠
                txt_model?.text = context?.resources?.getString(R.string.o_airpurifier_model_mute)
            }
            2 -> {// 2、低风
                txt_model?.text = context?.resources?.getString(R.string.o_airpurifier_model_speed_low)
            }
            3 -> {// 3. 中风
                txt_model?.text = context?.resources?.getString(R.string.o_airpurifier_model_speed_mid)
            }
            4 -> {// 4. 高风
                txt_model?.text = context?.resources?.getString(R.string.o_airpurifier_model_speed_hight)
            }
        }
    }

    /**
     * Power and mode clicks change only local state; nothing reaches the listener until
     * txt_confirm calls save, and txt_cancel dismisses without a callback.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_open -> {// open
                selectorOp(0)
            }
            R.id.txt_close -> {// close
                selectorOp(1)
            }

            R.id.img_model_left -> {//model  left
                selectorModel(true)
            }
            R.id.img_model_right -> {//model  right
                selectorModel(false)
            }

            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean,//开关机
                     airpurifier_model: Int,//空气净化器：0,1,2,3,4，0：自动，1：睡眠，2：低风，3：中风，4：高风
                     airpurifier_lock: Boolean)//儿童锁，true：开，false：关
    }
}
