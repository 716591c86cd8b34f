/*
 * ListView adapter that shows one row per SNBean with its name and SN. Assigning datas replaces
 * the whole list and refreshes the view. Rows reuse recycled views through a ViewHolder kept in
 * the view's tag.
 */
package com.prirolia.ui.activity.set.helper.backup_sn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.prirolia.bean.SNBean
import com.prirolia.other.R

class BackupsSNDesAdapter : BaseAdapter() {

    //设备数据源
    var datas: List<SNBean>? = null
        set(datas) {
            // Each assignment triggers a refresh, so callers never need to call
            // notifyDataSetChanged themselves.
            field = datas
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        // A null list counts as zero rows, which also keeps getView from reading datas.
        return if (datas == null) 0 else datas!!.size
    }

    /**
     * Row data is reached only through datas; this method and getItemId return fixed values.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(pos: Int, v: View?, viewGroup: ViewGroup): View {
        var v = v
        val holder: ViewHolder
        // A fresh view is inflated only when there is none to recycle. Recycled views take their
        // holder back from the tag.
        if (v == null) {
            v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_backups_des, viewGroup, false)
            holder = ViewHolder()
            holder.tv_name = v!!.findViewById(R.id.tv_name)
            holder.tv_sn = v.findViewById(R.id.tv_sn)
            v.tag = holder
        } else {
            holder = v.tag as ViewHolder
        }

        val snBean = datas!![pos]

        holder.tv_name!!.text = snBean.name
        holder.tv_sn!!.text = snBean.sn

        return v
    }


    class ViewHolder {
        internal var tv_name: TextView? = null
        internal var tv_sn: TextView? = null
    }

}
