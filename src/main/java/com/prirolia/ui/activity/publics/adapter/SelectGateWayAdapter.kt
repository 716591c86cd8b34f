/*
 * Lists gateways as rows showing each one's name and a check mark. The check is selected when the
 * row's sn equals the held gateway id, and the arrow is hidden on every bind. `datas` replaces the
 * items and `setIndexGateWay` replaces the selected id, and each of them redraws all rows. A tap
 * passes the row view, the bean and its position to the listener from `setOnItemListener`. The
 * adapter never changes the selection on a tap, so the caller must call `setIndexGateWay` to move
 * it.
 */
package com.prirolia.ui.activity.publics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean

/**
 *
 *     desc   : 选择网关适配器
 *
 */
class SelectGateWayAdapter(private var type: Int, private var gateWayId: String = "") : RecyclerView.Adapter<SelectGateWayAdapter.Holder>() {

    private var listener: CallBackListener_basebean_position? = null

    var datas: MutableList<BaseBean> = ArrayList()
        set(value) {
            // The items are copied into the list the adapter owns, so the caller's list object is
            // not kept.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_gateway, parent, false))

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val baseBean = datas[position]
        holder.txt.text = baseBean.name
        // This is checked again on every bind, so a new id from `setIndexGateWay` shows on all
        // rows after the redraw.
        holder.iv_check.isSelected = baseBean.sn == gateWayId
        holder.iv_arrows.visibility = View.GONE
        //设置点击事件
        holder.ll.setOnClickListener {
            // The position is the one captured when the row was bound, and it is passed along with
            // the tapped row layout.
            listener?.let { li -> li.callBack(it, baseBean, position) }
        }
    }

    /**
     *  txt 名称
     *  ll 布局
     *  iv_check 选择
     *  iv_arrows 向右的箭头
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView = itemView.findViewById(R.id.txt)
        var ll: LinearLayout = itemView.findViewById(R.id.ll)
        var iv_check: ImageView = itemView.findViewById(R.id.iv_check)
        var iv_arrows: ImageView = itemView.findViewById(R.id.iv_arrows)

    }

    //对外提供监听事件
    fun setOnItemListener(li: CallBackListener_basebean_position) {
        listener = li
    }

    //覆盖默认选择相同id
    fun setIndexGateWay(gateWayId: String) {
        // Every row is redrawn because the adapter does not track which rows held the old and new
        // selection.
        this.gateWayId = gateWayId
        notifyDataSetChanged()
    }

}
