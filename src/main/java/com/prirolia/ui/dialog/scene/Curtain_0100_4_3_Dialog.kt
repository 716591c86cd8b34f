/*
 * Shows a centered dialog where a curtain position for a scene is chosen among 0, 15, 30, 50, 70,
 * 85 and 100, then passed back through OnCallBackListener. onCreate sets the layout and calls
 * initView, which binds views, makes this dialog their click handler and calls refresh. refresh
 * takes the starting value from the Device26 state of baseBean unless isNew is true, in which case
 * it uses 100. Clicks route through setDegree, which keeps currentdegree and the single
 * highlighted control in step. Confirm reports currentdegree and dismisses; cancel only dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26

/**
 * @Description: 窗帘百分比
 */
class Curtain_0100_4_3_Dialog
/**
 * @param context 上下文
 */
(context: Context, private val isNew: Boolean, private val baseBean: BaseBean, private val listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    // All views are nullable and looked up in initView; each use is guarded so a missing id in the
    // layout only disables that control.
    private var txt_title: TextView? = null
    private var iv_open: ImageView? = null
    private var iv_close: ImageView? = null
    private var tv_degree_15: TextView? = null
    private var tv_degree_30: TextView? = null
    private var tv_degree_50: TextView? = null
    private var tv_degree_70: TextView? = null
    private var tv_degree_85: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    // Holds the value confirm sends; refresh and each setDegree call overwrite it, starting from
    // 100.
    private var currentdegree = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, since findViewById looks up views in this content.
        setContentView(R.layout.dialog_scene_curtain_percent)
        val window = window
        val lp = window!!.attributes
        // The window wraps its content and is centered.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        initView()
    }

    // Wiring order matters: views first, then listeners, then refresh, which needs the bound views
    // to show the title and selection.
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

        if (txt_cancel != null) {
            txt_cancel!!.setOnClickListener(this)
        }
        if (txt_confirm != null) {
            txt_confirm!!.setOnClickListener(this)
        }
        if (iv_open != null) {
            iv_open!!.setOnClickListener(this)
        }
        if (iv_close != null) {
            iv_close!!.setOnClickListener(this)
        }
        if (tv_degree_15 != null) {
            tv_degree_15!!.setOnClickListener(this)
        }
        if (tv_degree_30 != null) {
            tv_degree_30!!.setOnClickListener(this)
        }
        if (tv_degree_50 != null) {
            tv_degree_50!!.setOnClickListener(this)
        }
        if (tv_degree_70 != null) {
            tv_degree_70!!.setOnClickListener(this)
        }
        if (tv_degree_85 != null) {
            tv_degree_85!!.setOnClickListener(this)
        }
        // Called after binding so the starting value is highlighted on the actual buttons.
        refresh()
    }

    // Unless isNew is true, baseBean must be a Device26; any other type fails the cast with
    // ClassCastException.
    private fun refresh() {
        if (txt_title != null) {
            txt_title!!.text = baseBean.name
        }
        if(!isNew){
            val device26_0100_4_3 = (baseBean as Device26).tran_0100_4_3()
            // Only state 3 reads the stored percentage; state 0 yields 0, and 1, 2, 4 or any other
            // state yields 100.
            when (device26_0100_4_3.getState()) {
                0 -> currentdegree = 0
                1, 2, 4 -> currentdegree = 100
                // The percentage is used unchanged; for example 60 leaves currentdegree at 60 and,
                // having no button, lights iv_open.
                3 -> currentdegree = device26_0100_4_3.getPercentage()
                else -> currentdegree = 100
            }
        }else{
            currentdegree = 100
        }
        setDegree(currentdegree)
    }

    // The listener receives the value first, then the dialog closes.
    private fun save() {
        listener.callBack(currentdegree)
        dismiss()
    }

    // Deselects all seven controls before choosing one, so a single highlight remains; degree 85
    // lights only tv_degree_85.
    private fun setDegree(degree: Int) {
        currentdegree = degree
        if (iv_open != null) {
            iv_open!!.isSelected = false
        }
        if (iv_close != null) {
            iv_close!!.isSelected = false
        }
        if (tv_degree_15 != null) {
            tv_degree_15!!.isSelected = false
        }
        if (tv_degree_30 != null) {
            tv_degree_30!!.isSelected = false
        }
        if (tv_degree_50 != null) {
            tv_degree_50!!.isSelected = false
        }
        if (tv_degree_70 != null) {
            tv_degree_70!!.isSelected = false
        }
        if (tv_degree_85 != null) {
            tv_degree_85!!.isSelected = false
        }
        // Any degree outside the listed cases, 100 included, selects iv_open.
        when (degree) {
            0 -> if (iv_close != null) {
                iv_close!!.isSelected = true
            }
            15 -> if (tv_degree_15 != null) {
                tv_degree_15!!.isSelected = true
            }
            30 -> if (tv_degree_30 != null) {
                tv_degree_30!!.isSelected = true
            }
            50 -> if (tv_degree_50 != null) {
                tv_degree_50!!.isSelected = true
            }
            70 -> if (tv_degree_70 != null) {
                tv_degree_70!!.isSelected = true
            }
            85 -> if (tv_degree_85 != null) {
                tv_degree_85!!.isSelected = true
            }
            else -> if (iv_open != null) {
                iv_open!!.isSelected = true
            }
        }
    }

    // Receives the confirmed value: one of the button values or a device percentage passed through
    // unchanged.
    interface OnCallBackListener {
        fun callBack(proportion: Int)
    }

    // Taps on values only update the selection; the result leaves the dialog only through
    // txt_confirm, and unknown ids do nothing.
    override fun onClick(view: View?) {
        val id = view?.id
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
            // Closes without notifying the listener, so the picked value is discarded.
            dismiss()

        } else if (id == R.id.txt_confirm) {
            save()

        }
    }
}
