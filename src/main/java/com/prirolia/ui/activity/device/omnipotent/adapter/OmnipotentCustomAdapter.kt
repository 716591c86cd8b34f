/*
 * Shows a grid of key slots, where the Boolean at each position says whether that key has been
 * learned (isStudySuccess). The position picks which icon family to use, for positions 0 to 15.
 * The learned flag picks between the normal and the inactivated selector and between two text
 * colours. Every slot is labelled with the key string followed by its 1-based number. A tap always
 * goes to listener, but a long press is wired only for learned keys and goes to listener_long. The
 * caller fills the grid with setDatas and sets the two listeners through their setters.
 */
package com.prirolia.ui.activity.device.omnipotent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R

class OmnipotentCustomAdapter(val context: Context) : RecyclerView.Adapter<OmnipotentCustomAdapter.Holder>() {

    /**
     * The order of the list carries meaning: the index decides which icon a slot shows, so the
     * Boolean for each key must sit at that key's fixed position.
     */
    val datas: MutableList<Boolean> = mutableListOf()

    /**
     * Replaces the whole list by clearing and then refilling it, then redraws every slot. Passing
     * datas itself would leave the list empty, because clear() runs before addAll.
     */
    fun setDatas(value: List<Boolean>) {
        datas.clear()
        datas.addAll(value)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_omnipotent_custom, parent, false)
        return Holder(view)
    }

    var listener: OnItemListener? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Icon, colour, label and both listeners are all set on every bind. Because of this, a
     * recycled holder takes on the new slot's state completely for positions 0 to 15.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val isStudySuccess = datas[position]
        // Branches on the position rather than on the data value. Positions 16 and above match no
        // branch, so only the label and the listeners are set for them.
        when {
            // Worked example: if datas = [true, false], slot 0 shows the on selector in
            // text_default_1, and slot 1 shows the inactivated off selector in text_default_8.
            position == 0 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_on)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_on)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            // Every branch follows the same pattern: learned gives the normal selector with
            // text_default_1, and not learned gives the inactivated selector with text_default_8.
            position == 1 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_off)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_off)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 2 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_add)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_add)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 3 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_reduce)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_reduce)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            // Positions 4 to 7 use the up, down, left and right icon pairs, in that order.
            position == 4 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_up)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_up)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 5 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_down)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_down)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 6 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_left)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_left)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 7 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_right)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_right)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            // Positions 8 to 13 use the model, back, menu, timer, ok and home icon pairs, in that
            // order.
            position == 8 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_model)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_model)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 9 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_back)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_back)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 10 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_menu)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_menu)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 11 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_timer)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_timer)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 12 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_ok)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_ok)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 13 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_home)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_home)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            // Positions 14 and 15 are the last ones with an icon, using the fan and pause pairs.
            position == 14 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_fan)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_fan)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
            position == 15 -> {
                if (isStudySuccess) {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_pause)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_1))
                } else {
                    holder.img_icon.setImageResource(R.drawable.selector_ic_omnipotent_custom_inactivated_pause)
                    holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.text_default_8))
                }
            }
        }
        // Uses the 1-based number, so position 0 reads as the key string followed by 1, and
        // position 15 reads as the key string followed by 16. The text is set after the branch
        // above has chosen its colour.
        holder.txt_name.text = context.resources.getString(R.string.o_key) + (position + 1)
        // The tap is reported whether or not the key is learned. The flag is passed along so the
        // receiver can decide what to do with an unlearned key.
        holder.img_icon.setOnClickListener { listener?.callBack(it, isStudySuccess, position) }
        // Long press is offered only for learned keys. Returning true consumes the event, so a
        // long press does not also trigger the normal tap listener.
        if (isStudySuccess) {
            holder.img_icon.setOnLongClickListener {
                listener_long?.callBack(it, isStudySuccess, position)
                true
            }
        } else {
            // The old long-press listener must be removed here because holders are reused.
            // Otherwise a holder that last showed a learned key would keep reacting to long
            // presses on an unlearned slot.
            holder.img_icon.setOnLongClickListener(null)
        }
    }

    /**
     * Uses the same OnItemListener type as the tap listener but is a separate field. Setting one
     * does not set the other.
     */
    var listener_long: OnItemListener? = null

    fun setOnLongItemLisenter(listener: OnItemListener) {
        listener_long = listener
    }

    /**
     * Shared by both the tap and the long-press callbacks. Both receive the view, the learned flag
     * and the slot position.
     */
    interface OnItemListener {
        fun callBack(view: View, isStudySuccess: Boolean, position: Int)
    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    inner class Holder(item: View) : RecyclerView.ViewHolder(item) {
        var img_icon: ImageView = item.findViewById(R.id.img_icon)
        var txt_name: TextView = item.findViewById(R.id.txt_name)
    }
}
