/*
 * Lets the user pick a scene for a door-lock key on top of the shared scene picker. The key bean
 * from the intent supplies the default scene ID, and confirming saves a one-entry key-to-scene map
 * as device additional info. The screen closes once a type-103 result arrives.
 */
package com.prirolia.ui.activity.device.lock

import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.publics.SelectSceneActivity
import com.prirolia.utils.Tool_Utlis

class LockDoorSelectSceneActivity : SelectSceneActivity() {
    /**
     * Set on confirm and cleared by the first type-103 result, so each save gives one toast and
     * one back navigation.
     */
    private var isSave = false
    private lateinit var sceneKeyBean: SceneKeyBean


    override fun onCreate() {
        // The cast throws if the extra is missing or of another type.
        sceneKeyBean = intent.getSerializableExtra("SceneKeyBean") as SceneKeyBean
    }

    override fun getDefaultSceneId(): String {
        return sceneKeyBean.sceneID
    }

    override fun onConfirm(scene: SceneBean) {
        isSave = true
        setSceneKey(sceneKeyBean.sn, sceneKeyBean.key, scene.id)
    }

    private fun setSceneKey(sn: String, key: String, value: String) {
        var addMap = hashMapOf<String,String>()
        addMap.put(key, value)
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, addMap)
    }
    override fun onCMDCallBack(event: ResultEvent?) {
        // 103: result of saving the device's additional info
        if (event?.type == 103 && isSave) {
            isSave = false
            Tool_Utlis.runOnUIThread {
                Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
                onBackPressed()
            }
        }

    }
}
