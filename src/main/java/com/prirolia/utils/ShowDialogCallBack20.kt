/*
 * Fills a Device14_s4 with the dialog's power, addresses, temperature, mode and speed, marks it as
 * a full command and forwards it.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.param.type.AirCenterZHType
import com.prirolia.ui.dialog.scene.AirCentralZHDialog

class ShowDialogCallBack20(private val base: BaseBean, private val li: CallBackListener_basebean) :
    AirCentralZHDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, air_wan: Int, air_out: Int, air_in: Int, temp: Int, mode: Int, speed: Int) {
        (base as Device14_s4).isOn = isOn
        // The wan, out and in address values pass through from the dialog unchanged.
        base.wan_address = air_wan
        base.out_address = air_out
        base.in_address = air_in
        base.temp = temp
        base.mode = mode
        base.speed = speed
        // cmd and flag are set on every call, so the listener gets the AIRCENTERZHTYPE_CMD command
        // with the all-fields flag whichever value changed.
        base.cmd = AirCenterZHType.AIRCENTERZHTYPE_CMD
        base.flag = AirCenterZHType.AIRCENTERZHTYPE_FLAG_CMD_ALL
        li.callBack(base)
    }

}
