/*
 * RecyclerView adapter that lists UserBean accounts by username, each row with a selectable area
 * and a clear icon. setDatas replaces the adapter's own list and refreshes every row, and getDatas
 * exposes that list. Taps go to the optional listener set through setOnItemListener, which
 * receives the bean, plus its bound position for deletion.
 */
package com.prirolia.ui.activity.login.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.sdk.bean.UserBean

class LoginAdapter : RecyclerView.Adapter<LoginAdapter.Holder>() {
    /**
     * Owned list: setDatas copies elements in, so later changes to the caller's list do not reach
     * the adapter.
     */
    private val datas: MutableList<UserBean> = ArrayList()
    fun getDatas():List<UserBean>{
        return datas
    }

    /**
     * Clear, addAll, then notifyDataSetChanged rebinds all rows; an empty input leaves no rows.
     */
    fun setDatas(value: List<UserBean>) {
       datas.clear()
        datas.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_login_user,parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.txt_name.text = bean.getUsername()
        if (position == 0) {
        } else if (position == datas.size ) {
        }
        // bean and position are captured at bind time; while listener is null the safe calls make
        // taps do nothing.
        holder.layout.setOnClickListener { listener?.onSelector(bean) }
        holder.img_clear.setOnClickListener { listener?.onDelete(bean, position) }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    var listener: onItemListener? = null


    fun setOnItemListener(li: onItemListener) {
        listener = li
    }

    interface onItemListener {
        fun onSelector(userbean: UserBean)
        fun onDelete(userbean: UserBean, position: Int)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout
        var txt_name: TextView
        var img_clear: ImageView

        /**
         * Views are found once per holder and reused on every bind.
         */
        init {
            layout = itemView.findViewById(R.id.layout)
            txt_name = itemView.findViewById(R.id.txt_name)
            img_clear = itemView.findViewById(R.id.img_clear)
        }
    }
}
