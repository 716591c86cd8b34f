/*
 * A bottom-anchored dialog with a ten-key pad that collects a six-character code, shows one dot
 * per entered character, and passes the code to an OnCallBackListener. onCreate sets the layout
 * and stretches the window full width at the bottom. It then runs initView before initListener,
 * because the click handlers use the lateinit view lists that initView fills. Every change to pwd
 * is followed by setShowPwd, which redraws the dots from pwd's length. show slides the root layout
 * up, and dismiss sets an exit window animation before closing.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.utils.Tool_Utlis

class DialogWithDoorLockPW : AutoDialog {

    /**
     * Six dot slots; slot i shows a dot when pwd has a character at position i.
     */
    private lateinit var view_pw: List<ImageView>
    private lateinit var view_keys: List<TextView>

    /**
     * Entered characters, kept between 0 and 6 long by the key and delete handlers.
     */
    private var pwd: String = ""
    /**
     * Stays null until setOnCallBackListener is called, so cancel and verify clicks do nothing
     * before then.
     */
    private var listener: OnCallBackListener? = null

    interface OnCallBackListener {
        fun cancel()
        fun verification(code: String)
    }

    fun setOnCallBackListener(listener: OnCallBackListener) {
        this.listener = listener
    }

    constructor(context: Context) : super(context, R.style.dialog_sence)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_doorlock_pw)
        val window = this.window
        val wParams = window!!.attributes
        wParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        wParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        wParams?.gravity = Gravity.BOTTOM
        window.attributes = wParams
        initView()
        initListener()
    }

    private fun initListener() {
        view_keys.forEach {
            it.setOnClickListener { view ->
                if (view is TextView) {
                    // The cap of six keeps setShowPwd from indexing past the last dot slot, and
                    // extra taps are ignored.
                    if (pwd.length < 6) {
                        pwd += view.text
                        setShowPwd()
                    }
                }
            }
        }

        findViewById<ImageView>(R.id.tv_del).setOnClickListener {
            // Drops the last character, for example "123" becomes "12"; one or zero characters
            // both become "".
            pwd = if (pwd.length > 1) {
                pwd.substring(0, pwd.length - 1)
            } else {
                ""
            }
            setShowPwd()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The dialog is not dismissed here or after verification, so closing it is left to the
            // listener.
            listener?.cancel()
        }

        findViewById<TextView>(R.id.tv_verification).setOnClickListener {
            // Only a six-character code reaches the listener; a shorter one shows a toast and the
            // dialog stays open.
            if (pwd.length != 6) {
                Tool_Utlis.showToast(context.getString(R.string.o_tip_input_password_length_six))
                return@setOnClickListener
            }
            listener?.verification(pwd)
        }
    }

    /**
     * Clears all six slots, then fills the first pwd.length of them; for pwd "12", slots 0 and 1
     * show dots and slots 2 to 5 stay empty.
     */
    private fun setShowPwd() {
        view_pw.forEach {
            it.setImageDrawable(null)
        }
        var index = 0
        pwd.forEach {
            view_pw[index].setImageResource(R.drawable.ic_dot)
            index++
        }
    }

    /**
     * The views are looked up on each call, so this works only after onCreate has set the layout,
     * for example after show.
     */
    fun setParameter(title: String, des: String, cancelText: String, confirm: String) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_des).text = des
        findViewById<TextView>(R.id.tv_cancel).text = cancelText
        findViewById<TextView>(R.id.tv_verification).text = confirm
    }

    private fun initView() {
        view_pw = mutableListOf(
            findViewById(R.id.iv_code_1),
            findViewById(R.id.iv_code_2),
            findViewById(R.id.iv_code_3),
            findViewById(R.id.iv_code_4),
            findViewById(R.id.iv_code_5),
            findViewById(R.id.iv_code_6)
        )
        view_keys = mutableListOf(
            findViewById(R.id.tv_0),
            findViewById(R.id.tv_1),
            findViewById(R.id.tv_2),
            findViewById(R.id.tv_3),
            findViewById(R.id.tv_4),
            findViewById(R.id.tv_5),
            findViewById(R.id.tv_6),
            findViewById(R.id.tv_7),
            findViewById(R.id.tv_8),
            findViewById(R.id.tv_9)
        )
        // Starts with every slot empty, since pwd is "" at this point.
        setShowPwd()
    }

    override fun show() {
        super.show()
        // With the safe call, the animation is skipped if layout_root is not found.
        findViewById<LinearLayout>(R.id.layout_root)?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_translate_up
            )
        )
    }

    override fun dismiss() {
        // The exit animation is set before super.dismiss so the window uses it as it closes.
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }
}
