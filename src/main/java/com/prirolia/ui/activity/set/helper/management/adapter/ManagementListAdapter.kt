/*
 * Lists BaseBean items as item_management_list rows, each showing the bean's name in txt_title,
 * and reports a tapped row through listener with the tapped view and its bean. Assigning list
 * rebinds every row, and a null list shows no rows.
 */
package com.prirolia.ui.activity.set.helper.management.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean

class ManagementListAdapter : RecyclerView.Adapter<ManagementListAdapter.ViewHolder>(){

    var list : List<BaseBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener : OnClickListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var txt_title :TextView? = null

        init {
            txt_title = view.findViewById(R.id.txt_title)
        }
    }

    interface OnClickListener{
        fun onClick(view : View,baseBean : BaseBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_management_list , parent , false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size?:0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        list?.let {
            val baseBean = it[position]
            holder.txt_title?.text = baseBean.name

            // The click handler is reattached on each bind, so a recycled holder reports the bean
            // now at its position. With no listener set, a tap does nothing.
            holder.itemView.setOnClickListener {
                listener?.onClick(it , baseBean)
            }
        }

    }
}
