/*
 * Lets the user pick a scene and saves it as a key/value entry in a device's additional info. The
 * base SelectSceneActivity drives the selection; this subclass supplies the preselected scene from
 * the SceneKeyBean extra. It sends the save request on confirm and closes once the device reports
 * the save result.
 */
package com.prirolia.ui.activity.device.radar

import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.publics.SelectSceneActivity
import com.prirolia.utils.Tool_Utlis

class RadarSelectSceneActivity : SelectSceneActivity() {
    /**
     * Set on confirm and cleared by the first type-103 result, so only a save started from this
     * screen shows the toast and closes it.
     */
    private var isSave = false
    private lateinit var sceneKeyBean:SceneKeyBean

    override fun onCreate() {
        sceneKeyBean = intent.getSerializableExtra("SceneKeyBean") as SceneKeyBean
    }

    override fun getDefaultSceneId(): String {
        return  sceneKeyBean.sceneID
    }

    override fun onConfirm(scene: SceneBean) {
        isSave = true

        setSceneKey(sceneKeyBean.sn,sceneKeyBean.key,scene.id)
    }

    private fun setSceneKey(sn:String,key:String,value:String){
        val hashMap = HashMap<String,String>()
        hashMap[key] = value
        // If getInstance returns null, no request is sent and isSave stays true.
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn,hashMap)
    }

    override fun onCMDCallBack(event: ResultEvent?) {
        when(event?.type){
            // 设备附加信息保存结果
            103 -> {
                if (!isSave) return
                isSave = false
                Tool_Utlis.runOnUIThread {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
                    onBackPressed()
                }
            }
        }
    }
}
