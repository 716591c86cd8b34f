/*
 * Applies a resolution choice from the video-level popup. Position 0 asks the model for quality 1
 * and position 1 asks for quality 2 on the player's camera number; any other position does
 * nothing. Only after the model reports success is the player's videoLevel set to the same value
 * and playback restarted. A failure leaves both unchanged.
 */
package com.prirolia.ui.activity.device.camerays

import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerays.model.CameraYSModel
import com.prirolia.ui.popwindow.PopWindowWithCameraYSVideoLevel
import com.prirolia.view.camerays.EZUIPlayer

class VideoLevelClickListener(private val owner: CameraYSActvity) : PopWindowWithCameraYSVideoLevel.CallBackClistener {
    override fun onClick(position: Int) {
        when (position) {
            0 -> {
                // Returns early if the player, its URL params or cameraNo is null. cameraNo must
                // parse as a decimal integer, or parseInt throws NumberFormatException.
                if (null == owner.findViewById<EZUIPlayer>(R.id.ep_player) || null == owner.findViewById<EZUIPlayer>(R.id.ep_player)
                                .playURLParams || null == owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.cameraNo) {
                    return
                }
                owner.model.setQualityMode(owner.deviceSerial, owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams?.cameraNo?.let { Integer.parseInt(it) } ?: 1, 1, object : CameraYSModel.QualityModeListener {
                    override fun fail() {
                    }

                    override fun success() {
                        // Checked again on success because the reply arrives later, and by then
                        // the EZ player may be null.
                        if (null == owner.findViewById<EZUIPlayer>(R.id.ep_player) || null == owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer()) {
                            return
                        }
                        // Set before restartPlay. PlayerInit's onPrepared reads this value to
                        // choose the resolution label.
                        owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.videoLevel = 1
                        owner.restartPlay()
                    }
                })
            }
            1 -> {
                if (null == owner.findViewById<EZUIPlayer>(R.id.ep_player) || null == owner.findViewById<EZUIPlayer>(R.id.ep_player)
                                .playURLParams || null == owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.cameraNo) {
                    return
                }
                owner.model.setQualityMode(owner.deviceSerial, Integer.parseInt(owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.cameraNo), 2, object : CameraYSModel.QualityModeListener {
                    override fun fail() {
                    }

                    override fun success() {
                        if (null == owner.findViewById<EZUIPlayer>(R.id.ep_player) || null == owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer()) {
                            return
                        }
                        owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.videoLevel = 2
                        owner.restartPlay()
                    }
                })
            }
        }
    }
}
