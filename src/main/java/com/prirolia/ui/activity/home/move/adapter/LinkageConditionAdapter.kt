/*
 * Lists devices, each row showing an icon chosen by DeviceIconUtil from the bean and the bean's
 * name. Row taps go to the listener with the view, the bean and its adapter position. Setting
 * datas replaces the whole list and redraws it, which is the only way to change the rows.
 */
package com.prirolia.ui.activity.home.move.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil

class LinkageConditionAdapter : RecyclerView.Adapter<LinkageConditionAdapter.Holder>() {

    private var listener: CallBackListener_basebean_position? = null

    /**
     * Owned by the adapter; the datas setter fills it from a copy, so no outside list is held.
     */
    private var datasList = mutableListOf<BaseBean>()

    var datas: List<BaseBean>
        get() = datasList
        set(value) {
            datasList.clear()
            datasList.addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_linkage_condition, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.img_icon.setImageResource(DeviceIconUtil.icon(bean))
        // A device with a null name shows empty text instead of the text "null".
        holder.txt_title.text = bean.name ?: ""
        holder.layout.setOnClickListener {
            listener?.callBack(it, bean, position)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Unlike the room adapter, this setter takes no null, so the listener can't be cleared through
     * it.
     */
    fun setOnItemListener(li: CallBackListener_basebean_position) {
        listener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var layout: RelativeLayout = itemView.findViewById(R.id.layout) as RelativeLayout
        var img_icon: ImageView = itemView.findViewById(R.id.img_icon) as ImageView
        var txt_title: TextView = itemView.findViewById(R.id.txt_title) as TextView
    }
}
