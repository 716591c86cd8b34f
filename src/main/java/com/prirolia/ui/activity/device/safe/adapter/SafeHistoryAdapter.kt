/*
 * Shows a device's history entries as a vertical timeline, one row per entry. Each row gets a time
 * label, an icon, a text and a text color, plus connector lines drawn above and below its dot.
 * Assigning datas rebinds every row, and a long press on a row hands its view and entry to
 * listener.
 */
package com.prirolia.ui.activity.device.safe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.sdk.bean.HistoryLowSafeBean

class SafeHistoryAdapter(private val context: Context) : RecyclerView.Adapter<SafeHistoryAdapter.Holder>() {

    /**
     * Every element must be a HistoryLowSafeBean, because onBindViewHolder casts each element to
     * that type. The setter calls notifyDataSetChanged, so assigning a new list redraws every row,
     * and assigning null empties the list.
     */
    var datas: List<HistoryLowBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnLongItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_safe_history, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // getItemCount returns 0 while datas is null, so binding only runs once a list has been
        // set.
        val bean = datas?.get(position) as HistoryLowSafeBean

        // The first row hides the connector above it and the last hides the one below, so the
        // timeline line starts and ends at the dots. A single-item list takes the position-0
        // branch only, which then hides both connectors.
        when (position) {
            0 -> {
                holder.txt_line_up.visibility = View.INVISIBLE
                holder.txt_line_down.visibility = if ((datas?.size ?: 0) > 1) View.VISIBLE else View.INVISIBLE
            }
            // This matches the last index. For example, with three items it matches position 2.
            datas?.size?.minus(1) -> {
                holder.txt_line_up.visibility = View.VISIBLE
                holder.txt_line_down.visibility = View.INVISIBLE
            }
            else -> {
                holder.txt_line_up.visibility = View.VISIBLE
                holder.txt_line_down.visibility = View.VISIBLE
            }
        }

        // Hour and minute are each zero-padded to two digits, so hour 7 and minute 5 show as
        // "07:05".
        holder.txt_time.text = String.format("%02d", bean.key_hour) + ":" + String.format("%02d", bean.key_minute)

        // An alarmOperation other than 1 to 4 matches no branch. That row keeps whatever icon,
        // text and color the recycled holder last showed.
        when (bean.alarmOperation) {
            1 -> {
                holder.txt_content.text = context.resources.getString(R.string.o_safe_emergency_call_alert)
                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
            }
            2 -> {
                holder.txt_content.text = context.resources.getString(R.string.o_normal)
                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
            }
            3 -> {
                holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
            }
            4 -> {
                holder.txt_content.text = context.resources.getString(R.string.o_safe_yes_electricity)
                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
            }
        }

        // listener is read when the press happens, so a listener set after binding still receives
        // it. Returning true consumes the long press.
        holder.layout.setOnLongClickListener {
            listener?.callBack(it, bean)
            true
        }

    }

    override fun getItemCount(): Int {
        // Any List implementation, read-only or mutable, is accepted; only the size is read.
        return datas?.size ?: 0
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var img_alert_icon: ImageView = itemView.findViewById(R.id.img_alert_icon)
        var txt_line_up: View = itemView.findViewById(R.id.txt_line_up)
        var txt_line_down: View = itemView.findViewById(R.id.txt_line_down)
        var txt_content: TextView = itemView.findViewById(R.id.txt_content)
        var txt_time: TextView = itemView.findViewById(R.id.txt_time)

    }

    /**
     * As a fun interface, this can be given as a lambda.
     */
    fun interface OnLongItemListener {
        fun callBack(view: View, hisrotyLowBean: HistoryLowBean)
    }

}
