/*
 * Shows the camera's settings menu and sends each tapped row to its screen. The memory card, Wi-Fi
 * and firmware rows open their own activities and pass on the device uid taken from the intent.
 * The alarm, detection and video cassette rows only show an under-development toast.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis

class CameraWSDKSetActvity : BaseActivity() {

    private lateinit var uid: String

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_set)

        // The uid is kept only to pass on to the settings screens opened from onClick.
        uid = intent.getStringExtra("uid")

        initView()
    }

    private fun initView() {

        initTitle(getResString(R.string.o_set))
    }

    override fun onClick(view: View, id: Int) {

        // The when has no else branch, so taps on any other id do nothing.
        when (id) {
            R.id.layout_alarm -> Tool_Utlis.showToast(getResString(R.string.o_tip_under_development))
            R.id.layout_detection -> Tool_Utlis.showToast(getResString(R.string.o_tip_under_development))
            R.id.layout_sd -> startActivity(Intent(this, CameraWSDKSetSDActvity::class.java).putExtra("uid", uid))
            R.id.layout_wifi -> startActivity(Intent(this, CameraWSDKSetWifiActvity::class.java).putExtra("uid", uid))
            R.id.layout_video_cassette -> Tool_Utlis.showToast(getResString(R.string.o_tip_under_development))
            R.id.layout_firmware -> startActivity(Intent(this, CameraWSDKSetFirmwareActvity::class.java).putExtra("uid", uid))
        }
    }
}
