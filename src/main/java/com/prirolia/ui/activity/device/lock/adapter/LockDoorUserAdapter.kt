/*
 * Lists lock door users with their number, a label for their type and their name. The last row
 * gets a background rounded at the bottom and hides its divider line. Assigning datas redraws
 * every row, and only a long press on a row is reported to the listener.
 */
package com.prirolia.ui.activity.device.lock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.LockDoorUserBean
import com.prirolia.other.R

class LockDoorUserAdapter(val context: Context) :
    RecyclerView.Adapter<LockDoorUserAdapter.Holder>() {
    /**
     * Assigning a list calls notifyDataSetChanged, so every row is rebuilt from the new contents.
     */
    var datas: List<LockDoorUserBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lockdoor_user, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Bind is only called when getItemCount is above zero, and that needs datas to be
        // non-null.
        val bean = datas!![position]
        holder.txt_id.text = bean.number
        // The type code picks the label. PW, FP, IC, RM and DN map to localized strings, HF shows
        // "FaceID", and any other code, including null, shows "- - -". For example, "FP" shows the
        // fingerprint string.
        if (bean.type == "PW") {
            holder.txt_type.text =
                context.resources.getString(R.string.o_lockdoor_admin_type_password)
        } else if (bean.type == "FP") {
            holder.txt_type.text =
                context.resources.getString(R.string.o_lockdoor_admin_type_fingerprint)
        } else if (bean.type == "IC") {
            holder.txt_type.text =
                context.resources.getString(R.string.o_lockdoor_admin_type_ic)
        } else if (bean.type == "RM") {
            holder.txt_type.text = context.resources.getString(R.string.o_lockdoor_admin_type_remote)
        } else if (bean.type == "DN") {
            holder.txt_type.text = context.resources.getString(R.string.o_lockdoor_admin_type_dynamic)
        } else if (bean.type == "HF") {
            holder.txt_type.text = "FaceID"
        } else {
            holder.txt_type.text = "- - -"
        }
        holder.txt_name.text = bean.name
        // The last position gets the rounded bottom. With 4 items, position 3 gives 3 + 1 == 4, so
        // that row is rounded and its divider hidden. The else branch sets both properties back,
        // because holders are recycled between positions.
        if (datas != null && position + 1 == datas!!.size) {
            holder.layout.setBackgroundResource(R.drawable.selector_round_bottom_5_white_to_gray)
            holder.view_line.visibility = View.GONE
        } else {
            holder.layout.setBackgroundResource(R.drawable.selector_round_0_white_to_gray)
            holder.view_line.visibility = View.VISIBLE
        }
        // The listener gets the pressed layout view and the bean. Returning true marks the long
        // press as handled.
        holder.layout.setOnLongClickListener { view ->
            if (listener != null) listener!!.callBack(
                view,
                bean
            )
            true
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return if (datas != null) (datas as MutableList<LockDoorUserBean>).size else 0
    }

    /**
     * Each inflated row looks up its five views once, and binds reuse them.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout
        var txt_id: TextView
        var txt_type: TextView
        var txt_name: TextView
        var view_line: View

        init {
            layout = itemView.findViewById(R.id.layout)
            txt_id = itemView.findViewById(R.id.txt_id)
            txt_type = itemView.findViewById(R.id.txt_type)
            txt_name = itemView.findViewById(R.id.txt_name)
            view_line = itemView.findViewById(R.id.view_line)
        }
    }

    /**
     * Called only on a long press of a row's layout.
     */
    interface OnItemListener {
        fun callBack(view: View, bean: LockDoorUserBean)
    }
}
