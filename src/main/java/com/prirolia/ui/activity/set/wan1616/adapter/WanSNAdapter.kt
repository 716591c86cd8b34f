/*
 * Shows a numbered list of SnInfo entries with an icon, an optional position label and a
 * join/remove button. Callers replace the rows through setData, which also scrolls to the last
 * row, and mark rows as joined through list_join; both refresh every row. onBindViewHolder picks
 * the icon and the position label's visibility from hex digits of the serial. Clicks on the
 * button, the position label and the name all go to the one listener with the row's SnInfo, so the
 * caller tells them apart by the view passed in. setRightBtnText replaces the button label on
 * every row but does not refresh rows itself.
 */
package com.prirolia.ui.activity.set.wan1616.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_Utlis

class WanSNAdapter : RecyclerView.Adapter<WanSNAdapter.ViewHolder>() {
    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * do not show here.
     */
    var list = mutableListOf<SnInfo<String, String>>()
    var isModifyRightBtn = false
    var modifyText: String = ""
    var list_join: List<SnInfo<String, String>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnClickListener? = null

    /**
     * The list is cleared before refilling, so this replaces the rows rather than appending. The
     * scroll is skipped for an empty list, where size - 1 would be -1.
     */
    fun setData(data: List<SnInfo<String, String>>, rv_list: RecyclerView) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
        if (list.size != 0) {
            rv_list.smoothScrollToPosition(list.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wan_sn_list, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val c = list[position]
        val sn = c.first
        val name = c.second
        // Numbering is one-based, so position 0 shows "1.".
        viewHolder.tv_sn.text = "${position + 1}."
        // The first two serial characters are read as hex, so "0B..." gives 11. A serial shorter
        // than six characters or not in hex fails here or at the substring below.
        val intVersion = sn!!.substring(0, 2).toInt(16)
        // Only a third element with exactly three entries supplies the extra icon arguments. Its
        // last entry is passed twice, and any other size falls back to the two-argument icon call.
        if (c.third != null && c.third?.size == 3) {
            viewHolder.img_icon.setImageResource(DeviceIconUtil.icon(sn, intVersion, c.third!![2],c.third!![0],c.third!![1],c.third!![2]))
        } else
            viewHolder.img_icon.setImageResource(DeviceIconUtil.icon(sn, intVersion))
        viewHolder.tv_device_name.text = name
        viewHolder.tv_device_sn.text = sn
        // tv_position is shown only for some device types
        if (sn.substring(2, 6) == "5359") {
            viewHolder.tv_position.visibility = View.VISIBLE
        } else {
            when (sn.substring(0, 2).toInt(16)) {
                1, 2, 3, 4, 0xf -> {
                    viewHolder.tv_position.visibility = View.VISIBLE
                }
                11, 12, 13 -> {
                    viewHolder.tv_position.visibility = View.VISIBLE
                }
                else -> {
                    viewHolder.tv_position.visibility = View.GONE
                }
            }
        }
        // Joined state relies on SnInfo equality with an entry in list_join. A null list_join
        // makes every row show the blue join button.
        if (list_join?.contains(c) == true) {
            viewHolder.tv_join.setBackgroundResource(R.drawable.selector_round_right_100_red_to_red1)
            viewHolder.tv_join.text = Tool_Utlis.getResString(R.string.o_remove)
        } else {
            viewHolder.tv_join.setBackgroundResource(R.drawable.selector_round_100_blue)
            viewHolder.tv_join.text = Tool_Utlis.getResString(R.string.o_join)
        }

        // Applied after the join/remove choice, so only the text is replaced and the red or blue
        // background stays.
        if (isModifyRightBtn) {
            viewHolder.tv_join.text = modifyText
        }
        viewHolder.tv_join.setOnClickListener {
            listener?.onClick(it, c)
        }
        viewHolder.tv_position.setOnClickListener {
            listener?.onClick(it, c)
        }
        viewHolder.tv_device_name.setOnClickListener {
            listener?.onClick(it, c)
        }
    }

    /**
     * No notifyDataSetChanged is called, so the new label shows only on rows bound after this
     * call.
     */
    fun setRightBtnText(modifyText: String) {
        isModifyRightBtn = true
        this.modifyText = modifyText
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_sn: TextView = view.findViewById(R.id.tv_sn)
        var tv_join: TextView = view.findViewById(R.id.tv_join)
        var tv_position: TextView = view.findViewById(R.id.tv_position)
        var img_icon: ImageView = view.findViewById(R.id.img_icon)
        var tv_device_name: TextView = view.findViewById(R.id.tv_device_name)
        var tv_device_sn: TextView = view.findViewById(R.id.tv_device_sn)
    }

    interface OnClickListener {
        fun onClick(v: View, pair: SnInfo<String, String>)
    }
}
