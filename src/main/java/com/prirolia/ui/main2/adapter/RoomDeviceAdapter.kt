/*
 * Lists devices as rows with an icon from DeviceIconUtil, a name, and state from StateDeviceUtil.
 * That state decides whether a quick switch and an online marker show. Row taps, switch taps and
 * long presses go to OnitemListener with the device and its position. notifyData batches redraw
 * requests through handler, so a burst of calls leads to one full rebind.
 */
package com.prirolia.ui.main2.adapter

import android.os.Handler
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

class RoomDeviceAdapter:RecyclerView.Adapter<RoomDeviceAdapter.ViewHolder>() {

    /**
     * 设备数据
     */
    var datas: MutableList<BaseBean>? = null
        set(value){
            field = value
            // A new list is redrawn at once so the shown rows always match the item count.
            notifyDataSetChanged()
        }
    /**
     * 按钮点击事件监听
     */
    var listener: OnitemListener? = null

    /**
     * Handler() binds to the looper of the thread that builds the adapter, so notifyData's delayed
     * redraw runs on that thread.
     */
    var handler: Handler = Handler()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_icon = view.findViewById<TextView>(R.id.tv_icon)
        val tv_device_name = view.findViewById<TextView>(R.id.tv_device_name)
        val tv_online = view.findViewById<TextView>(R.id.tv_online)
        val tv_state = view.findViewById<TextView>(R.id.tv_state)
        val iv_switch = view.findViewById<ImageView>(R.id.iv_switch)
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_love_device, parent, false)
        return ViewHolder(view)
   }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        datas?.let {
            val bean = it[position]

            bean ?: return

            //设置icon
            holder.tv_icon.setBackgroundResource(DeviceIconUtil.icon(bean))

            //设置名称
            holder.tv_device_name.text = bean.name ?: ""

            //刷新状态
            val state = StateDeviceUtil.stateRefresh(bean)
            // Each branch sets both visibility and selection, so a recycled row never keeps the
            // switch state of the device it showed before.
            if (state.hasFast) {
                holder.iv_switch.visibility = View.VISIBLE
                holder.iv_switch.isSelected = state.fastOn
            } else {
                holder.iv_switch.visibility = View.GONE
                holder.iv_switch.isSelected = false
            }
            if (state.isShowOnOff) {
                holder.tv_online.visibility = View.VISIBLE
                holder.tv_online.isSelected = state.online
            } else {
                holder.tv_online.visibility = View.GONE
            }
            // The state text is always overwritten, so no branch can leave an earlier device's
            // text in place.
            holder.tv_state.text = state.state


            holder.cl.setOnClickListener {
                listener?.clickItem(it, bean, position)
            }
            holder.iv_switch.setOnClickListener {
                // A separate listener on the switch lets a switch tap reach switch_ rather than
                // clickItem.
                listener?.switch_(it, bean, position)
            }
            holder.cl.setOnLongClickListener {
                listener?.longClickItem(it, bean, position)
                // Consumes the long press so that clickItem is not also called.
                true
            }
        }
    }

    fun  notifyData(){
        // Dropping every pending callback before posting restarts the 50 ms wait. For example,
        // calls at 0, 30 and 60 ms yield a single redraw at 110 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            notifyDataSetChanged()
        }, 50)
    }

    interface OnitemListener {
        /**
         * 列表点击事件
         * @param base 返回设备数据
         * @param position 点击的position
         */
        fun clickItem(view: View, base: BaseBean, position: Int)

        /**
         * 列表按钮点击事件
         * @param base 返回设备数据
         * @param position 点击的position
         */
        fun switch_(view: View, base: BaseBean, position: Int)

        /**
         * 列表长按事件
         * @param base 返回设备数据
         * @param position 点击的position
         */
        fun longClickItem(view: View, base: BaseBean, position: Int)
    }
}
