/*
 * Lets the user pick a device to link to an existing linkage trigger. The inherited
 * device-operation screen shows the rooms and devices, and a LinkageDevicePairModel supplies that
 * list, the title and the pairing result through the OnPairListener callbacks. Tapping a device
 * opens a DeviceLinkageSetUtil dialog, and the action picked there is sent to the model together
 * with the trigger's keycode and the device sn. A loading indicator then stays up until
 * onPairSuccess or onPairFail hides it. The model is registered in initData and unregistered in
 * onDestroy.
 */
package com.prirolia.ui.activity.device.safecenter

import android.os.Bundle
import android.view.View

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.LinkageTriggerBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.device.safecenter.model.LinkageDevicePairModel
import com.prirolia.ui.activity.publics.DeviceOperationSetActivity
import com.prirolia.utils.DeviceLinkageSetUtil
import com.prirolia.utils.Tool_Utlis

class LinkageAddDeviceActivity : DeviceOperationSetActivity(),
    LinkageDevicePairModel.OnPairListener {

    /**
     * Created on first read, so after the getter runs the ?. calls below never see null.
     */
    private var linkageDevicePairModel: LinkageDevicePairModel? = null
    get() {
        if (null == field) {
            field = LinkageDevicePairModel()
        }
        return field
    }

    private lateinit var linkageTriggerBean: LinkageTriggerBean
    private lateinit var baseBean: BaseBean
    private var deviceLinkageSetUtil: DeviceLinkageSetUtil? = null

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must put a BaseBean and a LinkageTriggerBean under these keys, and both must
        // be set before initData uses them.
        this.baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        this.linkageTriggerBean = intent.getSerializableExtra("LinkageTriggerBean") as LinkageTriggerBean
        initView()
        initData()
    }

        private fun initData() {
        // Registration comes before the listener is attached, and onDestroy undoes it.
        linkageDevicePairModel?.register()
        linkageDevicePairModel?.setAddDeviceListener(baseBean, linkageTriggerBean, this)
    }

    override fun onDestroy() {
        linkageDevicePairModel?.unregister()
        super.onDestroy()
    }

    override fun onCallBackListener(base: BaseBean, position: Int) {
        // The util is created on the first tap and reused for later taps.
        if (null == this.deviceLinkageSetUtil)
            deviceLinkageSetUtil = DeviceLinkageSetUtil()
        this.deviceLinkageSetUtil?.showDialog(this, base.type, base, true, object : SimpleOnCallBackListener() {
            override fun callBack(type: Int) {
                // Runs when the dialog reports a choice: type is the action picked there, sent
                // with this trigger's keycode and the tapped device's sn.
                linkageDevicePairModel?.addLinkageDevice(linkageTriggerBean.keycode, base.sn, type)
                Tool_Utlis.showLoading(this@LinkageAddDeviceActivity , "匹配中")
            }

        })

    }

    override fun onLoactionCallBackListener (baseBean: BaseBean, position: Int) {

    }

    override fun onClick (view: View, id: Int) {
    }

    override fun onRefresh(list : List<RoomBean>) {
        setData(list)
    }

    override fun onTitle(name: String) {
        setTitle(name)
    }

    override fun onPairSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_math_success))
        Tool_Utlis.hideLoading(this)
        // The screen closes only on success; after a failure the user stays here to try again.
        onBackPressed()
    }

    override fun onPairFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_math_fail))
        Tool_Utlis.hideLoading(this)
    }

}
