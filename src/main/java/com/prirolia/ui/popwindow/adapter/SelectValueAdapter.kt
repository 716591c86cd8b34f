/*
 * Lists selectable values in a RecyclerView. setDatas copies the given strings and refreshes every
 * row; binding shows each string and makes a tap report that string and its position to the
 * listener if one is set.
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

class SelectValueAdapter : RecyclerView.Adapter<SelectValueAdapter.Holder>() {

    private val datas = ArrayList<String>()
    var listener: SimpleOnCallBackListener? = null

    /**
     * Returns the adapter's own list, so it reflects later setDatas calls.
     */
    fun getDatas(): List<String> = datas

    fun setDatas(value: List<String>) {
        this.datas.clear()
        this.datas.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_value, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val name = datas[position]
        holder.txt.text = name
        // Values are captured when the row is bound, so a tap reports what the row shows.
        holder.layout.setOnClickListener { listener?.callBack(name, position) }
    }

    override fun getItemCount() = datas.size

    fun setOnItemListener(li: SimpleOnCallBackListener) {
        listener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txt: TextView
        var layout: RelativeLayout

        init {
            // The casts throw if item_select_value is missing these ids or uses other view types.
            txt = itemView.findViewById<View>(R.id.txt) as TextView
            layout = itemView.findViewById<View>(R.id.layout) as RelativeLayout
        }
    }
}
