/*
 * Shows rooms as rows, each with its name and a radio button whose selected state is set only on
 * the row at currenIndex. The adapter never changes currenIndex itself: a row tap only reaches the
 * listener, so the caller must update currenIndex and refresh the list for the mark to move.
 */
package com.prirolia.ui.activity.home.move.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean

class DeviceMoveAdapter : RecyclerView.Adapter<DeviceMoveAdapter.Holder>() {
    private val datasList = mutableListOf<RoomBean>()

    var datas: List<RoomBean>
        get() = datasList
        set(value) {
            // Copies the elements into the adapter's own list, so later changes to the caller's
            // list are not seen, then redraws every row.
            datasList.clear()
            datasList.addAll(value)
            notifyDataSetChanged()
        }

    /**
     * Starts at 0, so the first row is marked until a caller sets it; the value is not checked
     * against the list size.
     */
    var currenIndex: Int = 0

    var listener: CallBackListener_roombean_position? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device_move_to, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.txt.text = bean.roomName
        holder.radioButton.isSelected = currenIndex == position
        // The listener is read when the tap happens, so one set after binding still gets the tap;
        // the bean and position are the ones from this bind.
        holder.layout.setOnClickListener { listener?.callBack(it, bean, position) }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnItemListener(li: CallBackListener_roombean_position?) {
        this.listener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView = itemView.findViewById(R.id.txt)
        var radioButton: RadioButton = itemView.findViewById(R.id.radioButton)
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)

    }

}
