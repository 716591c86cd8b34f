/*
 * Lists rooms by name, with one of three row looks chosen by the `type` fixed at construction.
 * With -1 both icons are hidden, with 0 only the arrow is shown, and with 1 only the check mark is
 * shown, selected when the room id equals `roomId`. `datas` and `setIndexRoom` each replace their
 * value and redraw every row. A tap hands the row view, the room and its position to the listener.
 * The adapter never moves the selection itself, so the caller must call `setIndexRoom` to update
 * it.
 */
package com.prirolia.ui.activity.publics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean

/***
 *     desc   : 选择房间适配器
 */
class SelectRoomAdapter(private var type: Int, private var roomId: String = "") : RecyclerView.Adapter<SelectRoomAdapter.Holder>() {

    private var listener: CallBackListener_roombean_position? = null

    var datas: MutableList<RoomBean> = ArrayList()
        set(value) {
            // The rooms are copied into the list the adapter owns, so the caller's list object is
            // not kept.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }


    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var txt: TextView = itemView.findViewById(R.id.txt)
        var ll: LinearLayout = itemView.findViewById(R.id.ll)
        var iv_check: ImageView = itemView.findViewById(R.id.iv_check)
        var iv_arrows: ImageView = itemView.findViewById(R.id.iv_arrows)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_room, parent, false))

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val roomBean = datas[position]
        holder.txt.text = roomBean.roomName
        // For a type other than -1, 0 or 1, no visibility is set here. A recycled holder then
        // keeps whatever its previous bind left.
        when (type) {
            -1->{
                holder.iv_check.visibility = View.GONE
                holder.iv_arrows.visibility = View.GONE
            }
            0 -> {
                //若type为0，显示带箭头的布局
                holder.iv_check.visibility = View.GONE
                holder.iv_arrows.visibility = View.VISIBLE
            }
            1 -> {
                //若type为1，显示带选中的布局
                holder.iv_check.visibility = View.VISIBLE
                holder.iv_arrows.visibility = View.GONE
                // Selection state is only written in mode 1. In the other modes the check mark is
                // hidden, so its state is never seen.
                holder.iv_check.isSelected = roomBean.id == roomId
            }
        }

        //设置点击事件
        holder.ll.setOnClickListener {
            // The position is the one captured at bind time, and it is passed along with the
            // tapped row layout.
            listener?.let { li -> li.callBack(it, roomBean, position) }
        }
    }

    //对外提供监听事件
    fun setOnItemListener(li: CallBackListener_roombean_position) {
        listener = li
    }

    //覆盖默认选择相同id
    fun setIndexRoom(roomId: String) {
        // Every row is redrawn because the previously checked row is not tracked.
        this.roomId = roomId
        notifyDataSetChanged()
    }

}
