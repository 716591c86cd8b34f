/*
 * Shows a list of ExtraDevice20_ChildBean entries as rows, each with a title and icon picked from
 * the bean's type code. Taps and long presses are forwarded to one registered OnItemListener.
 * Assigning data replaces the whole list and redraws it, and onBindViewHolder maps the type to a
 * string and drawable and wires the row's handlers. Handlers read the listener at click time, so
 * it can be set before or after data.
 */
package com.prirolia.ui.activity.device.omnipotent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean

class OmnipotentListAdapter(val context: Context) : RecyclerView.Adapter<OmnipotentListAdapter.Holder>() {

    /**
     * The setter stores the new list reference and calls notifyDataSetChanged, so every visible
     * row is rebound after any reassignment.
     */
    var data: List<ExtraDevice20_ChildBean> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_omnipotent, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val beans = data[position]
        // Only type codes 1, 2, 5, 6, 7, 10 and 250 have a branch; any other code, for example 3,
        // sets neither the title nor the icon.
        when (beans.type) {
            1 -> {// 盒子
                holder.tv_title.text = context.resources.getString(R.string.o_omnipotent_type_box)
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_box)
            }
            2 -> {//电视机
                holder.tv_title.text = context.resources.getString(R.string.o_omnipotent_type_tv)
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_tv)
            }
            5 -> {//投影仪
                holder.tv_title.text = context.resources.getString(R.string.o_omnipotent_type_projector)
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_projector)
            }
            6 -> {//风扇
                holder.tv_title.text = context.resources.getString(R.string.o_omnipotent_type_fan)
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_fan)
            }
            7 -> {//空调
                holder.tv_title.text = context.resources.getString(R.string.o_omnipotent_type_air)
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_air)
            }
            10 -> {//网络盒子
                holder.tv_title.text = context.resources.getString(R.string.o_omnipotent_type_networkbox)
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_network)
            }
            250 -> {// 遥控器
                holder.tv_title.text = context.resources.getString(R.string.o_omnipotent_type_custom)
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_telecontrollern)
            }
        }

        // The listener is read through a safe call when the row is clicked, so a tap before
        // setOnItemLisenter does nothing; the bean passed is the one captured at bind time.
        holder.cl.setOnClickListener {
            listener?.callBackOnClick(it, beans)
        }

        // A long press passes the bean's id, its type code and the bound position separately.
        // Returning true consumes the event, so no plain click follows.
        holder.cl.setOnLongClickListener {
            listener?.callBackOperation(it, beans.id, beans.type, position)
            true
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    var listener: OnItemListener? = null
    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)

    }

    interface OnItemListener {
        fun callBackOnClick(view: View, bean: ExtraDevice20_ChildBean)
        fun callBackOperation(view: View, id: Int, t: Int, position: Int)
    }
}
