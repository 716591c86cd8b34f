/*
 * Lists scene keys for a light station. Each row takes its title by position from a string array
 * resource and its scene name from its SceneKeyBean. Assigning datas stores the list and redraws
 * every row. A tap always reaches listener, but a long press reaches longListener only for rows
 * whose scene has a non-empty ID.
 */
package com.prirolia.ui.activity.device.lightstation.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R

class LightStationSceneAdapter(var context: Context) : RecyclerView.Adapter<LightStationSceneAdapter.Holder>() {
    var datas: List<SceneKeyBean> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The array is loaded once at construction and indexed by row position, so datas must not hold
     * more entries than the array or binding throws.
     */
    val sceneLists: Array<String> = context.resources.getStringArray(R.array.o_lightstation_sence_model)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_lightstation, parent, false)
        return Holder(inflate)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.tv_title.text = sceneLists[position]
        holder.tv_state.text = bean.sceneName
        holder.cl.setOnClickListener {
            // The listener is read at tap time, so it may be registered after the rows are bound.
            listener?.onCallBack(it, bean, position)
        }
        // isEmpty is true for both null and an empty ID. Clearing the handler on those rows stops
        // a recycled holder from keeping the long-press handler of an earlier row that had an ID.
        if (!TextUtils.isEmpty(bean.sceneID)) {
            holder.cl.setOnLongClickListener {
                longListener?.onCallBack(it, bean, position)
                // Returning true consumes the long press, so the tap listener does not also fire.
                true
            }
        } else {
            holder.cl.setOnLongClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }


    var listener: OnItemListener? = null
    fun setOnItemLisenter(listener: OnItemListener) {
        this.listener = listener
    }

    var longListener: OnItemListener? = null
    fun setOnItemLongLisenter(listener: OnItemListener) {
        longListener = listener
    }

    interface OnItemListener {
        fun onCallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout
        var tv_title: TextView
        var tv_state: TextView

        init {
            cl = itemView.findViewById<ConstraintLayout>(R.id.cl)
            tv_title = itemView.findViewById<TextView>(R.id.tv_title)
            tv_state = itemView.findViewById(R.id.tv_state)
        }
    }
}
