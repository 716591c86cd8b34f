/*
 * Shows a centered dialog with three switches for an airer's bakedry, winddry and lighting modes,
 * hides the rows that the device subtype does not support, and hands the chosen flags to a
 * listener on confirm. onCreate sets up the window and calls initView, which binds views and
 * listeners and then calls refresh. refresh seeds the three flags from the bean, or sets them all
 * off when isNew is true. Every switch change goes through the three setters, which keep the
 * fields and switches in step. Cancel only dismisses, while confirm reports the flags and then
 * dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.sdk.bean.device.Device1C_s5

/**
 * 晾衣机指令的dialog
 */
class AirerDialog(context: Context, private var isNew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var baseBean       = base
    private var listener       = li
    /**
     * These flags are the dialog's whole state, and save sends them as they stand, so they should
     * change only through the setters.
     */
    private var airer_bakedry  = false   //烘干
    private var airer_winddry  = false   //风干
    private var airer_lighting = false   //照明

    private var layout_bakedry: RelativeLayout? = null
    private var layout_winddry: RelativeLayout? = null

    private var txt_title:   TextView? = null
    private var txt_cancel:  TextView? = null
    private var txt_confirm: TextView? = null

    private var switch_bakedry:  SwitchButton? = null
    private var switch_winddry:  SwitchButton? = null
    private var switch_lighting: SwitchButton? = null

    /*=================================override start=================================*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_scene_airer)

        // The window is assumed to exist here, and the dialog is sized to its content and
        // centered.
        val window = window!!
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER

        /** 初始化UI具体 */
        initView()
    }

    /**
     * 初始化UI
     */
    fun initView() {

        txt_title = findViewById(R.id.txt_title)
        layout_bakedry = findViewById(R.id.layout_bakedry)
        layout_winddry = findViewById(R.id.layout_winddry)

        switch_bakedry = findViewById(R.id.switch_bakedry)
        switch_winddry = findViewById(R.id.switch_winddry)
        switch_lighting = findViewById(R.id.switch_lighting)
        txt_cancel  = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        // Turning any switch on clears the other two, so at most one mode is on. For example, with
        // winddry on, turning bakedry on gives bakedry true, winddry false and lighting false.
        // Turning a switch off leaves all three off.
        switch_bakedry?.setOnCheckedChangeListener { _, b -> setWinddry(false);setBakedry(b);setLight(false) }
        switch_winddry?.setOnCheckedChangeListener { _, b -> setWinddry(b);setBakedry(false);setLight(false) }
        switch_lighting?.setOnCheckedChangeListener { _, b -> setWinddry(false);setBakedry(false);setLight(b) }

        // Subtypes 3 and 4 hide only the bakedry row. Subtype 2 also hides winddry, which leaves
        // only lighting. Any other subtype shows all three rows.
        when (baseBean.subtype) {
            3, 4     ->  layout_bakedry?.visibility = View.GONE
            2    -> { layout_bakedry?.visibility = View.GONE; layout_winddry?.visibility = View.GONE }
            else     -> {}
        }

        refresh()
    }

    /**
     * 刷新一次界面
     */
    private fun refresh() {
        txt_title?.text = baseBean.name

        // For Device1C, modes that the subtype lacks are forced to false. A Device1C subtype
        // outside 0, 2, 3 and 4, or any other bean type, keeps the flags as they already are.
        if (!isNew) {
            baseBean?.apply {
                when(this) {
                    is Device1C -> {
                        when (subtype) {
                            0           -> { airer_bakedry = isBakedry; airer_winddry = isWinddry;                    airer_lighting = isLight }
                            2           -> { airer_bakedry = false;     airer_winddry = false;                        airer_lighting = isLight }
                            3, 4        -> { airer_bakedry = false;     airer_winddry = isWinddry;                    airer_lighting = isLight }
                            else        -> {  }
                        }
                    }
                    is Device1C_s5 -> { airer_bakedry = isBakedry;  airer_winddry = isWinddry;                    airer_lighting = isLight }
                }
            }
        } else {
            airer_bakedry = false;     airer_winddry = false;            airer_lighting = false
        }

        // These calls skip the one-mode-only rule, so a loaded bean with several modes on shows
        // them all as on.
        setBakedry(airer_bakedry)
        setWinddry(airer_winddry)
        setLight(airer_lighting)
    }

    /**
     * 保存发送指令
     */
    private fun save() {
        // The arguments go in the interface's order: bakedry, winddry, lighting.
        listener.callBack(airer_bakedry, airer_winddry, airer_lighting)
        dismiss() // 保存完之后dismiss
    }

    /** 烘干 */
    private fun setBakedry(isOn: Boolean) {
        airer_bakedry = isOn
        // Setting the switch without an event keeps the checked-change listeners from firing again
        // and looping through the setters.
        switch_bakedry?.setCheckedNoEvent(airer_bakedry)
    }

    /** 风干 */
    private fun setWinddry(isOn: Boolean) {
        airer_winddry = isOn
        switch_winddry?.setCheckedNoEvent(airer_winddry)
    }

    /** 照明 */
    private fun setLight(isOn: Boolean) {
        airer_lighting = isOn
        switch_lighting?.setCheckedNoEvent(airer_lighting)
    }

    /**
     * Only the cancel and confirm views are given this listener in initView, so other ids fall
     * through and do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.txt_cancel  -> dismiss() // 取消的时候 dismiss
            R.id.txt_confirm -> save()
            else             -> { }
        }
    }

    /**
     * 保存回调
     */
    interface OnCallBackListener { fun callBack(bakedry: Boolean, winddry: Boolean, lighting: Boolean) }
}
