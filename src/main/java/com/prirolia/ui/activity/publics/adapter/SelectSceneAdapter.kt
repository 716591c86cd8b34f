/*
 * Shows scenes with an icon picked from `imageno` by `SceneIconUtil`, the scene name, and a check
 * mark for the scene whose id equals `sceneId`. The list and the first selection are set together
 * by `setDatasAndDefaultSceneId`, which then redraws. Unlike an adapter that waits for the caller,
 * a tap moves the selection here. It stores the tapped id, informs the listener, then redraws so
 * the check follows the tap.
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
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.utils.SceneIconUtil

/**
 * desc : 选中情景适配器
 */
class SelectSceneAdapter : RecyclerView.Adapter<SelectSceneAdapter.Holder>() {
    private var listener: OnItemListener? = null
    private var sceneIconUtil = SceneIconUtil()
    private var datas: List<SceneBean> = ArrayList()
    private var sceneId: String = ""
    /**
     *
     * @param datas 新的情景列表
     * @param sceneId 默认选择的情景
     */
    fun setDatasAndDefaultSceneId(datas: List<SceneBean>,sceneId:String) {
        // The given list is kept by reference, not copied, so later changes to it by the caller
        // appear on the next bind.
        this.datas = datas
        this.sceneId = sceneId
        notifyDataSetChanged()
    }
    //提供监听器
    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * This is implemented by the caller to learn which scene row was tapped, along with its view
     * and position.
     */
    interface OnItemListener {
        fun onCallBack(view: View, sceneBean: SceneBean, position: Int)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tv: TextView = itemView.findViewById(R.id.tv)
        var iv_check: ImageView = itemView.findViewById(R.id.iv_check)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_scene, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sceneBean = datas[position]
        // `iconDefault3` turns the scene's `imageno` into a drawable resource id for this row's
        // icon.
        holder.iv_icon.setImageResource(sceneIconUtil.iconDefault3(sceneBean.imageno))
        holder.tv.text = sceneBean.name
        holder.iv_check.isSelected = sceneId == sceneBean.id
        holder.cl.setOnClickListener {
            // The id is stored before the redraw, so the tapped row binds as checked and the
            // previously checked row binds as unchecked.
            sceneId=sceneBean.id
            listener?.onCallBack(it, sceneBean, position)
            // Every row is redrawn because the previously checked row's position is not tracked.
            notifyDataSetChanged()
        }
    }
}
