/*
 * Shows a list of devices to add, each row with an icon, name, serial and a remove action, and
 * passes remove and rename clicks back through two optional callbacks. The owner assigns list,
 * which redraws every row, and may set isEditName before binding so that rows also offer renaming.
 * Each bind reads an item's first value as the serial, its second as the display name and its
 * third as optional factory data for the icon.
 */
package com.prirolia.ui.activity.set.add.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.ImageTextViewUtils

class AddMoreDeviceAdapter : RecyclerView.Adapter<AddMoreDeviceAdapter.ViewHolder>() {


    /**
     * Assigning a new list redraws all rows, and null counts as empty.
     */
    var list: List<SnInfo<String, String>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only while binding, so a change shows only on rows bound after it unless the list is
     * reassigned.
     */
    var isEditName = false
    var listener: OnItemListener? = null
    var editListener: OnEditNameListener? = null


    interface OnItemListener {
        fun remove(data: SnInfo<String, String>)
    }

    interface OnEditNameListener {
        fun edit(data: SnInfo<String, String>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_add_more_device, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        Log.e("zl", list?.toString() ?: "0")
        return list?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
        val data = list?.get(pos)
        data?.let {
            Log.e("zl", pos.toString())
            val sn = data.first
            // The serial must start with two hex digits, which give the type code: "0A…" yields
            // 10, and a shorter or non-hex serial makes this throw.
            val pTypeCode = sn.substring(0, 2).toInt(16)
            val factoryInfo = data.third

            // Only a three-element factory record selects the detailed icon lookup; null or any
            // other size falls back to serial and type alone.
            if (factoryInfo != null && factoryInfo.size == 3) {
                viewHolder.img_icon.setImageResource(DeviceIconUtil.icon(sn, pTypeCode, factoryInfo[2], factoryInfo[0], factoryInfo[1], factoryInfo[2]))
            } else {
                viewHolder.img_icon.setImageResource(DeviceIconUtil.icon(sn, pTypeCode))
            }
            viewHolder.tv_device_name.text = data.second
            viewHolder.tv_device_sn.text = sn
            if (isEditName) {
                ImageTextViewUtils.setImage(viewHolder.itemView.context, viewHolder.tv_device_name, R.drawable.ic_wan1616_device_edit, 2)
                viewHolder.tv_device_name.compoundDrawablePadding = RudenessScreenHelper._dp2px(12f).toInt()
                viewHolder.tv_device_name.setOnClickListener {
                    editListener?.edit(data)
                }
            }
            viewHolder.tv_remove.setOnClickListener {
                listener?.remove(data)
            }

        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_device_name = view.findViewById<TextView>(R.id.tv_device_name)
        val tv_device_sn = view.findViewById<TextView>(R.id.tv_device_sn)
        val img_icon = view.findViewById<ImageView>(R.id.img_icon)
        val tv_remove = view.findViewById<TextView>(R.id.tv_remove)
    }
}
