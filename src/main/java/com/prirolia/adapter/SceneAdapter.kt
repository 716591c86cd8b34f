/*
 * Shows SceneBean items as tiles with an icon and name, and lets their order change by dragging. A
 * tap on iv_set goes to listener, and a tap anywhere on the tile goes to swithlistener. Both click
 * handlers look up the holder's current adapter position at click time. They skip NO_POSITION, so
 * after a move they report the item now in that slot. onItemMove updates the animation and the
 * backing list together.
 */
package com.prirolia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_scenebean_position
import com.prirolia.main.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.utils.SceneIconUtil

import java.util.Collections

class SceneAdapter(column: Int) : RecyclerView.Adapter<SceneAdapter.Holder>() {
    private var listener: CallBackListener_scenebean_position? = null
    private var swithlistener: CallBackListener_scenebean_position? = null
    private val sceneIconUtil = SceneIconUtil()
    var datas: MutableList<SceneBean> = mutableListOf()
        set(value) {
            // Snapshot before clearing so assigning datas to itself keeps its items.
            val items = value.toList()
            field.clear()
            field.addAll(items)
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_scene, parent, false)
        return Holder(inflate)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.iv_icon.setImageResource(sceneIconUtil.iconDefault2(datas[position].imageno))
        holder.tv_title.text = datas[position].name

        holder.iv_set.setOnClickListener { view ->
            val pos = holder.adapterPosition
            // NO_POSITION occurs while the holder is being removed or before layout has settled;
            // calling back then could index a stale slot.
            if (pos != RecyclerView.NO_POSITION) listener?.callBack(view, datas[pos], pos)

        }
        holder.cl.setOnClickListener { view ->
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) swithlistener?.callBack(view, datas[pos], pos)
        }
    }

    fun setOnItemListener(li: CallBackListener_scenebean_position) {
        listener = li
    }

    fun setOnSwithlistener(li: CallBackListener_scenebean_position) {
        swithlistener = li
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Notify first, then reorder datas to match.
        notifyItemMoved(fromPosition, toPosition)
        var from = fromPosition
        if (from < toPosition) {

            // Adjacent swaps carry the item step by step. For example, [A,B,C,D] moved from 1 to 3
            // becomes [A,C,B,D] and then [A,C,D,B], so the items between shift up by one.
            while (from < toPosition) {
                Collections.swap(datas, from, from + 1)
                from++

            }
        } else {
            // Same walk in reverse, so moving from 3 to 1 turns [A,B,C,D] into [A,D,B,C].
            while (from > toPosition) {
                Collections.swap(datas, from, from - 1)
                from--
            }
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        /**
         * This id is resolved from com.prirolia.system.R, not this module's R.
         */
        var iv_set: ImageView = itemView.findViewById(com.prirolia.system.R.id.iv_set)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
    }
}
