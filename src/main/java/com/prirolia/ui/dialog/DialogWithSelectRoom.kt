/*
 * Shows a bottom-anchored dialog that lists rooms by name and hands the tapped RoomBean to the
 * caller. The nested SelectRoomAdapter binds each room to a ViewHolder and reports taps through
 * OnitemClickListener. initView gives the adapter a wrapper around the caller's listener that also
 * dismisses, so a selection always closes the dialog. Tapping the root layout outside a row also
 * closes it, without any callback.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.RoomBean

class DialogWithSelectRoom(context: Context,
                           val rooms: List<RoomBean>,
                           val listener: OnitemClickListener) : AutoDialog(context, R.style.dialog_sence) {
    private var layout: LinearLayout? = null
    /**
     * The adapter is created with the dialog, but it gets its data and listener only in initView,
     * during onCreate.
     */
    private val adapter: SelectRoomAdapter = SelectRoomAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_room)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
        initView()
    }

    private fun initView() {
        layout = findViewById(R.id.layout_root)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Setting data does not notify the RecyclerView. It works here because it happens inside
        // onCreate, before the list is first laid out.
        adapter.data = rooms
        adapter.listener = object : OnitemClickListener {
            override fun item(room: RoomBean) {
                listener.item(room)
                dismiss()
            }
        }
        // Row taps are handled by each row's tv_content listener. Only taps that reach the root
        // layout itself close the dialog silently.
        findViewById<LinearLayout>(R.id.layout_root).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        layout?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_up))
    }

    override fun dismiss() {
        window?.setWindowAnimations(R.style.AnimBottom)
        super.dismiss()
    }

    class SelectRoomAdapter : RecyclerView.Adapter<ViewHolder>() {
        var data: List<RoomBean>? = null
        var listener: OnitemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_select_room, parent, false))

        /**
         * A null list reports zero rows, so the RecyclerView binds nothing until data is set.
         */
        override fun getItemCount(): Int = if (data == null) 0 else data!!.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (if (data == null) null else data!![position])?.let { bean ->
                holder.tv_content.text = bean.roomName
                // The click listener is set again on every bind, so a recycled holder always
                // reports the room it currently shows.
                holder.tv_content.setOnClickListener {
                    listener?.item(bean)
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_content: TextView = view.findViewById(R.id.tv_content)
    }

    /**
     * The caller implements this interface, and the adapter uses it too. The adapter's instance is
     * the dialog's wrapper, which forwards to the caller and then dismisses.
     */
    interface OnitemClickListener {
        fun item(room: RoomBean)
    }

    interface OnClickListener {
        fun receive()
        fun migrate()
    }
}
