/*
 * Lists devices with an icon, name and place in each row, and reports taps and long presses on a
 * row to an OnitemClickListener along with that row's BaseBean. Assigning datas redraws the whole
 * list.
 */
package com.prirolia.ui.main2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil

class WanDeviceListAdapter: RecyclerView.Adapter<WanDeviceListAdapter.ViewHolder>() {
    var datas :MutableList<BaseBean>? = null
    set(value) {
        field = value
        notifyDataSetChanged()
    }
    var listener :OnitemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_wan_device_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let {
            val bean = it[position]
            bean?.let {
                holder.apply {
                    iv_icon.setImageResource(DeviceIconUtil.icon(it))
                    tv_name.text = it.name
                    // tv_count here shows the device's place text, not a count.
                    tv_count.text = it.place
                    cl.setOnClickListener {listener?.item(bean)  }
                    // Returning true consumes the long press, so the plain click listener isn't
                    // also fired.
                    cl.setOnLongClickListener { listener?.longClickItem(bean);true }
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val tv_count = view.findViewById<TextView>(R.id.tv_count)
    }

    /**
     * Callbacks for a row tap and a row long press; each one receives the bound device.
     */
    interface OnitemClickListener{
        fun item(base: BaseBean)

        fun longClickItem(base: BaseBean)
    }
}
