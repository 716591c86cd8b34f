/*
 * Binds SceneKeyBean items to panel cells that show a title, an optional icon and the scene name,
 * and forwards taps and long presses to two separate listeners. Replacing datas is the only way to
 * change the content, and each assignment redraws all cells. Long presses are offered only for
 * beans whose sceneID is non-empty.
 */
package com.prirolia.ui.activity.device.scenepanel.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R

class ScenePanelAdapter : RecyclerView.Adapter<ScenePanelAdapter.Holder>() {
    var datas: List<SceneKeyBean> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null
    var longListener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scene_panel, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.tv_title.text = bean.keyName
        // A keyIcon of 0 means no icon, so the image view is removed from the layout with GONE
        // rather than left as empty space.
        if (bean.keyIcon != 0) {
            holder.iv_icon.visibility = View.VISIBLE
            holder.iv_icon.setImageResource(bean.keyIcon)
        } else {
            holder.iv_icon.visibility = View.GONE
        }
        holder.tv_state.text = bean.sceneName
        holder.cl.setOnClickListener { listener?.CallBack(it, bean, position) }
        // Holders are recycled, so the empty-sceneID branch must clear the long-click listener, or
        // a cell would keep one set for an earlier bean. Returning true consumes the long press,
        // so the click listener does not also fire.
        if (!TextUtils.isEmpty(bean.sceneID)) {
            holder.cl.setOnLongClickListener { longListener?.CallBack(it, bean, position);true }
        } else {
            holder.cl.setOnLongClickListener(null)
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_state: TextView = itemView.findViewById(R.id.tv_state)
    }

    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    fun setOnItemLongLisenter(listener: OnItemListener) {
        this.longListener = listener
    }

    interface OnItemListener {
        fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int)
    }
}
