/*
 * Shows a list of timers in a RecyclerView, one row per TimerBean, with a background picked by
 * hour band, a zero-padded time, a content line from StateSceneDeviceUtil, a repeat and weekday
 * summary, and an on/off switch. The caller assigns datas to redraw the list and registers an
 * OnItemListener with setOnItemListener. Row taps and switch toggles go to that listener with the
 * bean and its position. Events that happen before a listener is registered are dropped.
 */
package com.prirolia.ui.activity.timer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.utils.StateSceneDeviceUtil

/**
 * 闹钟适配器
 */
class TimerAdapter(ctx: Context) : RecyclerView.Adapter<TimerAdapter.Holder>() {
    private var context: Context = ctx
    /**
     * Only assigning a new list calls notifyDataSetChanged and rebinds every row; changing the
     * current list in place sends no notification.
     */
    var datas: MutableList<TimerBean> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Looks up each child view of item_timer once, when the row is inflated, so binding does not
     * search the layout again.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var layout_bg: LinearLayout = itemView.findViewById(R.id.layout_bg)

        var txt_time: TextView = itemView.findViewById(R.id.txt_time)
        var txt_content: TextView = itemView.findViewById(R.id.txt_content)
        var txt_cycle: TextView = itemView.findViewById(R.id.txt_cycle)

        var switchButton: SwitchButton = itemView.findViewById(R.id.switchButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timer, parent, false)
        return Holder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]

        val to = bean.hour
        // Hours 6 to 11 use the am image and hours 12 to 18 use the mid image; every other hour
        // uses the pm image, so both hour 5 and hour 19 show the pm image.
        when (to) {
            in 6..11 -> holder!!.layout_bg!!.setBackgroundResource(R.drawable.ic_timer_am)
            in 12..18 -> holder!!.layout_bg!!.setBackgroundResource(R.drawable.ic_timer_mid)
            else -> holder!!.layout_bg!!.setBackgroundResource(R.drawable.ic_timer_pm)
        }

        holder.txt_content!!.text = StateSceneDeviceUtil.stateRefresh(bean.baseBean)
        holder.txt_cycle!!.text = week(
            bean.isRepeated,
            context,
            bean.isMon,
            bean.isTue,
            bean.isWed,
            bean.isThu,
            bean.isFri,
            bean.isSat,
            bean.isSum
        )

        // The switch state is restored without firing an event, and the new change listener is
        // attached only afterwards. This keeps binding a recycled row from reporting a toggle.
        holder.switchButton!!.setCheckedNoEvent(bean.isEnabled)

        // For example, hour 7 and minute 5 give "07:05".
        val h = String.format("%02d", bean.hour)
        val m = String.format("%02d", bean.minute)
        holder.txt_time!!.text = "$h:$m"

        // Both listeners are replaced on every bind, and the lambdas capture this bind's bean and
        // position, so a recycled row reports the timer it shows now.
        holder.layout!!.setOnClickListener {
            listener?.onCallBack(it, bean, position)
        }
        holder.switchButton!!.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onSwitch(buttonView, bean, position, isChecked)
        }
    }

    override fun getItemCount(): Int {
        return datas!!.size
    }

    /**
     * Null until setOnItemListener is called; the safe calls in onBindViewHolder then do nothing.
     */
    private var listener: OnItemListener? = null

    interface OnItemListener {
        fun onCallBack(view: View, timerBean: TimerBean, position: Int)
        fun onSwitch(view: View, timerBean: TimerBean, position: Int, isChecked: Boolean)
    }

    fun setOnItemListener(li: OnItemListener) {
        listener = li
    }

    /**
     * Builds a prefix, then adds each selected day from Monday to Sunday with a trailing space. A
     * repeated timer starts with the repeat label, a colon and the week label. A one-off timer
     * with days gets only the week label, and one with no days gets only the only-once text. For
     * example, a one-off timer with Monday and Wednesday gives the week label, then the one and
     * three labels.
     */
    private fun week(
        isRepeated: Boolean,
        context: Context,
        isMon: Boolean,
        isTue: Boolean,
        isWed: Boolean,
        isThu: Boolean,
        isFri: Boolean,
        isSat: Boolean,
        isSum: Boolean
    ): String {
        val buffer = StringBuffer("")
        //是否重复
        if (isRepeated) {
            buffer.append(context.resources.getString(R.string.o_repeat)).append(": ")
                .append(context.resources.getString(R.string.o_week)).append(" ")
        } else {
            // The non-short-circuit or checks whether any day is selected.
            if (isMon or isTue or isWed or isThu or isFri or isSat or isSum) {
                buffer.append(context.resources.getString(R.string.o_week)).append(" ")
            } else {
                buffer.append(context.resources.getString(R.string.o_only_once))
            }
        }
        if (isMon) {
            buffer.append(context.resources.getString(R.string.o_one)).append(" ")
        }
        if (isTue) {
            buffer.append(context.resources.getString(R.string.o_two)).append(" ")
        }
        if (isWed) {
            buffer.append(context.resources.getString(R.string.o_three)).append(" ")
        }
        if (isThu) {
            buffer.append(context.resources.getString(R.string.o_four)).append(" ")
        }
        if (isFri) {
            buffer.append(context.resources.getString(R.string.o_five)).append(" ")
        }
        if (isSat) {
            buffer.append(context.resources.getString(R.string.o_six)).append(" ")
        }
        if (isSum) {
            buffer.append(context.resources.getString(R.string.o_seven)).append(" ")
        }
        return buffer.toString()
    }
}
