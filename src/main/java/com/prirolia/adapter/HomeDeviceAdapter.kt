/*
 * Shows each BaseBean as a device tile in a RecyclerView, with an icon, a title, an optional power
 * toggle and an optional state line. The datas setter replaces the contents of the backing list
 * and redraws every row. onBindViewHolder reads the power and state display from
 * StateDeviceUtil.stateRefresh. It also wires three optional callbacks: tap, long press and power
 * tap. Each callback receives the view, the bean and the position. The listener fields are read
 * when a click happens, so callbacks set after binding still take effect.
 */
package com.prirolia.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.main.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.StateDeviceUtil

class HomeDeviceAdapter : RecyclerView.Adapter<HomeDeviceAdapter.Holder>() {
    var datas: MutableList<BaseBean> = mutableListOf()
        set(value) {
            // Copy first, because if the caller passes this adapter's own list back in, clearing
            // field would empty value before addAll runs.
            val items = value.toList()
            field.clear()
            field.addAll(items)
            notifyDataSetChanged()
        }
    private var listener: CallBackListener_basebean_position? = null
    private var longListener: CallBackListener_basebean_position? = null
    private var powerListener: CallBackListener_basebean_position? = null
    override fun onCreateViewHolder(parent: ViewGroup, arg1: Int): Holder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        return Holder(inflate)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        if (null != bean) {
            holder.iv_icon.setImageResource(DeviceIconUtil.icon(bean))
            holder.tv_title.text = if (bean.name == null) "  " else bean.name!!
            val stateBean = StateDeviceUtil.stateRefresh(bean)

            if (stateBean.hasFast) {
                holder.iv_power.visibility = View.VISIBLE
                // Selected state mirrors fastOn, so the icon's selector can draw the on or off
                // look.
                holder.iv_power.isSelected = stateBean.fastOn
            } else {
                holder.iv_power.visibility = View.GONE
                // Resets selection because a recycled holder may still carry the state of an
                // earlier item.
                holder.iv_power.isSelected = false
            }

            if (TextUtils.isEmpty(stateBean.state)) {
                holder.tv_state.text = " "
                // GONE takes the empty state line out of the layout, so the tile reserves no space
                // for it.
                holder.tv_state.visibility = View.GONE

            } else {
                holder.tv_state.text = stateBean.state
                holder.tv_state.visibility = View.VISIBLE
            }

            // These lambdas capture the position from bind time, not holder.adapterPosition, so
            // they report the row as it was when last bound.
            holder.cl.setOnClickListener { view -> listener?.callBack(view, bean, position) }
            holder.iv_power.setOnClickListener { powerListener?.callBack(holder.iv_power, bean, position) }
            holder.cl.setOnLongClickListener { view ->
                longListener?.callBack(view, bean, position)
                // Returning true consumes the long press, so no normal click fires after it.
                true
            }
        }
    }

    override fun getItemCount(): Int  {
        return datas.size
    }

    fun setOnItemListener(li: CallBackListener_basebean_position?) {
        listener = li
    }

    fun setOnItemLongListener(li: CallBackListener_basebean_position?) {
        longListener = li
    }

    fun setOnItemPowerListener(li: CallBackListener_basebean_position) {
        powerListener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        val iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val iv_power: ImageView = itemView.findViewById(R.id.iv_power)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_state: TextView = itemView.findViewById(R.id.tv_state)
    }
}
