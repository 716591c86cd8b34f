/*
 * Shows the child circuits of an electric box in a RecyclerView, one row per
 * ExtraDevice2E_ChildBean. Rows are built from the bean's type, readings and states. A saved
 * RoadNameBean entry whose way matches the child id can replace the default label. Taps on the
 * row's switch and icons go to a single OnItemClickListener, keyed by the child id rather than the
 * row position. Both setData and assigning list trigger a full rebind, so either can arrive first.
 */
package com.prirolia.ui.activity.device.electricbox.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.bean.RoadNameBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean
import com.prirolia.utils.Tool_Utlis

class ElectricBoxAdapter : RecyclerView.Adapter<ElectricBoxAdapter.ViewHolder>() {

    /**
     * Null means no rows; getItemCount then reports 0 and onBindViewHolder returns early.
     */
    private var data: List<ExtraDevice2E_ChildBean>? = null
    /**
     * The setter rebinds every row, so names loaded after the data still replace the default
     * labels.
     */
    var list: List<RoadNameBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemClickListener? = null

    fun getData(): List<ExtraDevice2E_ChildBean>? = data
    fun setData(data: List<ExtraDevice2E_ChildBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_electric_box, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A local copy gives a non-null list for the rest of the bind, even if the property is
        // reassigned meanwhile.
        val data = data ?: return
        val bean = data[position]
        // The row count at bind time, passed along with switch and leakage-test callbacks.
        val total = data.size
        // Only types 0 and 1 set these four views. Any other type leaves them as the recycled
        // holder's last binding set them.
        when (bean.type) {
            0 -> {
                holder.lyout_protection.visibility = View.VISIBLE
                // The default label is the string plus the 1-based row number, so position 0 ends
                // in 1.
                holder.tv_name.text = Tool_Utlis.getResString(R.string.o_electric_box_l_p2) + (position + 1)
                holder.tv_des.text = Tool_Utlis.getResString(R.string.o_electric_box_l_c)
                holder.tv_electricity.text = bean.electricity.toString() + "mA"
            }
            1 -> {
                holder.lyout_protection.visibility = View.GONE
                holder.tv_name.text = Tool_Utlis.getResString(R.string.o_electric_box_way) + (position + 1)
                holder.tv_des.text = Tool_Utlis.getResString(R.string.o_electric_box_t_p)
                holder.tv_electricity.text = bean.electricity.toString() + "W.H"
            }
        }
        val childId = bean.id
        // A saved road name for this child replaces the default label
        if (list != null && (list?.size ?: 0) > 0) {
            // Only the first match is used, and only if its name is non-empty. Otherwise the
            // default label from above stays.
            val names = list!!.filter {
                it.way.toInt() == childId
            }
            if (names.isNotEmpty() && !TextUtils.isEmpty(names[0].name)) {
                holder.tv_name.text = names[0].name
            }
        }
        val state = Tool_Utlis.getResString(R.string.o_status) + ":"
        // 4 is the normal state, 5..12 are malfunction codes
        when (bean.malfunctionState) {
            4 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_normal)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.text_default_B))
                holder.iv_clear_exception.visibility = View.GONE
            }
            5 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction1)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
            6 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction2)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
            7 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction3)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
            8 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction4)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
            9 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction5)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
            10 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction6)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
            11 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction7)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
            12 -> {
                holder.tv_state.text = state + Tool_Utlis.getResString(R.string.o_electric_box_malfunction8)
                holder.tv_state.setTextColor(Tool_Utlis.getResColor(R.color.red1))
                holder.iv_clear_exception.visibility = View.VISIBLE
            }
        }
        // The clear key's word shows and hides with the key.
        holder.itemView.findViewById<View>(R.id.tv_clear_exception).visibility = holder.iv_clear_exception.visibility
        // The kw value is shown with a W suffix whatever the row type.
        holder.tv_power.text = bean.kw.toString() + "W"
        // switch state 3 means the child is on
        holder.sb_switch.setCheckedNoEvent(bean.switchState == 3)
        // The listener is replaced on every bind, so a recycled holder reports the current
        // childId. The checked state is set first, without firing any listener.
        holder.sb_switch.setOnCheckedChangeListener { p0, p1 ->
            listener?.onSwitch(p0, childId, p1, total)
        }
        holder.iv_edit_name.setOnClickListener {
            // The name sent is the label as shown at tap time, so it is the saved road name when
            // one was applied.
            listener?.onModifyName(it, childId, holder.tv_name.text.toString().trim())
        }
        holder.iv_protection.setOnClickListener {
            // Reachable only for type 0 rows, since type 1 hides the layout with id
            // lyout_protection.
            listener?.onLeakageProtectionTest(it, childId, total)
        }
        holder.iv_parameter.setOnClickListener {
            listener?.setChildArgs(it, childId, holder.tv_name.text.toString().trim())
        }
        holder.iv_clear_exception.setOnClickListener {
            // The key is visible only for malfunction states 5 to 12.
            listener?.onClearException(it, childId)
        }
    }

    /**
     * Every callback identifies the child by bean.id, not by row position. The adapter always
     * passes a non-null total where the parameter is typed Int?.
     */
    interface OnItemClickListener {
        fun onSwitch(view: View, childId: Int, b: Boolean, total: Int?)
        fun onModifyName(view: View, childId: Int, name: String)
        fun onLeakageProtectionTest(view: View, childId: Int, total: Int?)
        fun setChildArgs(view: View, childId: Int, name: String)
        fun onClearException(view: View, childId: Int)
    }

    /**
     * Looks up all row views once when the holder is created, so binding does no lookups except
     * the clear-key label's.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_name: TextView
        var tv_state: TextView
        var iv_edit_name: ImageView
        var tv_des: TextView
        var sb_switch: SwitchButton
        var tv_power: TextView
        var tv_electricity: TextView
        var iv_protection: ImageView
        var iv_parameter: ImageView
        var lyout_protection: LinearLayout
        var iv_clear_exception: ImageView

        init {
            tv_name = view.findViewById(R.id.tv_name)
            tv_state = view.findViewById(R.id.tv_state)
            iv_edit_name = view.findViewById(R.id.iv_edit_name)
            tv_des = view.findViewById(R.id.tv_des)
            sb_switch = view.findViewById(R.id.sb_switch)
            tv_power = view.findViewById(R.id.tv_power)
            tv_electricity = view.findViewById(R.id.tv_electricity)
            iv_protection = view.findViewById(R.id.iv_protection)
            iv_parameter = view.findViewById(R.id.iv_parameter)
            lyout_protection = view.findViewById(R.id.lyout_protection)
            iv_clear_exception = view.findViewById(R.id.iv_clear_exception)
        }
    }
}
