/*
 * Lists device type codes so the user can pick one, showing a localized name and an icon for each
 * code and marking the row whose code equals currentType. setData must set currentType before
 * data, because the data setter refreshes all rows and each bind reads currentType. Tapping a row
 * makes its code the new currentType and redraws all rows so only that row is marked. It then
 * reports the code and the position to the listener.
 */
package com.prirolia.ui.activity.device.littleapple.adapter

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

class LittleAppleAddAdapter(val context: Context) : RecyclerView.Adapter<LittleAppleAddAdapter.Holder>() {
    var data: List<Int> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * -1 matches no code, so no row is marked until setData or a tap sets a type.
     */
    var currentType = -1

    var listener: OnItemListener? = null

    /**
     * Order matters here. Assigning data calls notifyDataSetChanged, so currentType must already
     * be updated when the rows rebind. For example, setData(listOf(0, 2, 7), 2) marks only the
     * second row.
     */
    fun setData(datas: List<Int>, type: Int) {
        this.currentType = type
        this.data = datas
    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener;
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_little_apple_type, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The mark is set through isSelected rather than isChecked, so its appearance comes from
        // the view's selected state, not its checked state.
        holder.radioButton.isSelected = (currentType == data[position])
        /** 按类型显示名称和图标 */
        when (data[position]) {
            // Codes 4, 8, 9 and any other unlisted code set neither text nor icon, leaving
            // whatever the reused row last displayed.
            0 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_custom)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_telecontrollern)
            }
            1 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_box)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_box2)
            }
            2 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_tv)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_tv2)
            }
            3 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_dvd)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_dvd2)
            }
            5 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_projector)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_projector2)
            }
            6 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_fan)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_fan2)
            }
            7 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_air)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_air2)
            }
            10 -> {
                holder.txt_name.text = context.resources.getString(R.string.o_omnipotent_type_networkbox)
                holder.img_icon.setImageResource(R.drawable.ic_little_apple_type_network2)
            }
        }

        holder.layout.setOnClickListener {
            // The choice is recorded before the refresh so that the rebinds mark the tapped row.
            // The listener is called afterwards with the type code and the row index.
            this.currentType = data[position]
            notifyDataSetChanged()
            listener?.CallBack(it, data[position], position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var img_icon: ImageView = itemView.findViewById(R.id.img_icon)
        var txt_name: TextView = itemView.findViewById(R.id.txt_name)
        var radioButton: RadioButton = itemView.findViewById(R.id.radioButton)


    }

    interface OnItemListener {
        fun CallBack(view: View, type: Int, position: Int)
    }
}
