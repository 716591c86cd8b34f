/*
 * A RecyclerView adapter that shows one row per child entry of an electric box, with a display
 * name, an on/off switch and a status line. Each row's name comes from `names`, matched on `way`
 * against the child's `id`, and otherwise falls back to a resource string plus the 1-based
 * position. Assigning either `data` or `names` rebinds every row. Taps on the edit icon, the
 * parameters text and the clear icon, plus switch changes, are forwarded to `listener` with the
 * child's id, and a switch change is also written back into the bean.
 */
package com.prirolia.ui.activity.device.electricbox.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.bean.RoadNameBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_ChildBean
import com.prirolia.utils.Tool_Utlis

class ElectricBox2Adapter : RecyclerView.Adapter<ElectricBox2Adapter.ViewHolder>() {
    /**
     * The setter calls notifyDataSetChanged, so assigning a new list refreshes all rows; changing
     * the existing list in place triggers no refresh here.
     */
    var data: List<ExtraDevice2Es10001_ChildBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * As with `data`, assigning a new list rebinds every row so the names are resolved again.
     */
    var names: List<RoadNameBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * When null, switch changes still update the bean but nothing is forwarded.
     */
    var listener: OnItemListener? = null

    /**
     * Each callback gets the tapped view and the child's `id` from the bean, not the adapter
     * position.
     */
    interface OnItemListener {
        fun editName(view: View, childId: Int, name: String)
        fun setChildArgs(view: View, childId: Int, name: String)
        fun onSwitch(view: View, childId: Int, b: Boolean)
        fun clear(view: View, childId: Int, bean: ExtraDevice2Es10001_ChildBean)
    }

    /**
     * The views are looked up once per inflated row and reused on every later bind of that row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        val iv_edit_name = itemView.findViewById<ImageView>(R.id.iv_edit_name)
        val tv_state = itemView.findViewById<TextView>(R.id.tv_state)
        val iv_clear_error = itemView.findViewById<ImageView>(R.id.iv_clear_error)
        val sb_switch = itemView.findViewById<SwitchButton>(R.id.sb_switch)
        val tv_device_args = itemView.findViewById<TextView>(R.id.tv_device_args)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_electric_box2, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Returns zero rows while `data` is null.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (data != null) {
            count = data!!.size
        }
        return count
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (data != null) {
            val mEsDeviceBean = data!!.get(position)
            if (mEsDeviceBean != null) {
                val id = mEsDeviceBean.id
                // The name is resolved in three steps: scan for the first entry whose way equals
                // `id`, use its name if it is non-empty, and otherwise fall back. For example,
                // child id 3 with an entry of way 3 and name "Pump" shows "Pump", while the row at
                // position 0 with no match shows the resource string followed by "1".
                if (names != null && names!!.size > 0) {
                    // index of the road name whose way matches this child id, or -1
                    var have = -1
                    var index = 0
                    for (item in names!!) {
                        // Only the first entry with a matching way is used; any later duplicates
                        // are ignored.
                        if (item.way.toInt() == id) {
                            have = index
                            break
                        }
                        index++
                    }
                    if (have != -1) {
                        if (!TextUtils.isEmpty(names!!.get(have).name)) {
                            holder.tv_name.text = names!!.get(have).name
                        } else {
                            holder.tv_name.text = Tool_Utlis.getResString(R.string.o_electric_box_l_p2) + (position + 1)
                        }
                    } else {
                        holder.tv_name.text = Tool_Utlis.getResString(R.string.o_electric_box_l_p2) + (position + 1)
                    }
                } else {
                    holder.tv_name.text = Tool_Utlis.getResString(R.string.o_electric_box_l_p2) + (position + 1)
                }

                // Setting the state without an event matters because a recycled holder still
                // carries the switch listener from its previous bind, which would otherwise fire
                // for the old bean.
                holder.sb_switch.setCheckedNoEvent(mEsDeviceBean.switchState)
                var state = Tool_Utlis.getResString(R.string.o_status) + ":"
                // Code 4 shows the normal text in the default color, and codes 5 through 12 map in
                // order to the eight malfunction strings in red. Any other value sets neither the
                // text nor the color of `tv_state`.
                when (mEsDeviceBean.malfunctionState) {
                    4 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_normal)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.text_default_B))
                    }
                    5 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction1)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                    6 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction2)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                    7 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction3)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                    8 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction4)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                    9 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction5)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                    10 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction6)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                    11 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction7)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                    12 -> {
                        holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction8)
                        holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                    }
                }

                // The name sent is read from the TextView at click time, so it is the resolved or
                // fallback name, trimmed.
                holder.iv_edit_name.setOnClickListener {
                    if (listener != null) {
                        val name = holder.tv_name.text.toString()
                        listener!!.editName(holder.iv_edit_name, id, name.trim())
                    }
                }

                holder.tv_device_args.setOnClickListener {
                    if (listener != null) {
                        val name = holder.tv_name.text.toString()
                        listener!!.setChildArgs(holder.tv_device_args, id, name.trim())
                    }
                }

                // The bean itself is passed along with its id so the receiver has the full child
                // state.
                holder.iv_clear_error.setOnClickListener {
                    if (listener != null) {
                        listener!!.clear(holder.iv_clear_error, id, mEsDeviceBean)
                    }
                }

                // The lambda captures this bind's bean and id, and each rebind replaces it.
                // Writing `isChecked` into the bean first means a later rebind shows the new state
                // even if `data` is never reassigned.
                holder.sb_switch.setOnCheckedChangeListener { view, isChecked ->
                    mEsDeviceBean.switchState = isChecked
                    if (listener != null) {
                        listener!!.onSwitch(holder.sb_switch, id, isChecked)
                    }
                }
            }
        }
    }
}
