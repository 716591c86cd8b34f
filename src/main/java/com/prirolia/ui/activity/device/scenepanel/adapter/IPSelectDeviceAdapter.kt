/*
 * Lists devices in a RecyclerView, one row per BaseBean, showing the device icon from
 * DeviceIconUtil and its name with the check mark always hidden. A tap on a row passes the view,
 * the bean and the row position to the assigned OnItemListener. Assigning datas redraws the whole
 * list.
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

class IPSelectDeviceAdapter : RecyclerView.Adapter<IPSelectDeviceAdapter.ViewHolder>() {

    /**
     * Only assigning a new list runs this setter and notifyDataSetChanged; changing the same list
     * in place does not refresh the rows.
     */
    var datas: List<BaseBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_op_select_dev,
                parent,
                false))
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let {
            // A null entry is not bound, so that row gets no new icon, name or click listener.
            it[position]?.let { baseBean ->
                holder.iv_icon.setImageResource(DeviceIconUtil.icon(baseBean))
                // A null name is shown as an empty string.
                holder.tv_name.text = baseBean.name ?: ""
                holder.iv_check.visibility = View.GONE

                // The position is captured at bind time and passed to the listener as is.
                holder.cl.setOnClickListener { v ->
                    listener?.item(v, baseBean, position)
                }
            }

        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_icon: ImageView = view.findViewById(R.id.iv_icon)
        val tv_name: TextView = view.findViewById(R.id.tv_name)
        val cl: ConstraintLayout = view.findViewById(R.id.cl)
        val iv_check: ImageView = view.findViewById(R.id.iv_check)

    }

    interface OnItemListener {
        fun item(view: View, baseBean: BaseBean, position: Int)
    }
}
