/*
 * Lists address beans as rows showing the outdoor unit's code and name, and passes taps and long
 * presses to an optional listener; with no listener set, both are ignored.
 */
package com.prirolia.ui.activity.device.air.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class SwitchAdapter : RecyclerView.Adapter<SwitchAdapter.ViewHolder>() {

    var datas: List<AirCentralZHAddressBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listenr: OnClickItemListener? = null

    interface OnClickItemListener {
        fun onItem(bean: AirCentralZHAddressBean)

        fun onLongItem(bean: List<AirCentralZHAddressBean>, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_lockdoor_id, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With no list nothing is bound; otherwise the list is captured, so a long press reports
        // the list this row was bound from.
        val datasOri = datas ?: return
        val bean = datasOri[position]
        val out = bean.outdoor
        holder.tv_out.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_outdoor_unit) + out.code
        val name = out.name
        if (!TextUtils.isEmpty(name)) {
            holder.tv_name.text = name
        } else {
            holder.tv_name.text = ""
        }

        holder.itemView.setOnClickListener {
            listenr?.onItem(bean)
        }

        holder.itemView.setOnLongClickListener {
            // Passes the whole list and the row index rather than the bean, so the receiver can
            // locate or act on the row within the list.
            listenr?.onLongItem(datasOri, position)
            // Returning true consumes the long press, so the tap listener does not also fire for
            // it.
            true
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_out: TextView
        var tv_name: TextView

        init {
            tv_out = itemView.findViewById(R.id.tv_id)
            tv_name = itemView.findViewById(R.id.tv_sceneNmae)
        }
    }
}
