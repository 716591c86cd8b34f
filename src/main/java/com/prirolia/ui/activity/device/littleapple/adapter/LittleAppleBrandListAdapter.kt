/*
 * Shows Brand entries as a list of names and reports which one the user taps. Assigning datas
 * redraws all rows, and each bind sets the row's click handler to pass that row's brand and
 * position to the optional listener.
 */
package com.prirolia.ui.activity.device.littleapple.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.calvirio.sdk.model.Brand

class LittleAppleBrandListAdapter : RecyclerView.Adapter<LittleAppleBrandListAdapter.Holder>() {
    var datas: List<Brand> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnItemListener? = null

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener;
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): Holder {
        // Every row uses the same layout whatever the view type.
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_omnipotent_brand, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.txt_content.text = bean.name
        holder.layout.setOnClickListener {
            // Nothing happens on tap until setOnItemLisenter has been called. The brand passed is
            // the one bound to this row, not looked up again at click time.
            listener?.CallBack(bean, position)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
        var txt_content: TextView = itemView.findViewById(R.id.txt_content)
    }


    interface OnItemListener {
        fun CallBack(brand: Brand, position: Int)
    }
}
