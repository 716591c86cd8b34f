/*
 * Holds a device bean and, when it is a Device26, sends an integer state to it. There are two
 * routes: set tran_010A_9_1().state and hand the bean to PublicControl, or pass the bean and value
 * to PublicControl_Ble. setPageStateListener must run first, because until baseBean is set both
 * control methods return at once.
 */
package com.prirolia.ui.activity.fdevice.electricbox.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class ElectricBox_010A_9_1_model : BaseDeviceModel() {

    /**
     * 页面状态监听
     * @param base base
     */
    fun setPageStateListener(base: BaseBean) {

        this.baseBean = base

    }


    /**
     * 设备状态监听
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
    }


    /**
     * 数据控制
     */
    fun control(int : Int) {

        val device: BaseBean = baseBean?:return


        if (device is Device26) {


            device.tran_010A_9_1().state =int
            PublicControl.getInstance().control(device)

        }

    }



    /**
     * 数据控制
     */
    fun control_ble(int : Int) {

        val device: BaseBean = baseBean?:return


        if (device is Device26) {

            PublicControl_Ble.getInstance().con26_010A_9_1(device,int)

        }

    }

}
