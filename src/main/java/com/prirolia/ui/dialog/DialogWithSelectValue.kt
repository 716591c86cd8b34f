/*
 * Shows a full-width sheet at the bottom of the screen that slides up when shown. It fills a
 * RecyclerView with datas through SelectValueAdapter and passes only the tapped row's position on
 * to the caller's listener. The adapter's callback receives both text and position, but the text
 * is dropped, so callers map the index back to their own list. The animation needs the views from
 * onCreate, which super.show() runs on the first show.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.ui.popwindow.adapter.SelectValueAdapter

/**
 * Bottom sheet listing values under title; picking a row reports its position to listener and
 * closes the sheet, and layout_cancel closes it with no pick.
 */
class DialogWithSelectValue(context: Context, private val title: String, private val datas: List<String>, private val listener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence) {
    /**
     * Set in onCreate and null until the first show(), which is why show() uses a safe call.
     */
    private var layout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_value)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
        layout = findViewById(R.id.layout)
        findViewById<TextView>(R.id.txt_title).text = title
        findViewById<RelativeLayout>(R.id.layout_cancel).setOnClickListener { dismiss() }
        val adapter = SelectValueAdapter()
        // The adapter's callback is wrapped so that a pick both reports and closes the sheet. Only
        // the one-argument callBack of the caller's listener is used.
        adapter.setOnItemListener(object : SimpleOnCallBackListener() {
            override fun callBack(content: String, position: Int) {
                listener.callBack(position)
                dismiss()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // datas is handed over as given. An empty list shows no rows and reports nothing.
        adapter.setDatas(datas)
    }

    /**
     * The animation starts after super.show(), which has created the views on the first show, so
     * layout is already set.
     */
    override fun show() {
        super.show()
        layout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }
}
