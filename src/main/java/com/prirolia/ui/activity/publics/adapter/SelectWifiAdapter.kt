/*
 * Lists Wi-Fi scan results, each row showing the network's SSID and the access point's BSSID.
 * Assigning `datas` swaps in the new list by reference and redraws every row. A tap passes the row
 * view, its position and the `ScanResult` itself to the listener. The listener can be set through
 * `setOnItemListener` or by writing the public `listener` field directly.
 */
package com.prirolia.ui.activity.publics.adapter

import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.other.R

class SelectWifiAdapter : RecyclerView.Adapter<SelectWifiAdapter.Holder>() {

    var datas: List<ScanResult> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is public and mutable, so it can be set directly as well as through
     * `setOnItemListener`.
     */
    var listener: OnItemListener? = null

    fun setOnItemListener(li: OnItemListener) {
        listener = li
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_wifi, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val scanResult = datas[position]
        holder.txt.text = scanResult.SSID
        // On Android's `ScanResult`, BSSID holds the access point's MAC address, which is why it
        // goes into `tv_mac`.
        holder.tv_mac.text = scanResult.BSSID
        holder.layout.setOnClickListener {
            // Taps are ignored while no listener is set. The reported position and result are the
            // ones captured when the row was bound.
            if (null != listener) listener!!.onClikItem(it, position, scanResult)
        }
    }

    interface OnItemListener {
        /**
         * This is implemented by the caller to receive the chosen scan result together with the
         * tapped view and its position.
         */
        fun onClikItem(view: View, position: Int, value: ScanResult)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.layout)
        val txt: TextView = itemView.findViewById(R.id.txt)
        val tv_mac: TextView = itemView.findViewById(R.id.tv_mac)

    }

}
