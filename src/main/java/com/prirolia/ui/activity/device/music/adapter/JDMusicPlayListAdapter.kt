/*
 * Lists JdSong entries as numbered rows and colours the row at currentPosition blue and all others
 * grey. Assigning datas redraws every row, and a row click passes its song and bind-time position
 * to OnItemListener.CallBack.
 */
package com.prirolia.ui.activity.device.music.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garrafen.support.jdplay.api.data.JdSong
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class JDMusicPlayListAdapter : RecyclerView.Adapter<JDMusicPlayListAdapter.Holder>() {

    var datas: List<JdSong> ?= null
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    /**
     * Changing this alone does not redraw anything; the highlight moves only when rows are
     * rebound, for example after datas is reassigned.
     */
    var currentPosition = 0

    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_jdmusic_playlist, parent, false)
        return Holder(inflate)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // datas is non-null here because getItemCount returns 0 for a null list.
        val data = datas?.get(position) as JdSong
        // The number is one-based: position 0 with song_name A and singers B shows "1.  A - B".
        holder.txt_title.text = "${position+1}.  ${data.song_name} - ${data.singers}"
        // Both branches set a colour so a recycled row that was highlighted before does not stay
        // blue.
        if (currentPosition == position){
            holder.txt_title.setTextColor(ContextCompat.getColor(Tool_Utlis.context, R.color.blue))
        }else{
            holder.txt_title.setTextColor(ContextCompat.getColor(Tool_Utlis.context, R.color.gary))
        }
        // The listener is read at click time, so it may be set before or after rows are bound.
        holder.layout.setOnClickListener {
            if (listener != null){
                listener!!.CallBack(it,data,position)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt_title: TextView = itemView.findViewById(R.id.txt_title)
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
    }

    fun setOnItemListener(li: OnItemListener){
        this.listener = li
    }

    interface OnItemListener{
        fun CallBack(view: View,jdSong:JdSong,position:Int)
    }

}
