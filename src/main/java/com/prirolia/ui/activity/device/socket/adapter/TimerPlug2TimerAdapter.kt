/*
 * Shows one row per timer entry. Scheduled timers get an enabled switch, blue text, the start time
 * and a description that depends on the mode; unscheduled entries get a disabled switch and grey
 * placeholder text. Assigning data redraws the whole list, and the item count falls back to zero
 * while data is null. Row taps and switch toggles go to the single registered OnItemListener,
 * which receives the entry's id in its position parameter rather than the adapter position.
 */
package com.prirolia.ui.activity.device.socket.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.ExtraDevice23_TimeBean
import com.prirolia.utils.Tool_Utlis

class TimerPlug2TimerAdapter(val context: Context) : RecyclerView.Adapter<TimerPlug2TimerAdapter.Holder>() {
    /**
     * Replacing the list rebinds every row, with no per-item diff.
     */
    var data: List<ExtraDevice23_TimeBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var listener: OnItemListener? = null

    interface OnItemListener {
        fun CallBack(v: View, item: ExtraDevice23_TimeBean, position: Int)

        fun CallBackSwitch(v: View, item: ExtraDevice23_TimeBean, isPower: Boolean, position: Int)
    }

    fun setOnItemListener(listener: OnItemListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timerplug2_timer, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // This only runs while data is non-null, because getItemCount reports zero otherwise.
        val item = data!![position]
        if (item.isTimer) {
            holder.switchButton.isEnabled = true
            // The listener is attached before the checked state is restored, and setCheckedNoEvent
            // sets the state without firing the listener, so rebinding a recycled row does not
            // send a spurious switch command.
            holder.switchButton.setOnCheckedChangeListener { v, isPower ->
                listener?.CallBackSwitch(v, item, isPower, item.id)
            }
            holder.switchButton.setCheckedNoEvent(item.isON)
            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
            // Both fields are zero-padded to two digits, so hour 7 and minute 5 show as 07:05.
            holder.txt_time.text = "%02d".format(item.hour) + ":" + "%02d".format(item.minute)

            // 3: off, 4: on, 5: off with duration, 6: on with duration
            when (item.mode) {
                3 -> holder.txt_content.text = Tool_Utlis.getResString(R.string.o_device_shut_down)
                4 -> holder.txt_content.text = Tool_Utlis.getResString(R.string.o_device_start_open)
                // Duration modes add the start time and item.time with the minutes label, for
                // example the shut-down text, the start label, 07:05, the duration label, 30 and
                // minutes.
                5 -> holder.txt_content.text = Tool_Utlis.getResString(R.string.o_device_shut_down).toString() + " " + Tool_Utlis.getResString(R.string.o_socket_start_time).toString() + "%02d".format(item.hour) + ":%02d".format(item.minute) + " " + Tool_Utlis.getResString(R.string.o_socket_duration_time) + item.time + Tool_Utlis.getResString(R.string.o_minutes)
                6 -> holder.txt_content.text = Tool_Utlis.getResString(R.string.o_device_start_open).toString() + " " + Tool_Utlis.getResString(R.string.o_socket_start_time).toString() + "%02d".format(item.hour) + ":%02d".format(item.minute) + " " + Tool_Utlis.getResString(R.string.o_socket_duration_time) + item.time + Tool_Utlis.getResString(R.string.o_minutes)
            }
        } else {
            holder.switchButton.isEnabled = false
            holder.switchButton.setCheckedNoEvent(false)
            holder.txt_content.text = context.resources.getString(R.string.o_socket_nor_timer)
            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.text_default_dark))
            holder.txt_time.text = ""
        }

        // The click listener is set again on every bind so a tap reports the item currently shown
        // in this recycled row.
        holder.layout.setOnClickListener {
            listener?.CallBack(it, item, item.id)
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var switchButton: SwitchButton = itemView.findViewById(R.id.switchButton)
        var txt_content: TextView = itemView.findViewById(R.id.txt_content)
        var txt_time: TextView = itemView.findViewById(R.id.txt_time)
    }
}
