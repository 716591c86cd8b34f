/*
 * Lets the user pick devices to add to a scene. The scene and its current entries arrive as extras
 * and are given to SceneModel, with this screen as the listener. The model answers through
 * refresh, which fills the room lists, then resultAdd after an add, or sceneIsRepeat for a
 * duplicate. Tapping an item opens a settings dialog. Confirming that dialog stores the device and
 * asks the model to add it. After a successful add, that device is removed from every list by its
 * sn.
 */
package com.prirolia.ui.main2.activity.scene

import android.os.Bundle
import android.view.View
import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.scene.model.SceneModel
import com.prirolia.ui.main2.activity.publics.BaseSeletDeviceActivity
import com.prirolia.utils.SceneModelSetUtil
import com.prirolia.utils.Tool_Utlis

class SceneAddDeviceActivity : BaseSeletDeviceActivity(), SceneModel.AddDeviceListener {

    val model = SceneModel()
    /**
     * This is the device last confirmed in the dialog. While it is null, resultAdd only shows the
     * toast.
     */
    private var currentAddDevice: BaseBean? = null
    private var sceneModelSetUtil: SceneModelSetUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        model.register()
        val sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean
        val sceneBaseBeanList = intent.getSerializableExtra("sceneBaseBeanList") as MutableList<SceneBaseBean>
        model.setAddDeviceListener(this, sceneBean, sceneBaseBeanList)
    }

    private fun initView() {
        initTitle(getResString(R.string.o_add_device))
        showFlag()
    }

    override fun item(view: View, baseBean: BaseBean, position: Int) {
        // The dialog helper is created on the first tap and reused after that.
        if (sceneModelSetUtil == null) sceneModelSetUtil = SceneModelSetUtil()
        sceneModelSetUtil?.showDialog(this@SceneAddDeviceActivity, baseBean.type, baseBean, true, object : CallBackListener_basebean {
            override fun callBack(baseBean: BaseBean) {
                currentAddDevice = baseBean
                model.addSceneDevice(baseBean)
            }
        })
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    override fun resultAdd() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))

        val currentAddDevice = currentAddDevice ?: return
        // Drop the device just added from every list shown
        getAllListAdapter().forEach { adapter ->
            try {
                // If an adapter has no entry with the same sn, first throws and the empty catch
                // skips that adapter. A failing remove is also dropped there, so only the lists
                // that hold the device change.
                val findUnit = adapter.datas?.first { currentAddDevice.sn == it.sn }
                (adapter.datas as MutableCollection<BaseBean?>?)?.remove(findUnit)
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
    }

    override fun sceneIsRepeat() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_scene_device_repeat))
    }

    /**
     * The scene name the model reports is not used on this screen.
     */
    override fun sceneTitle(name: String) {
    }

    override fun refresh(list: List<RoomBean>) {
        // The room list the model sends becomes the data shown by the base selection screen.
        setData(list)
    }
}
