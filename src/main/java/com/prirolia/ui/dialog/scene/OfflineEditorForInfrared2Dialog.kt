/*
 * Lets the user choose, for each of four infrared target kinds (air, TV, projector and custom),
 * whether that kind takes part in the action and whether its command is open or close. It then
 * hands the resulting eight flags to a listener supplied by the caller. The constructor only
 * stores the bean, the new-or-edit flag and the listener; onCreate inflates the layout and calls
 * initView, which binds the views, routes their clicks to this dialog and calls refresh. refresh
 * seeds the flags from the bean when editing, or sets all of them to true when new, and selectorOp
 * paints them. Each option click updates two flags and repaints; confirm reports the flags and
 * dismisses, while cancel dismisses without any callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device29_s10017

class OfflineEditorForInfrared2Dialog : AutoDialog, View.OnClickListener {
    /**
     * When true, refresh ignores the bean's stored action settings and starts every kind enabled
     * and set to open.
     */
    private var isNew: Boolean = false
    /**
     * Supplies the title text; when isNew is false it is also read as a Device29_s10017 to get the
     * starting flags.
     */
    private var baseBean: BaseBean
    /**
     * 用于回调添加或者修改设备之后，执行我们想完成的操作
     */
    private var listener: OnCallBackListener? = null

    private var txt_title: TextView? = null
    /**
     * 取消
     */
    private var txt_cancel: TextView? = null
    /**
     * 确定
     */
    private var txt_confirm: TextView? = null

    /**
     * There are two buttons per kind, one for open and one for close; selectorOp marks at most one
     * of each pair as selected, and neither when that kind is disabled.
     */
    private var tv_air_open: TextView? = null
    private var tv_air_close: TextView? = null
    private var tv_tv_open: TextView? = null
    private var tv_tv_close: TextView? = null
    private var tv_projector_open: TextView? = null
    private var tv_projector_close: TextView? = null
    private var tv_custom_open: TextView? = null
    private var tv_custom_close: TextView? = null

    /**
     * 电视命令是否为开启
     */
    private var tvOn: Boolean = true
    /**
     * 空调命令是否为开启
     */
    private var airOn: Boolean = true
    /**
     * 投影仪命令是否为开启
     */
    private var projectorOn: Boolean = true
    /**
     * 自定义命令是否为开启
     */
    private var customOn: Boolean = true


    /**
     * 是否开启电视开启命令
     */
    private var tvOnEnable: Boolean = true
    /**
     * 是否开启空调开启命令
     */
    private var airOnEnable: Boolean = true
    /**
     * 是否开启投影仪开启命令
     */
    private var projectorOnEnable: Boolean = true
    /**
     * 是否开启自定义开启命令
     */
    private var customOnEnable: Boolean = true

    /**
     * Only stores its arguments; no views exist yet, so nothing is read from the bean until
     * onCreate runs.
     */
    constructor(context: Context, isNew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.isNew = isNew
        this.baseBean = base
        this.listener = li
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_offline_editor_infrared2)
        // The !! throws NullPointerException if the dialog has no window.
        val window = getWindow()!!
        // The width, height and gravity are written into the attributes object returned by the
        // window, so the content is wrapped and centred.
        val layoutParams = window.getAttributes()
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        // initView must follow setContentView, since findViewById searches the layout that has
        // just been set.
        initView()
    }

    private fun initView() {
        // Each lookup returns null if the layout lacks that id; every later use is guarded by a
        // null check, so a missing view is simply skipped.
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)
        tv_air_open = findViewById<TextView>(R.id.tv_air_open)
        tv_air_close = findViewById<TextView>(R.id.tv_air_close)
        tv_tv_open = findViewById<TextView>(R.id.tv_tv_open)
        tv_tv_close = findViewById<TextView>(R.id.tv_tv_close)
        tv_projector_open = findViewById<TextView>(R.id.tv_projector_open)
        tv_projector_close = findViewById<TextView>(R.id.tv_projector_close)
        tv_custom_open = findViewById<TextView>(R.id.tv_custom_open)
        tv_custom_close = findViewById<TextView>(R.id.tv_custom_close)
        if (tv_air_open != null) {
            tv_air_open!!.setOnClickListener(this)
        }
        if (tv_air_close != null) {
            tv_air_close!!.setOnClickListener(this)
        }
        if (tv_tv_open != null) {
            tv_tv_open!!.setOnClickListener(this)
        }
        if (tv_tv_close != null) {
            tv_tv_close!!.setOnClickListener(this)
        }
        if (tv_projector_open != null) {
            tv_projector_open!!.setOnClickListener(this)
        }
        if (tv_projector_close != null) {
            tv_projector_close!!.setOnClickListener(this)
        }
        if (tv_custom_open != null) {
            tv_custom_open!!.setOnClickListener(this)
        }
        if (tv_custom_close != null) {
            tv_custom_close!!.setOnClickListener(this)
        }

        if (txt_cancel != null) {
            txt_cancel!!.setOnClickListener(this)
        }
        if (txt_confirm != null) {
            txt_confirm!!.setOnClickListener(this)
        }

        // refresh runs last so that selectorOp can paint the views bound above.
        refresh()
    }

    private fun refresh() {
        if (txt_title != null) {
            txt_title!!.setText(baseBean.getName())
        }

        // When editing, the cast throws ClassCastException unless baseBean is a Device29_s10017;
        // the four isActionDevType_ values become the enable flags and the four on values become
        // the open/close choices.
        if (!isNew) {
            val dev = baseBean as Device29_s10017
            airOnEnable = dev.isActionDevType_Air()
            tvOnEnable = dev.isActionDevType_Tv()
            projectorOnEnable = dev.isActionDevType_Projector()
            customOnEnable = dev.isActionDevType_Custom()

            airOn = dev.isAirOn()
            tvOn = dev.isTvOn()
            projectorOn = dev.isProjectorOn()
            customOn = dev.isCustomOn()
        } else {
            airOnEnable = true
            tvOnEnable = true
            projectorOnEnable = true
            customOnEnable = true

            airOn = true
            tvOn = true
            projectorOn = true
            customOn = true
        }
        selectorOp()
    }


    /**
     * Derives every button's selected state from the flags alone, so it can be rerun after any
     * change. For an enabled kind, open shows the on flag and close shows its inverse; for a
     * disabled kind both are cleared. Example: airOnEnable true and airOn false select close only.
     */
    fun selectorOp() {
        if (airOnEnable) {
            if (tv_air_open != null) {
                tv_air_open!!.setSelected(airOn)
            }
            if (tv_air_close != null) {
                tv_air_close!!.setSelected(!airOn)
            }
        } else {
            if (tv_air_open != null) {
                tv_air_open!!.setSelected(false)
            }
            if (tv_air_close != null) {
                tv_air_close!!.setSelected(false)
            }
        }

        if (tvOnEnable) {
            if (tv_tv_open != null) {
                tv_tv_open!!.setSelected(tvOn)
            }
            if (tv_tv_close != null) {
                tv_tv_close!!.setSelected(!tvOn)
            }
        } else {
            if (tv_tv_open != null) {
                tv_tv_open!!.setSelected(false)
            }
            if (tv_tv_close != null) {
                tv_tv_close!!.setSelected(false)
            }
        }

        if (projectorOnEnable) {
            if (tv_projector_open != null) {
                tv_projector_open!!.setSelected(projectorOn)
            }
            if (tv_projector_close != null) {
                tv_projector_close!!.setSelected(!projectorOn)
            }
        } else {
            if (tv_projector_open != null) {
                tv_projector_open!!.setSelected(false)
            }
            if (tv_projector_close != null) {
                tv_projector_close!!.setSelected(false)
            }
        }

        if (customOnEnable) {
            if (tv_custom_open != null) {
                tv_custom_open!!.setSelected(customOn)
            }
            if (tv_custom_close != null) {
                tv_custom_close!!.setSelected(!customOn)
            }
        } else {
            if (tv_custom_open != null) {
                tv_custom_open!!.setSelected(false)
            }
            if (tv_custom_close != null) {
                tv_custom_close!!.setSelected(false)
            }
        }
    }


    /**
     * The listener receives the enable flags first and then the on flags, each in air, TV,
     * projector, custom order. An on flag is sent even for a disabled kind and holds whatever
     * choice was last made for it. Dismissal happens after the callback returns.
     */
    private fun save() {

        listener!!.callBack(airOnEnable, tvOnEnable, projectorOnEnable, customOnEnable, airOn, tvOn, projectorOn, customOn)
        dismiss()
    }

    /**
     * A null view gives a null id that matches no branch, so the click is ignored.
     */
    override fun onClick(view: View?) {
        val id: Int? = view?.id
        if (id == R.id.txt_cancel) {
            // Cancel closes without calling the listener, so changes made in the dialog are
            // dropped.
            dismiss()
        } else if (id == R.id.txt_confirm) {
            save()
        } else if (id == R.id.tv_air_open) {

            // Clicking an already selected option deselects the device
            airOnEnable = if (airOn && airOnEnable) false else true
            // airOn is set to true even when the tap disabled the kind, so a later tap on open
            // re-enables it still set to on. Trace: with enable true and on true, tapping open
            // gives enable false and both buttons cleared; tapping open again gives enable true
            // with open selected.
            airOn = true
            selectorOp()

        } else if (id == R.id.tv_air_close) {

            // Tapping close while close is already shown (enabled and off) disables the kind;
            // otherwise the kind becomes enabled with close chosen. Trace: with enable true and
            // airOn true, tapping close gives enable true and airOn false, so close is selected.
            airOnEnable = if (!airOn && airOnEnable) false else true
            airOn = false
            selectorOp()

        } else if (id == R.id.tv_tv_open) {

            // The TV, projector and custom pairs below follow the same toggle rule as air.
            tvOnEnable = if (tvOn && tvOnEnable) false else true
            tvOn = true
            selectorOp()

        } else if (id == R.id.tv_tv_close) {

            tvOnEnable = if (!tvOn && tvOnEnable) false else true
            tvOn = false
            selectorOp()

        } else if (id == R.id.tv_projector_open) {

            projectorOnEnable = if (projectorOn && projectorOnEnable) false else true
            projectorOn = true
            selectorOp()

        } else if (id == R.id.tv_projector_close) {

            projectorOnEnable = if (!projectorOn && projectorOnEnable) false else true
            projectorOn = false
            selectorOp()

        } else if (id == R.id.tv_custom_open) {

            customOnEnable = if (customOn && customOnEnable) false else true
            customOn = true
            selectorOp()

        } else if (id == R.id.tv_custom_close) {

            customOnEnable = if (!customOn && customOnEnable) false else true
            customOn = false
            selectorOp()

        }
    }

    /**
     * Implemented by the caller to receive the result of a confirm; it is never called on cancel.
     */
    interface OnCallBackListener {
        fun callBack(airOnEnable: Boolean, tvOnEnable: Boolean, projectorOnEnable: Boolean, customOnEnable: Boolean, airOn: Boolean,
                     tvOn: Boolean, projectorOn: Boolean, customOn: Boolean)
    }
}
