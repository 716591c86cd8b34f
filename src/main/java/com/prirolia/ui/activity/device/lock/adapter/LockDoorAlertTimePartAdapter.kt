/*
 * Shows alarm time windows as rows of "HH:MM <to> HH:MM" text with an on/off switch, and reports
 * row taps and switch toggles to the listener. The host assigns datas, which redraws every row,
 * and sets listener, which may stay null. Each bind captures that row's bean and position in both
 * callbacks.
 */
package com.prirolia.ui.activity.device.lock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.sdk.bean.AlarmConfigBean

class LockDoorAlertTimePartAdapter(val context: Context) :
    RecyclerView.Adapter<LockDoorAlertTimePartAdapter.Holder>() {
    /**
     * Assigning a list replaces the old one and calls notifyDataSetChanged, so every visible row
     * is bound again.
     */
    var datas: List<AlarmConfigBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_safe_alert_time_part, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // While datas is null, getItemCount returns 0, so RecyclerView makes no bind call.
        val bean = datas!![position]
        // Hours and minutes are zero-padded to two digits. For example, start 8:05 and end 17:30
        // show "08:05", the o_to string, then "17:30".
        holder.txt_way.text = String.format(
            "%02d",
            bean.start_hour
        ) + ":" + String.format(
            "%02d",
            bean.start_minute
        ) + " " + context.resources.getString(R.string.o_to) + " " + String.format(
            "%02d",
            bean.end_hour
        ) + ":" + String.format(
            "%02d",
            bean.end_minute
        )
        // The previous row's listener is cleared before the switch state is set, so this change
        // is not reported through it.
        holder.switchButton.setOnCheckedChangeListener(null)
        holder.switchButton.isChecked = bean.isEnabled
        // This is added only after isChecked is set, so only user toggles reach onSwitch, with the
        // captured bean and position.
        holder.switchButton.setOnCheckedChangeListener { buttonView, isChecked -> // 参数 1：按钮 2：时段 3：当前位置 4:是否勾选
            if (listener != null) listener!!.onSwitch(
                buttonView,
                bean,
                position,
                isChecked
            )
        }
        // A tap anywhere on the row layout goes to CallBack. A null listener ignores it.
        holder.layout.setOnClickListener { view -> // 参数 1：按钮 2：时段 3：当前位置
            listener?.CallBack(view,bean,position)
        }
    }

    override fun getItemCount(): Int {
        return if (datas != null) datas!!.size else 0
    }

    /**
     * Each inflated row looks up its three views once, and every later bind reuses them.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var txt_way: TextView = itemView.findViewById(R.id.txt_way)
        var switchButton: SwitchButton = itemView.findViewById(R.id.switchButton)
    }

    /**
     * onSwitch reports a switch toggle with its new state. CallBack reports a tap on the row.
     */
    interface OnItemListener {
        //        布防
        fun onSwitch(
            view: View,
            bean: AlarmConfigBean,
            position: Int,
            ischeck: Boolean
        )

        //        設置
        fun CallBack(view: View, bean: AlarmConfigBean, position: Int)
    }
}
