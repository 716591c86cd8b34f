/*
 * Binds a list of linkage triggers to numbered rows in a RecyclerView. Assigning datas replaces
 * the list and refreshes every row. Each row shows its position-numbered name, plus a hint when
 * the trigger has no actions. Taps and long presses are forwarded to two optional listeners that
 * callers register through the setters.
 */
package com.prirolia.ui.activity.device.safecenter.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.LinkageTriggerBean

class LinkageAdapter(ctx: Context) : RecyclerView.Adapter<LinkageAdapter.Holder>() {
    /**
     * The setter keeps the assigned list itself rather than copying it, then redraws all rows.
     */
    var datas: List<LinkageTriggerBean> = ArrayList<LinkageTriggerBean>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var listener: OnItemListener? = null
    private var listener_long: OnItemListener? = null
    private var context: Context = ctx

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): Holder {
        val parent = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_linkage, viewGroup, false)
        return Holder(parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        // Indexes below ten get a "0" prefix. Position 0 gives "01." and position 9 gives "10.".
        holder.txt_name.text = (position + 1).toString().padStart(2, '0') + "." + bean.name
        // The text is cleared when actions exist, because recycled holders may still show the hint
        // from an earlier row.
        if (bean.actionlist.size > 0) {
            holder.txt_state.text = ""
        } else {
            holder.txt_state.text = context.resources.getString(R.string.o_linkage_no_linkage_device_added)
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it; position is the one captured at bind time.
        holder.layout.setOnClickListener {
            listener?.onCallBack(it, bean, position)
        }

        holder.layout.setOnLongClickListener {
            listener_long?.onCallBack(it, bean, position)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int = datas.size

    inner class Holder(parent: View) : RecyclerView.ViewHolder(parent) {
        var layout: RelativeLayout = parent.findViewById(R.id.layout)
        var txt_name: TextView = parent.findViewById(R.id.txt_name)
        var txt_state: TextView = parent.findViewById(R.id.txt_state)
    }

    interface OnItemListener {
        fun onCallBack(v: View, linkage: LinkageTriggerBean, position: Int)
    }

    fun setOnItemListener(li: OnItemListener) {
        this.listener = li
    }

    fun setOnLongItemListener(li: OnItemListener) {
        this.listener_long = li
    }
}
