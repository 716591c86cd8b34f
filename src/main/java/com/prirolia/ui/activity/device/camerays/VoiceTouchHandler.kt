/*
 * Drives push-to-talk on the camera screen through the model. If the device supports talk, a press
 * shows the recorder overlay with a fixed level image and starts voice. A release then stops
 * voice, releases audio and hides the overlay. If talk is not supported, only a press does
 * anything, showing a not-supported toast.
 */
package com.prirolia.ui.activity.device.camerays

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.camerays.EZUIPlayer

/**
 * Push-to-talk handler for the camera screen. It does nothing while the player has no EZ player,
 * and ACTION_MOVE is ignored; ACTION_CANCEL is handled like ACTION_UP.
 */
class VoiceTouchHandler(private val owner: CameraYSActvity) : (MotionEvent) -> Unit {
    override fun invoke(motionEvent: MotionEvent) {
        if (owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer() != null) {
            // isTalk is set by the capability reply handled in AccessTokenHandler.
            if (owner.isTalk) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        owner.findViewById<LinearLayout>(R.id.layout_recorder).visibility = View.VISIBLE
                        owner.findViewById<ImageView>(R.id.img_voice_level).setBackgroundResource(R.drawable.ic_recorder_v5)
                        owner.model.startVoice(owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer(), owner.isMonitor)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // The overlay shown on press is hidden here, so a cancelled gesture does
                        // not leave it on screen.
                        owner.model.stopVoice(owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer(), owner.isMonitor)
                        owner.model.audioRelease()
                        owner.findViewById<LinearLayout>(R.id.layout_recorder).visibility = View.GONE
                    }
                }
            } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                Tool_Utlis.showToast(owner.getResString(R.string.o_camera_talk_nosupport))
            }
        }
    }
}
