/*
 * Binds PowerBean entries into item_road_multiple rows, each showing a way label, an on or off
 * status and open and close buttons. Setting datas refreshes the whole list, and each bind reads
 * the bean's name, way and isOn to fill the row before attaching click handlers. Open and close
 * taps report the bean to onSwitch with the wanted state, and a long press passes the row view,
 * the displayed label and the bean to onOperation.
 */
package com.prirolia.ui.activity.device.road2.road6200.adapter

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

class Road02s10013_s10016Adapter : RecyclerView.Adapter<Road02s10013_s10016Adapter.Holder>() {

    /**
     * A new assignment is required to redraw, because only the setter calls notifyDataSetChanged;
     * null is treated as an empty list.
     */
    var datas: List<PowerBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_road_multiple, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Safe to unwrap, since getItemCount is 0 while datas is null and no row is bound then.
        val bean = datas!![position]
        var name = ""
        // A single way shows no label; otherwise use its name or a default "N road" label
        if(itemCount != 1) {
            name =
                    if(TextUtils.isEmpty(bean.name)) {
                        // An empty or null name falls back to a numbered label from way: 0 gives
                        // o_one plus o_road, 6 gives o_seven plus o_road, and everything else,
                        // including 7 or -1, gives o_eight plus o_road.
                        when(bean.way.toInt()) {
                            0 -> Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road)
                            1 -> Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road)
                            2 -> Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road)
                            3 -> Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road)
                            4 -> Tool_Utlis.getResString(R.string.o_five) + Tool_Utlis.getResString(R.string.o_road)
                            5 -> Tool_Utlis.getResString(R.string.o_six) + Tool_Utlis.getResString(R.string.o_road)
                            6 -> Tool_Utlis.getResString(R.string.o_seven) + Tool_Utlis.getResString(R.string.o_road)
                            else -> Tool_Utlis.getResString(R.string.o_eight) + Tool_Utlis.getResString(R.string.o_road)
                        }
                    } else {
                        bean.name!!
                    }
        }

        holder.tv_way.text = name
        // Status reflects isOn only at bind time; tapping open or close does not change it until
        // the list is rebound.
        holder.tv_state.text = Tool_Utlis.getResString(if(bean.isOn) R.string.o_open else R.string.o_close)
        // Handlers are replaced on each bind because holders are reused across positions; each one
        // captures this bean.
        holder.tv_open.setOnClickListener {
            listener?.onSwitch(bean, true)
        }
        holder.tv_close.setOnClickListener {
            listener?.onSwitch(bean, false)
        }
        holder.layout.setOnLongClickListener { v ->
            listener?.onOperation(v, name, bean)
            // True marks the long press as handled, so no ordinary click follows.
            true
        }
    }

    override fun getItemCount(): Int = datas?.size ?: 0

    fun setOnItemListener(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * The findViewById lookups run once per inflated row, not on every bind.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_open: TextView = itemView.findViewById(R.id.tv_open)
        var tv_close: TextView = itemView.findViewById(R.id.tv_close)
        var tv_way: TextView = itemView.findViewById(R.id.tv_way)
        var tv_state: TextView = itemView.findViewById(R.id.tv_state)
        var layout: ConstraintLayout = itemView.findViewById(R.id.cl)

    }

    interface OnItemListener {

        fun onOperation(view: View, name: String, powerBean: PowerBean)
        fun onSwitch(powerBean: PowerBean, isOpen: Boolean)

    }

}
