/*
 * Shows a list of PowerBean entries as RecyclerView rows, each with a route label and an on/off
 * state text. Assigning datas refreshes every row. Taps on the open and close views and on the
 * row, and long-presses on the row, are passed with the bound bean to the optional OnItemListener.
 * With no listener set, these actions do nothing, and the adapter itself never changes a bean.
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
import com.prirolia.utils.Tool_Utlis.getResString

class Road03s10003Adapter:RecyclerView.Adapter<Road03s10003Adapter.Holder>() {

    var listener:OnItemListener? = null

    var datas:MutableList<PowerBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setOnItemListener(listener: OnItemListener){
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Road03s10003Adapter.Holder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_road_multiple, parent, false)
        return Holder(rootView)
    }

    override fun onBindViewHolder(holder: Road03s10003Adapter.Holder, position: Int) {
        // A null list gives itemCount 0, so no row is bound and this non-null assertion is not
        // reached.
        val bean = datas!![position]
        // A single row gets an empty label. Otherwise bean.name is used, or, when it is empty, a
        // numeral string plus the road string chosen by way. For example, way 2 gives o_three then
        // o_road, and any way below 0 or above 6 falls to o_eight.
        val name:String = if (itemCount == 1) ""
        else {
            if (TextUtils.isEmpty(bean.name)) {
                when(bean.way) {
                    0->getResString(R.string.o_one)+getResString(R.string.o_road)
                    1->getResString(R.string.o_two)+getResString(R.string.o_road)
                    2->getResString(R.string.o_three)+getResString(R.string.o_road)
                    3->getResString(R.string.o_four)+getResString(R.string.o_road)
                    4->getResString(R.string.o_five)+getResString(R.string.o_road)
                    5->getResString(R.string.o_six)+getResString(R.string.o_road)
                    6->getResString(R.string.o_seven)+getResString(R.string.o_road)
                    else->getResString(R.string.o_eight)+getResString(R.string.o_road)
                }
            }
            else
                bean.name
        }
        holder.tv_way.text = name
        val on = bean.isOn
        holder.tv_state.text = getResString(if (on) R.string.o_open else R.string.o_close)

        // Listeners are replaced on each bind, so a recycled holder reports the bean now at its
        // position.
        holder.tv_open.setOnClickListener {
            listener?.onSwitch(bean, true)
        }
        holder.tv_close.setOnClickListener {
            listener?.onSwitch(bean, false)
        }

        holder.layout.setOnClickListener {
            listener?.onItemClick(it, bean)
        }
        holder.layout.setOnLongClickListener {

            // Passes the label as displayed, which is empty when there is only one row.
            listener?.onOperation(it, name, bean)

            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            true
        }
    }

    override fun getItemCount(): Int {
        return if (datas == null || null == datas) 0 else datas!!.size
    }

    inner class Holder(itemView: View):RecyclerView.ViewHolder(itemView){
        var tv_open:TextView = itemView.findViewById(R.id.tv_open)
        var tv_close:TextView = itemView.findViewById(R.id.tv_close)
        var tv_way:TextView = itemView.findViewById(R.id.tv_way)
        var tv_state:TextView = itemView.findViewById(R.id.tv_state)
        var layout:ConstraintLayout = itemView.findViewById(R.id.cl)

    }

    interface OnItemListener {
        fun onSwitch(p:PowerBean,state:Boolean)

        fun onItemClick(view: View, powerBean: PowerBean):Unit
        fun onOperation(view: View, name:String, powerBean: PowerBean):Unit
    }
}
