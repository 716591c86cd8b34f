/*
 * Binds device rows into cards that show an icon, name, online mark, state text and a quick
 * switch. Each bind asks StateDeviceUtil.stateRefresh for the device's current display state, so a
 * card reflects state only as of its last bind. Card clicks, long presses and switch taps are
 * passed to listener along with the row and its bound position.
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
import com.prirolia.utils.StateDeviceUtil

class LoveDeviceAdapter : RecyclerView.Adapter<LoveDeviceAdapter.ViewHolder>() {

    /**
     * Assigning this does not notify the adapter, so the caller must call a notify method
     * afterwards.
     */
    var datas: List<BaseBean>? = null

    var listener: OnitemListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_love_device, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let {
            val baseBean = it[position]
            baseBean ?: return
            holder.tv_icon.setBackgroundResource(DeviceIconUtil.icon(baseBean))

            holder.tv_device_name.text = baseBean.name ?: ""



            val deviceStateModelBean = StateDeviceUtil.stateRefresh(baseBean)
            if(deviceStateModelBean.hasFast){
                holder.iv_switch.visibility = View.VISIBLE
                holder.iv_switch.isSelected = deviceStateModelBean.fastOn
            }else{
                // Reset so that a recycled holder does not keep another device's switch state.
                holder.iv_switch.visibility = View.GONE
                holder.iv_switch.isSelected = false
            }
            if (deviceStateModelBean.isShowOnOff) {
                holder.tv_online.visibility = View.VISIBLE
                holder.tv_online.isSelected = deviceStateModelBean.online
            } else {
                // Only visibility changes here, and the selected state from an earlier bind is
                // left as is.
                holder.tv_online.visibility = View.GONE
            }
            holder.tv_state.text = deviceStateModelBean.state
            //item响应
            holder.cl.setOnClickListener {
                // position is the one captured at bind time.
                listener?.clickItem(it,baseBean,position)
            }
            //快捷开关 响应
            holder.iv_switch.setOnClickListener {
                listener?.switch_(it, baseBean, position)
            }

            holder.cl.setOnLongClickListener {
                listener?.longClickItem(it,baseBean,position)
                // Returning true consumes the long press so the card's click listener does not
                // also run.
                true
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val cl : ConstraintLayout = view.findViewById(R.id.cl)

        val tv_icon: TextView = view.findViewById(R.id.tv_icon)
        val tv_device_name: TextView = view.findViewById(R.id.tv_device_name)

        val tv_online: TextView = view.findViewById(R.id.tv_online)

        val tv_state: TextView = view.findViewById(R.id.tv_state)

        val iv_switch: ImageView = view.findViewById(R.id.iv_switch)
    }

    /**
     * switch_ receives quick switch taps, clickItem receives card taps and longClickItem receives
     * long presses, each with the tapped view.
     */
    interface OnitemListener{
        fun switch_(v: View ,base: BaseBean, position: Int)
        fun clickItem(view: View, base: BaseBean,position: Int)
        fun longClickItem(view: View, base: BaseBean,position: Int)
    }


}
