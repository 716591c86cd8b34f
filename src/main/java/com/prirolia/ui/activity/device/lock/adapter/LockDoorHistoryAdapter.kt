/*
 * Shows a door lock's history records as a vertical timeline list, where each row has a time, an
 * icon, coloured text and connector lines above and below. The screen assigns datas, which
 * triggers a full rebind, and getItemCount reads its size. onBindViewHolder turns each record's
 * operationType, operation and result codes into an icon, a red or blue text colour and a
 * localized string from resources. Many rows start with the record's user ID and a space.
 * Long-pressing a row passes its view and record to the listener field, which the caller sets
 * separately.
 */
package com.prirolia.ui.activity.device.lock.adapter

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

//锁门记录列表适配器
class LockDoorHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<LockDoorHistoryAdapter.Holder>() {
    /**
     * Assigning a new list rebinds every row through notifyDataSetChanged. Adding to or removing
     * from the same list object in place sends no notification, so the caller must reassign the
     * list or notify the adapter itself. Null is allowed and shows an empty list. Every element
     * must be a HistoryLowLockDoorBean, because onBindViewHolder casts it.
     */
    var datas: MutableList<HistoryLowBean>? = null
        set(value) {
            field = value
            // The field is stored before notifying, so the rebind that follows reads the new list.
            notifyDataSetChanged()
        }

    /**
     * Every row uses the same item_lock_history layout, and viewType is never read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The parent is passed so the root's layout params resolve against the RecyclerView.
        // attachToRoot is false because RecyclerView attaches the view itself.
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_lock_history, parent, false))
    }

    /**
     * Rebinds a reused holder for one position. It sets the connector lines, time, icon and text
     * again, and replaces the long-click listener with one that captures this position's record.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // An element that is not a HistoryLowLockDoorBean makes this cast throw
        // ClassCastException. getItemCount returns 0 for a null list, so this line only runs when
        // a list is present.
        val bean = datas?.get(position) as HistoryLowLockDoorBean
        //设置线是否显示
        if(position == 0){
            // The first row hides its upper line because nothing sits above it.
            holder.txt_line_up.visibility = TextView.INVISIBLE
            // This checks the size as well as the position, because with one record the first row
            // is also the last and shows no connectors at all.
            holder.txt_line_down.visibility = if (datas?.size == 1) TextView.INVISIBLE else TextView.VISIBLE
        }else if(position + 1 == datas?.size){
            // Reached for the last row of a list of two or more. For size 3, position 2 shows only
            // the upper line, and position 1 falls to the branch below with both lines.
            holder.txt_line_up.visibility = TextView.VISIBLE
            holder.txt_line_down.visibility = TextView.INVISIBLE
        }else{
            // Middle rows show both lines so the timeline stays continuous. All three branches set
            // both views because holders are reused across positions.
            holder.txt_line_up.visibility = TextView.VISIBLE
            holder.txt_line_down.visibility = TextView.VISIBLE
        }
        //刷新时间显示
        val key_hour = String.format("%02d", bean.key_hour)
        // %02d pads a single digit with a leading zero.
        val key_minute = String.format("%02d", bean.key_minute)
        // For key_hour 9 and key_minute 5 the label reads 09:05. No date part is shown.
        holder.txt_time.text = "$key_hour:$key_minute"
        // Collects the row text. The user ID and a space are appended first, then each matched
        // case appends its outcome string before assigning the buffer to txt_content.
        val sb = StringBuffer("")
        //用户ID
        sb.append(bean.userID).append(" ")
        // The icon and content are cleared first. Any operationType/operation pair not matched
        // below leaves the row without an icon or text. The time and line visibility are always
        // rewritten.
        holder.img_alert_icon.setImageDrawable(null)
        holder.txt_content.text = ""
        // The outer code picks the group, and the inline comments mark 0 as normal operation, 3 as
        // registration, 4 as cancellation, 2 as alarm and 29 as function operation. Inside a group
        // the operation code picks the method. The same operation codes recur across groups, for
        // example 7, 8, 9, 12 and 30 in groups 0, 3 and 4.
        when (bean.operationType) {
            // Unlock entries use the red icon and red text whether the attempt succeeded or not.
            0 -> when (bean.operation) {//正常操作
                30 -> {//人脸
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    // A result of 5 selects the success string. Every other value, not just one
                    // failure code, selects the fail string.
                    if (bean.result == 5) {
                        // Appended after the user ID, so the row reads as the ID, a space, then
                        // this string.
                        sb.append(context.resources.getString(R.string.o_lockdoor_face_unlock_success))
                    } else {
                        holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                        sb.append(context.resources.getString(R.string.o_lockdoor_face_unlock_fail))
                    }
                    // The buffer is assigned only inside a matched case, so the user ID alone
                    // never reaches the view when no case matches.
                    holder.txt_content.text = sb
                }
                7 -> {//指纹
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_fingerprint_unlock_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_fingerprint_unlock_fail))
                    }
                    holder.txt_content.text = sb
                }
                8 -> {//密码
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_password_unlock_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_password_unlock_fail))
                    }
                    holder.txt_content.text = sb
                }
                9 -> {//IC卡
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_ic_unlock_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_ic_unlock_fail))
                    }
                    holder.txt_content.text = sb
                }
                10 -> {//钥匙
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_key_unlock_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_key_unlock_fail))
                    }
                    holder.txt_content.text = sb
                }
                // Operation 11 follows the same pattern as the rest of this group, using the range
                // unlock strings.
                11 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_range_unlock_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_range_unlock_fail))
                    }
                    holder.txt_content.text = sb
                }
                12 -> {//远程
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_remote_unlock_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_remote_unlock_fail))
                    }
                    holder.txt_content.text = sb
                }
                // Unlike the other unlock cases, both outcomes here set the string directly. sb
                // and its user ID prefix are not shown for this operation.
                13 -> {//动态密码
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_dynamic_unlock_success)
                    } else {
                        holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_dynamic_unlock_fail)
                    }
                }
                // Setting a dynamic password has no result check. The success string is shown for
                // any result value, with blue styling and no user ID.
                14 -> {//动态密码设置
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_dynamic_set_success)
                }
            }
            // Every registration case uses the blue icon and blue text and puts the user ID first.
            // Operation 15 appears here and in group 4 but not in the unlock group.
            3 -> when (bean.operation) {//注册
                30 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_face_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_face_fail))
                    }
                    holder.txt_content.text = sb
                }
                7 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_fingerprint_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_fingerprint_fail))
                    }
                    holder.txt_content.text = sb
                }
                8 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_password_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_password_fail))
                    }
                    holder.txt_content.text = sb
                }
                9 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_ic_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_ic_fail))
                    }
                    holder.txt_content.text = sb
                }
                12 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_remote_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_remote_fail))
                    }
                    holder.txt_content.text = sb
                }
                15 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_centerfollow_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_registration_centerfollow_fail))
                    }
                    holder.txt_content.text = sb
                }
            }
            // Every cancellation case, including the factory reset entry under 16, uses red
            // styling, the user ID prefix and the result-5 success rule.
            4 -> when (bean.operation) {//注销操作
                7 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_fingerprint_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_fingerprint_fail))
                    }
                    holder.txt_content.text = sb
                }
                30 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_face_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_face_faill))
                    }
                    holder.txt_content.text = sb
                }
                8 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_password_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_password_fail))
                    }
                    holder.txt_content.text = sb
                }
                9 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_ic_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_ic_fail))
                    }
                    holder.txt_content.text = sb
                }
                12 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_remote_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_remote_fail))
                    }
                    holder.txt_content.text = sb
                }
                15 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_centerfollow_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_lockdoor_cancellation_centerfollow_fail))
                    }
                    holder.txt_content.text = sb
                }
                // Operation 16 takes its strings from the o_tip resource set rather than the
                // o_lockdoor set.
                16 -> {//恢复出厂设置
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    if (bean.result == 5) {
                        sb.append(context.resources.getString(R.string.o_tip_recovery_factory_success))
                    } else {
                        sb.append(context.resources.getString(R.string.o_tip_recovery_factory_fail))
                    }
                    holder.txt_content.text = sb
                }
            }
            // Alarm entries ignore both result and user ID and show one fixed string each. Codes
            // 32 and 33 are blue, and the other seven are red.
            2 -> when (bean.operation) {//报警信息
                27 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_undervoltage)
                }
                17 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_hijack)
                }
                19 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_lock)
                }
                20 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_illegal_key)
                }
                21 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_trial_error)
                }
                22 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_not_closed)
                }
                23 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_doorbell)
                }
                33 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_close)
                }
                32 -> {
                    holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                    holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_close_no_lock)
                }
            }
            // Type 29 is matched on operationType alone. Operation and result are not read, so
            // every such record shows the same blue text.
            29 -> {//功能操作
                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                holder.txt_content.text = context.resources.getString(R.string.o_lockdoor_alert_unctional_operation)
            }
        }
        // Set on every bind so the lambda captures this position's bean. The listener field is
        // read at press time, so a listener set after binding still takes effect. Returning true
        // consumes the long press even when listener is null.
        holder.layout.setOnLongClickListener { view ->
            listener?.callBack(view, bean)
            true
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return datas?.size ?: 0
    }

    /**
     * Holds the views of one item_lock_history row. They are looked up once when the holder is
     * created, so later binds do not repeat findViewById.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Receives the long-click listener set in onBindViewHolder.
         */
        var layout: LinearLayout = itemView.findViewById(R.id.layout)//整个item布局
        var img_alert_icon: ImageView = itemView.findViewById(R.id.img_alert_icon)//图标
        /**
         * Typed as View, so any view type in the layout works here. Only its visibility is ever
         * changed.
         */
        var txt_line_up: View = itemView.findViewById(R.id.txt_line_up)//上面线
        /**
         * Hidden on the last row and on a single-row list.
         */
        var txt_line_down: View = itemView.findViewById(R.id.txt_line_down)//下面线
        /**
         * Its text colour is set only inside matched cases.
         */
        var txt_content: TextView = itemView.findViewById(R.id.txt_content)//历史信息内容
        var txt_time: TextView = itemView.findViewById(R.id.txt_time)//历史信息时间
    }

    /**
     * Set by the caller. While it is null, long presses are still consumed but no callback runs.
     */
    var listener: OnLongItemListener? = null

    /**
     * Receives the pressed row's view and its record. The only call site passes the
     * HistoryLowLockDoorBean cast in onBindViewHolder, typed here as HistoryLowBean.
     */
    interface OnLongItemListener {
        fun callBack(view: View, hisrotyLowBean: HistoryLowBean)
    }

}
