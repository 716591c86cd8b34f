/*
 * Bottom-sheet dialog that lists AirCentralZH3Bean names. Tapping a row passes that bean to the
 * given listener and closes the dialog; tapping the root layout closes it without a choice. The
 * list goes to the inner adapter once, in initView during onCreate. show slides the root layout
 * up, and dismiss sets a window exit animation before closing.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.AirCentralZH3Bean
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithAirCentralZH3SelectAir(context: Context, val list: List<AirCentralZH3Bean>, val listener: OnitemClickListener) : AutoDialog(context, R.style.dialog_sence) {


    private val adapter = SelectRoomAdapter()
    private var layout_6: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_room)

        // Full width, content height and pinned to the bottom; the edited attributes are written
        // back to the window.
        val window = this.window!!
        val params = window.attributes

        params?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        params?.let {
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        params?.let {
            it.gravity = Gravity.BOTTOM
        }

        window.attributes = params

        initView()
    }



    private fun initView() {
        // layout_6 keeps the root so show can animate the same view that the outside-tap dismiss
        // is attached to.
        layout_6 = findViewById<LinearLayout>(R.id.layout_root)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter.data = list
        // Wraps the caller's listener so a row tap also dismisses, with the caller notified before
        // the dialog closes.
        adapter.listener = object : OnitemClickListener {
            override fun item(bean: AirCentralZH3Bean) {
                listener.item(bean)
                dismiss()
            }
        }
        findViewById<LinearLayout>(R.id.layout_root).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Dialog.show runs onCreate on first display, so layout_6 is set by the time the animation
     * starts.
     */
    override fun show() {
        super.show()
        layout_6?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }

    override fun dismiss() {
        // The exit animation is set on the window just before super.dismiss so it applies to this
        // close.
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }

    class SelectRoomAdapter : RecyclerView.Adapter<ViewHolder>() {
        var listener: OnitemClickListener? = null
        var data: List<AirCentralZH3Bean>? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_select_room, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null data list gives zero items. The click listener is set again on each bind, so
            // a recycled row reports its current bean.
            val bean = data?.get(position)
            bean?.let {
                holder.tv_content.text = bean.name
                holder.tv_content.setOnClickListener {
                    listener?.item(bean)
                }
            }

        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_content: TextView = view.findViewById(R.id.tv_content)
    }

    interface OnitemClickListener {
        fun item(bean: AirCentralZH3Bean)
    }

    interface OnClickListener {
        fun receive()
        fun migrate()
    }
}
