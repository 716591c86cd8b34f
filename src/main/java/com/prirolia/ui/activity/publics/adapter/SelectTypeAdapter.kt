/*
 * Lists plain strings, one per row, using the `item_select_type` layout. A tap on a row reports
 * the row view, its position and its text to the listener set by `setOnItemLisenter`, then redraws
 * the list. Assigning `datas` swaps in the new list and redraws all rows.
 */
package com.prirolia.ui.activity.publics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R

/**
 *     desc   : 显示单文本选择适配器
 */
class SelectTypeAdapter : RecyclerView.Adapter<SelectTypeAdapter.Holder>() {


    private var listener: OnItemListener? = null


    var datas: List<String> = ArrayList<String>()
        set(value) {
            // The caller's list is kept by reference rather than copied, so it is read again on
            // every bind.
            field = value
            notifyDataSetChanged()
        }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
        var txt_title: TextView = itemView.findViewById(R.id.txt_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_type, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = datas[position]
        holder.txt_title.text=data
        holder.layout.setOnClickListener {
            // The position and text are those captured when this row was bound. A tap with no
            // listener set only triggers the redraw.
            listener?.onCallBack(it,position,data)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }


    interface OnItemListener {
        /**
         * This is implemented by the caller to receive the tapped row, its position and the string
         * shown in it.
         */
        fun onCallBack(view: View, position: Int, data: String)
    }
}
