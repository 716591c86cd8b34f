/*
 * Lets the user pick devices to add to a scene. The scene and its current device list come from
 * the intent and are handed to a lazily created SceneModel, which reports results back through the
 * AddDeviceListener callbacks. Tapping a device passes it to SceneModelSetUtil.showDialog. The
 * device returned there is given to the model and remembered, so that when the model reports a
 * successful add, that device is taken out of every device adapter. The model is registered in
 * onCreate after initView and initData, and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.scene

import android.os.Bundle
import android.view.View
import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.publics.DeviceOperationSetActivity
import com.prirolia.ui.activity.scene.model.SceneModel
import com.prirolia.utils.SceneModelSetUtil
import com.prirolia.utils.Tool_Utlis

/**
 * Use：智能场景添加设备
 */
class SceneAddDeviceActivity : DeviceOperationSetActivity(), SceneModel.AddDeviceListener {

    private var currentAddDevice: BaseBean? = null

    private var sceneModelSetUtil: SceneModelSetUtil? = null

    private var sceneModel: SceneModel? = null
        get() {
            // Creates the model on first read and keeps it, so the getter never returns null and
            // every sceneModel?. call below runs.
            val model = field ?: SceneModel()
            field = model
            return model
        }

    override fun onClick(view: View, id: Int) {

    }

    /**
     * The scene name passed in is ignored; the title is always the fixed add-device string.
     */
    override fun sceneTitle(name: String) {

        setTitle(getResString(R.string.o_add_device))
    }

    override fun refresh(list: List<RoomBean>) {
        setData(list)
    }

    override fun resultAdd() {

        Tool_Utlis.showToast(resources.getString(R.string.o_tip_add_success))
        // When no adapters are returned, this loops over an empty list. The first call below
        // throws NoSuchElementException for adapters that lack the device, and the catch then
        // moves on to the next adapter.
        for (adapter in getDeviceAdapterListener() ?: emptyList()) {
            try {
                // removes the device that was just added from its adapter
                val deviceBean = adapter.datas.first { it.sn == currentAddDevice?.sn }
                adapter.datas.remove(deviceBean)
                adapter.notifyDataSetChanged()
            } catch (ex: Exception) {
            }
        }
    }

    override fun sceneIsRepeat() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_scene_device_repeat))
    }

    override fun onCallBackListener(baseBean: BaseBean, position: Int) {

        if (sceneModelSetUtil == null) {
            sceneModelSetUtil = SceneModelSetUtil()
        }

        sceneModelSetUtil?.showDialog(this@SceneAddDeviceActivity, baseBean.type, baseBean, true, object : CallBackListener_basebean {

            override fun callBack(device: BaseBean) {
                sceneModel?.addSceneDevice(device)
                // Remembered so that resultAdd can find this device by its sn.
                currentAddDevice = device
            }
        })
    }

    override fun onLoactionCallBackListener(baseBean: BaseBean, position: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initData()
        // Runs after initData, so the listener, scene and device list are already set when the
        // model registers.
        sceneModel?.register()
    }

    private fun initData() {

        // Both extras are required: casting a missing extra with as throws here.
        sceneModel?.setAddDeviceListener(this, intent
                .getSerializableExtra("SceneBean") as SceneBean, intent
                .getSerializableExtra("sceneBaseBeanList") as MutableList<SceneBaseBean>)

    }

    override fun onDestroy() {
        sceneModel?.unregister()
        super.onDestroy()

    }
}
