/*
 * Lists BaseBean entries by name and reports a tap anywhere on a row to listener, with the bean
 * and its adapter position. Assigning datas swaps the whole list and refreshes every row, so
 * changes show only when a new list is assigned.
 */
package com.prirolia.ui.activity.set.wan1616.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean

class WanSelectAdapter : RecyclerView.Adapter<WanSelectAdapter.ViewHolder>() {
    var listener:CallBackListener_basebean_position?=null
    var datas: List<BaseBean> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_management_list, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val bean = datas[position]
        viewHolder.txt_title.text = bean.name
        // Set again on every bind, so a recycled row reports the bean bound to it now rather than
        // an earlier one.
        viewHolder.itemView.setOnClickListener {
            listener?.callBack(it,bean,position)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txt_title: TextView = view.findViewById(R.id.txt_title)
    }
}
