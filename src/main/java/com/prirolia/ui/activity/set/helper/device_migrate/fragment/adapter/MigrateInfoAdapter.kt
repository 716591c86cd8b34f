/*
 * Lists the devices of one group, showing each device's icon, name and sn, and redraws the whole
 * list whenever data is reassigned.
 */
package com.prirolia.ui.activity.set.helper.device_migrate.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil

class MigrateInfoAdapter : RecyclerView.Adapter<MigrateInfoAdapter.ViewHolder>() {
    var data: List<BaseBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_migrate_info, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data?.get(position)?.apply {
            // DeviceIconUtil.icon picks the drawable from the bean itself, the same call that
            // MigrateAdapter makes for group heads.
            holder.iv_icon.setImageResource(DeviceIconUtil.icon(this))
            holder.tv_wan_name.text = name
            // The sn goes into the view named for a device count, so this row shows the serial
            // where MigrateAdapter shows the child count.
            holder.tv_wan_device_num.text = sn
        }
    }


    /**
     * A null list shows no rows instead of failing.
     */
    override fun getItemCount() = data?.size ?: 0

    interface OnItemClickListener {
        fun info(info: SnInfo<BaseBean, List<BaseBean>>)
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val iv_icon: ImageView = mView.findViewById(R.id.iv_icon)
        val tv_wan_name: TextView = mView.findViewById(R.id.tv_wan_name)
        val tv_wan_device_num: TextView = mView.findViewById(R.id.tv_wan_device_num)
    }
}
