/*
 * Shows a confirmation dialog with the device name and a fixed message. On confirm it passes the
 * first child bean of the Device20's omnipotent list to the listener without changing it, then
 * closes. Cancel closes without calling the listener.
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
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean

/**
 * 万能模块的选择---公共模式
 */
class OmnipotentCommonDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_title: TextView? = null
    private var tv_msg: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var isNew = false
    private var baseBean: BaseBean
    private var listener: OnCallBackListener

    init {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must follow setContentView, because findViewById needs the inflated layout.
        setContentView(R.layout.dialog_scene_litter_apple_common)
        val dialogWindow = window
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {

        txt_title = findViewById(R.id.txt_title) as TextView?
        tv_msg = findViewById(R.id.tv_msg) as TextView?
        txt_cancel = findViewById(R.id.txt_cancel) as TextView?
        txt_confirm = findViewById(R.id.txt_confirm) as TextView?

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        refresh()
    }

    private fun refresh() {
        txt_title?.setText(baseBean.name)
        // The message is fixed text; nothing from the bean is read here.
        tv_msg?.setText("默认执行：电源键")
    }


    private fun save() {
        // No fields are changed. The same casts and index 0 throw if baseBean is not a Device20
        // with a matching first child.
        val bean = (baseBean as Device20).omnipotentChildDeviceList[0] as ExtraDevice20_ChildBean

        listener.callBack(bean)

        dismiss()
    }


    /**
     * Only confirm reaches the listener; cancel just dismisses.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_confirm -> save()
            R.id.txt_cancel -> dismiss()
        }
    }

    interface OnCallBackListener {
        fun callBack(extraDevice20ChildBean: ExtraDevice20_ChildBean)
    }
}
