/*
 * Lists received shared devices by icon and name and lets the user rename them. A tap on a row
 * reports its current name and position to editListener, and the owner writes the new name back
 * through edit, which refreshes just that row.
 */
package com.prirolia.ui.activity.set.add.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.ShareDeviceBean
import com.prirolia.other.R
import com.prirolia.utils.DeviceIconUtil

class ShareReceiceDeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var datas = mutableListOf<ShareDeviceBean>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var editListener: OnEditNameListener? = null


    interface OnEditNameListener {
        fun edit(name: String, position: Int)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_share_receice_device, parent, false)
        // The holder has no fields, so each bind looks its views up again from itemView.
        return object : RecyclerView.ViewHolder(mView) {}
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = datas[position]
        // Unlike the result adapter, this passes the bean's own subtype to the icon lookup.
        holder.itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(DeviceIconUtil.icon(bean.sn, bean.type, bean.subtype, bean.factorycode, bean.factorytype, bean.factorysubtype))
        holder.itemView.findViewById<TextView>(R.id.tv_device_name).text = bean.name
        holder.itemView.findViewById<ConstraintLayout>(R.id.cl).setOnClickListener {
            editListener?.edit(bean.name, position)
        }
    }

    /**
     * Changes the bean inside datas in place; position must lie inside datas or the indexing
     * throws.
     */
    fun edit(name: String, position: Int) {
        datas[position].name = name
        notifyItemChanged(position)
    }
}
