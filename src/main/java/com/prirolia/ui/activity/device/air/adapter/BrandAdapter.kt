/*
 * Lists CodeBean brand entries in a RecyclerView, one name per row. A tap on a row's layout is
 * forwarded to the optional listener with the view, the row position and the bean. Replacing datas
 * redraws every row.
 */
package com.prirolia.ui.activity.device.air.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.CodeBean

/**
 * 空调品牌列表
 */
class BrandAdapter : RecyclerView.Adapter<BrandAdapter.Holder>() {
    var listener: OnItemListener? = null
    /**
     * Starts as an empty list rather than null, so getItemCount needs no null check. Each
     * reassignment triggers a full rebind.
     */
    var datas: List<CodeBean> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_air_brand, parent, false)
        return Holder(view)

    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]

        holder.txt_brand.text = bean.name
        // position and bean are captured when the row is bound, so they stay correct only until
        // the data changes. Reassigning datas rebinds every row and refreshes them.
        holder.layout.setOnClickListener { view: View ->
            listener?.onClikItem(view, position, bean)
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_brand = itemView.findViewById<TextView>(R.id.txt_brand)
        val layout = itemView.findViewById<LinearLayout>(R.id.layout)
    }

    /**
     * Has the same effect as assigning listener directly.
     */
    fun setOnItemlistener(li: OnItemListener) {
        listener = li
    }

    interface OnItemListener {
        fun onClikItem(view: View, position: Int, code: CodeBean)
    }
}
