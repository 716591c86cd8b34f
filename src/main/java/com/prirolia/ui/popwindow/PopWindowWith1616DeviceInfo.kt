/*
 * Shows a dropdown popup with two choice rows and a layout view, dimming the host Activity while
 * it is open. The init block first inflates the layout and wires the clicks in show(), then
 * applies the popup settings in init(). That order matters, because init() assigns contentView
 * from the view that show() created. A click on ll_add_true reports 0 and a click on ll_info
 * reports 1 to the SimpleOnCallBackListener, then the popup dismisses. The context must be an
 * Activity for the dimming casts.
 */
package com.prirolia.ui.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R

class PopWindowWith1616DeviceInfo(private val context: Context, callBackListener: SimpleOnCallBackListener) : PopupWindow(), View.OnClickListener {

    private var view: View? = null
    private var layout_6: LinearLayout? = null
    private var ll_add_true: LinearLayout? = null
    private var ll_info: LinearLayout? = null
    private val listener = callBackListener

    init {
        show()
        init()
    }

    private fun show() {
        val inflater = LayoutInflater.from(context)
        view = inflater?.inflate(R.layout.popwindow_with_device_info_1616, null)
        layout_6 = view?.findViewById(R.id.layout)
        ll_add_true = view?.findViewById(R.id.ll_add_true)
        ll_info = view?.findViewById(R.id.ll_info)

        layout_6?.setOnClickListener(this)
        ll_add_true?.setOnClickListener(this)
        ll_info?.setOnClickListener(this)
    }

    private fun init() {
        setBackgroundDrawable(null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        this.setBackgroundDrawable(BitmapDrawable())
        this.setOnDismissListener {
            setBackgroundAlpha(context as Activity, 1f)
        }
    }

    @Suppress("LocalVariableName", "DEPRECATION")
    override fun onClick(v: View?) {
        // 是变量声明方法，通过局部变量可以进行智能转换。
        val ID = v?.id
        // A null v gives a null ID, which matches no branch, so nothing happens.
        when (ID) {
            // Tapping the layout view only closes the popup and sends no callback.
            R.id.layout -> dismiss()
            R.id.ll_add_true -> {
                listener.callBack(0)
                dismiss()
            }
            R.id.ll_info -> {
                listener.callBack(1)
                dismiss()
            }
        }
    }

    /**
     * The popup is anchored directly under the view with no offset, and the Activity stays at half
     * opacity until the dismiss listener resets it to 1.
     */
    fun show(view: View) {
        showAsDropDown(view, 0, 0)
        setBackgroundAlpha(context as Activity, 0.5f)
    }

    /**
     * Exactly 1f clears FLAG_DIM_BEHIND and any other value adds it; reassigning the attributes
     * applies the new alpha.
     */
    private fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        if (bgAlpha == 1f) {
            activity.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }
        else {
            activity.window.addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }
        activity.window.attributes = lp
    }

}
