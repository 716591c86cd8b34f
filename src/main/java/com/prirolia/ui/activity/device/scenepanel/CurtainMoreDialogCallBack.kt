/*
 * Returns a curtain status from IntegratedPanelSetDeviceActivity with device type 2, splitting the
 * dialog's status range across two fixed channel ids instead of asking the activity for one.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.app.Activity
import android.content.Intent

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.dialog.operation.PBCurtainMoreDialog

import java.io.Serializable
import java.util.HashMap

class CurtainMoreDialogCallBack(private val baseBean: BaseBean, private val activity: IntegratedPanelSetDeviceActivity) : PBCurtainMoreDialog.OnCallBackListener {

    override fun callBack(status: Int) {

        val map = HashMap<String, Any>()

        val intent = Intent()

        // Statuses of 3 and above go to channel 129, shifted down by 3; lower ones go to channel
        // 130 unchanged. For example, 4 becomes status 1 on channel 129, while 1 stays 1 on
        // channel 130.
        if (status >= 3) {

            map["status"] = status - 3

            intent.putExtra("devChannilId", 129)

        } else {

            map["status"] = status

            intent.putExtra("devChannilId", 130)

        }

        intent.putExtra("BaseBean", baseBean as Serializable)

        intent.putExtra("devType", 2)

        intent.putExtra("map", map as Serializable)

        activity.setResult(Activity.RESULT_OK, intent)

        activity.finish()

    }

}
