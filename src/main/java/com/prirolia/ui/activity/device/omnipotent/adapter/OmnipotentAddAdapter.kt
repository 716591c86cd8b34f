/*
 * Shows a selectable list of device-type rows, turning each ExtraDevice20_ChildBean's numeric type
 * into a label string and an icon. Assigning data or calling setCurrenyType redraws every row, and
 * the row whose type equals currentType gets its radio button marked selected. A tap on a row's
 * layout goes to the listener set through setOnItemLisenter, along with the tapped type and
 * position. The adapter never changes currentType on a tap, so the caller must call setCurrenyType
 * to move the selection.
 */
package com.prirolia.ui.activity.device.omnipotent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean

class OmnipotentAddAdapter(val context: Context) : RecyclerView.Adapter<OmnipotentAddAdapter.Holder>() {

    /**
     * The setter keeps the reference it is given and refreshes every row. Changing that same list
     * in place later does not notify the adapter, so the list has to be reassigned.
     */
    var data: List<ExtraDevice20_ChildBean> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OmnipotentAddAdapter.Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_omnipotent_type, parent, false)
        return Holder(view)
    }

    var listener: OnItemListener? = null
    /**
     * The default of 0 equals none of the types labelled in onBindViewHolder, so no labelled row
     * shows as selected until setCurrenyType is called.
     */
    var currentType: Int = 0

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: OmnipotentAddAdapter.Holder, position: Int) {
        val bean = data[position]
        // Selection is worked out again on every bind, so a recycled holder never keeps an old
        // mark.
        holder.radioButton.isSelected = currentType == bean.type
        // Only types 1, 2, 5, 6, 7, 10 and 250 set a label and an icon. For example, a bean with
        // type 6 gets the fan string and the fan icon.
        when (bean.type) {
            1 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_box)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_box)
            }
            2 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_tv)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_tv)
            }
            5 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_projector)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_projector)
            }
            6 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_fan)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_fan)
            }
            7 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_air)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_air)
            }
            250 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_custom)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_telecontrollern)
            }
            10 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_networkbox)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_network)
            }
        }
        // The listener is read when the tap happens, so a listener set after binding still gets
        // taps. The type and position passed are the ones captured when this row was bound.
        holder.layout.setOnClickListener {
            listener?.CallBack(it, bean.type, position)
        }
    }

    /**
     * Sets the type to show as selected and rebinds every row so the old mark is cleared.
     */
    fun setCurrenyType(type: Int) {
        currentType = type
        notifyDataSetChanged()
    }

    inner class Holder(item: View) : RecyclerView.ViewHolder(item) {
        var layout: LinearLayout = item.findViewById(R.id.layout)
        var img_icon: ImageView = item.findViewById(R.id.img_icon)
        var txt_name: TextView = item.findViewById(R.id.txt_name)
        var radioButton: RadioButton = item.findViewById(R.id.radioButton)
    }

    interface OnItemListener {
        fun CallBack(view: View, type: Int, position: Int)
    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

}
