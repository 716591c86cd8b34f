/*
 * Shows a centered dialog for a floor-sweeping device in which the user picks one of three modes:
 * auto clean, edgewise clean or auto back. refresh chooses the starting mode from a Device28's
 * codeType when editing, or auto clean when new, and setState shows the three flags as the
 * selected state of three images. Each image click selects its own mode and clears the other two.
 * Confirm passes the three flags to the listener and dismisses; cancel only dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device28

class SweepFloorDialog : AutoDialog, View.OnClickListener {

    /**
     * Because refresh runs in onCreate, exactly one of the three flags is true whenever confirm
     * can be pressed.
     */
    interface OnCallBackListener {
        fun callBack(sweep_autoclen: Boolean, sweep_edgewiseclean: Boolean, sweep_autoback: Boolean)
    }

    private var txt_title: TextView? = null
    private var img_autoclean: ImageView? = null
    private var img_edgewiseclean: ImageView? = null
    private var img_autoback: ImageView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var listener: OnCallBackListener

    /**
     * When false, refresh casts baseBean to Device28 and derives the mode from its codeType.
     */
    private var isNew: Boolean = false
    private var sweep_autoclen: Boolean = false
    private var sweep_edgewiseclean: Boolean = false
    private var sweep_autoback: Boolean = false
    private var baseBean: BaseBean

    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        isNew = isnew
        sweep_autoback = false
        sweep_edgewiseclean = false
        sweep_autoclen = false
        baseBean = base
        listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_sweeperrobot)
        val window = window
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        initView()
    }

    /**
     * Public, and it ends by calling refresh, so calling it again resets the selection to what
     * baseBean gives.
     */
    fun initView() {
        txt_title = findViewById(R.id.txt_title)
        img_autoclean = findViewById(R.id.img_autoclean)
        img_edgewiseclean = findViewById(R.id.img_edgewiseclean)
        img_autoback = findViewById(R.id.img_autoback)

        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        img_autoclean?.setOnClickListener(this)
        img_edgewiseclean?.setOnClickListener(this)
        img_autoback?.setOnClickListener(this)
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name
        if (!isNew) {
            // Editing requires baseBean to be a Device28, or the cast throws. Only codeType 0x52
            // (edgewise) and 0x55 (auto back) pick a mode other than auto clean.
            var bean = baseBean as Device28
            when (bean.codeType) {
                0x52 -> {
                    sweep_autoclen = false
                    sweep_edgewiseclean = true
                    sweep_autoback = false
                }
                0x55 -> {
                    sweep_autoclen = false
                    sweep_edgewiseclean = false
                    sweep_autoback = true
                }

                else -> {
                    sweep_autoclen = true
                    sweep_edgewiseclean = false
                    sweep_autoback = false
                }
            }
        } else {
            sweep_autoclen = true
            sweep_edgewiseclean = false
            sweep_autoback = false
        }
        // Runs after both branches so the images always reflect the flags that were loaded.
        setState()
    }

    private fun save() {
        listener.callBack(sweep_autoclen, sweep_edgewiseclean, sweep_autoback)
        dismiss()
    }

    /**
     * Changes only the views; the flags must already be set.
     */
    private fun setState() {
        img_autoclean?.isSelected = sweep_autoclen
        img_edgewiseclean?.isSelected = sweep_edgewiseclean
        img_autoback?.isSelected = sweep_autoback
    }

    /**
     * Each set* method clears the other two flags before it redraws, which keeps the modes
     * mutually exclusive.
     */
    private fun setAutoClean() {
        sweep_autoclen = true
        sweep_edgewiseclean = false
        sweep_autoback = false
        setState()
    }

    private fun setEdgewiseClean() {
        sweep_autoclen = false
        sweep_edgewiseclean = true
        sweep_autoback = false
        setState()
    }

    private fun setAutoBack() {
        sweep_autoclen = false
        sweep_edgewiseclean = false
        sweep_autoback = true
        setState()
    }

    /**
     * Clicks on unknown or null views match no branch and are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.img_autoclean) {
            setAutoClean()
        } else if (id == R.id.img_edgewiseclean) {
            setEdgewiseClean()
        } else if (id == R.id.img_autoback) {
            setAutoBack()
        } else if (id == R.id.txt_cancel) {
            dismiss()
        } else if (id == R.id.txt_confirm) {
            save()
        }
    }
}
