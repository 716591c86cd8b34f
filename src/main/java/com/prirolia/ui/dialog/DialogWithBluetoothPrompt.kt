/*
 * Shows a full-screen, top-anchored Bluetooth status prompt that slides in, then slides out and
 * reports which status it showed. A caller picks one of three states through the setter methods,
 * which store a flag and swap the icon and text; the views exist only after onCreate, so a setter
 * called earlier updates the flag alone. show plays the drop-down animation and, if a handler was
 * assigned, schedules dismiss three seconds later. dismiss plays the upward animation before
 * removing the window, and the dismiss listener installed in initView hands the stored flag to the
 * callback listener.
 */
package com.prirolia.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.gyf.immersionbar.ImmersionBar
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithBluetoothPrompt(private val activity: Activity) : AutoDialog(activity, R.style.dialog_sence_dismiss) {

    companion object {
        val FLAG_CONN_SUCCEED = 1
        val FLAG_CONN_FAILURE = 2
        val FLAG_PAIR_SUCCEED = 3
    }

    /**
     * Used only to post the delayed auto-dismiss; when left null the prompt stays until tapped.
     */
    var handler: Handler? = null

    var iv_icon: ImageView? = null
    var tv_hint: TextView? = null
    var llt_layout: LinearLayout? = null
    var llt_root: LinearLayout? = null

    /**
     * Last state chosen by a setter, FLAG_CONN_SUCCEED until one is called; this is the value the
     * listener receives on dismiss.
     */
    var currentFalg = FLAG_CONN_SUCCEED

    var listener: CallBackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bluetooth_prompt)
        initView()
        val window = window!!
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        window.attributes = attributes
        // The window fills the screen, so a tap anywhere outside the content starts the animated
        // dismiss.
        window.decorView?.setOnClickListener { dismiss() }
    }

    val context_2: Activity get() = activity

    fun setConnectionSucceeded() {
        currentFalg = FLAG_CONN_SUCCEED
        iv_icon?.setImageResource(R.drawable.ic_bluetooth_connected)
        tv_hint?.setText(R.string.o_bluetooth_connected)
    }

    fun setConnectionFailure() {
        currentFalg = FLAG_CONN_FAILURE
        iv_icon?.setImageResource(R.drawable.ic_bluetooth_failure)
        tv_hint?.setText(R.string.o_bluetooth_failure)
    }

    fun setPairSucceeded() {
        currentFalg = FLAG_PAIR_SUCCEED
        iv_icon?.setImageResource(R.drawable.ic_bluetooth_connected)
        tv_hint?.setText(R.string.o_bluetooth_pair)
    }

    override fun show() {
        super.show()
        llt_layout?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_translate_down_hint))
        // Runs on the handler's thread after 3000 ms; if the prompt has already closed, isShowing
        // is false and dismiss takes the plain path.
        handler?.postDelayed({ dismiss() }, 3000)
    }

    override fun dismiss() {
        ImmersionBar.destroy(activity, this)
        val layout = llt_layout
        // Without the layout, or while hidden, there is nothing to animate, so the window is
        // closed at once.
        if (layout == null || !isShowing) {
            super.dismiss()
            return
        }
        // The window is removed once this animation ends.
        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_translate_up_hint)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                super@DialogWithBluetoothPrompt.dismiss()
            }
        })
        layout.startAnimation(anim)
    }

    private fun initView() {
        iv_icon = findViewById<ImageView>(R.id.iv_icon)
        tv_hint = findViewById<TextView>(R.id.tv_hint)
        llt_layout = findViewById<LinearLayout>(R.id.llt_layout)
        llt_root = findViewById<LinearLayout>(R.id.llt_root)
        llt_root?.setOnClickListener { dismiss() }

        // Fires once the window is actually removed, whether by the timer or a tap, so the caller
        // learns which state was last shown.
        setOnDismissListener { listener?.callback(currentFalg) }
    }

    interface CallBackListener {
        fun callback(flag: Int)
    }
}
