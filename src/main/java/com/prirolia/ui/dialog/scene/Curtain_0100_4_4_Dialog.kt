/*
 * Lets the user pick how far a curtain opens for a scene and hands the chosen value back to the
 * caller. onCreate loads the layout and sets the window size and position, then initView finds the
 * views, routes every click to this dialog and calls refresh to set the starting choice. refresh
 * reads the starting degree from the device bean when an existing entry is edited, or uses 100 for
 * a new one. setDegree both stores the degree in currentdegree and highlights one control. Confirm
 * passes currentdegree to the listener and closes the dialog; cancel only closes it.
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
import com.prirolia.sdk.bean.device.Device26

/**
 * When isnew is false, base must be a Device26, or the cast in refresh throws ClassCastException.
 */
class Curtain_0100_4_4_Dialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var txt_title: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var iv_open: ImageView? = null
    private var iv_close: ImageView? = null
    private var tv_degree_15: TextView? = null
    private var tv_degree_30: TextView? = null
    private var tv_degree_50: TextView? = null
    private var tv_degree_70: TextView? = null
    private var tv_degree_85: TextView? = null

    /**
     * Decides whether refresh reads the device state or starts fully open.
     */
    private var isNew = true
    private var baseBean: BaseBean? = null
    /**
     * The one value the dialog returns: 0 is closed, 100 is fully open, and anything else is a
     * preset or a device percentage; only setDegree writes it after refresh.
     */
    private var currentdegree = 100
    private var listener: OnCallBackListener? = null

    init {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, or every findViewById there returns null and no
        // clicks get wired.
        setContentView(R.layout.dialog_scene_curtain_percent)
        val window = window
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        initView()
    }

    fun initView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        iv_open = findViewById<ImageView>(R.id.iv_open)
        iv_close = findViewById<ImageView>(R.id.iv_close)
        tv_degree_15 = findViewById<TextView>(R.id.tv_degree_15)
        tv_degree_30 = findViewById<TextView>(R.id.tv_degree_30)
        tv_degree_50 = findViewById<TextView>(R.id.tv_degree_50)
        tv_degree_70 = findViewById<TextView>(R.id.tv_degree_70)
        tv_degree_85 = findViewById<TextView>(R.id.tv_degree_85)

        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        iv_open?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        tv_degree_15?.setOnClickListener(this)
        tv_degree_30?.setOnClickListener(this)
        tv_degree_50?.setOnClickListener(this)
        tv_degree_70?.setOnClickListener(this)
        tv_degree_85?.setOnClickListener(this)

        // refresh runs last so the views it selects already exist.
        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean!!.name
        if (!isNew) {
            val fCurtain = (baseBean as Device26).tran_0100_4_4()
            val state = fCurtain.state
            // 0: closed, 3: opened to a percentage, anything else: fully open
            when (state) {
                0 -> currentdegree = 0
                // A device percentage that matches no preset is kept as it is: 40 is stored and
                // returned on confirm, while setDegree's else branch highlights the open icon.
                3 -> currentdegree = fCurtain.percentage
                else -> currentdegree = 100
            }
        } else {
            currentdegree = 100

        }


        setDegree(currentdegree)
    }

    private fun save() {
        // The callback runs before dismiss, so the caller receives the value while the dialog is
        // still showing.
        listener!!.callBack(currentdegree)
        dismiss()

    }

    private fun setDegree(degree: Int) {
        currentdegree = degree
        // Every indicator is cleared first, so at most one remains selected after the when below.
        iv_open?.isSelected = false
        iv_close?.isSelected = false
        tv_degree_15?.isSelected = false
        tv_degree_30?.isSelected = false
        tv_degree_50?.isSelected = false
        tv_degree_70?.isSelected = false
        tv_degree_85?.isSelected = false
        when (degree) {
            0 -> iv_close?.isSelected = true
            15 -> tv_degree_15?.isSelected = true
            30 -> tv_degree_30?.isSelected = true
            50 -> tv_degree_50?.isSelected = true
            70 -> tv_degree_70?.isSelected = true
            85 -> tv_degree_85?.isSelected = true
            else -> iv_open?.isSelected = true
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click does nothing.
        val id = v?.getId()
        if (id == R.id.iv_open) {
            setDegree(100)
        } else if (id == R.id.iv_close) {
            setDegree(0)

        } else if (id == R.id.tv_degree_15) {
            setDegree(15)

        } else if (id == R.id.tv_degree_30) {
            setDegree(30)

        } else if (id == R.id.tv_degree_50) {
            setDegree(50)
        } else if (id == R.id.tv_degree_70) {
            setDegree(70)

        } else if (id == R.id.tv_degree_85) {
            setDegree(85)
        } else if (id == R.id.txt_cancel) {
            // Closes without calling the listener, so the caller never sees the degrees clicked
            // here.
            dismiss()

        } else if (id == R.id.txt_confirm) {
            save()
        }

    }


    interface OnCallBackListener {
        fun callBack(proportion: Int)
    }
}
