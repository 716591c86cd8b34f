/*
 * Shows a confirmation dialog for a device that sends one fixed command. The title comes from the
 * bean's name and the message text is fixed. onCreate sizes the window and calls initView, which
 * binds the views, wires cancel and confirm to onClick, and fills the text through refresh.
 * Confirm encodes the word "power" with stringToAscii16, passes it to the listener and dismisses
 * the dialog; cancel only dismisses it.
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

class LittleAppleCommonDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    /**
     * The listener receives the hex text built by stringToAscii16, not the plain command word.
     */
    interface OnCallBackListener {
        fun callBack(data: String)
    }

    private val baseBean = base
    private val listener = li

    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var txt_title: TextView? = null
    private var tv_msg: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_litter_apple_common)
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        tv_msg = findViewById(R.id.tv_msg)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)

        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name
        tv_msg?.text = "默认执行：电源键"
    }

    private fun save() {
        //电源键
        var temp = "power"
        // "power" becomes "706F776572": p is 0x70, o 0x6F, w 0x77, e 0x65 and r 0x72.
        listener.callBack(stringToAscii16(temp))
        dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_cancel -> {
                this.dismiss()
            }
            R.id.txt_confirm -> {
                save()
            }
        }
    }

    /**
     * Appends each character's code in hexadecimal with no separator, then upper-cases the result
     * so a-f become A-F; an empty input gives an empty string.
     */
    private fun stringToAscii16(value: String): String {
        val sbu = StringBuffer()
        val chars = value.toCharArray() //将字符串转为字符数组
        for (i in chars.indices) {
            sbu.append(Integer.toHexString(chars[i].code)) //将字符编码转为十六进制
        }
        return sbu.toString().uppercase()
    }
}
