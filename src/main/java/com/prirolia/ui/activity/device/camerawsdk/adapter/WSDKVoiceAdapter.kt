/*
 * RecyclerView adapter that shows each VoiceBean's content text in one row of item_camera_voice.
 * The whole list is replaced by assigning datas, whose setter calls notifyDataSetChanged so every
 * row rebinds.
 */
package com.prirolia.ui.activity.device.camerawsdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.VoiceBean
import com.prirolia.other.R

class WSDKVoiceAdapter : RecyclerView.Adapter<WSDKVoiceAdapter.Holder>() {

    /**
     * Held as a mutable list, but changes made through it after assignment are not signalled to
     * the RecyclerView; only reassignment notifies.
     */
    var datas: MutableList<VoiceBean> = mutableListOf()
        set(datas) {
            field = datas
            this.notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_camera_voice, parent, false)
        return Holder(view)
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.txt_out.text = bean.content

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.layout) as RelativeLayout
        var txt_out: TextView = itemView.findViewById(R.id.txt_out) as TextView
    }


}
