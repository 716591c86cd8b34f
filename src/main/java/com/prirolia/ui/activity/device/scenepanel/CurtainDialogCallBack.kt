/*
 * Turns a curtain dialog's chosen status into the result of IntegratedPanelSetDeviceActivity: the
 * status goes into a map, which is returned with the device bean, device type 2 and the channel id
 * that the activity works out; the activity then returns RESULT_OK and closes.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.app.Activity
import android.content.Intent

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.dialog.operation.PBCurtainDialog

import java.io.Serializable
import java.util.HashMap

class CurtainDialogCallBack(private val baseBean: BaseBean, private val activity: IntegratedPanelSetDeviceActivity) : PBCurtainDialog.OnCallBackListener {

    override fun callBack(status: Int) {

        val map = HashMap<String, Any>()

        map["status"] = status

        val intent = Intent()

        intent.putExtra("BaseBean", baseBean as Serializable)

        intent.putExtra("devType", 2)

        intent.putExtra("map", map as Serializable)

        intent.putExtra("devChannilId", activity.getDevChannilId(baseBean))

        activity.setResult(Activity.RESULT_OK, intent)

        activity.finish()

    }

}
