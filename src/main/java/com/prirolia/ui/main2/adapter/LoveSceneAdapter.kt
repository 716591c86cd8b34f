/*
 * Displays scenes as tiles. Each tile gets a background that SceneIconUtil picks from the scene's
 * imageno, plus the scene's name. Taps and long presses go to OnItemListener with the scene and
 * its row position. Assigning datas replaces the list and redraws every row, and a null list shows
 * no rows. LoveScenePagerAdapter uses one instance per page as its inner grid.
 */
package com.prirolia.ui.main2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.utils.SceneIconUtil

class LoveSceneAdapter: RecyclerView.Adapter<LoveSceneAdapter.ViewHolder>() {

    /**
     * 场景数据
     */
    var datas: List<SceneBean>? = null
       set(value){
           field = value
           // Redraws all rows because the new list may differ in size and content, and nothing
           // compares the old list with the new one.
           notifyDataSetChanged()
       }
    /**
     * 按钮点击事件监听
     */
    var listener: OnItemListener? = null

    /**
     * 图标匹配
     */
    private val sceneIconUtil = SceneIconUtil()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * 背景根布局
         */
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
        /**
         * 场景名称文本
         */
        val tv_scene_name = view.findViewById<TextView>(R.id.tv_scene_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_love_scene, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let {
            val bean = it[position]

            bean ?: return

            //设置背景
            holder.cl.setBackgroundResource(sceneIconUtil.iconDefault4(bean.imageno))

            //场景名称
            holder.tv_scene_name.text = bean.name

            // The position passed on is the one from this bind. It stays current because every
            // data change rebinds all rows.
            holder.cl.setOnClickListener {
                listener?.item(it, bean, position)
            }
            holder.cl.setOnLongClickListener {
                listener?.longClickItem(it, bean, position)
                // Returning true marks the long press as consumed, so the tap listener does not
                // also fire.
                true
            }
        }
    }

    interface OnItemListener {
        /**
         * 列表点击事件
         * @param bean 返回场景数据
         * @param position 点击的position
         */
        fun item(view: View, bean: SceneBean, position: Int)

        /**
         * 列表长按事件
         * @param bean 返回场景数据
         * @param position 点击的position
         */
        fun longClickItem(view: View, bean: SceneBean, position: Int)
    }
}
