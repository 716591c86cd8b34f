/*
 * Lists a device's recorded clips, with one inflated row per EZDeviceRecordFile showing the clip's
 * start time and its length. Assigning data refreshes every row. Tapping a row hands the clicked
 * view and its file to listener, if one is set.
 */
package com.prirolia.ui.activity.device.camerays.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis
import com.videogo.openapi.bean.EZDeviceRecordFile

import java.text.SimpleDateFormat

class CameraYSHistoryVideoAdapter : RecyclerView.Adapter<CameraYSHistoryVideoAdapter.ViewHolder>() {

    var data: List<EZDeviceRecordFile>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemOnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_camera_ys_history_video, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = data?.get(position) ?: return
        holder.apply {
            // Formats the start as year-month-day hour:minute in the default locale, creating a
            // new formatter on each bind.
            txt_time.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(file.startTime.time)
            // Clip length in whole seconds, with the millisecond difference truncated by integer
            // division.
            val traceTime = (file.stopTime.timeInMillis - file.startTime.timeInMillis) / 1000

            // Picks units by size: under 60 s shows seconds only, 60 to 3599 s shows minutes and
            // seconds, and longer clips show hours, minutes and seconds. For example, 90 gives 1
            // minute 30 seconds. For 3725: 3725/3600 = 1 hour, 3725%3600 = 125, 125/60 = 2 minutes
            // and 125%60 = 5 seconds.
            txt_size.text = when {
                traceTime < 60 -> {
                    traceTime.toString() + Tool_Utlis.getResString(R.string.o_second)
                }

                traceTime in 60..3599 -> {
                    ((traceTime / 60).toString() + Tool_Utlis.getResString(R.string.o_minute)) + ((traceTime % 60).toString() + Tool_Utlis.getResString(R.string.o_second))
                }

                else -> {

                    ((traceTime / 3600).toString() + Tool_Utlis.getResString(R.string.o_hour)) + ((traceTime % 3600/ 60).toString() + Tool_Utlis.getResString(R.string.o_minute)) + ((traceTime % 3600 % 60).toString() + Tool_Utlis.getResString(R.string.o_second))
                }
            }

            // A null listener makes the tap do nothing.
            itemView.setOnClickListener {
                listener?.onitem(it, file)
            }
        }

    }

    /**
     * The !! makes the holder fail at creation if the layout lacks any of these ids. img_pic is
     * looked up but never set by onBindViewHolder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_pic = view.findViewById<ImageView>(R.id.img_pic)!!
        val txt_time = view.findViewById<TextView>(R.id.txt_time)!!
        val txt_size = view.findViewById<TextView>(R.id.txt_size)!!
    }

    interface OnItemOnClickListener {
        fun onitem(view: View, file: EZDeviceRecordFile)
    }
}
