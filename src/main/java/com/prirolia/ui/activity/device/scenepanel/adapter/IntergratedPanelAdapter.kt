/*
 * Lists the keys of a panel, one row per IntegratedPanelBean, with each row labelled by its
 * position. Mode 1 shows a single action line, mode 2 shows two action lines that may each carry a
 * delay, and any other mode shows the "not set" text. The action text comes from either scene or
 * device fields depending on the type string. Click and long-click listeners receive the row's
 * bean; setDatas replaces the list and redraws every row.
 */
package com.prirolia.ui.activity.device.scenepanel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.bean.IntegratedPanelBean
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class IntergratedPanelAdapter : RecyclerView.Adapter<IntergratedPanelAdapter.Holder>() {

    private var listener: OnItemClickListener? = null
    private var longListener: OnItemLongClickListener? = null

    /**
     * Starts empty, so the list has zero rows until setDatas is called.
     */
    private var datas: List<IntegratedPanelBean> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, arg1: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_integrated_pancel,
                parent,
                false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        val data = datas[position]
        // Keys are numbered from one: position 0 shows the key text followed by 1.
        holder.tv_way.text = "${Tool_Utlis.getResString(R.string.o_key)}${position + 1}"

        // Mode 1 shows one action line and hides the second.
        if (data.mode == 1) {
            holder.tv_mode.text = Tool_Utlis.getResString(R.string.o_fixed_execution)
            holder.tv_state.visibility = View.VISIBLE
            holder.tv_state2.visibility = View.GONE
            val executeORB = StringBuilder()
            executeORB.append("${Tool_Utlis.getResString(R.string.o_execute)}: ")
            // A type other than "scene" or "device" leaves only the prefix with nothing after it.
            when (data.executeType) {
                "scene" -> {
                    executeORB.append(data.sceneName)

                }
                "device" -> {
                    executeORB.append(data.devName).append(" ")
                        .append(data.devExecuteContentDescribe)
                }
            }

            holder.tv_state.text = executeORB.toString()

        } else if (data.mode == 2) {
            // Mode 2 shows two lines: the first from the execute fields, the second from the
            // reversal fields.
            holder.tv_mode.text = Tool_Utlis.getResString(R.string.o_reverse_execution)
            holder.tv_state.visibility = View.VISIBLE
            holder.tv_state2.visibility = View.VISIBLE

            val executeORB = StringBuilder()
            val executeORB2 = StringBuilder()
            executeORB.append("${Tool_Utlis.getResString(R.string.o_execute_one)}: ")
            executeORB2.append("${Tool_Utlis.getResString(R.string.o_execute_two)}: ")

            when (data.executeType) {
                "scene" -> {
                    executeORB.append(data.sceneName)
                }
                "device" -> {
                    executeORB.append(data.devName).append(" ")
                        .append(data.devExecuteContentDescribe)
                }
            }
            // A delay is added only for values 1 to 254 inclusive: delayTime 5 appends a space,
            // the remain text, 5 and the second text, while 0 or 255 adds nothing.
            if (data.delayTime in 1..254) {
                executeORB.append(" ").append(Tool_Utlis.getResString(R.string.o_remain))
                    .append(data.delayTime)
                    .append(Tool_Utlis.getResString(R.string.o_second))
            }
            holder.tv_state.text = executeORB.toString()

            // The second line follows the same scene/device and delay rules using the reversal
            // fields.
            when (data.reversalExecuteType) {
                "scene" -> {
                    executeORB2.append(data.reversalSceneName)
                }
                "device" -> {
                    executeORB2.append(data.reversalDevName).append(" ")
                        .append(data.reversalDevExecuteContentDescribe)
                }
            }
            if (data.reversalDelayTime in 1..254) {
                executeORB2.append(" ").append(Tool_Utlis.getResString(R.string.o_remain))
                    .append(data.reversalDelayTime)
                    .append(Tool_Utlis.getResString(R.string.o_second))
            }
            holder.tv_state2.text = executeORB2.toString()
        } else {
            // Every mode other than 1 or 2 hides both state lines.
            holder.tv_mode.text = Tool_Utlis.getResString(R.string.o_not_set)
            holder.tv_state.visibility = View.GONE
            holder.tv_state2.visibility = View.GONE
        }
        // Until a listener is set, taps do nothing; the bean captured is the one bound to this
        // row.
        holder.cl.setOnClickListener {
            listener?.onItem(data)
        }
        holder.cl.setOnLongClickListener {
            longListener?.onItemLong(data)
            // Returning true consumes the long press, so a normal click does not follow it.
            true
        }

    }


    override fun getItemCount() = datas.size

    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    fun setDatas(datas: List<IntegratedPanelBean>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    fun setOnItemListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setOnItemLongListener(listener: OnItemLongClickListener) {
        this.longListener = listener
    }


    interface OnItemClickListener {
        fun onItem(data: IntegratedPanelBean)
    }

    interface OnItemLongClickListener {
        fun onItemLong(data: IntegratedPanelBean)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_way: TextView = itemView.findViewById(R.id.tv_way)
        var tv_mode: TextView = itemView.findViewById(R.id.tv_mode)
        var tv_state: TextView = itemView.findViewById(R.id.tv_state)
        var tv_state2: TextView = itemView.findViewById(R.id.tv_state2)
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)

    }

}
