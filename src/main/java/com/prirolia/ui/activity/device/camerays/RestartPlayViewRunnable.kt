/*
 * Runs on the UI thread to restart ep_player playback and then label txt_mode with the resolution
 * from the player's video level.
 */
package com.prirolia.ui.activity.device.camerays

import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.view.camerays.EZUIPlayer

internal class RestartPlayViewRunnable(private val outer: RestartPlayRunnable) : Runnable {
    override fun run() {
        outer.activity.findViewById<EZUIPlayer>(R.id.ep_player).startPlay()
        // Level 1 shows the normal-resolution text and level 2 the HD text; any other level leaves
        // txt_mode as it was.
        when (outer.activity.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.videoLevel) {
            1 -> outer.activity.findViewById<TextView>(R.id.txt_mode).text = outer.activity.getResString(R.string.o_camera_resolution_norm)
            2 -> outer.activity.findViewById<TextView>(R.id.txt_mode).text = outer.activity.getResString(R.string.o_camera_resolution_hd)
        }
    }
}
