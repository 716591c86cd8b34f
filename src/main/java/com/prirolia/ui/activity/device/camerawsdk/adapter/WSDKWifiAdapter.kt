/*
 * Shows the camera's Wi-Fi scan results as a RecyclerView list, one row per bean with its ssid as
 * the text, and passes row taps to an optional listener. Assigning datas swaps the whole list and
 * redraws it. Each Holder finds its row layout and text view once, when it is created. Binding
 * then fills the text and attaches a click handler that carries the row position and bean.
 */
package com.prirolia.ui.activity.device.camerawsdk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.WSDKCameraWifiBean
import com.prirolia.other.R

class WSDKWifiAdapter : RecyclerView.Adapter<WSDKWifiAdapter.Holder>() {

    /**
     * Only assigning a new list refreshes the view, because the setter calls notifyDataSetChanged
     * and every visible row is rebound; changes made inside the list already passed in are not
     * announced.
     */
    var datas: List<WSDKCameraWifiBean> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_camera_wsdk_wifi, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]

        holder.txt.text = bean.ssid

        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // after binding still gets the taps; position and bean are the values captured at bind
        // time.
        holder.layout.setOnClickListener {
            this.listener?.onClikItem(it, position, bean)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Same effect as assigning the listener property directly.
     */
    fun setOnItemListener(li: OnItemListener) {
        this.listener = li
    }

    inner class Holder : RecyclerView.ViewHolder {

        val txt: TextView
        val layout: RelativeLayout

        constructor(itemView: View) : super(itemView) {
            this.layout = itemView.findViewById(R.id.layout)
            this.txt = itemView.findViewById(R.id.txt)
        }

    }

    interface OnItemListener {

        fun onClikItem(v: View, position: Int, wifi: WSDKCameraWifiBean)
    }
}
