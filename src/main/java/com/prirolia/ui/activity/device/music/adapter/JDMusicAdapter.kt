/*
 * Shows a mixed list of BCategory and EglSong items as RecyclerView rows, each with an icon and a
 * title. Assigning datas replaces the list and redraws every row. onBindViewHolder checks each
 * element's runtime type to choose where the icon comes from and which OnItemListener callback a
 * row click fires. Icons load through Glide with a circle crop when the item has an image path,
 * and come from local drawables otherwise.
 */
package com.prirolia.ui.activity.device.music.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garrafen.support.jdplay.api.data.resource.BCategory
import com.garrafen.support.jdplay.api.data.resource.EglSong
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.GlideCircleTransform

class JDMusicAdapter : RecyclerView.Adapter<JDMusicAdapter.Holder>() {

    /**
     * Only BCategory and EglSong elements are bound; a row holding any other type keeps whatever
     * its views already show. A null list yields zero rows.
     */
    var datas: List<*>? = null
    set(value) {
        // Assigning the list, even the same instance, triggers a full redraw through
        // notifyDataSetChanged, so callers replace the list instead of mutating it in place.
        field = value
        notifyDataSetChanged()
    }

    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_jdmusic, parent, false)
        return Holder(inflate)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = this.datas?.get(position)
        // TextUtils.isEmpty treats both null and "" as empty, so either case uses a local
        // drawable: the name is matched against four fixed category names, each with its own icon,
        // and any other name falls back to ic_music_default.
        if (data is BCategory) {
            if (TextUtils.isEmpty(data.imagePath)) {
                if (data.name == "电台") {
                    holder.img_icon.setImageResource(R.drawable.ic_category_radiostation)
                } else if (data.name == "广播") {
                    holder.img_icon.setImageResource(R.drawable.ic_category_broadcast)
                } else if (data.name == "音乐") {
                    holder.img_icon.setImageResource(R.drawable.ic_category_music)
                } else if (data.name == "儿童") {
                    holder.img_icon.setImageResource(R.drawable.ic_category_children)
                } else {
                    holder.img_icon.setImageResource(R.drawable.ic_music_default)
                }
            } else {
                // Glide shows ic_music_default until the remote image arrives, then crops it to a
                // circle; it is bound to Tool_Utlis.context rather than to the row's own context.
                Glide.with(Tool_Utlis.context).load(data.imagePath).placeholder(R.drawable.ic_music_default).transform(GlideCircleTransform(Tool_Utlis.context)).into(holder.img_icon)
            }
            holder.txt_title.text = data.name
            // The listener is read when the row is clicked, not when it is bound, so a listener
            // set after binding still receives clicks; position is the value captured at bind
            // time.
            holder.layout.setOnClickListener {
                if (listener != null) {
                    listener!!.CallBackBCategory(it,data,position)
                }
            }
        } else if (data is EglSong) {
            holder.txt_title.text = data.name
            if (TextUtils.isEmpty(data.imgPath)) {
                holder.img_icon.setImageResource(R.drawable.ic_music_default)
            } else {
                Glide.with(Tool_Utlis.context).load(data.imgPath).placeholder(R.drawable.ic_music_default).transform(GlideCircleTransform(Tool_Utlis.context)).into(holder.img_icon)
            }
            holder.layout.setOnClickListener {
                if (listener != null) {
                    listener!!.CallBackEglSong(it,data,position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 while datas is null, so onBindViewHolder is never called with a null list.
        return datas?.size ?: 0
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_icon: ImageView = itemView.findViewById(R.id.img_icon)
        var txt_title: TextView = itemView.findViewById(R.id.txt_title)
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
    }

    fun setOnItemListener(li:OnItemListener){
        this.listener = li
    }

    interface OnItemListener{
        fun CallBackBCategory(view: View,bCategory: BCategory,position:Int)
        fun CallBackEglSong(view: View,eglSong: EglSong,position:Int)
    }

}
