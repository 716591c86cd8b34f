/*
 * Shows a list of beans as rows with an icon, a name and a place, and supports an edit mode in
 * which tapping a row toggles it in a selection list matched by sn. Setting datas or isEdit
 * redraws every row. The selection in selectList survives both changes, so a row in a new list
 * shows as checked when its sn is already selected. After each change to the selection,
 * editListener receives the selectList instance itself, while long presses go to listener in
 * either mode.
 */
package com.prirolia.ui.activity.device.gateway.adapter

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

class GateWayRemoteDevicesAdapter : RecyclerView.Adapter<GateWayRemoteDevicesAdapter.ViewHolder>() {

    /**
     * Assigning a new list, including null, redraws all rows; a null list shows no rows at all.
     */
    var datas : MutableList<BaseBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener : OnitemClickListener? = null
    var editListener : OnEditItemListener? = null
    /** 是否处于编辑状态 */
    var isEdit: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Selected beans, where membership is decided by comparing sn rather than object identity;
     * this same list object is what editListener receives.
     */
    val selectList = mutableListOf<BaseBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.item_gateway_remote_device_list,
                            parent,
                            false
                    )
            )

    override fun getItemCount(): Int = datas?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.get(position)?.let { bean ->
            holder.apply {
                iv_icon.setImageResource(DeviceIconUtil.icon(bean))
                tv_name.text = bean.name
                tv_count.text = bean.place
                if (isEdit) {
                    /** 编辑状态 */
                    iv_check.visibility = View.VISIBLE
                    // Checked when any selected bean has the same sn as this row, even if it is a
                    // different object.
                    iv_check.isSelected = selectList.indexOfFirst { it.sn == bean.sn } != -1
                } else {
                    /** 退出编辑状态 */
                    iv_check.visibility = View.GONE
                }
                cl.setOnClickListener {
                    if (isEdit) {
                        // The check mark's current state decides whether this tap removes the
                        // row's sn from the selection or adds the bean; outside edit mode a tap
                        // does nothing.
                        if (iv_check.isSelected) {
                            selectList.indexOfFirst { it.sn == bean.sn }
                                    .takeIf { it != -1 }?.apply {
                                        selectList.removeAt(this)
                                    }
                        } else {
                            selectList.add(bean)
                        }
                        editListener?.item(selectList)
                        notifyDataSetChanged()
                    }
                }
                // Returning true consumes the long press, so it does not also count as a click.
                cl.setOnLongClickListener {
                    if(listener != null) listener!!.longClickItem(bean)
                    true
                }
            }
        }
    }


    fun allSelect() {
        // Does nothing when datas is null; otherwise the selection is replaced by every current
        // row, and the listener is told after the redraw.
        datas?.run {
            selectList.clear()
            selectList.addAll(this)
            notifyDataSetChanged()
            editListener?.item(selectList)
        }
    }

    fun allNoSelect() {
        selectList.clear()
        notifyDataSetChanged()
        editListener?.item(selectList)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
        val iv_check = view.findViewById<ImageView>(R.id.iv_check)
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val tv_count = view.findViewById<TextView>(R.id.tv_count)
    }

    interface OnitemClickListener{
        fun longClickItem(base: BaseBean)
    }
    interface OnEditItemListener{
        fun item(selectList : MutableList<BaseBean>)
    }


}
