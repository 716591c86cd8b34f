/*
 * Lists Brand names in rows and reports which one is tapped. setDatas copies the given brands into
 * the adapter's own list and redraws everything. A tap on a row's layout sends that Brand and its
 * position to the listener set through setOnItemLisenter.
 */
package com.prirolia.ui.activity.device.omnipotent.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvirio.sdk.model.Brand
import com.prirolia.other.R

class OmnipotentBrandListAdapter : RecyclerView.Adapter<OmnipotentBrandListAdapter.Holder>() {

    val datas: MutableList<Brand> = mutableListOf()

    /**
     * Clears and then refills datas, so later changes to the caller's list do not reach the
     * adapter. If datas itself is passed in, clear() empties it first and the list ends up empty.
     */
    fun setDatas(value: List<Brand>) {
        datas.clear()
        datas.addAll(value)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_omnipotent_brand, parent, false)
        return Holder(view)
    }

    var listener: OnItemListener? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = datas[position]
        holder.txt_content.text = data.name
        // The Brand is captured at bind time, and the listener is looked up only when the tap
        // happens.
        holder.layout.setOnClickListener { listener?.CallBack(data,position) }
    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    interface OnItemListener {

        fun CallBack(brand: Brand, position: Int)
    }

    inner class Holder(item: View) : RecyclerView.ViewHolder(item) {
        var layout: RelativeLayout = item.findViewById(R.id.layout)
        var txt_content: TextView = item.findViewById(R.id.txt_content)
    }
}
