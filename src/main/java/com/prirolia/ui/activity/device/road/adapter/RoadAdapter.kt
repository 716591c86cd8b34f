/*
 * Shows one row per PowerBean, each with a label, open and close buttons that act as a two-state
 * switch, and a pair button whose look and visibility depend on slices of the BaseBean serial. The
 * two serial slices are computed once, when the adapter is built, and are shared by every row.
 * Assigning datas rebinds the whole list. Taps and long presses go to the listener. The open and
 * close buttons still change their selection on screen when no listener is set.
 */
package com.prirolia.ui.activity.device.road.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.utils.Tool_Utlis

class RoadAdapter(
    var baseBean: BaseBean,
) : RecyclerView.Adapter<RoadAdapter.Holder>() {
    /**
     * Only assigning a new list triggers the refresh. Adding or removing items in the same list
     * object does not notify the RecyclerView.
     */
    var datas: MutableList<PowerBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null

    // Type 251 serial numbers carry a two-character prefix before the usual fields
    val sn_start_2 =
        if (baseBean.type==251){
            // For type 251 the serial needs at least 4 characters here and 8 for sn_2_6, or
            // construction throws StringIndexOutOfBoundsException.
            baseBean.sn.substring(2,4)
        }else{
            // Example: serial "AB1234" gives sn_start_2 "AB" and sn_2_6 "1234". Other types need
            // at least 6 characters.
            baseBean.sn.substring(0,2)
        }

    val sn_2_6 =
        if (baseBean.type==251){
            baseBean.sn.substring(4,8)
        }else{
            baseBean.sn.substring(2,6)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_road,parent,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The !! holds because getItemCount reports 0 while datas is null, so no row is bound.
        val bean = datas!![position]
        // The label is empty when the list has exactly one row. Otherwise it is bean.name, or, if
        // that is empty, a string built from the way index: 0 gives o_one plus o_road, and so on
        // up to 6 with o_seven. Any other way, including a negative one, gives o_eight.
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

        holder.tv_way.text = wayName
        // Holders are recycled, so the selection is reset from bean.isOn on every bind.
        setSwitchState(holder,bean.isOn)

        holder.tv_open.setOnClickListener {
            // The switch changes on screen before the listener runs. bean.isOn is left unchanged,
            // so a later rebind shows bean.isOn again unless the listener updates it.
            setSwitchState(holder, true)
            listener?.onOpen(bean,true)
        }

        holder.tv_close.setOnClickListener {
            setSwitchState(holder, false)
            // Close also reports through onOpen, with false.
            listener?.onOpen(bean,false)
        }

        if ("00" == sn_start_2){
            holder.tv_pair.visibility = View.GONE
        }else{
            if ("5359" == sn_2_6) {
                // The text and left icon are set only on this path. Rows of other serials keep
                // whatever the layout or a recycled view already showed.
                holder.tv_pair.text = Tool_Utlis.getResString(R.string.o_pair1)
                val drawable2 = holder.tv_pair.context.resources.getDrawable(R.drawable.ic_pair_left)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                holder.tv_pair.setCompoundDrawables(drawable2, null, null, null)
            }
            holder.tv_pair.visibility = View.VISIBLE
            holder.tv_pair.setOnClickListener {
                listener?.onPair(bean)
            }
        }

        // This runs after the block above and decides tv_pair visibility on its own: hidden for
        // "5359" or when sn_start_2 is "00", and shown otherwise.
        if ("5359" == sn_2_6 || "00" == sn_start_2) {
            holder.tv_pair.visibility = View.GONE
        } else {
            holder.tv_pair.visibility = View.VISIBLE
        }

        holder.layout.setOnLongClickListener {
            listener?.onOperation(it, wayName,bean)
            true
        }
    }

    /**
     * Exactly one of the two buttons is selected at any time.
     */
    private fun setSwitchState(holder: Holder, isOn: Boolean) {
        holder.tv_open.isSelected = isOn
        holder.tv_close.isSelected = !isOn
    }

    override fun getItemCount(): Int {
        return if (datas.isNullOrEmpty()) 0 else datas!!.size
    }

    /**
     * item_road must contain all five ids. A missing one yields null, and the non-null property
     * throws when the holder is created.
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

    /**
     * Callbacks for row actions. onOperation receives the long-pressed view and the label shown,
     * which may be empty.
     */
    interface OnItemListener{
        fun onPair(powerBean: PowerBean)
        fun onOperation(view: View,name:String,powerBean: PowerBean)
        fun onOpen(powerBean: PowerBean,isOn: Boolean)
        fun onClose(powerBean: PowerBean,isOn: Boolean)
    }

}
