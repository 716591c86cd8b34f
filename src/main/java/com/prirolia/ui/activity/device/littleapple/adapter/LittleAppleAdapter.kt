/*
 * Shows a list of BaseBean devices in a RecyclerView, one row per entry with its name and an icon
 * picked by its subtype. Assigning datas redraws every row, and each bind wires that row's click
 * and long press to the optional OnItemListener, handing over the tapped view and the bean.
 */
package com.prirolia.ui.activity.device.littleapple.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean

class LittleAppleAdapter(val context: Context) : RecyclerView.Adapter<LittleAppleAdapter.Holder>() {
    /**
     * Replacing the list triggers a full refresh of all rows. Changes made inside the same list
     * object afterwards are not shown until datas is assigned again.
     */
    var datas: List<BaseBean> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnItemListener? = null

    /**
     * This has the same effect as assigning listener directly. Until a listener is set, taps and
     * long presses do nothing because the calls go through a null-safe listener.
     */
    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * The view type is not used, so every row inflates the same layout. attachToRoot is false
     * because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_little_apple, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.tv_title.text = bean.name
        /** 按设备子类型显示图标 */
        when (bean.subtype) {
            // Subtypes outside 0 to 3, 5 to 7 and 10 (for example 4 or 8) set no image, so the
            // icon keeps whatever the reused row last showed.
            0 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_telecontrollern)
            }
            1 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_box)
            }
            2 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_tv)
            }
            3 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_dvd)
            }
            5 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_projector)
            }
            6 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_fan)
            }
            7 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_air)
            }
            10 -> {
                holder.iv_icon.setImageResource(R.drawable.ic_little_apple_type_network)
            }
        }

        /** 短按 */
        holder.cl.setOnClickListener {
            // The bean is captured at bind time, so the callback receives the item this row was
            // bound to.
            listener?.onJump(it, bean)
        }

        /** 长按 */
        holder.cl.setOnLongClickListener {
            listener?.onOperate(it, bean)
            // Returning true consumes the long press, so the view system does not also
            // handle it afterwards.
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
    }

    interface OnItemListener {
        /** 长按回调 */
        fun onOperate(view: View, data: BaseBean)

        /** 短按回调 */
        fun onJump(view: View, data: BaseBean)
    }
}
