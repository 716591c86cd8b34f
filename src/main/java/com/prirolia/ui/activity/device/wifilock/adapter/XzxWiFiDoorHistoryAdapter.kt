/*
 * Binds history records to list rows. Each row shows a picture, the record message, and separate
 * date and time strings. The picture comes from imgUrl when present, otherwise from avatar,
 * otherwise it is cleared. Assigning datas replaces the whole list and redraws every row. A null
 * list shows no rows.
 */
package com.prirolia.ui.activity.device.wifilock.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.prirolia.other.R
import com.prirolia.ui.activity.device.wifilock.bean.XzXHistoryResponse
import com.prirolia.utils.Tool_Utlis
import java.text.SimpleDateFormat

class XzxWiFiDoorHistoryAdapter : RecyclerView.Adapter<XzxWiFiDoorHistoryAdapter.Holder>() {

    /**
     * The setter calls notifyDataSetChanged with no item-level diff, so every visible row is
     * rebound after each assignment.
     */
    var datas: List<XzXHistoryResponse.RecordDetails>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Two formatters split one timestamp into a date part and a time part. Both use the default
     * locale and time zone.
     */
    private val sdf0 = SimpleDateFormat("yyyy-MM-dd")
    private val sdf1 = SimpleDateFormat("HH:mm:ss")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XzxWiFiDoorHistoryAdapter.Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_xzxwifi_lock_history, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: XzxWiFiDoorHistoryAdapter.Holder, position: Int) {
        // Safe to dereference because getItemCount returns 0 while datas is null, so no position
        // is bound then.
        val data = datas!![position]
        val imgUrl = data.imgUrl
        val avatar = data.avatar
        // imgUrl takes priority over avatar; a record carrying both shows only imgUrl.
        if (imgUrl != null) {
            Glide.with(holder.itemView.context)
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(holder.iv_avatar)
        } else if (avatar != null) {
            Glide.with(holder.itemView.context)
                .load(avatar)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(holder.iv_avatar)
        } else {
            // Clears the image so a recycled row does not keep the previous record's picture.
            holder.iv_avatar.setImageResource(0)
        }


        holder.txt_content.text = data.message

        // The value returned by Tool_Utlis.utcToLocal for createdAt feeds both text fields, so
        // date and time always come from one conversion.
        val d = Tool_Utlis.utcToLocal(data.createdAt)
        holder.txt_date.text = sdf0.format(d)
        holder.txt_time.text = sdf1.format(d)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return (datas as MutableList<XzXHistoryResponse.RecordDetails>?)?.size ?: 0
    }

    /**
     * Each row's views are looked up once when the row is inflated, then reused on every bind.
     */
    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {

        var layout: ConstraintLayout = itemView.findViewById(R.id.layout)
        var iv_avatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        var txt_content: TextView = itemView.findViewById(R.id.txt_content)
        var txt_date: TextView = itemView.findViewById(R.id.txt_date)
        var txt_time: TextView = itemView.findViewById(R.id.txt_time)

    }

}
