/*
 * Shows an album as a list that mixes date title rows with image and video rows. getItemViewType
 * picks the row kind from each bean's type. onCreateViewHolder then builds a TextView in code for
 * titles or inflates item_album_ys for media, and onBindViewHolder fills whichever holder it gets.
 * Assigning data refreshes every row, and clicks and long presses on media rows go to listener.
 */
package com.prirolia.ui.activity.device.camerays.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.prirolia.bean.AlbumBean
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.utils.Tool_Utlis

class CameraYSAlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder; any row whose
     * type is not "title" gets TYPE_CONTENT.
     */
    var TYPE_TITLE = 0
        private set
    val TYPE_CONTENT = 1

    /**
     * Setting a new list redraws all rows at once; null shows an empty list because getItemCount
     * then returns 0.
     */
    var data: List<AlbumBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnClickItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TITLE) {
            // Title rows are full width and 30dp tall with 15dp left padding, each size turned
            // into pixels through RudenessScreenHelper._dp2px.
            val height = RudenessScreenHelper._dp2px(30F).toInt()
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

            val view = TextView(parent.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                setPadding(RudenessScreenHelper._dp2px(15F).toInt(), 0, 0, 0)
                setTextColor(Tool_Utlis.getResColor(R.color.text_default_1))
                layoutParams = params
            }

            TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_ys, parent, false)

            ListViewHolder(view)
        }
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Without a list there is nothing to bind, so the holder is left unchanged.
        val list = data ?: return
        if (viewHolder is TitleViewHolder) {
            (viewHolder.itemView as? TextView)?.apply {
                // Expects time as a date part and a clock part separated by a space, with the date
                // split by dashes into at least three parts. For example, "A-B-C hh:mm" shows B
                // plus the month string plus C plus the day string. Fewer than three dash parts
                // throws IndexOutOfBoundsException.
                val splits = list[position].time.split(" ")
                val dateSplits = splits[0].split("-")
                text = "${dateSplits[1]}${Tool_Utlis.getResString(R.string.o_month)}" +
                        "${dateSplits[2]}${Tool_Utlis.getResString(R.string.o_day)}"
            }
        } else if (viewHolder is ListViewHolder) {
            // The thumbnail is loaded from the bean's path and cropped to fill the ImageView.
            Glide.with(viewHolder.itemView.context)
                    .load(list[position].path)
                    .centerCrop()
                    .into(viewHolder.img)

            // The play icon and its backing view are shown only for "video". Any other type value
            // leaves their visibility as it was.
            when (list[position].type) {
                "image" -> {
                    //圖片不顯示播放按鈕
                    viewHolder.img_play.visibility = View.GONE
                    viewHolder.v_paly_bg.visibility = View.GONE

                }
                "video" -> {
                    //影片顯示播放按鈕
                    viewHolder.img_play.visibility = View.VISIBLE
                    viewHolder.v_paly_bg.visibility = View.VISIBLE
                }
            }

            // position is captured at bind time, so the bean passed to the listener is the one at
            // that index when the row was bound. A null listener makes the tap do nothing.
            viewHolder.itemView.setOnClickListener {
                listener?.onClickItem(it, list[position])
            }

            viewHolder.itemView.setOnLongClickListener {
                listener?.onLongClickItem(it, list[position])
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * If data is null, the type is null and the row counts as content.
     */
    override fun getItemViewType(position: Int): Int {
        val type = data?.get(position)?.type
        return if (type == "title") {
            TYPE_TITLE
        } else {
            TYPE_CONTENT
        }
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.img)
        val v_paly_bg: View = view.findViewById(R.id.v_paly_bg)
        val img_play: ImageView = view.findViewById(R.id.img_play)
    }

    /**
     * Only media rows call these; title rows have no listeners.
     */
    interface OnClickItemListener {
        fun onClickItem(view: View, bean: AlbumBean)

        fun onLongClickItem(view: View, bean: AlbumBean)
    }
}
