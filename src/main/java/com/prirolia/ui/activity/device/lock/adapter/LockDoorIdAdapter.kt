/*
 * Lists lock door users as rows that show "ID:" plus the user's number and an optional scene name.
 * Assigning data redraws every row. A tap or a long press on a row passes that row's bean to the
 * listener, if one is set.
 */
package com.prirolia.ui.activity.device.lock.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.LockDoorUserBean
import com.prirolia.other.R

class LockDoorIdAdapter : RecyclerView.Adapter<LockDoorIdAdapter.ViewHolder>() {
    interface OnClickItemListener {
        fun onClickItem(bean: LockDoorUserBean?)
        fun onLongClickItem(bean: LockDoorUserBean?)
    }

    /**
     * The setter calls notifyDataSetChanged, so a new list or null redraws the whole list.
     */
    var data: List<LockDoorUserBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnClickItemListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_id: TextView
        var tv_sceneNmae: TextView

        init {
            tv_id = view.findViewById(R.id.tv_id)
            tv_sceneNmae = view.findViewById(R.id.tv_sceneNmae)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lockdoor_id, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // While data is null the list shows no rows.
        return if (data == null) 0 else data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data?.get(position)
        // Kotlin string concatenation turns a null number into the text "ID:null".
        holder.tv_id.text = "ID:" + bean?.number
        val sceneName = bean?.sceneName
        // An empty or null scene name clears the text, so a recycled row never keeps the previous
        // user's scene name.
        if (!TextUtils.isEmpty(sceneName)) {
            holder.tv_sceneNmae.text = sceneName
        } else {
            holder.tv_sceneNmae.text = ""
        }
        holder.itemView.setOnClickListener { v -> listener?.onClickItem(bean) }
        // Returning true marks the long press as handled, so the row's click listener does not
        // also fire when the press ends.
        holder.itemView.setOnLongClickListener { v ->
            listener?.onLongClickItem(bean)
            true
        }
    }
}
