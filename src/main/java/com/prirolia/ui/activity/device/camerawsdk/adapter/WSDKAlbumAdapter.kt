/*
 * RecyclerView adapter for a grid of local album items, each shown as an image or as a video
 * thumbnail with a play icon. Assigning datas replaces the list and redraws everything. Tap and
 * long-press callbacks go to separately registered listeners. Each cell's height and icon size are
 * fixed in the holder from the screen width and orientation.
 */
package com.prirolia.ui.activity.device.camerawsdk.adapter

import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.prirolia.bean.AlbumBean
import com.prirolia.other.R
import com.prirolia.utils.Tool_File
import com.prirolia.utils.Tool_Utlis

class WSDKAlbumAdapter : RecyclerView.Adapter<WSDKAlbumAdapter.Holder>() {

    var listener: OnItemListener? = null
    var longListener: OnItemListener? = null
    /**
     * Assigning a new list calls notifyDataSetChanged, so the whole grid rebinds.
     */
    var datas: List<AlbumBean> = mutableListOf()

    set(datas) {
        field = datas
        this.notifyDataSetChanged()
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        // Only type "image" loads a bitmap from the path; any other type, null included, takes the
        // video branch.
        if (bean.type == "image") {
            holder.img.setImageBitmap(Tool_File.getLoacalBitmap(bean.path))
            holder.img_play.visibility = View.GONE
        } else {
            holder.img.setBackgroundColor(0)
            holder.img_play.visibility = View.VISIBLE
            val mmr = MediaMetadataRetriever()

            // The finally releases the retriever even when setDataSource fails on a bad path; the
            // exception still leaves onBindViewHolder.
            try {
                mmr.setDataSource(bean.path)
                // frameAtTime with no time given returns a frame the platform picks as
                // representative, used here as the thumbnail.
                holder.img.setImageBitmap(mmr.frameAtTime)
            } finally {
                mmr.release()
            }
        }
        // A null listener makes the tap a no-op; position and bean are the ones captured at bind
        // time.
        holder.layout.setOnClickListener { view ->
            if (listener != null)
                listener!!.callBack(view, position, bean)
        }
        holder.layout.setOnLongClickListener { view ->
            if (longListener != null)
                longListener!!.callBack(view, position, bean)
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            true
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnLongItemListener(li: OnItemListener) {
        this.longListener = li
    }

    fun setOnItemListener(li: OnItemListener) {
        this.listener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: RelativeLayout
        val img: ImageView
        val img_play: ImageView

        init {
            layout = itemView.findViewById(R.id.layout) as RelativeLayout
            img = itemView.findViewById(R.id.img) as ImageView
            img_play = itemView.findViewById(R.id.img_play) as ImageView
            val layoutParams = layout.layoutParams
            val playParams = img_play.layoutParams
            var width = 0
            // Landscape fits eight cells per screen width and portrait four. On a 1080 px wide
            // screen in portrait, each cell is 270 px tall and the play icon is 270 / 2.5 = 108 px
            // square. orientation must be non-null, or the !! throws.
            if (Tool_Utlis.orientation!!.orientation == Configuration.ORIENTATION_LANDSCAPE)
                width = Tool_Utlis.screenWidth / 8
            else
                width = Tool_Utlis.screenWidth / 4
            layoutParams.height = width
            layout.layoutParams = layoutParams

            playParams.width = (width / 2.5).toInt()
            playParams.height = (width / 2.5).toInt()
            img_play.layoutParams = playParams
        }
    }


    interface OnItemListener {
        fun callBack(view: View, position: Int, value: AlbumBean)
    }

}
