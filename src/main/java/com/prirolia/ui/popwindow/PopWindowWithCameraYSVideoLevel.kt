/*
 * Offers two text options in a small wrap-content popup, reports the index of the tapped option to
 * a CallBackClistener and then dismisses; showTop() places the popup above an anchor view.
 */
package com.prirolia.ui.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper

class PopWindowWithCameraYSVideoLevel : PopupWindow {

    interface CallBackClistener {
        // 0:标清 1:高清
        fun onClick(position: Int)
    }

    constructor(context: Context, listener: CallBackClistener) : super(context) {
        this.setBackgroundDrawable(null)
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_with_camera_ys_video_level, null)
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true

        // The listener runs before dismiss(), so it is called while the popup is still showing.
        this.contentView.findViewById<TextView>(R.id.txt_norm).setOnClickListener {
            listener.onClick(0)
            this.dismiss()
        }

        this.contentView.findViewById<TextView>(R.id.txt_hd).setOnClickListener {
            listener.onClick(1)
            this.dismiss()
        }
    }

    /**
     * Offsets x by half the anchor width minus half of 37dp and moves y up past the anchor height,
     * 67.5dp and 2 more px; with 37dp as 74 px and an anchor width of 200, x = 100 - 37 + 0.5 =
     * 63.5, which truncates to 63.
     */
    fun showTop(view: View) {
        this.showAsDropDown(view, ((view.width / 2) - RudenessScreenHelper._dp2px(37f) / 2f + 0.5f).toInt(),
                (-(RudenessScreenHelper._dp2px(67.5f) + 0.5f) - view.height - 2f).toInt())
    }

}
