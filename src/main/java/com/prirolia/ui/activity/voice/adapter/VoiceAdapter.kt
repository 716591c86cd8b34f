/*
 * Shows a list of VoiceBean entries as two-sided rows: each row inflates item_voice and puts the
 * content in txt_in when type is 0, otherwise in txt_out, hiding the other view. Assigning datas
 * replaces the list and redraws every row.
 */
package com.prirolia.ui.activity.voice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.VoiceBean
import com.prirolia.other.R

class VoiceAdapter: RecyclerView.Adapter<VoiceAdapter.Holder>() {
    /**
     * Only assignment triggers notifyDataSetChanged, so changes made to the contents of a list
     * already assigned are not shown until datas is assigned again.
     */
    var datas: List<VoiceBean> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_voice, parent, false)
        return Holder(view)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        with(holder) {
            val bean = datas[position]
            bean.apply {
                // Both branches set the visibility of both views because holders are recycled; a
                // row last bound with the other type would otherwise keep its old view visible.
                if (type == 0){
                    txt_in.visibility = View.VISIBLE
                    txt_out.visibility = View.GONE
                    txt_in.text = content
                }else{
                    txt_out.visibility = View.VISIBLE
                    txt_in.visibility = View.GONE
                    txt_out.text = content
                }
            }
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
        var txt_out: TextView = itemView.findViewById(R.id.txt_out)
        var txt_in: TextView = itemView.findViewById(R.id.txt_in)
    }
}
