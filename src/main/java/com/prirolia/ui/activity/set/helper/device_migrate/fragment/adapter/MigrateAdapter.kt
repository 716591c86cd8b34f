/*
 * Renders grouped device entries as a selectable list and reports selection changes and detail
 * requests to an OnItemClickListener. Each tap in edit mode changes selectList, tells the
 * listener, then redraws so that every row's check mark is recomputed from selectList. Entries
 * with a child list show a count, an info link and an arrow, while entries with a null list show
 * only an icon and a name. When isEdit is false, rows get no tap handler and the check mark is
 * hidden, so isEdit has to be set before rows are bound.
 */
package com.prirolia.ui.activity.set.helper.device_migrate.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_Utlis

class MigrateAdapter : RecyclerView.Adapter<MigrateAdapter.ViewHolder>() {
    var data: List<SnInfo<BaseBean, List<BaseBean>>>? = null
        set(value) {
            field = value
            // Only reassigning the whole list triggers a redraw; changes made inside the same list
            // object are not noticed here.
            notifyDataSetChanged()
        }
    var listener: OnItemClickListener? = null
    /**
     * Holds the chosen entries, which are looked up with contains on each bind so the check mark
     * stays correct when views are recycled.
     */
    var selectList = mutableListOf<SnInfo<BaseBean, List<BaseBean>>>()
    var isEdit = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_migrate, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = data?.get(position)
        if (info != null){
            val (nodeInfo,nodes) = info
            holder.iv_icon.setImageResource(DeviceIconUtil.icon(nodeInfo))
            holder.iv_check.isSelected = selectList.contains(info)
            holder.tv_wan_name.text = nodeInfo.name
            // A null child list marks a standalone device, but an empty list still shows the
            // count. For example, 3 children give "3个设备" and none give "0个设备".
            if (nodes != null) {
                holder.tv_wan_device_num.visibility = View.VISIBLE
                holder.tv_info.visibility = View.VISIBLE
                holder.img_arrow.visibility = View.VISIBLE
                holder.tv_wan_device_num.text = "${nodes.size}个设备"
            } else {
                holder.tv_wan_device_num.visibility = View.GONE
                holder.tv_info.visibility = View.GONE
                holder.img_arrow.visibility = View.GONE
            }
            holder.tv_info.setOnClickListener {
                listener?.info(info)
            }
            if (isEdit){
                holder.mView.setOnClickListener{
                    if (selectList.contains(info)) {
                        selectList.remove(info)
                    } else {
                        // Caps the selection at ten. With ten already chosen, tapping an unchosen
                        // row shows the tip and returns before the listener or redraw, while
                        // tapping a chosen row still removes it.
                        if (selectList.size >= 10){
                            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_migrate))
                            return@setOnClickListener
                        }else {
                            selectList.add(info)
                        }
                    }
                    // Passes selectList itself rather than a copy.
                    listener?.chageSelect(selectList)
                    notifyDataSetChanged()
                }
            }else{
                holder.iv_check.visibility = View.GONE
            }
        }
    }


    override fun getItemCount() = data?.size ?: 0

    interface OnItemClickListener {
        fun chageSelect(selectList: MutableList<SnInfo<BaseBean, List<BaseBean>>>)
        fun info(info: SnInfo<BaseBean, List<BaseBean>>)
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val iv_check: ImageView = mView.findViewById(R.id.iv_check)
        val tv_wan_name: TextView = mView.findViewById(R.id.tv_wan_name)
        val tv_wan_device_num: TextView = mView.findViewById(R.id.tv_wan_device_num)
        val tv_info: TextView = mView.findViewById(R.id.tv_info)
        val iv_icon: ImageView = mView.findViewById(R.id.iv_icon)
        val img_arrow: ImageView = mView.findViewById(R.id.img_arrow)
    }
}
