/*
 * Shows the outcome of adding devices as one list that mixes section headers with device rows,
 * reusing the add-device row layout with its remove action always hidden. An item whose first
 * value contains a dash is drawn as a device with icon, name and serial, and any other item is a
 * header titled by that first value. Each row holds both a title layout and a device layout, and
 * binding shows one and hides the other, so a recycled view can serve either kind.
 */
package com.prirolia.ui.activity.set.add.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.utils.DeviceIconUtil

class AddResultAdapter : RecyclerView.Adapter<AddResultAdapter.ViewHolder>() {


    var list: List<SnInfo<String, String>>? = null
        set(value) {
            field = value
            // The header counter starts again with new data.
            flag = 0
            notifyDataSetChanged()
        }

    /**
     * Counts headers bound so far.
     */
    var flag = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_add_more_device, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
        val data = list?.get(pos)
        val sn = data?.first
        val name = data?.second
        // Hidden before the null check so that even skipped items never show remove.
        viewHolder.tv_remove.visibility = View.GONE
        // Items lacking a serial or name keep whatever layout the recycled view showed last.
        if (sn == null||name==null) {
            return
        }
        if (sn.contains("-")) {
            viewHolder.layout_title.visibility = View.GONE
            viewHolder.layout_device.visibility = View.VISIBLE
            // The first two serial characters are read as a hex type code, so "1F-…" gives 31.
            val pTypeCode = sn.substring(0, 2).toInt(16)
            val factoryInfo = data.third

            if (factoryInfo != null && factoryInfo.size == 3) {
                viewHolder.img_icon.setImageResource(DeviceIconUtil.icon(sn, pTypeCode,0, factoryInfo[0], factoryInfo[1], factoryInfo[2]))
            } else {
                viewHolder.img_icon.setImageResource(DeviceIconUtil.icon(sn, pTypeCode))
            }
            viewHolder.tv_device_name.text = name
            viewHolder.tv_device_sn.text = sn
        } else {
            viewHolder.tv_title.text = sn
            viewHolder.layout_title.visibility = View.VISIBLE
            viewHolder.layout_device.visibility = View.GONE
            // The divider is hidden only for the first header by position, however often it is rebound.
            val firstHeader = list?.take(pos)?.none { it.first?.contains("-") == false && it.second != null } ?: true
            if (firstHeader) {
                viewHolder.v_line.visibility = View.GONE
            } else {
                viewHolder.v_line.visibility = View.VISIBLE
            }
            flag++
        }


    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_device_name = view.findViewById<TextView>(R.id.tv_device_name)
        val tv_device_sn = view.findViewById<TextView>(R.id.tv_device_sn)
        val img_icon = view.findViewById<ImageView>(R.id.img_icon)
        val tv_remove = view.findViewById<TextView>(R.id.tv_remove)
        val layout_title = view.findViewById<LinearLayout>(R.id.layout_title)
        val layout_device = view.findViewById<LinearLayout>(R.id.layout_device)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val v_line = view.findViewById<View>(R.id.v_line)
    }
}
