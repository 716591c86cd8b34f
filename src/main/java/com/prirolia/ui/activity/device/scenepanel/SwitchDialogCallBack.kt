/*
 * Packs an on/off choice from the switch dialog into a map and returns it from
 * IntegratedPanelSetDeviceActivity as a RESULT_OK result, with the device bean, device type 1 and
 * the activity's channel id, then closes the activity.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.app.Activity
import android.content.Intent

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.dialog.operation.PBSwitchDialog

import java.io.Serializable
import java.util.HashMap

class SwitchDialogCallBack(private val baseBean: BaseBean, private val activity: IntegratedPanelSetDeviceActivity) : PBSwitchDialog.OnCallBackListener {

    override fun callBack(isOn: Boolean) {

        val map = HashMap<String, Any>()

        map["isOn"] = isOn

        val intent = Intent()

        intent.putExtra("BaseBean", baseBean as Serializable)

        // The panel screen reads devType with 1 as its default, so a switch result and a result
        // missing this extra look the same there.
        intent.putExtra("devType", 1)

        intent.putExtra("map", map as Serializable)

        intent.putExtra("devChannilId", activity.getDevChannilId(baseBean))

        activity.setResult(Activity.RESULT_OK, intent)

        activity.finish()

    }

}
