/*
 * Shows a bottom-sheet menu with two levels and reports the user's choice as an integer code to a
 * SimpleOnCallBackListener. onCreate pins the window to the bottom edge, binds the rows in
 * initView and then resets them with recovery. Tapping either group row hides the top-level rows
 * and shows that group's two sub-options. Tapping any option row sends its code and closes the
 * dialog. show slides the inner panel up, and dismiss sets an exit animation before closing.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/**
 * Bottom dialog for choosing how a device is configured.
 */
class DialogWithSelectConfig(context: Context, callBackListener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener
{
    // Receives exactly one code for each option tap: 0, 1, 2, 3, 99 or 100.
    private val listener: SimpleOnCallBackListener = callBackListener

    // These stay null until initView binds them after setContentView, and safe calls let any id
    // missing from the inflated layout pass silently.
    private var layout_root:LinearLayout? = null
    // Bound to R.id.layout, this is the panel that show animates, not the root.
    private var layout_6:LinearLayout? = null
    private var layout_wifi_device:RelativeLayout? = null
    private var layout_onekey:RelativeLayout? = null
    private var layout_ap:RelativeLayout? = null
    private var layout_wifi_safe_device:RelativeLayout? = null
    private var layout_safe_onekey:RelativeLayout? = null
    private var layout_safe_ap:RelativeLayout? = null
    private var layout_scan:RelativeLayout? = null
    private var layout_bluetooth:RelativeLayout? = null
    private var layout_cancel:RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_config)

        // After super.onCreate the dialog is expected to own a window. Writing the attributes back
        // is what makes the full-width, wrap-height, bottom-gravity settings apply.
        val window = this.window!!
        val layoutParams = window.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window.attributes = layoutParams

        // initView must run before recovery, because recovery only touches the fields that
        // initView fills.
        initView()
        recovery()
    }

    /**
     * 初始化View视图
     */
    private fun initView()
    {
        layout_root = findViewById<LinearLayout>(R.id.layout_root)
        layout_6 = findViewById<LinearLayout>(R.id.layout)
        layout_wifi_device = findViewById<RelativeLayout>(R.id.layout_wifi_device)
        layout_onekey = findViewById<RelativeLayout>(R.id.layout_onekey)
        layout_ap = findViewById<RelativeLayout>(R.id.layout_ap)
        layout_wifi_safe_device = findViewById<RelativeLayout>(R.id.layout_wifi_safe_device)
        layout_safe_onekey = findViewById<RelativeLayout>(R.id.layout_safe_onekey)
        layout_safe_ap = findViewById<RelativeLayout>(R.id.layout_safe_ap)
        layout_scan = findViewById<RelativeLayout>(R.id.layout_scan)
        layout_bluetooth = findViewById<RelativeLayout>(R.id.layout_bluetooth)
        layout_cancel = findViewById<RelativeLayout>(R.id.layout_cancel)

        // The root is clickable too, so a tap on it, outside the option rows, falls into the
        // dismiss branch of onClick.
        layout_root?.setOnClickListener(this)
        layout_wifi_device?.setOnClickListener(this)
        layout_onekey?.setOnClickListener(this)
        layout_ap?.setOnClickListener(this)
        layout_wifi_safe_device?.setOnClickListener(this)
        layout_safe_onekey?.setOnClickListener(this)
        layout_safe_ap?.setOnClickListener(this)
        layout_scan?.setOnClickListener(this)
        layout_bluetooth?.setOnClickListener(this)
        layout_cancel?.setOnClickListener(this)
    }

    /**
     * 事件响应
     */
    override fun onClick(v:View?)
    {
        // A null view gives a null id, which matches no branch, so nothing happens.
        val id = v?.id
        when(id)
        {
            // Expands the plain group: only its two sub-options stay shown, scan and bluetooth are
            // hidden, and cancel keeps its state.
            R.id.layout_wifi_device ->
            {
                layout_wifi_device?.visibility = View.GONE
                layout_onekey?.visibility = View.VISIBLE
                layout_ap?.visibility = View.VISIBLE
                layout_wifi_safe_device?.visibility = View.GONE
                layout_safe_onekey?.visibility = View.GONE
                layout_safe_ap?.visibility = View.GONE
                layout_scan?.visibility = View.GONE
                layout_bluetooth?.visibility = View.GONE
            }
            // The callback fires before dismiss, so the listener runs while the dialog is still
            // showing.
            R.id.layout_onekey ->
            {
                listener?.callBack(0)
                dismiss()
            }
            R.id.layout_ap ->
            {
                listener?.callBack(1)
                dismiss()
            }
            // Mirrors the plain group but reveals the safe sub-options instead.
            R.id.layout_wifi_safe_device ->
            {
                layout_wifi_device?.visibility = View.GONE
                layout_wifi_safe_device?.visibility = View.GONE
                layout_scan?.visibility = View.GONE
                layout_bluetooth?.visibility = View.GONE
                layout_onekey?.visibility = View.GONE
                layout_ap?.visibility = View.GONE
                layout_safe_onekey?.visibility = View.VISIBLE
                layout_safe_ap?.visibility = View.VISIBLE
            }
            R.id.layout_safe_onekey ->
            {
                listener?.callBack(2)
                dismiss()
            }
            R.id.layout_safe_ap ->
            {
                listener?.callBack(3)
                dismiss()
            }
            // Scan and bluetooth sit on the top level and finish straight away, with codes set
            // well apart from the 0–3 range.
            R.id.layout_scan ->
            {
                listener?.callBack(99)
                dismiss()
            }
            R.id.layout_bluetooth ->
            {
                listener?.callBack(100)
                dismiss()
            }
            // Closes without calling the listener, so the caller gets no code.
            R.id.layout_cancel,R.id.layout_root ->
            {
                dismiss()
            }
        }
    }

    /**
     * UI恢复
     */
    private fun recovery()
    {
        // Restores the top-level view. Bluetooth and cancel keep whatever visibility they already
        // have, because this method does not set them.
        layout_wifi_device?.visibility = View.VISIBLE
        layout_onekey?.visibility = View.GONE
        layout_ap?.visibility = View.GONE
        layout_wifi_safe_device?.visibility = View.VISIBLE
        layout_safe_onekey?.visibility = View.GONE
        layout_safe_ap?.visibility = View.GONE
        layout_scan?.visibility = View.VISIBLE
    }

    override fun show()
    {
        super.show()
        // The animation starts after super.show, so the panel is attached when it begins.
        layout_6?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }

    override fun dismiss()
    {
        // The exit style must be set before super.dismiss for the closing animation to use it.
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }
}
