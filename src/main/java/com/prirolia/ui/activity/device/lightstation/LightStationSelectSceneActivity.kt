/*
 * Lets the user pick the scene for one key of a device, building on SelectSceneActivity. The
 * SceneKeyBean from the intent supplies the preselected scene, the device sn and the key.
 * Confirming sends a save command through PublicCmd, and the reply delivered to onCMDCallBack
 * shows a toast and closes the screen.
 */
package com.prirolia.ui.activity.device.lightstation

import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.publics.SelectSceneActivity
import com.prirolia.utils.Tool_Utlis

class LightStationSelectSceneActivity : SelectSceneActivity() {

    private lateinit var sceneKeyBean: SceneKeyBean
    /**
     * Only onConfirm sets this, so a type 103 event that arrives with no pending save is ignored.
     * It is cleared on the first reply, so one save gives one toast.
     */
    private var isSave: Boolean = false

    override fun onCreate() {
        sceneKeyBean = intent.getSerializableExtra("SceneKeyBean") as SceneKeyBean
    }

    override fun getDefaultSceneId(): String {
        return sceneKeyBean.sceneID
    }

    override fun onConfirm(scene: SceneBean) {
        isSave = true

        val sn = sceneKeyBean.sn
        val key = sceneKeyBean.key

        val id = scene.id
        setSceneKey(sn, key, id)
    }

    /**
     * 设置具体场景键值
     */
    private fun setSceneKey(sn: String, key: String, sceneID: String) {
        val sceneMap = HashMap<String, String>()
        // The map holds a single entry, from the key to the chosen scene ID, and is sent with the
        // device sn.
        sceneMap.put(key, sceneID)

        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, sceneMap)
    }

    override fun onCMDCallBack(event: ResultEvent?) {
        when (event?.type) {
            103 -> {
                //保存场景按键响应
                if (!isSave) return
                isSave = false

                Tool_Utlis.runOnUIThread(object : Runnable {
                    override fun run() {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))

                        onBackPressed()
                    }
                })

            }
        }


    }


}
