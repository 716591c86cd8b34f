/*
 * Builds a popup hosting a JoystickView and hands it either a joystick listener or a click
 * listener, depending on which secondary constructor is used. Each secondary constructor stores
 * its listener before calling show(), which inflates the layout and passes the listener to the
 * JoystickView. init() then installs that view as the content. The primary constructor alone only
 * stores the context and inflates nothing, leaving view null.
 */
package com.prirolia.ui.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.prirolia.other.R
import com.prirolia.view.JoystickView

class PopWindowWithCameraLeChangeJoystick(ctx: Context) : PopupWindow() {

    private val context: Context = ctx
    var view: View? = null
    private var layout_6: LinearLayout? = null
    private var joystickView: JoystickView? = null
    private var listener: JoystickView.OnJoystickListener? = null
    private var clickListener: JoystickView.OnClickListener? = null

    constructor(ctx: Context, listener: JoystickView.OnJoystickListener) : this(ctx) {
        this.listener = listener
        show()
        init()
    }

    constructor(ctx: Context, listener: JoystickView.OnClickListener) : this(ctx) {
        this.clickListener = listener
        show()
        init()
    }

    fun show() {
        val inflater = LayoutInflater.from(context)
        view = inflater?.inflate(R.layout.popwindow_with_camera_lechange_joystick, null)
        layout_6 = view?.findViewById(R.id.layout)
        joystickView = view?.findViewById(R.id.joystickView)

        // Through either secondary constructor only one of the two listeners is non-null, so
        // exactly one setListener call runs.
        listener?.let {
            joystickView?.let { jv -> jv.setListener(it) }
        }
        clickListener?.let{
            joystickView?.let { jv -> jv.setListener(it) }
        }
    }

    private fun init() {
        setBackgroundDrawable(null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

}
