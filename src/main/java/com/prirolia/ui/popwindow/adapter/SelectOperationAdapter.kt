/*
 * Lists operation names in a RecyclerView and reports taps. setDatas replaces the list and redraws
 * every row; each bind sets the row's text and a click handler that passes the name and position
 * to the listener, which may be set directly or through setOnItemListener.
 */
package com.prirolia.ui.popwindow.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R

class SelectOperationAdapter : RecyclerView.Adapter<SelectOperationAdapter.Holder>() {

    /**
     * Holds its own copy, so later changes to the caller's list do not show until setDatas runs
     * again.
     */
    private val datas = ArrayList<String>()
    var listener: SimpleOnCallBackListener? = null

    fun getDatas(): List<String> = datas

    fun setDatas(value: List<String>) {
        this.datas.clear()
        this.datas.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_operation, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = datas[position]
        holder.txt.text = name
        // Name and position are captured at bind time; with no listener set, taps do nothing.
        holder.layout.setOnClickListener { listener?.callBack(name, position) }
    }

    override fun getItemCount() = datas.size

    fun setOnItemListener(li: SimpleOnCallBackListener) {
        listener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txt: TextView
        var layout: RelativeLayout

        /**
         * The casts throw if item_select_operation lacks these ids or uses other view types.
         */
        init {
            txt = itemView.findViewById<View>(R.id.txt) as TextView
            layout = itemView.findViewById<View>(R.id.layout) as RelativeLayout
        }
    }
}
