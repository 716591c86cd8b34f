/*
 * Lists SnInfo entries, each pairing a BaseBean with an optional list of BaseBean. Each row shows
 * the first item's icon and name and, when the list is present, how many devices it holds. A tap
 * on a row hands the whole SnInfo to the OnitemClickListener.
 */
package com.prirolia.ui.main2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil

class WanListAdapter: RecyclerView.Adapter<WanListAdapter.ViewHolder>() {
    /**
     * Unlike datas in the other adapters here, assigning this does not call notifyDataSetChanged,
     * so the caller must refresh the view. Null entries are allowed and leave their row's views
     * untouched.
     */
    var datas :List<SnInfo<BaseBean,List<BaseBean>>?>? = null
    var listener :OnitemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_wan_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas?.let {
            val info = it[position]
            info?.let {
                // Relies on SnInfo providing component1 and component2 for the BaseBean and its
                // list.
                val (bean, list) = it
                holder.apply {
                    iv_icon.setImageResource(DeviceIconUtil.icon(bean))
                    tv_name.text = bean.name


                    // Builds a label such as "共 3 个设备" for a list of three; a null list hides the
                    // label, while an empty list shows 0.
                    if (list != null) {
                        tv_count.visibility = View.VISIBLE
                        tv_count.text =  StringBuffer().run {
                            append("共")
                            append(" ")
                            append(list.size)
                            append(" ")
                            append("个设备")
                            toString()
                        }
                    }else{
                        tv_count.visibility = View.GONE
                    }

                    // Here `it` is the SnInfo, because the click lambda names its own view
                    // parameter _.
                    cl.setOnClickListener { _ -> listener?.item(it) }
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl)
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val tv_count = view.findViewById<TextView>(R.id.tv_count)
    }

    interface OnitemClickListener{
        fun item(info: SnInfo<BaseBean,List<BaseBean>>)
    }
}
