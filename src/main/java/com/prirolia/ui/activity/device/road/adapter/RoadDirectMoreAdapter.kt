/*
 * Shows one row per PowerBean with the same item_road layout, but without any serial-based logic.
 * Every row gets the same pair setup and the same fixed text colours, and the pair button is
 * always hidden. The open and close buttons never change their selected state here. Taps are only
 * forwarded, so any on-screen switch state comes from the layout or from a recycled view.
 * Assigning datas rebinds the whole list.
 */
package com.prirolia.ui.activity.device.road.adapter

import android.annotation.SuppressLint
import android.graphics.Color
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

class RoadDirectMoreAdapter : RecyclerView.Adapter<RoadDirectMoreAdapter.Holder>() {
    /**
     * Only assigning a new list triggers the refresh. Changing the list in place does not notify
     * the RecyclerView.
     */
    var datas: MutableList<PowerBean>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_road,parent,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The !! holds because getItemCount returns 0 while datas is null.
        val bean = datas!![position]
        // The label is empty for a single-row list. Otherwise it is bean.name, or, when that is
        // empty, a string from the way index: 0 to 6 map to o_one through o_seven, and any other
        // value maps to o_eight, each followed by o_road.
        val wayName = if (itemCount == 1) "" else  if (TextUtils.isEmpty(bean.name)) when (bean.way) {
            0 -> Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road)
            1 -> Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road)
            2 -> Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road)
            3 -> Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road)
            4 -> Tool_Utlis.getResString(R.string.o_five) + Tool_Utlis.getResString(R.string.o_road)
            5 -> Tool_Utlis.getResString(R.string.o_six) + Tool_Utlis.getResString(R.string.o_road)
            6 -> Tool_Utlis.getResString(R.string.o_seven) + Tool_Utlis.getResString(R.string.o_road)
            else -> Tool_Utlis.getResString(R.string.o_eight) + Tool_Utlis.getResString(R.string.o_road)
        } else bean.name
        holder.tv_way.text=wayName

        holder.tv_open.setOnClickListener {
            // Nothing changes on screen here. The listener must refresh the data for a new state
            // to appear.
            listener?.onOpen(bean,true)
        }
        holder.tv_close.setOnClickListener {
            // Close reports through onOpen as well, with false.
            listener?.onOpen(bean,false)
        }

        holder.tv_pair.text = Tool_Utlis.getResString(R.string.o_pair1)
        val drawable2 = holder.tv_pair.context.resources.getDrawable(R.drawable.ic_pair_left)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        holder.tv_pair.setCompoundDrawables(drawable2, null, null, null)

        holder.tv_pair.setOnClickListener {
            listener?.onPair(bean)
        }

        // This runs after the pair setup above, so the pair button ends up hidden on every row.
        holder.tv_pair.visibility = View.GONE

       // Both colours are reset on each bind, so recycled rows never keep a colour set elsewhere.
       holder.tv_open.setTextColor(Color.parseColor("#111111"))
        holder.tv_close.setTextColor(Color.parseColor("#111111"))

        holder.layout.setOnLongClickListener {
            // Returning true consumes the long press, so no plain click follows it.
            listener?.onOperation(it, wayName,bean)
            true
        }
    }

    override fun getItemCount(): Int {
        return if (datas.isNullOrEmpty()) 0 else datas!!.size
    }

    /**
     * item_road must provide all five ids, or creating the holder throws on the non-null
     * properties.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tv_way: TextView = itemView.findViewById(R.id.tv_way)
        var tv_pair: TextView = itemView.findViewById(R.id.tv_pair)
        var tv_open: TextView = itemView.findViewById(R.id.tv_open)
        var tv_close: TextView = itemView.findViewById(R.id.tv_close)
        var layout: ConstraintLayout = itemView.findViewById(R.id.cl)
    }


    fun setOnItemListener(listener: OnItemListener){
        this.listener=listener
    }

    interface OnItemListener{
        fun onPair(powerBean: PowerBean)
        fun onOperation(view: View,name:String,powerBean: PowerBean)
        fun onOpen(powerBean: PowerBean,isOn: Boolean)
        fun onClose(powerBean: PowerBean,isOn: Boolean)
    }

}
