/*
 * Shows a list of scene devices, each an SnInfo that pairs a SceneBaseBean with a caption string.
 * Assigning datas replaces the list and redraws every row. onBindViewHolder fills the icon, name,
 * caption and on/off or online state from the bean. It sends taps and long presses on the row
 * layout to listener, passing the whole SnInfo.
 */
package com.prirolia.ui.main2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.StateSceneDeviceUtil

//场景设备列表--适配器
class SceneDeviceListAdapter : RecyclerView.Adapter<SceneDeviceListAdapter.ViewHolder>() {

    /**
     * The owner sets this to receive row events; it may stay null.
     */
    var listener: OnitemClickListener? = null

    interface OnitemClickListener {
        fun item(snInfo: SnInfo<SceneBaseBean, String>)//单击事件回调
        fun onLongClickItem(snInfo: SnInfo<SceneBaseBean, String>)//长按事件回调
    }

    /**
     * Null counts as an empty list in getItemCount and binds nothing.
     */
    var datas: List<SnInfo<SceneBaseBean, String>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)//布局
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)//图标
        val tv_name = view.findViewById<TextView>(R.id.tv_name)//控件名称
        val tv_count = view.findViewById<TextView>(R.id.tv_count)//附加文字
        val tv_state = view.findViewById<TextView>(R.id.tv_state)//开关状态
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_wan_device_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = datas?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // component1 holds the SceneBaseBean wrapper with its baseBean, and component2 is the
        // caption shown in tv_count.
        datas?.get(position)?.apply {
            //获取设备对象
            val baseBean = component1().baseBean
            //图标
            holder.iv_icon.setImageResource(DeviceIconUtil.icon(baseBean))
            //名字
            holder.tv_name.text = baseBean.name
            //附加文字
            holder.tv_count.text = component2()
            //开关在线离线状态
            holder.tv_state.text = StateSceneDeviceUtil.stateRefresh(baseBean)
            //单击事件
            holder.cl.setOnClickListener {
                // With no listener set, a tap does nothing.
                listener?.item(this)
            }
            //长按事件
            holder.cl.setOnLongClickListener {
                listener?.onLongClickItem(this)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }
}
