/*
 * Shows a list of strings as tappable text items and keeps one of them selected in index, which
 * starts at 0, so the first item is selected before any tap. A tap calls setCurrentIndex first and
 * then passes the item's view, text and position to the listener, so the listener already sees the
 * new selection.
 */
package com.prirolia.ui.activity.device.scenepanel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class OfflineEditorModelAdapter(val datas: List<String>) : RecyclerView.Adapter<OfflineEditorModelAdapter.Holder>() {

    var index = 0
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offline_editor_for_infrared_model, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tv_model.text = datas[position]

        // The cast needs tv_model to sit in a ConstraintLayout. With three items, positions 0 and
        // 1 get a 10dp left margin and position 2 gets 10dp on both left and right. A single item
        // takes the first branch, so it gets no right margin.
        val layoutParams = holder.tv_model.layoutParams
        val l = layoutParams as ConstraintLayout.LayoutParams
        if (position == 0) {
            l.setMargins(1 * Tool_Utlis.dp2px(10)!!.toInt(), 0, 0, 0)
        } else if (position == datas.size - 1) {
            l.setMargins(1 * Tool_Utlis.dp2px(10)!!.toInt(), 0, 1 * Tool_Utlis.dp2px(10)!!.toInt(), 0)
        } else {
            l.setMargins(1 * Tool_Utlis.dp2px(10)!!.toInt(), 0, 0, 0)
        }
        holder.tv_model.layoutParams = l

        holder.tv_model.isSelected = position == index
        holder.tv_model.setOnClickListener {
            setCurrentIndex(position)
            listener?.CallBack(holder.tv_model, datas[position], position)
        }
    }

    private fun setCurrentIndex(index: Int) {
        val oldIndex = this.index
        this.index = index
        // Rebinding both the old and the new row moves the isSelected highlight from one to the
        // other.
        notifyItemChanged(oldIndex)
        notifyItemChanged(index)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_model: TextView = itemView.findViewById(R.id.tv_model)
    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    interface OnItemListener {
        fun CallBack(view: View, value: String, position: Int)
    }
}
