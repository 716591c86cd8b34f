/*
 * Shows a row of room tabs and highlights one selected room with blue text and a visible
 * underline. The selected row is kept in index; onBindViewHolder compares each position against
 * it. Tapping a row selects it, redraws the list and then reports the room and position to the
 * optional listener.
 */
package com.prirolia.ui.activity.scene.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean

class SceneRoomAdapter(var context: Context) : RecyclerView.Adapter<SceneRoomAdapter.Holder>() {

    /**
     * Starts at 0, so the first room is highlighted before any tap. The setter notifies the old
     * row before overwriting field, then the new one; for example, moving from 2 to 5 rebinds rows
     * 2 and 5, so the old highlight clears.
     */
    var index: Int = 0
        set(index) {
            notifyItemChanged(field)
            field = index
            notifyItemChanged(index)
        }
    var listener: CallBackListener_roombean_position? = null
    private var items: ArrayList<RoomBean> = arrayListOf()

    /**
     * Replacing the rooms does not reset index, so the same position stays selected after a
     * refill.
     */
    var datas: List<RoomBean>
        get() = items
        set(items) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_operation_room, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        holder.txt.setText(bean.roomName)

        if (index == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.blue))
            holder.view_line.visibility = View.VISIBLE
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.text_default_4))
            holder.view_line.visibility = View.GONE
        }
        // The index setter already rebinds the two affected rows; notifyDataSetChanged then
        // rebinds every row before the listener is told, using the position captured when this row
        // was bound.
        holder.cl.setOnClickListener { view ->
            index = position
            notifyDataSetChanged()
            listener?.callBack(view, bean, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemListener(li: CallBackListener_roombean_position?) {
        this.listener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var txt: TextView = itemView.findViewById(R.id.txt)
        var view_line: View = itemView.findViewById(R.id.view_line)
    }
}
