/*
 * Shows a history-image menu for one camera, where the user picks either SD-card images or
 * phone-local images. The camera uid taken from the launching intent is passed unchanged to
 * whichever viewer screen is opened.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R

class CameraWSDKHistoryImageActvity : BaseActivity() {
    //取得相机 Id
    private lateinit var uid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_history_image)
        uid = intent.getStringExtra("uid")
        initView()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_camera_history_image))
    }

    /**
     * Clicks on any id other than the two layouts are ignored.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.layout_sd -> {
                //进入查看 SD 图片
                val intent = Intent(this, CameraWSDKRemoteSDActvity::class.java)
                startActivity(intent.putExtra("uid", uid))
            }
            R.id.layout_local -> {
                //进入查看本地图片
                val intent = Intent(this, CameraWSDKPhoneLocalActvity::class.java)
                startActivity(intent.putExtra("uid", uid))
            }
        }
    }
}
