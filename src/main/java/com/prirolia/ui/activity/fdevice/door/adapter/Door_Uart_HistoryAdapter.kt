/*
 * Shows a lock's history records as a vertical timeline in a RecyclerView, one row per record,
 * each inflated from item_lock_history. Assigning datas stores the list and asks the view to
 * redraw every row. onBindViewHolder then reads the record at that position and writes its time,
 * its timeline connectors, and an icon plus colored text chosen from the record's operationType,
 * operation and result. It also installs a long-press handler that passes the record to listener.
 * datas and listener are read when a row is bound or pressed, not when they are assigned, so
 * either can be set before or after the adapter is attached.
 */
package com.prirolia.ui.activity.fdevice.door.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.sdk.bean.HistoryLowLockDoorBean

/**
 * context is used only to look up strings and colors while binding; rows are inflated from the
 * parent's context, not from this one.
 */
class Door_Uart_HistoryAdapter( private var context: Context) :
        RecyclerView.Adapter<Door_Uart_HistoryAdapter.Holder>() {
    /**
     * Assigning a new list redraws the whole list through the setter, but changing the elements of
     * the current list in place does not notify the view. A null list counts as empty:
     * getItemCount returns 0, so no row is bound.
     */
    var datas: List<HistoryLowBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The long-press lambda reads this property each time it runs, not when the row is bound. A
     * listener set or cleared later therefore applies to rows already on screen.
     */
    var listener: OnLongItemListener?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being attached to it. The RecyclerView attaches the row itself
        // later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lock_history, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // This runs only for positions below getItemCount, so datas is non-null here. The record
        // is then cast to HistoryLowLockDoorBean, so every element of datas is required to be of
        // that type; any other HistoryLowBean subtype throws at this cast.
        val hisrotyLowBean = datas?.get(position)
        val bean = hisrotyLowBean as HistoryLowLockDoorBean
        // These lines draw the connector of a vertical timeline. The first row hides the segment
        // above it and the last row hides the segment below. With a single item, position 0 is
        // both first and last, so both of its segments are hidden.
        if (position == 0)
        {
            holder.txt_line_up.visibility=View.INVISIBLE
            // The segment below the first row is shown only when more rows follow. With a size of
            // 1, 0+1 equals 1 and it is hidden; with a size of 3 it stays visible.
            holder.txt_line_down.visibility=if (position+1==datas!!.size) View.INVISIBLE else View.VISIBLE
        }
        else
        {
            // Checks whether this row is the last one. With a size of 3, position 2 gives 2+1 ==
            // 3, so the segment below is hidden and the segment above stays.
            if (datas!=null && position+1==datas!!.size)
            {
                holder.txt_line_up.visibility=View.VISIBLE
                holder.txt_line_down.visibility=View.INVISIBLE
            }
            else{

                // Every branch sets both segments. Because holders are recycled, a row that was
                // last before would otherwise keep its hidden lower segment after being reused for
                // a middle position.
                holder.txt_line_up.visibility=View.VISIBLE
                holder.txt_line_down.visibility=View.VISIBLE
            }
        }
        // Hour and minute are each padded to two digits, so key_hour 9 and key_minute 5 show as
        // "09:05". Only the time of day is shown, with no date.
        holder.txt_time.text = "${String.format("%02d", bean.key_hour)}:${String.format("%02d", bean.key_minute)}"
        // A fresh buffer is made on each bind. Every branch appends a single string to it before
        // assigning it, so text never carries over from another row or an earlier bind.
        val buffer = StringBuffer("")
        // operationType picks the event family and operation picks the event within it. The codes
        // handled are: 0 unlock, 1 alert closed, 2 alarm, 3 registration, 4 cancellation. Any
        // pairing not listed shows no icon and no text.
        holder.img_alert_icon.setImageDrawable(null)
        holder.txt_content.text = ""
        // Dispatch is two-level: operationType first, then operation inside families 0, 2, 3 and
        // 4. Family 1 ignores operation entirely.
        when(bean.operationType)
        {
            // Unlock events draw a blue icon and blue text. The operation selects the method: 7
            // fingerprint, 8 password, 9 IC, 11 range and 39 temporary password. Any other
            // operation leaves the cleared icon and empty text.
            0->{
                when(bean.operation)
                {
                    7->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        // result 5 is the only value treated as success. Any other result, such as
                        // 0 or 6, selects the matching failure string.
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_fingerprint_unlock_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_fingerprint_unlock_fail))
                        holder.txt_content.text = buffer
                    }
                    8->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_password_unlock_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_password_unlock_fail))
                        holder.txt_content.text = buffer
                    }
                    9->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_ic_unlock_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_ic_unlock_fail))
                        holder.txt_content.text = buffer
                    }
                    11->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_range_unlock_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_range_unlock_fail))
                        holder.txt_content.text = buffer
                    }
                    39->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_temporary_password_unlock_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_temporary_password_unlock_fail))
                        holder.txt_content.text = buffer
                    }
                }
            }
            // Every record in this family shows the same blue icon and alert-closed text. Its
            // operation and result are not examined.
            1->{
                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_close)
            }
            // Alarm events are the only ones drawn in red, with a red icon and red text. Their
            // text is fixed per operation and does not depend on result. The operations handled
            // are 17 hijack, 18 undervoltage, 19 lock, 23 doorbell and 35 trial error.
            2->{
                when(bean.operation)
                {
                    17->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.red))
                        holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_hijack)
                    }
                    18->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.red))
                        holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_undervoltage)
                    }
                    19->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.red))
                        holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_lock)
                    }
                    23->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.red))
                        holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_doorbell)
                    }
                    35->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.red))
                        holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_trial_error)
                    }
                }
            }

            // Registration follows the same result-5 success rule as unlocks. Operations 7, 8 and
            // 9 choose fingerprint, password and IC. 36, 37 and 38 choose the admin versions of
            // the same three methods.
            3->{
                when(bean.operation)
                {
                    7->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_fingerprint_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_fingerprint_fail))
                        holder.txt_content.text = buffer
                    }
                    8->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_password_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_password_fail))
                        holder.txt_content.text = buffer
                    }
                    9->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_ic_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_ic_fail))
                        holder.txt_content.text = buffer
                    }
                    36->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_admin_fingerprint_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_admin_fingerprint_fail))
                        holder.txt_content.text = buffer
                    }
                    37->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_admin_password_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_admin_password_fail))
                        holder.txt_content.text = buffer
                    }
                    38->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_admin_ic_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_registration_admin_ic_fail))
                        holder.txt_content.text = buffer
                    }
                }
            }

            // Cancellation covers the same 7/8/9 and 36/37/38 pairs as registration. It also adds
            // 16 and 40 to 42, which have no registration counterpart.
            4->{
                when(bean.operation)
                {
                    7->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_fingerprint_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_fingerprint_fail))
                        holder.txt_content.text = buffer
                    }
                    8->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_password_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_password_fail))
                        holder.txt_content.text = buffer
                    }
                    9->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_ic_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_ic_fail))
                        holder.txt_content.text = buffer
                    }
                    // Operation 16 under cancellation shows the factory-recovery success or
                    // failure strings. These come from the o_tip_ group rather than the
                    // o_lockdoor_ group used by every other branch here.
                    16->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_tip_recovery_factory_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_tip_recovery_factory_fail))
                        holder.txt_content.text = buffer
                    }
                    36->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_admin_fingerprint_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_admin_fingerprint_fail))
                        holder.txt_content.text = buffer
                    }
                    37->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_admin_password_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_admin_password_fail))
                        holder.txt_content.text = buffer
                    }
                    38->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_admin_ic_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_admin_ic_fail))
                        holder.txt_content.text = buffer
                    }
                    // 40, 41 and 42 are the all-user versions of fingerprint, password and IC
                    // cancellation. They use the same blue styling and result-5 test.
                    40->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_all_user_fingerprint_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_all_user_fingerprint_fail))
                        holder.txt_content.text = buffer
                    }
                    41->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_all_user_password_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_all_user_password_fail))
                        holder.txt_content.text = buffer
                    }
                    42->{
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.blue))
                        if (bean.result==5)
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_all_user_ic_success))
                        else
                            buffer.append(context.resources.getString(R.string.o_lockdoor_cancellation_all_user_ic_fail))
                        holder.txt_content.text = buffer
                    }
                }
            }
        }
        // The handler is replaced on every bind, so a recycled row always reports the record it
        // currently shows. The bean is captured per bind, not looked up again by position when
        // pressed.
        holder.layout.setOnLongClickListener { v ->
            if (listener!=null)
                listener!!.callBack(v,bean)
            // The press is reported as handled even when no listener is set. This stops any click
            // handling after the long press.
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int {
        // A null list gives 0. Otherwise the size of the assigned list is returned, and it
        // controls which positions onBindViewHolder will be asked to bind.
        return if (datas == null) 0 else (datas as MutableList<HistoryLowBean>).size
    }

    /**
     * Views are found once when the holder is created and reused on every bind. Each id is
     * required to exist in item_lock_history, because a missing one fails while the holder is
     * being built.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var img_alert_icon: ImageView = itemView.findViewById(R.id.img_alert_icon)
        /**
         * The two connector segments are typed as plain View because only their visibility is
         * changed.
         */
        var txt_line_up: View = itemView.findViewById(R.id.txt_line_up)
        var txt_line_down: View = itemView.findViewById(R.id.txt_line_down)
        var txt_content: TextView = itemView.findViewById(R.id.txt_content)
        var txt_time: TextView = itemView.findViewById(R.id.txt_time)

    }

    /**
     * Called on a long press with the pressed row's view and its record. The record is the one
     * cast in onBindViewHolder, passed under the base HistoryLowBean type.
     */
    interface OnLongItemListener
    {
        fun callBack(view:View,hisrotyLowBean:HistoryLowBean)
    }

}
