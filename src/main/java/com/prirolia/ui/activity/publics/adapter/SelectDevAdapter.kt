/*
 * Lists devices with a single-choice check mark. The chosen device is kept in selectDev and
 * matched by sn, so any row whose sn equals it shows iv_check as selected. A click makes that
 * row's bean the selection and reports it through the listener. It then rebinds all rows so the
 * previous check clears.
 */
package com.prirolia.ui.activity.publics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil

class SelectDevAdapter: RecyclerView.Adapter<SelectDevAdapter.Holder>() {

    private var listener:OnItemListener ?= null
    private var selectDev : BaseBean ?= null
    private var datas: List<BaseBean> = ArrayList()

    /**
     * Keeps a reference to the given list rather than a copy, and sets which device starts
     * checked.
     */
    fun setDatasAndDefaultDevId(datas: List<BaseBean>, selectDev:BaseBean) {

        this.datas = datas
        this.selectDev = selectDev
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_dev, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        val bean = datas[position]
        holder.iv_icon.setImageResource(DeviceIconUtil.icon(bean))
        holder.tv_name.text = bean.name
        holder.tv_room.text = bean.place

        // With no selection, every row is unchecked.
        if (selectDev != null) {
            holder.iv_check.isSelected = selectDev?.sn == bean.sn
        }else {
            holder.iv_check.isSelected = false
        }

        // Replaces the selection before notifying, then rebinds every row; without
        // notifyDataSetChanged the previously checked row would keep its mark.
        holder.cl.setOnClickListener {
            selectDev = bean
            listener?.onCallBack(it, bean, position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {

        return datas.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_room: TextView  = itemView.findViewById(R.id.tv_room)
        var iv_check: ImageView = itemView.findViewById(R.id.iv_check)

    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * Receives the clicked row view, its device and its adapter position.
     */
    interface OnItemListener {
        fun onCallBack(view:View, baseBean: BaseBean, position:Int)
    }
}
