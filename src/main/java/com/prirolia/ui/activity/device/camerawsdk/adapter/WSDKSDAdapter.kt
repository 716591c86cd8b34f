/*
 * RecyclerView adapter listing playback recordings from a camera's SD card, each row showing a
 * timestamp parsed from the recording's path. Assigning datas redraws the list, and a tap passes
 * the row's position and bean to the registered listener.
 */
package com.prirolia.ui.activity.device.camerawsdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.WSDKCameraPlayBackBean
import com.prirolia.other.R

class WSDKSDAdapter : RecyclerView.Adapter<WSDKSDAdapter.Holder>() {

    var listener: OnItemListener? = null

    var datas: List<WSDKCameraPlayBackBean> = mutableListOf()
        set(datas) {
            field = datas
            this.notifyDataSetChanged()
        }


    fun setOnItemListener(li: OnItemListener) {
        this.listener = li
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_camera_wsdk_remote_sd, parent, false)
        return Holder(view)
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.txt.text = getTime(bean.path)

        // Position and bean are captured at bind time; without a listener the tap does nothing.
        holder.layout.setOnClickListener { view ->
            if (listener != null)
                listener!!.callBack(view, position, bean)

        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: RelativeLayout = itemView.findViewById(R.id.layout) as RelativeLayout
        val txt: TextView = itemView.findViewById(R.id.txt) as TextView

    }

    interface OnItemListener {
        fun callBack(view: View, position: Int, value: WSDKCameraPlayBackBean)
    }


    /**
     * Reads the first 14 characters as year, month, day, hour, minute and second, for example
     * "12345678901234" becomes "1234-56-78 90:12:34". A path shorter than 14 characters throws
     * StringIndexOutOfBoundsException, and the characters are not checked to be digits.
     */
    fun getTime(time: String): String {
        val s = time.substring(0, 14)
        val year = s.substring(0, 4)
        val mouth = s.substring(4, 6)
        val day = s.substring(6, 8)
        val hour = s.substring(8, 10)
        val minute = s.substring(10, 12)
        val second = s.substring(12, 14)
        return "$year-$mouth-$day $hour:$minute:$second"
    }

}
