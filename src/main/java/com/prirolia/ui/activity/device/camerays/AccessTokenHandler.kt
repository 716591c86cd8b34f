/*
 * Handles the result of the access-token request for the camera screen. On success it stores the
 * token on the activity and asks the model for the device's capabilities. Only after those arrive
 * does it set up the joystick views, request decryption when needed and start the player. A failed
 * token or capability request is repeated after a 2 s sleep on a background thread, and the repeat
 * is issued back on the UI thread.
 */
package com.prirolia.ui.activity.device.camerays

import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerays.model.CameraYSModel
import com.prirolia.view.JoystickView

class AccessTokenHandler(
    private val owner: CameraYSActvity,
    private val playerInit: PlayerInit
) : CameraYSModel.AccessTokenListener {
    override fun success(accessToken: String) {
        Log.e("zl", "播放")
        // Stored first because PlayerInit.initPlayer hands owner.accessToken to EZUIKit.
        owner.accessToken = accessToken
        owner.model.capacity(owner.deviceSerial, object : CameraYSModel.CapacityListener {
            override fun fail() {
                Log.e("zl", "capacity")
                // Retried every 2 s, like the token, until the screen closes.
                val listener = this
                Thread {
                    Thread.sleep(2000)
                    owner.runOnUiThread { if (!owner.isFinishing) owner.model.capacity(owner.deviceSerial, listener) }
                }.start()
            }

            // VoiceTouchHandler checks the isTalk value saved here. When b is true, the second
            // joystick menu is shown only in landscape.
            override fun capacity(b: Boolean, encrypt: Int, talk: Boolean) {
                owner.isCapacity = b
                owner.isTalk = talk
                if (b) {
                    owner.findViewById<JoystickView>(R.id.joystickView).visibility = View.VISIBLE
                    if (owner.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        owner.findViewById<ImageView>(R.id.img_menu_joystick2).visibility = View.GONE
                        owner.findViewById<View>(R.id.view_menu_joystick2).visibility = View.GONE
                    } else {
                        owner.findViewById<ImageView>(R.id.img_menu_joystick2).visibility = View.VISIBLE
                        owner.findViewById<View>(R.id.view_menu_joystick2).visibility = View.VISIBLE
                    }
                } else {
                    owner.findViewById<JoystickView>(R.id.joystickView).visibility = View.GONE
                    owner.findViewById<ImageView>(R.id.img_menu_joystick2).visibility = View.GONE
                    owner.findViewById<View>(R.id.view_menu_joystick2).visibility = View.GONE
                }
                // When encrypt is 1, a decrypt request with the stored verify code is made before
                // the player is set up.
                if (encrypt == 1) {
                    owner.model.decrypt(owner.deviceSerial, owner.verifyCode)
                }
                // Runs whether b is true or false.
                playerInit.initPlayer()
            }

        })
    }

    override fun fail() {
        Log.e("zl", "进入")
        Thread {
            Thread.sleep(2000)
            // Here this is the handler itself, because a Kotlin lambda keeps the outer receiver,
            // so the retry registers the same listener again.
            owner.runOnUiThread { owner.model.initAccessToken(this) }
        }.start()
    }
}
