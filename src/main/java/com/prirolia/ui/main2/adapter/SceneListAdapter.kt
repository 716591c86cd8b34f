/*
 * Shows the scene list, one row per SceneBean with its icon and name. Assigning datas replaces the
 * list and redraws every row. Each bound row sends a row tap, a long press and a tap on its
 * settings control to listener. It passes the tapped view, the bean and the adapter position
 * captured when the row was bound.
 */
package com.prirolia.ui.main2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.utils.SceneIconUtil

//场景列表--适配器
class SceneListAdapter : RecyclerView.Adapter<SceneListAdapter.ViewHolder>() {

    var listener: OnitemClickListener? = null

    interface OnitemClickListener {
        fun item(view: View, scenebean: SceneBean, position: Int)//单击事件回调
        fun longClickItem(view: View, scenebean: SceneBean, position: Int)//长按事件回调
        fun set(view: View, scenebean: SceneBean, position: Int)//设置按钮事件回调
    }

    /**
     * Null counts as an empty list in getItemCount and binds nothing.
     */
    var datas: List<SceneBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_scene_icon = view.findViewById<ImageView>(R.id.iv_scene_icon)//照片
        val iv_scene_set = view.findViewById<ImageView>(R.id.iv_scene_set)//设置按钮
        val tv_scene_name = view.findViewById<TextView>(R.id.tv_scene_name)//名称
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)//布局
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_scene_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = datas?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.get(position)?.apply {
            //照片
            holder.iv_scene_icon.setImageResource(sceneIconUtil.iconDefault3(this.imageno))
            //名字
            holder.tv_scene_name.text = this.name
            //单击事件
            holder.cl.setOnClickListener {
                listener?.item(it, this, position)
            }
            //长按事件
            holder.cl.setOnLongClickListener {
                listener?.longClickItem(it, this, position)
                // Returning true consumes the long press, so the row's click callback does not
                // also fire.
                true
            }
            //设置事件
            holder.iv_scene_set.setOnClickListener {
                listener?.set(it, this, position)
            }
            // The tv_scene_set text passes its tap on to the settings icon, so both report through
            // listener.set with the icon as the view.
            holder.itemView.findViewById<View>(R.id.tv_scene_set).setOnClickListener { holder.iv_scene_set.performClick() }
        }
    }
    /**
     * This is set when the adapter is constructed, before any row is bound, even though it is
     * declared after onBindViewHolder.
     */
    private var sceneIconUtil = SceneIconUtil()
}
