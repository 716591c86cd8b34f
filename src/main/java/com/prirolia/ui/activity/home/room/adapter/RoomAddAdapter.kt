/*
 * Shows strings as tappable cells, each an equal share of the screen width, and passes the tapped
 * string to the listener. Setting datas copies the new items into the internal list and redraws
 * all rows. The listener is read only when a tap happens, so it can be set before or after
 * binding.
 */
package com.prirolia.ui.activity.home.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

/**
 * 添加房间
 */
class RoomAddAdapter(column: Int) : RecyclerView.Adapter<RoomAddAdapter.Holder>() {

    private val datasList = mutableListOf<String>()
    /**
     * The getter returns the live internal list, so a caller that edits it directly must notify
     * the adapter itself.
     */
    var datas: MutableList<String>
        get() = datasList
        set(value) {
            datasList.clear()
            datasList.addAll(value)
            notifyDataSetChanged()
        }

    private var listener: SimpleOnCallBackListener? = null

    private var width = 0

    init {
        // Integer division, e.g. a 1080-pixel screen with column 4 gives 270-pixel cells; a column
        // of 0 throws ArithmeticException here.
        width = Tool_Utlis.getScreenWidth() / column
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_room_add,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return datasList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layoutParams = holder.rl.layoutParams
        // The width is applied on every bind, so each recycled row gets the same cell width.
        layoutParams.width = width
        holder.rl.layoutParams = layoutParams
        holder.tv_name.text = datasList[position]
        holder.tv_name.setOnClickListener {
            listener?.callBack(datasList[position])
        }
    }

    fun setOnItemListener(listener: SimpleOnCallBackListener) {
        this.listener = listener
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var rl: RelativeLayout = itemView.findViewById(R.id.rl)
    }
}
