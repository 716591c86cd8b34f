/*
 * RecyclerView adapter for a growing list of SN strings, each shown with a 1-based number. For
 * each row, the position button is shown or hidden according to the SN's leading characters.
 * Clicks on either button are passed to one listener together with that row's SN. setRightBtnText
 * replaces the operating button's label in rows bound after it is called.
 */
package com.prirolia.ui.activity.set.helper.bluetooth.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R

import java.util.ArrayList

class BluetoothSNAdapter : RecyclerView.Adapter<BluetoothSNAdapter.ViewHolder>() {

    var list: MutableList<String> = ArrayList()

    var listener: OnClickListener? = null

    /**
     * Appends one SN, refreshes the whole list and scrolls smoothly to the new last row.
     */
    fun addData(data: String, rv_list: RecyclerView) {
        list.add(data)
        notifyDataSetChanged()
        if (list.size != 0) {
            rv_list.smoothScrollToPosition(list.size - 1) //滚动到底部
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bluetooth_sn_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sn = list[position]
        // Position 0 with SN "ABC123" is shown as "1.ABC123".
        holder.tv_sn.text = (position + 1).toString() + "." + sn
        // Characters 2 to 5 are compared, so each SN needs at least six characters.
        val productId = sn.substring(2, 6)
        if (productId == "5359") {
            holder.tv_position.visibility = View.VISIBLE
        } else {
            // The first two characters are read as hex. For example, "0F" gives 15 and shows the
            // button, "0B" gives 11 and shows it, and "05" gives 5 and hides it. Non-hex
            // characters make parseInt throw.
            val deviceType = sn.substring(0, 2)
            val type = Integer.parseInt(deviceType, 16)
            when (type) {
                1, 2, 3, 4, 15 -> holder.tv_position.visibility = View.VISIBLE
                11, 12, 13 -> holder.tv_position.visibility = View.VISIBLE
                else -> holder.tv_position.visibility = View.GONE
            }
        }

        // Without a call to setRightBtnText, the label from the layout is kept.
        if (isModifyRightBtn) {
            holder.tv_operating.text = modifyText
        }

        // Both buttons pass the same SN, so the listener tells them apart by the clicked view.
        holder.tv_operating.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onClick(v, sn)
            }
        }
        holder.tv_position.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onClick(v, sn)
            }
        }
    }

    var isModifyRightBtn = false
    var modifyText = ""

    /**
     * No refresh is triggered here, so rows that are already bound keep their old label until they
     * are bound again.
     */
    fun setRightBtnText(text: String) {
        isModifyRightBtn = true
        modifyText = text
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_sn: TextView = itemView.findViewById(R.id.tv_sn)
        var tv_operating: TextView = itemView.findViewById(R.id.tv_operating)
        var tv_position: TextView = itemView.findViewById(R.id.tv_position)
    }

    interface OnClickListener {
        fun onClick(v: View, sn: String)
    }
}
