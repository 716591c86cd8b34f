/*
 * Sets up the camera player by registering playback callbacks, setting the access token and giving
 * the player a live-stream URL built from the device serial. When the player reports it is
 * prepared, playback starts and the activity's play state and button are updated. The monitor
 * setting is then applied, the resolution label is set from videoLevel and the stream-flow timer
 * is posted. A playback failure stops playback, cancels that timer and shows a toast. The class is
 * also a function value, and calling it runs initPlayer.
 */
package com.prirolia.ui.activity.device.camerays

import android.util.Log
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.camerays.EZUIError
import com.prirolia.view.camerays.EZUIKit
import com.prirolia.view.camerays.EZUIPlayer
import java.util.Calendar

class PlayerInit(private val owner: CameraYSActvity) : () -> Unit {
    override fun invoke() {
        initPlayer()
    }

    fun initPlayer() {
        owner.findViewById<EZUIPlayer>(R.id.ep_player).setCallBack(object : EZUIPlayer.EZUIPlayerCallBack {
            // The monitor setting is applied once on the next posted frame and again 300 ms later.
            override fun onPlaySuccess() {
                //音频延迟
                owner.findViewById<EZUIPlayer>(R.id.ep_player).post {
                    owner.model
                            .setMonitor(owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer(), owner.isMonitor)
                }
                owner.findViewById<EZUIPlayer>(R.id.ep_player).postDelayed({
                    owner.model
                            .setMonitor(owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer(), owner.isMonitor)
                }, 300)

            }

            override fun onPlayFail(error: EZUIError?) {
                // A null error is ignored, and the playback state stays as it was.
                if (error != null) {
                    owner.findViewById<EZUIPlayer>(R.id.ep_player).stopPlay()
                    owner.isPlay = false
                    owner.setPlayUI()
                    owner.streamFlowHandler.removeCallbacksAndMessages(null)
                    // This one code gets a fixed message, and any other code shows the SDK's error
                    // string.
                    if (error.internalErrorCode == 400036) {
                        Tool_Utlis.showToast("当前摄像头不在线")
                    } else {
                        Tool_Utlis.showToast(error.errorString)
                    }
                }
            }

            override fun onPlayTime(time: Calendar?) {
            }

            override fun onPrepared() {
                owner.findViewById<EZUIPlayer>(R.id.ep_player).startPlay()
                owner.isPlay = true
                //修改播放按钮
                owner.setPlayUI()
                owner.model
                        .setMonitor(owner.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer(), owner.isMonitor)
                Log.e("zl", "${owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.videoLevel}")
                // Level 1 shows the normal label and level 2 the HD label; any other value keeps
                // the current text.
                when (owner.findViewById<EZUIPlayer>(R.id.ep_player).playURLParams.videoLevel) {
                    1 -> owner.findViewById<TextView>(R.id.txt_mode).text = owner.getResString(R.string.o_camera_resolution_norm)
                    2 -> owner.findViewById<TextView>(R.id.txt_mode).text = owner.getResString(R.string.o_camera_resolution_hd)
                }
                owner.streamFlowHandler.post(owner.streamFlowTimer)
            }

            override fun onPlayFinish() {
            }

            override fun onVideoSizeChange(width: Int, height: Int) {
            }
        })
        // The callback and the token are both set before the URL is handed to the player.
        EZUIKit.setAccessToken(owner.accessToken)
        Log.e("zl", "deviceSerial:${owner.deviceSerial}")
        owner.findViewById<EZUIPlayer>(R.id.ep_player).setUrl("ezopen://open.ys7.com/${owner.deviceSerial}/1.hd.live")
    }
}
