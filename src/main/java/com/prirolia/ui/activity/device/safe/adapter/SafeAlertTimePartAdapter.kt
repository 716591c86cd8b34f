/*
 * Shows a list of AlarmConfigBean time windows as rows reading "HH:mm to HH:mm", each with an
 * enable switch. Row taps and switch changes are passed to an OnItemListener set by the owner.
 * Assigning datas redraws the whole list.
 */
package com.prirolia.ui.activity.device.safe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.sdk.bean.AlarmConfigBean

class SafeAlertTimePartAdapter(val context: Context) : RecyclerView.Adapter<SafeAlertTimePartAdapter.Holder>() {

    var datas: List<AlarmConfigBean>? = null
        set(value) {
            // Every assignment, including null, redraws all rows. Null gives zero rows.
            field = value
            notifyDataSetChanged()
        }

    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_safe_alert_time_part, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItemCount is 0 while datas is null, so rows are only bound when a list is present.
        val bean = datas?.get(position) as AlarmConfigBean
        // %02d pads each field to two digits. For example, hour 8 and minute 5 become "08:05".
        holder.txt_way.text = String.format("%02d", bean.start_hour) + ":" + String.format("%02d", bean.start_minute) + " " + context.resources.getString(R.string.o_to) + " " + String.format("%02d", bean.end_hour) + ":" + String.format("%02d", bean.end_minute)
        // The old listener is cleared first. Otherwise setting isChecked on a recycled row would
        // fire onSwitch for the bean that row showed before.
        holder.switchButton.setOnCheckedChangeListener(null)
        holder.switchButton.isChecked = bean.isEnabled
        // The position is captured when the row is bound. Changing datas rebinds every row, so it
        // stays current.
        holder.switchButton.setOnCheckedChangeListener { view, isChecked -> listener?.onSwitch(view, bean, position, isChecked) }
        holder.layout.setOnClickListener { view -> listener?.CallBack(view, bean, position) }
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout = itemView.findViewById<View>(R.id.layout) as ConstraintLayout
        var txt_way = itemView.findViewById<View>(R.id.txt_way) as TextView
        var switchButton = itemView.findViewById<View>(R.id.switchButton) as SwitchButton
    }

    interface OnItemListener {
        fun onSwitch(view: View, alarmConfigBean: AlarmConfigBean, position: Int, isChecked: Boolean)
        fun CallBack(view: View, alarmConfigBean: AlarmConfigBean, position: Int)
    }


}
