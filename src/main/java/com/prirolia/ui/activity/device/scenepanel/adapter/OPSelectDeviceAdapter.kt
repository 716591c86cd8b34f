/*
 * Shows a list of BaseBean devices, one row each with an icon from DeviceIconUtil, the device name
 * and a check mark. A row's check mark is on when its sn equals the sn of select. Assigning datas
 * redraws the whole list. A tap on a row's container goes to listener with the item and its bound
 * position.
 */
package com.prirolia.ui.activity.device.scenepanel.adapter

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

class OPSelectDeviceAdapter : RecyclerView.Adapter<OPSelectDeviceAdapter.ViewHolder>() {
    /**
     * Assigning a new list always triggers a full redraw, so callers replace the list rather than
     * change it in place.
     */
    var datas: List<BaseBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null
    /**
     * Changing select does not notify the adapter, so the check marks only update when rows are
     * bound again.
     */
    var select: BaseBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_op_select_dev, parent, false
            )
        )
    }

    /**
     * A null list counts as empty, so no rows are shown until datas is assigned.
     */
    override fun getItemCount() = if (datas == null) 0 else datas!!.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let { datas ->
            datas[position]?.let { item ->
                holder.iv_icon.setImageResource(DeviceIconUtil.icon(item))
                // A null name shows as blank text rather than "null".
                holder.tv_name.text = item.name ?: ""
                // The comparison is by sn, not by object identity, so a selected bean from another
                // list still checks the matching row.
                holder.iv_check.isSelected = select?.sn == item.sn
                holder.cl.setOnClickListener {
                    // position is captured at bind time, so it is the row's position as of the
                    // last bind.
                    listener?.item(it, item, position)
                }
            }
        }
    }

    interface OnItemListener {
        fun item(view: View, baseBean: BaseBean, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
        val iv_check = view.findViewById<ImageView>(R.id.iv_check)
    }
}
