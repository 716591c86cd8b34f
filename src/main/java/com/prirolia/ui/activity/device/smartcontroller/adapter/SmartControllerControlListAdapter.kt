/*
 * Shows a nullable list of SmartControllerControlBean entries as rows of
 * item_smartcontroller_control, one row per entry, each with a numbered label and the entry's
 * control name. Tapping a row hands the entry and its index to the registered OnClickListener.
 */
package com.prirolia.ui.activity.device.smartcontroller.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class SmartControllerControlListAdapter : RecyclerView.Adapter<SmartControllerControlListAdapter.ViewHolder>() {

    /**
     * Assigning a new list redraws every row, and a null list gives zero rows.
     */
    var data: List<SmartControllerControlBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartControllerControlListAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_smartcontroller_control, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(holder: SmartControllerControlListAdapter.ViewHolder, position: Int) {
        val bean = data?.get(position)
        // The label number is the bean's index plus one, zero-padded to two digits: index 0 shows
        // 01 and index 11 shows 12, and a null bean shows 01.
        holder.tv_label.text = Tool_Utlis.getResString(R.string.o_smartcontroller_control) + "%02d".format((bean?.index ?: 0) + 1)
        holder.tv_name.text = bean?.control_name ?: ""

        // A null bean reaches the listener as null with index -1.
        holder.itemView.setOnClickListener { listener?.onclick(bean, bean?.index ?: -1) }
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        val tv_label: TextView
        val tv_name: TextView

        constructor(view: View) : super(view) {
            tv_label = view.findViewById(R.id.tv_label)
            tv_name = view.findViewById(R.id.tv_name)
        }
    }


    interface OnClickListener {
        fun onclick(bean: SmartControllerControlBean?, index: Int)
    }
}
