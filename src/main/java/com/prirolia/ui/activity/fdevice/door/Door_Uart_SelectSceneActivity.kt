/*
 * Customises the shared scene picker for a lock's scene keys, which arrive as a list in the
 * intent. The first key's current scene is preselected, and on confirm every key is mapped to the
 * chosen scene id. The whole map is sent as one save under the first key's serial number. A type
 * 103 command result that arrives while the save is pending shows a success toast and goes back.
 */
package com.prirolia.ui.activity.fdevice.door

import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.publics.SelectSceneActivity
import com.prirolia.utils.Tool_Utlis
import java.util.HashMap

class Door_Uart_SelectSceneActivity :SelectSceneActivity() {

    /**
     * Only the first element's sn is used, so all keys are sent under that one device.
     */
    private lateinit var sceneKeyBeans:ArrayList<SceneKeyBean>
    private var isSave=false

    override fun onCreate() {
        sceneKeyBeans=intent.getSerializableExtra("SceneKeyBeans") as ArrayList<SceneKeyBean>
    }

    override fun getDefaultSceneId(): String {
        // An empty list yields an empty id as the default selection.
        return if (sceneKeyBeans.size==0) ""  else sceneKeyBeans[0].sceneID
    }

    override fun onConfirm(scene: SceneBean) {
        isSave=true
        val map= HashMap<String,String>()
        sceneKeyBeans.forEach {
            map[it.key]=scene.id
        }
        // With an empty list nothing is sent, although isSave has already been set.
        if (sceneKeyBeans.size>0) setSceneKey(sceneKeyBeans[0].sn,map)
    }

    /**
     * 设置场景联动
     */
    private fun setSceneKey(sn: String, map: HashMap<String, String>) {
        val cmd = PublicCmd.getInstance()
        // The safe call means no save is sent if getInstance returns null.
        cmd?.receiveDeviceAdditionalInfoSave(sn, map)
    }

    override fun onCMDCallBack(event: ResultEvent?) {
        // Result type 103 is taken as the save confirmation; it is handled only while isSave is
        // set.
        if (event?.type==103&&isSave){
            isSave=false
            Tool_Utlis.runOnUIThread {
                Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
                onBackPressed()
            }
        }
    }
}
