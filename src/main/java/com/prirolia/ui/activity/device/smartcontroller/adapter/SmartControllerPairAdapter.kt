/*
 * Feeds a list of strings to a ListView-style BaseAdapter and reuses each row's holder through the
 * view tag. A row is drawn as selected when the matching slot of s_select holds "1".
 */
package com.prirolia.ui.activity.device.smartcontroller.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.prirolia.other.R

class SmartControllerPairAdapter : BaseAdapter() {

    /**
     * Holds one "1" or "0" flag for each row position, sixteen slots in all; getView reads it by
     * position, so the list must hold at most sixteen entries.
     */
    val s_select = arrayOf("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0")
    private var datas: List<String>? = null

    fun setDatas(datas: List<String>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any? = null
    override fun getItemId(position: Int): Long = 0
    override fun getCount(): Int = datas?.size ?: 0
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            run {
                val holder: SmartControllerPairAdapter.ViewHolder
                val v: View
                if (convertView == null) {
                    holder = ViewHolder()
                    v = LayoutInflater.from(parent.context).inflate(R.layout.item_smartcontroller_pair, null)
                    holder.txt_one = v.findViewById(R.id.txt_one)
                    v.tag = holder
                } else {
                    v = convertView
                    holder = v.tag as ViewHolder
                }
                // Both branches set isSelected, so a recycled row never keeps the state of the row
                // it last showed.
                if ("1" == s_select[position]) {
                    holder.txt_one!!.isSelected = true
                } else {
                    holder.txt_one!!.isSelected = false
                }
                holder.txt_one!!.text = datas!![position]
                v
            }

    class ViewHolder {
        var txt_one: TextView? = null
    }
}
