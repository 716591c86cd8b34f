/*
 * Lists devices found by a search, one row per BaseBean showing its icon, name and place.
 * Assigning datas replaces the list and redraws every row. Taps and long presses on a row's layout
 * go to listener with that row's bean.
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

//搜索设备列表--适配器
class SearchDeviceAdapter : RecyclerView.Adapter<SearchDeviceAdapter.ViewHolder>() {

    /**
     * The owner sets this to receive row events; it may stay null.
     */
    var listener:OnitemClickListener?=null

    interface OnitemClickListener{
        fun item(base: BaseBean)//单击事件回调
        fun longClickItem(base: BaseBean)//长按事件回调
    }

    /**
     * Null counts as an empty list in getItemCount and binds nothing.
     */
    var datas: List<BaseBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)//布局
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)//图标
        val tv_name = view.findViewById<TextView>(R.id.tv_name)//控件名称
        /**
         * Despite its name, this shows the device's place, not a count.
         */
        val tv_count = view.findViewById<TextView>(R.id.tv_count)//位置
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_device, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = datas?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //获得设备对象
        datas?.get(position)?.apply {
            //图标
            holder.iv_icon.setImageResource(DeviceIconUtil.icon(this))
            //控件名称
            holder.tv_name.text = this.name
            //位置
            holder.tv_count.text = this.place
            //单击事件
            holder.cl.setOnClickListener {
                // With no listener set, a tap does nothing.
                listener?.item(this)
            }
            //长按事件
            holder.cl.setOnLongClickListener {
                listener?.longClickItem(this)
                // Returning true consumes the long press, so no click follows.
                true
            }
        }
    }
}
