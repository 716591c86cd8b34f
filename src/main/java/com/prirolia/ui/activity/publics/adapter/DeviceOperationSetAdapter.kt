/*
 * Shows rooms as pages of a pager, where each page is a grid of that room's devices. setDatas
 * builds one DevAdapter per RoomBean and copies the current listeners and show flags into it.
 * getView then attaches the adapter for the page's position to a reused grid view. DevAdapter
 * binds each BaseBean to an item row and uses its flags to decide which of room, location, state
 * and add button appear, and which view reports the click.
 */
package com.prirolia.ui.activity.publics.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.StateDeviceUtil
import com.prirolia.view.pagerAdapter.RecyclingPagerAdapter

/**
 * column sets the grid span count of a page; it is read only when a page Holder is created, so a
 * later change reaches only newly inflated pages.
 */
class DeviceOperationSetAdapter(val context:Context, var column:Int): RecyclingPagerAdapter() {

    /**
     * listener receives add-button or row clicks, and loactionListener receives location clicks,
     * from every page's DevAdapter.
     */
    var listener:CallBackListener_basebean_position? = null
    var loactionListener:CallBackListener_basebean_position? = null
    /**
     * Holds one DevAdapter per room in the same order as datas, so a page position indexes both
     * lists alike.
     */
    var adapterList:MutableList<DevAdapter> = mutableListOf()
    /**
     * These four flags are copied into each DevAdapter during setDatas, so changes made afterwards
     * do not affect pages already built.
     */
    var isShowState:Boolean = true
    var isShowRoom:Boolean = true
    var isShowLoaction = false
    var isShowAddBtn = false

    val datas: MutableList<RoomBean> = ArrayList()

    /**
     * Replaces all rooms and rebuilds every per-room adapter from scratch; an empty list leaves
     * the pager with zero pages.
     */
    fun setDatas(value: List<RoomBean>) {
        datas.clear()
        datas.addAll(value)
        adapterList.clear()
        for (bean in datas) {
            // Listeners and flags are captured here by value, so setOnItemListener,
            // setOnItemLoactionListener and the flags must be set before this call to take effect.
            val adapter = DevAdapter(listener, loactionListener, column, isShowState, isShowRoom, isShowLoaction, isShowAddBtn)
            val deviceList = bean.deviceList
            adapter.setDatas(deviceList)
            adapterList.add(adapter)
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup?): View {
        val holder:Holder
        var convertView = convertView
        // A fresh page gets a Holder stored in its tag; a reused page gets its grid back from that
        // tag, so only the adapter changes below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview, container, false)
            holder = Holder(convertView, context, column)
            convertView.tag = holder
        } else {
            holder = convertView.tag as Holder
        }
        // position must be below getCount, which equals adapterList's size after setDatas.
        holder.recyclerView.adapter = adapterList[position]
        return convertView!!
    }

    override fun getCount(): Int {
        return datas.size
    }

    class Holder(view: View, context: Context, column: Int) {
        var recyclerView:RecyclerView
        init {
            recyclerView = view.findViewById(R.id.recyclerView)
            recyclerView.layoutManager = GridLayoutManager(context, column)
            // Adds 10dp of left and right padding, converted to pixels, with no vertical padding.
            recyclerView.setPadding(RudenessScreenHelper._dp2px(10f).toInt(), 0, RudenessScreenHelper._dp2px(10f).toInt(), 0)
        }
    }

    class DevAdapter(val li: CallBackListener_basebean_position?, val li_loaction:CallBackListener_basebean_position?, column: Int, var isShowState: Boolean, var isShowRoom: Boolean, var isShowLoaction:Boolean, var isShowAddBtn:Boolean) : RecyclerView.Adapter<DevAdapter.Holder>() {

        val datas: MutableList<BaseBean> = ArrayList()

        fun setDatas(value: List<BaseBean>) {
            datas.clear()
            datas.addAll(value)
            notifyDataSetChanged()
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scene_device, parent, false)
            return Holder(view)
        }


        /**
         * Each section below sets both states (shown or hidden), because rows are recycled and may
         * still carry another device's state.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = datas[position]
            holder.iv_icon.setImageResource(DeviceIconUtil.icon(bean))
            // A null name falls back to three spaces instead of empty text.
            holder.tv_title.text = bean.name ?: "   "
            if (isShowRoom) {
                holder.tv_room.text = bean.place ?: "   "
                // Visibility is written only when it differs from the wanted state.
                if (holder.tv_room.visibility == View.GONE) {
                    holder.tv_room.visibility = View.VISIBLE
                }
            }else {
                holder.tv_room.text = "   "
                if (holder.tv_room.visibility == View.VISIBLE) {
                    holder.tv_room.visibility = View.GONE
                }
            }
            if (isShowLoaction) {
                if (holder.tv_location.visibility == View.GONE) {
                    holder.tv_location.visibility = View.VISIBLE
                }
                // Passes the tapped view, this bean and this row's position to li_loaction; no
                // listener is attached while the location view is hidden.
                holder.tv_location.setOnClickListener {
                    li_loaction?.callBack(it ,bean, position)
                }
            }else {
                if (holder.tv_location.visibility == View.VISIBLE) {
                    holder.tv_location.visibility = View.GONE
                }
            }
            if (isShowState) {
                // The state text comes from the bean returned by stateRefresh; a null or empty
                // state hides tv_state.
                val tempBean = StateDeviceUtil.stateRefresh(bean)
                if (TextUtils.isEmpty(tempBean.state)) {
                    holder.tv_state.text = " "
                    holder.tv_state.visibility = View.GONE
                } else {
                    holder.tv_state.text = tempBean.state
                    holder.tv_state.visibility = View.VISIBLE
                }
            } else {
                holder.tv_state.text = " "
                holder.tv_state.visibility = View.GONE
            }
            // With the add button shown, only tv_add reports clicks to li; otherwise the whole row
            // cl does, with the same arguments.
            if (isShowAddBtn) {
                holder.tv_add.visibility = View.VISIBLE
                holder.tv_add.setOnClickListener {
                    li?.callBack(it, bean, position)
                }
            }else {
                holder.tv_add.visibility = View.GONE
                holder.cl.setOnClickListener {
                    li?.callBack(it, bean, position)
                }
            }
        }


        override fun getItemCount(): Int {
            return datas.size
        }


        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
            var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)
            var tv_title: TextView = itemView.findViewById(R.id.tv_title)
            var tv_state: TextView = itemView.findViewById(R.id.tv_state)
            var tv_room: TextView = itemView.findViewById(R.id.tv_room)
            var tv_add: TextView = itemView.findViewById(R.id.tv_add)
            var tv_location:TextView = itemView.findViewById(R.id.tv_location)

        }


    }

    /**
     * Affects only DevAdapters built by a later setDatas call.
     */
    fun setOnItemListener(li:CallBackListener_basebean_position) {
        listener = li
    }

    fun setOnItemLoactionListener(li:CallBackListener_basebean_position) {
        loactionListener = li
    }
}
