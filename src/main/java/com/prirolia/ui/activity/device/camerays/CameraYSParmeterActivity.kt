/*
 * Shows the serial from the intent at once, then fills in the firmware version and model when
 * CameraYSModel.getDeviceVersion reports them. Each value comes through its own callback, and a
 * failure only shows a generic toast.
 */
package com.prirolia.ui.activity.device.camerays

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.device.camerays.model.CameraYSModel
import com.prirolia.utils.Tool_Utlis

/**
 * 萤石摄像机参数: the serial, firmware version and model of the camera given as "deviceSerial".
 */
class CameraYSParmeterActivity : BaseActivity() {

    val model = CameraYSModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ys_parmeter)
        initTitle(getResString(R.string.o_camera_parameter))
        val deviceSerial = intent.getStringExtra("deviceSerial") ?: ""
        // The serial is shown before any request is made, even when the extra is missing and the
        // serial is empty.
        findViewById<TextView>(R.id.txt_serial).text = deviceSerial
        model.getDeviceVersion(deviceSerial, object : CameraYSModel.DeviceVersionListener {
            // Version and model are written independently, so either one can appear without the
            // other.
            override fun deviceVersion(deviceVersion: String) {
                findViewById<TextView>(R.id.txt_version).text = deviceVersion
            }

            // The parameter named model shadows the activity's model field inside this callback.
            override fun model(model: String) {
                findViewById<TextView>(R.id.txt_model).text = model
            }

            // No code or message reaches this screen; the same generic text is shown for every
            // failure.
            override fun fail() {
                Tool_Utlis.showToast(getResString(R.string.o_tip_get_fail))
            }
        })
    }

    override fun onClick(view: View, id: Int) {
    }
}
