/*
 * Shows the action devices of one linkage as rows with an icon, a name and an open or close label.
 * Assigning datas copies the given items into the adapter's own list and refreshes every row. Only
 * long presses are reported, through a single optional listener set with setOnItemListener.
 */
package com.prirolia.ui.activity.device.safecenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.LinkageTriggerActionBean
import com.prirolia.utils.DeviceIconUtil

class LinkageDeviceAdapter(val context: Context) : RecyclerView.Adapter<LinkageDeviceAdapter.Holder>() {
    var datas: MutableList<LinkageTriggerActionBean> = ArrayList<LinkageTriggerActionBean>()
        set(value) {
            // The adapter keeps its own list instance and refills it, so later changes to the
            // caller's list do not reach the adapter.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }
    private var listener: CallBackListener_LinkageTriggerAction_position? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): Holder {
        val parent = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_linkage_device, viewGroup, false)
        return Holder(parent)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.img_icon.setImageResource(DeviceIconUtil.icon(bean.baseBean))
        // A null device name is shown as an empty string.
        holder.txt_title.text = bean.baseBean.name ?: ""
        // Only a controlType of exactly 100 shows the open label; any other value shows close.
        if (bean.controlType == 100) {
            holder.txt_state.text = context.resources.getString(R.string.o_open)
        } else {
            holder.txt_state.text = context.resources.getString(R.string.o_close)
        }

        // Rows react only to long press; returning true marks the event as consumed.
        holder.layout.setOnLongClickListener {
            listener?.callBack(bean, position)
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class Holder(parent: View) : RecyclerView.ViewHolder(parent) {
        var layout: LinearLayout = parent.findViewById(R.id.layout)
        var img_icon: ImageView = parent.findViewById(R.id.img_icon)
        var txt_title: TextView = parent.findViewById(R.id.txt_title)
        var txt_state: TextView = parent.findViewById(R.id.txt_state)
    }

    //长按 回调选中联动
    interface CallBackListener_LinkageTriggerAction_position {
        /**
         * index is the adapter position captured when the row was bound.
         */
        fun callBack(linkage: LinkageTriggerActionBean, index: Int)
    }

    fun setOnItemListener(li: CallBackListener_LinkageTriggerAction_position) {
        this.listener = li
    }
}
