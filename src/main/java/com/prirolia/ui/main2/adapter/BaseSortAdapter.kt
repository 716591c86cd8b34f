/*
 * Generic RecyclerView adapter for drag-to-sort lists of scenes, device rows or rooms, each shown
 * by its name. Assigning datas refreshes the whole list, while onItemMove reorders the same list
 * in place, so the caller can read the new order back from datas. An extend icon is shown only for
 * qualifying device rows, and taps on it go to listener.
 */
package com.prirolia.ui.main2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBean
import java.util.Collections

class BaseSortAdapter<T>: RecyclerView.Adapter<BaseSortAdapter.ViewHolder>() {

    var datas: MutableList<T>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isShowExtend = false
    var listener: ExtendListener<T>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_base_sort,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let {
            val data = it[position]
            data?:return

            when (data) {
                is SceneBean -> {
                    holder.tv_name.text = data.name
                }
                is BaseBean -> {
                    holder.tv_name.text = data.name
                    // The icon shows only when isShowExtend is set and the sn characters at
                    // indexes 2 to 5 equal "5359". Only this branch sets its visibility.
                    holder.iv_extend.visibility = if (isShowExtend) View.VISIBLE.takeIf { data.sn.substring(2, 6) == "5359" } ?: View.GONE else View.GONE
                }
                is RoomBean -> {
                    holder.tv_name.text = data.roomName
                }
            }
            holder.iv_extend.setOnClickListener {
                listener?.extend(data)
            }
        }
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        //通知数据移动
        notifyItemMoved(fromPosition, toPosition)
        // 说明，当item从上往下拖动的时候
        if (fromPosition < toPosition) {
            // Dragging down rotates the range by swapping adjacent items, so the moved item lands
            // at toPosition and the items between shift up. Moving 1 to 4 in [a,b,c,d,e] gives
            // [a,c,d,e,b].
            for (i in fromPosition until toPosition) {

                Collections.swap(datas, i, i + 1)
            }
        } else {
            // 说明当item从下往上拖的时候
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(datas, i, i - 1)
            }
        }

    }
    class ViewHolder(view: View):RecyclerView.ViewHolder(view) {

        val tv_name : TextView = view.findViewById(R.id.tv_name)
        val iv_extend : ImageView = view.findViewById(R.id.iv_extend)
    }

    interface ExtendListener<T>{
        fun extend(data: T)
    }
}
