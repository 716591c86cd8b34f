/*
 * Displays a list of scene devices, each row showing an icon, a name, a room and an optional state
 * line, and passes taps and long presses to two optional callbacks. Callers replace the whole list
 * through datas, which refills the private items list and redraws every row. onBindViewHolder then
 * reads items by position, fills the row and wires both listeners with that row's bean and
 * position.
 */
package com.prirolia.ui.activity.scene.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_scenebasebean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.StateSceneDeviceUtil

class SceneDeviceAdapter(column: Int) : RecyclerView.Adapter<SceneDeviceAdapter.Holder>() {
    /**
     * Backing list owned by the adapter. datas refills it rather than keeping the caller's list,
     * so later changes to that list do not show until datas is set again.
     */
    private var items: ArrayList<SceneBaseBean> = arrayListOf()

    var listener: CallBackListener_scenebasebean_position? = null
    var longListener: CallBackListener_scenebasebean_position? = null

    /**
     * The getter returns the live backing list, not a copy. The setter clears and refills it, then
     * rebinds every row, so an empty list leaves no rows.
     */
    var datas: List<SceneBaseBean>
        get() = items
        set(items) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_scene_device, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        val baseBean = bean.baseBean
        // Marks the bean online before the icon and state are derived, so both helpers always
        // receive an online bean. This changes the bean object held in items itself.
        baseBean.setOnline(true)

        baseBean.let { holder.iv_icon.setImageResource(DeviceIconUtil.icon(it)) }
        holder.tv_title.text = baseBean.name ?: ""
        // A null room falls back to three spaces, while a null title falls back to an empty
        // string.
        holder.tv_room.text = baseBean.place ?: "   "
        val stateStr: String = baseBean.let { StateSceneDeviceUtil.stateRefresh(it) }
        // An empty state string hides the state line with GONE, so the row takes no space for it.
        if (TextUtils.isEmpty(stateStr)) {
            holder.tv_state.text = " "
            holder.tv_state.visibility = View.GONE
        } else {
            holder.tv_state.text = stateStr
            holder.tv_state.visibility = View.VISIBLE
        }

        // The position is captured when the row is bound, so the callback gets the position from
        // the last bind, not a fresh lookup.
        holder.cl.setOnClickListener { view -> listener?.callBack(view, bean, position) }
        holder.cl.setOnLongClickListener { view ->
            longListener?.callBack(view, bean, position)
            // The long press is consumed when a long listener is set, so the click listener does
            // not also fire on release.
            longListener != null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemListener(li: CallBackListener_scenebasebean_position?) {
        this.listener = li
    }

    fun setOnItemLongListener(li: CallBackListener_scenebasebean_position?) {
        this.longListener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_state: TextView = itemView.findViewById(R.id.tv_state)
        var tv_room: TextView = itemView.findViewById(R.id.tv_room)
    }
}
