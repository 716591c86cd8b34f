/*
 * Shows one row per PowerBean, with a channel label, an on/off state text, open and close buttons
 * and a long-press action, and passes every user action to an OnItemListener. Assigning datas
 * replaces the whole list and redraws all rows. The label is blank when there is only one row.
 * Otherwise it is bean.name, or a localized ordinal built from bean.way when the name is empty.
 */
package com.prirolia.ui.activity.device.road2.road8920.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.utils.Tool_Utlis

class Road8920Adapter : RecyclerView.Adapter<Road8920Adapter.Holder>() {

    /**
     * The setter redraws every row on each assignment. A null list gives zero rows.
     */
    var datas: List<PowerBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_road_multiple, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The !! is reached only for positions below getItemCount, which is 0 while datas is null.
        val bean = datas!![position]
        val name = if (itemCount == 1) "" else { // 只有一路时候不显示
            if (TextUtils.isEmpty(bean.name)) {
                // Values 0 to 6 map to the first through seventh labels. Any other value, negative
                // or 7 and above, gets the eighth label. For example, way 2 gives o_three followed
                // by o_road.
                when (bean.way) {
                    0 -> "${Tool_Utlis.getResString(R.string.o_one)}${Tool_Utlis.getResString(R.string.o_road)}"
                    1 -> "${Tool_Utlis.getResString(R.string.o_two)}${Tool_Utlis.getResString(R.string.o_road)}"
                    2 -> "${Tool_Utlis.getResString(R.string.o_three)}${Tool_Utlis.getResString(R.string.o_road)}"
                    3 -> "${Tool_Utlis.getResString(R.string.o_four)}${Tool_Utlis.getResString(R.string.o_road)}"
                    4 -> "${Tool_Utlis.getResString(R.string.o_five)}${Tool_Utlis.getResString(R.string.o_road)}"
                    5 -> "${Tool_Utlis.getResString(R.string.o_six)}${Tool_Utlis.getResString(R.string.o_road)}"
                    6 -> "${Tool_Utlis.getResString(R.string.o_seven)}${Tool_Utlis.getResString(R.string.o_road)}"
                    else -> "${Tool_Utlis.getResString(R.string.o_eight)}${Tool_Utlis.getResString(R.string.o_road)}"
                }
            } else {
                bean.name
            }
        }
        holder.tv_way.text = name
        val on = bean.isOn
        holder.tv_state.text = Tool_Utlis.getResString(if (on) R.string.o_open else R.string.o_close)
        // Click handlers are set again on every bind, so a recycled holder acts on the bean now
        // shown and not on a previous row's.
        holder.tv_open.setOnClickListener {
            listener?.onSwitch(bean, true)
        }
        holder.tv_close.setOnClickListener {
            listener?.onSwitch(bean, false)
        }
        // 长按事件
        holder.layout.setOnLongClickListener {
            // This passes the label computed above, which is blank for a single row. Returning
            // true consumes the long press.
            listener?.onOperation(it, name, bean)
            true
        }
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_open: TextView = itemView.findViewById(R.id.tv_open)
        var tv_close: TextView = itemView.findViewById(R.id.tv_close)
        var tv_way: TextView = itemView.findViewById(R.id.tv_way)
        var tv_state: TextView = itemView.findViewById(R.id.tv_state)
        var layout: ConstraintLayout = itemView.findViewById(R.id.cl)
    }

    /**
     * This has the same effect as assigning the listener property directly.
     */
    fun setOnItemListener(listener: OnItemListener){
        this.listener = listener
    }

    interface OnItemListener {
        fun onOperation(view: View, name: String, powerBean: PowerBean)

        fun onSwitch(powerBean: PowerBean, state: Boolean)
    }
}
