/*
 * Shows AirCentralZHInfoBean entries in a RecyclerView, each row with a numbered title and the
 * bean's name. Assigning datas redraws the whole list. A tap or long press on a row is passed,
 * along with that row's bean, to the optional listener.
 */
package com.prirolia.ui.activity.device.air.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class AirCenterZH2SwitchAirAdapter : RecyclerView.Adapter<AirCenterZH2SwitchAirAdapter.ViewHodler>() {
    /**
     * Any new assignment, including null, triggers a full rebind. A null list gives zero rows.
     */
    var datas: List<AirCentralZHInfoBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHodler {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_air_cental_zh2_more_air, parent, false)
        return ViewHodler(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHodler, position: Int) {
        val bean = datas?.get(position)
        bean?.let {
            // The title is the resource string followed by code as an int plus one, so a bean with
            // code 0 shows the string followed by 1.
            holder.tv_title.text = "${Tool_Utlis.getResString(R.string.o_omnipotent_type_air)}${it.code.toInt() + 1}"
            holder.tv_name.text = it.name
            holder.itemView.setOnClickListener { _ -> listener?.onItemClick(it) }
            // Returning true marks the long press as consumed, so Android does not also fire the
            // click listener.
            holder.itemView.setOnLongClickListener { _ -> listener?.onItemLongClick(it);true }
        }
    }

    class ViewHodler(view: View) : RecyclerView.ViewHolder(view) {
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
    }

    interface OnItemListener {
        fun onItemClick(bean: AirCentralZHInfoBean)
        fun onItemLongClick(bean: AirCentralZHInfoBean)
    }
}
