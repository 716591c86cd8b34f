/*
 * Lists PowerBean entries as item_road_multiple rows with open and close buttons and a way label.
 * Assigning datas redraws every row, and each bind computes the label and wires the row's gestures
 * to the listener with the bound bean. Open and close taps call onSwitch with true or false, and a
 * long press calls onOperation with the label shown on screen.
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

class Road02s10001_s10012Adapter : RecyclerView.Adapter<Road02s10001_s10012Adapter.Holder>() {

    /**
     * Only reassignment triggers notifyDataSetChanged, so editing the elements of the held list
     * does not redraw anything by itself; null counts as zero rows.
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
        // The !! holds because rows are bound only for positions below getItemCount, which is 0
        // while datas is null.
        val bean = datas!![position]
        var name = ""

        // A single way shows no label; otherwise use its name or a default "N road" label
        if(itemCount != 1) {
            name =
                    if(TextUtils.isEmpty(bean.name)) {
                        // way 0 to 6 maps to the first through seventh labels, each followed by
                        // o_road; for example way 2 gives o_three then o_road, and any other
                        // value, negative or above 6, gives o_eight.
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
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures this row's bean and name; with no listener set, taps do nothing.
        holder.tv_open.setOnClickListener {
            listener?.onSwitch(bean, true)
        }
        holder.tv_close.setOnClickListener {
            listener?.onSwitch(bean, false)
        }
        holder.layout.setOnLongClickListener { v ->
            listener?.onOperation(v, name, bean)
            // Returning true consumes the long press.
            true
        }
    }

    override fun getItemCount(): Int = datas?.size ?: 0

    fun setOnItemListener(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * Row views are looked up once per inflated layout and reused on every bind.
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
