/*
 * Turns a list of safety-device history records into list rows, each showing a time, a status icon
 * and a status text, and passes long presses to a listener the caller supplies. Rows are inflated
 * from one item layout. Each bind first applies the red alarm style. It then picks the text, and
 * in normal branches a blue style, by nesting three choices: the record's type; then the record's
 * subtype, an id prefix or the adapter's own device fields; and last the record's alarmOperation.
 * Assigning datas is what triggers a refresh, and getItemCount reads that same list. Every item is
 * cast to HistoryLowSafeBean, so the list may hold only that subtype.
 */
package com.prirolia.ui.activity.device.safe.adapter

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
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.sdk.bean.HistoryLowSafeBean

/**
 * 安防公用历史适配器
 */
class SafeHistoryPublicAdapter(private val context: Context, private val base: BaseBean) :
    RecyclerView.Adapter<SafeHistoryPublicAdapter.Holder>() {

    //历史数据
    var datas: MutableList<HistoryLowBean>? = null
        set(value) {
            // The list is stored as given, with no copy. Later edits to the same list object reach
            // the screen only when some notify call follows. Assigning null empties the list view,
            // because getItemCount then reports 0.
            field = value
            // This rebinds every visible row, because the adapter has no information about which
            // items changed.
            notifyDataSetChanged()

        }

    //长按回调
    var listener: OnLongItemListener? = null

    /**
     * The adapter has a single view type, so viewType is ignored and every row comes from the same
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false because RecyclerView adds the row to itself. The parent is still
        // passed so the root layout parameters of the item layout are resolved against it.
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_safe_history_public, parent, false))
    }

    /**
     * Rebinds one row from scratch on every call. The style is reset first, then overwritten by
     * whichever nested branch matches. The long-press listener is replaced too, so a recycled row
     * never keeps the previous record's style or callback.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // datas cannot be null at this point, because getItemCount returns 0 for null and no bind
        // happens then. The cast throws ClassCastException for any item that is a HistoryLowBean
        // but not a HistoryLowSafeBean. The time below pads both fields to two digits: key_hour 9
        // and key_minute 5 become "09:05".
        val bean = datas?.get(position) as HistoryLowSafeBean

        //时间
        holder.txt_time.text = String.format("%02d", bean.key_hour) + ":" + String.format("%02d", bean.key_minute)

        //默认显示报警样式
        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_red_nor)
        // Views are recycled, so the red alarm style must be set again on every bind. Without it,
        // a row last drawn in blue would stay blue when it shows an alarm. Alarm branches below
        // only set the text and inherit this red. Normal branches override both the icon and the
        // color.
        holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red))
        //根据设备类型判断
        when (bean.type) {
            // For type 21, operations 1, 3 and 9 show alarm texts in red. Any other value,
            // including 0, falls to the shut-down text in blue.
            21 -> {

                // The operation code alone picks the text. The device type has already been fixed
                // by the branch above.
                when (bean.alarmOperation) {
                    //开启报警
                    1 -> holder.txt_content.text = context.resources.getString(R.string.o_start_open)
                    //没电
                    3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                    //暴力拆除
                    9 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_violent_disassembly)

                    else -> {
                        // Only this else branch switches to blue, so an unlisted operation code
                        // counts as the off state, not as an alarm.
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                        holder.txt_content.text = context.resources.getString(R.string.o_shut_down)
                    }
                }
            }

            // Type 22 has no case for 9. Operation 9 therefore falls into the blue normal branch
            // here, unlike type 21.
            22 -> {
                // Operation 1 is the only smoke alarm and 3 the only battery alarm; everything
                // else reads as normal.
                when (bean.alarmOperation) {
                    //有发现
                    1 -> holder.txt_content.text =
                        context.resources.getString(R.string.o_safe_high_smoke_concentration_detected)
                    //没电
                    3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                    //正常
                    else -> {
                        // Blue icon, blue text color and the normal text are set together, so this
                        // row fully replaces the red default.
                        holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                        holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                        holder.txt_content.text = context.resources.getString(R.string.o_normal)
                    }
                }
            }

            // Type 26 records carry their own subtype, so rows in one list can differ in sensor
            // kind. The choice is made per record, unlike type 38, which reads the adapter's
            // device.
            26 -> {

                //判断记录的子类型
                when (bean.subtype) {

                    // Subtypes 0 and 1 share one mapping. For example, operation 1 gives the
                    // people-detected text in red, and operation 0 gives the no-people text in
                    // blue.
                    0, 1 -> when (bean.alarmOperation) {
                        //有人
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_has_detection_people)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //暴力拆除
                        9 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_violent_disassembly)
                        //没有人
                        else -> {
                            // This is the no-people state, reached by any operation other than 1,
                            // 3 or 9.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_not_detection_people)
                        }
                    }

                    // Subtype 2 has no case for 9, so operation 9 shows the blue water-normal
                    // text.
                    2 -> when (bean.alarmOperation) {
                        //有水浸
                        1 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_water_excess)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //没水浸
                        else -> {
                            // Water-normal has its own string here, while the water branches
                            // further down use the generic normal text.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_safe_water_normal)
                        }
                    }

                    // Subtype 3 maps only 1 and 3 to alarms. Every other code is normal.
                    3 -> when (bean.alarmOperation) {
                        //气体超标
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_harmful_gas_excess)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // This is the same blue normal treatment as the other sensor branches.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    // Subtype 4 uses the same mapping as type 21: 1 means alarm started, 3 means
                    // no power, 9 means forced removal, and anything else means shut down.
                    4 -> when (bean.alarmOperation) {
                        //开启报警
                        1 -> holder.txt_content.text = context.resources.getString(R.string.o_start_open)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //暴力拆除
                        9 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_violent_disassembly)
                        else -> {
                            // This is the blue shut-down state for subtype 4.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_shut_down)
                        }
                    }

                    // Subtype 5 lists operations 1 and 3. Any other operation counts as normal,
                    // as for the emergency-call prefix of type 44.
                    5 -> when (bean.alarmOperation) {
                        //紧急呼叫
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_emergency_call_alert)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // Blue normal state for subtype 5. It covers every code except 1 and
                            // 3.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    // Subtype 10001 repeats the mapping of subtype 4 and type 21.
                    10001 -> when (bean.alarmOperation) {
                        //开启报警
                        1 -> holder.txt_content.text = context.resources.getString(R.string.o_start_open)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //暴力拆除
                        9 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_violent_disassembly)
                        else -> {
                            // This is the blue shut-down state for subtype 10001.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_shut_down)
                        }
                    }

                    // Subtype 10002 repeats the presence mapping of subtypes 0 and 1, including
                    // case 9.
                    10002 -> when (bean.alarmOperation) {
                        //有人
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_has_detection_people)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //暴力拆除
                        9 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_violent_disassembly)
                        //没有人
                        else -> {
                            // This is the blue no-people state for subtype 10002.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_not_detection_people)
                        }
                    }

                    // Subtype 10003 is a smoke mapping like type 22, but it adds case 9, which
                    // stays red.
                    10003 -> when (bean.alarmOperation) {
                        //有发现
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_high_smoke_concentration_detected)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //暴力拆除
                        9 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_violent_disassembly)
                        //正常
                        else -> {
                            // Blue normal state for subtype 10003; operation 9 is not part of it.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    // Subtype 10004 repeats the gas mapping of subtype 3.
                    10004 -> when (bean.alarmOperation) {
                        //气体超标
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_harmful_gas_excess)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // This is the blue normal state for subtype 10004.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    // Subtype 10005 is a water mapping like subtype 2, but its normal case uses
                    // the generic normal string.
                    10005 -> when (bean.alarmOperation) {
                        //有水浸
                        1 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_water_excess)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // This is the blue normal state for subtype 10005.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    // Subtypes 10007 to 10009 use a separate range of operation codes, 18 to 30.
                    // Codes 1, 3 and 9 are not listed here, so they show the blue unmanned state.
                    // Codes 26 to 30 each join the residence alert text, a fixed minute count and
                    // the minutes word. For example, 28 gives alert + " 10 " + minutes. The count
                    // is hard-coded per code and is not read from the record.
                    10007, 10008, 10009 -> when (bean.alarmOperation) {

                        // Code 18 shows the someone-present text in red.
                        18 -> holder.txt_content.text = context.resources.getString(R.string.o_someone)

                        // Code 19 shows the same text as code 18, also in red.
                        19 -> holder.txt_content.text = context.resources.getString(R.string.o_someone)

                        //疑似有人摔倒
                        20 -> {
                            // Code 20 is the only yellow case. It sets both the icon and the
                            // color, overriding the red default.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_yellow_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.yellow))
                            holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_has_people_fall_suspected)
                        }

                        //有人摔倒
                        21 ->
                            holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_has_people_fall_reality)

                        //有人接近
                        24 ->
                            holder.txt_content.text =
                                context.resources.getString(R.string.o_someone_near)

                        //有人离开
                        25 ->
                            holder.txt_content.text = context.resources.getString(R.string.o_someone_away)

                        //静止驻留0分钟
                        26 ->
                            holder.txt_content.text = context.resources.getString(R.string.o_safe_still_reside_alert) + " 0 " + context.resources.getString(
                                R.string.o_minutes
                            )

                        //静止驻留5分钟
                        27 ->
                            holder.txt_content.text = context.resources.getString(R.string.o_safe_still_reside_alert) + " 5 " + context.resources.getString(
                                R.string.o_minutes
                            )

                        //静止驻留10分钟
                        28 ->
                            holder.txt_content.text = context.resources.getString(R.string.o_safe_still_reside_alert) + " 10 " + context.resources.getString(
                                R.string.o_minutes
                            )

                        //静止驻留30分钟
                        29 ->
                            holder.txt_content.text = context.resources.getString(R.string.o_safe_still_reside_alert) + " 30 " + context.resources.getString(
                                R.string.o_minutes
                            )

                        //静止驻留60分钟
                        30 ->
                            holder.txt_content.text = context.resources.getString(R.string.o_safe_still_reside_alert) + " 60 " + context.resources.getString(
                                R.string.o_minutes
                            )

                        //无人
                        else -> {
                            // Any code outside 18 to 30, and outside the codes listed in this
                            // branch, shows the unmanned state in blue.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_unmanned)
                        }
                    }
                }
            }

            // Type 38 branches on the base device passed to the constructor, not on the record.
            // Every type-38 row in one list therefore follows the same sub-branch.
            38 -> {

                // Texts are mapped only when both factorycode and factorytype match these two
                // values.
                if (base.factorycode == 269 && base.factorytype == 7) {
                    //判断设备的子类型
                    when (base.factorysubtype) {

                        // Device subtype 1 uses the presence mapping of type 26 subtypes 0 and 1.
                        1 -> when (bean.alarmOperation) {
                            //有人
                            1 -> holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_has_detection_people)
                            //没电
                            3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                            //暴力拆除
                            9 -> holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_violent_disassembly)
                            //没有人
                            else -> {
                                // This is the blue no-people state for device subtype 1.
                                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                                holder.txt_content.text =
                                    context.resources.getString(R.string.o_safe_not_detection_people)
                            }
                        }

                        // Device subtype 2 is a gas mapping here. In type 26, subtype 2 is water,
                        // so the numbers mean different sensors in the two types.
                        2 -> when (bean.alarmOperation) {
                            //气体超标
                            1 -> holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_harmful_gas_excess)
                            //没电
                            3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                            //正常
                            else -> {
                                // This is the blue normal state for the gas mapping.
                                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                                holder.txt_content.text = context.resources.getString(R.string.o_normal)
                            }
                        }

                        // Device subtype 3 is smoke here. In type 26, subtype 3 is gas.
                        3 -> when (bean.alarmOperation) {
                            //有发现
                            1 -> holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_high_smoke_concentration_detected)
                            //没电
                            3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                            //正常
                            else -> {
                                // This is the blue normal state for the smoke mapping.
                                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                                holder.txt_content.text = context.resources.getString(R.string.o_normal)
                            }
                        }

                        // Device subtype 4 repeats the alarm-started, no-power, forced-removal and
                        // shut-down mapping.
                        4 -> when (bean.alarmOperation) {
                            //开启报警
                            1 -> holder.txt_content.text = context.resources.getString(R.string.o_start_open)
                            //没电
                            3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                            //暴力拆除
                            9 -> holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_violent_disassembly)
                            else -> {
                                // This is the blue shut-down state for device subtype 4.
                                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                                holder.txt_content.text = context.resources.getString(R.string.o_shut_down)
                            }
                        }

                        // Device subtype 5 is water. Unlike type 26 subtype 2, it treats 9 as a
                        // red alarm.
                        5 -> when (bean.alarmOperation) {
                            //有水浸
                            1 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_water_excess)
                            //没电
                            3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                            //暴力拆除
                            9 -> holder.txt_content.text =
                                context.resources.getString(R.string.o_safe_violent_disassembly)
                            //正常
                            else -> {
                                // This is the blue normal state for device subtype 5.
                                holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                                holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                                holder.txt_content.text = context.resources.getString(R.string.o_normal)
                            }
                        }
                    }
                }
            }

            // For type 44, the first seven characters of bean.id choose the branch, matched
            // exactly and case-sensitively. substring throws StringIndexOutOfBoundsException for
            // an id shorter than seven characters, so type-44 ids must be at least that long.
            44 -> {

                //根据设备编号前7位判断具体类型
                when (bean.id.substring(0, 7)) {

                    "2C52530" -> when (bean.alarmOperation) {
                        //开启报警
                        1 -> holder.txt_content.text = context.resources.getString(R.string.o_start_open)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //暴力拆除
                        9 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_violent_disassembly)
                        else -> {
                            // This is the blue shut-down state for the first prefix, which uses
                            // the same mapping as type 21.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_shut_down)
                        }
                    }

                    "2C52531" -> when (bean.alarmOperation) {
                        //有发现
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_high_smoke_concentration_detected)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // This is the blue normal state for the smoke prefix. It has no case
                            // 9, so 9 lands here.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    "2C52532" -> when (bean.alarmOperation) {
                        //有人
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_has_detection_people)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //暴力拆除
                        9 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_violent_disassembly)
                        //正常
                        else -> {
                            // For the presence prefix, the fallback shows the generic normal text
                            // instead of the no-people text used elsewhere.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    "2C52533" -> when (bean.alarmOperation) {
                        //有水浸
                        1 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_water_excess)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // This is the blue normal state for the water prefix.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    "2C52534" -> when (bean.alarmOperation) {
                        //气体超标
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_harmful_gas_excess)
                        //正常
                        else -> {
                            // This prefix has no case 3, so a no-power code shows the blue normal
                            // state.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    "2C52535" -> when (bean.alarmOperation) {
                        //紧急呼叫
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_emergency_call_alert)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // This is the blue normal state for the emergency-call prefix.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    "2C52536" -> when (bean.alarmOperation) {
                        //报警
                        1 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_give_an_alarm)
                        //没电
                        3 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_no_electricity)
                        //撤防
                        6 ->
                            holder.txt_content.text = context.resources.getString(R.string.o_safe_disarm)
                        // Codes 6, 7 and 8 are arming-state changes. They still show the red icon
                        // and color, because only the else branch switches to blue.
                        7 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_deployment_out)
                        // Code 8 shows the deployment-in text and, like 6 and 7, keeps the red
                        // style.
                        8 -> holder.txt_content.text =
                            context.resources.getString(R.string.o_safe_deployment_in)
                        //正常
                        else -> {
                            // Every code other than 1, 3, 6, 7 and 8 shows the blue normal state
                            // for this prefix.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }

                    "2C52537" -> when (bean.alarmOperation) {
                        //门铃响了
                        1 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_doorbell_ring)
                        //没电
                        3 -> holder.txt_content.text = context.resources.getString(R.string.o_safe_no_electricity)
                        //正常
                        else -> {
                            // This is the blue normal state for the doorbell prefix. Only codes 1
                            // and 3 stay red.
                            holder.img_alert_icon.setImageResource(R.drawable.ic_alert_circle_blue_nor)
                            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
                            holder.txt_content.text = context.resources.getString(R.string.o_normal)
                        }
                    }
                }
            }
        }

        //长按
        holder.layout.setOnLongClickListener { v ->

            //有长按回调
            listener?.callBack(v!!, bean)

            // Returning true consumes the long press even when no listener is set, so no click
            // follows it. The lambda captures this bind's bean, so the callback always reports the
            // record the row currently shows.
            true
        }
    }

    /**
     * The count comes from the same datas field that the setter refreshes, so the two always agree
     * after an assignment.
     */
    override fun getItemCount(): Int {
        // A null list counts as 0 rows. Otherwise the list's size is returned.
        return if (datas == null) 0 else datas?.size!!
    }

    /**
     * Looks up the four row views once, when the row is created, so each bind reuses them instead
     * of searching the view hierarchy again.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //布局
        var layout: LinearLayout = itemView.findViewById(R.id.layout) as LinearLayout

        //图标
        var img_alert_icon: ImageView = itemView.findViewById(R.id.img_alert_icon) as ImageView

        //内容
        var txt_content: TextView = itemView.findViewById(R.id.txt_content) as TextView
        /**
         * The time view is filled with the zero-padded hour:minute string built at the start of
         * each bind.
         */
        var txt_time: TextView = itemView.findViewById(R.id.txt_time) as TextView
    }

    //长按回调
    interface OnLongItemListener {
        //长按回调
        fun callBack(view: View, hisrotyLowBean: HistoryLowBean)
    }
}
