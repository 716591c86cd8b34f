/*
 * Lists rooms with their names and device counts, and sends taps to one listener. A long press
 * passes the row view, the room and its adapter position. A plain tap passes the view and the room
 * with -1 as the position, so the listener tells the two gestures apart by that value. Setting
 * datas copies the rooms and redraws the whole list.
 */
package com.prirolia.ui.activity.home.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean

/**
 * 房间列表
 */
class RoomListAdapter : RecyclerView.Adapter<RoomListAdapter.Holder>() {

    private val datasList = mutableListOf<RoomBean>()
    var datas: MutableList<RoomBean>
        get() = datasList
        set(value) {
            datasList.clear()
            datasList.addAll(value)
            notifyDataSetChanged()
        }

    private var listener: CallBackListener_roombean_position? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_room_list,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return datasList.size
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datasList[position]
        holder.tv_name.text = bean.roomName
        // The count is the size of deviceList, which RoomModel's merge fills, e.g. a room with 3
        // devices shows "3个设备".
        holder.tv_num.text = bean.deviceList.size.toString() + "个设备"
        holder.ll.setOnLongClickListener {
            listener?.callBack(it, bean, position)
            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            true
        }
        holder.ll.setOnClickListener {
            listener?.callBack(it, bean, -1)
        }
    }


    fun setOnItemListener(li: CallBackListener_roombean_position) {
        listener = li
    }


    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_num: TextView = itemView.findViewById(R.id.tv_num)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var ll: LinearLayout = itemView.findViewById(R.id.ll)
    }

}
