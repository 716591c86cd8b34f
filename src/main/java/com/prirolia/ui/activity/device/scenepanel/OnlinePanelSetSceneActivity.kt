/*
 * Lets the user pick a scene for one key of a scene panel, stores that key-to-scene mapping on the
 * panel, and for some panel subtypes also sends a device-level linkage command. onCreate reads the
 * key and panel from the intent, and getDefaultSceneId preselects the key's current scene.
 * onConfirm sets isSave, saves the mapping, then pairs. A later type-103 result while isSave is
 * set shows a success toast and closes the screen.
 */
package com.prirolia.ui.activity.device.scenepanel

import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.ui.activity.publics.SelectSceneActivity
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

/**
 * 场景面板,设置按键情景
 *
 * @param isSave 保存所使用的变量
 *
 * @param sceneKeyBean 添加进来的按键资料
 *
 * @param baseBean 按键所属面板的设备
 */
class OnlinePanelSetSceneActivity : SelectSceneActivity() {
    /**
     * Cleared on the first type-103 result, so only a save started from this screen shows the
     * toast and closes it.
     */
    private var isSave = false
    private lateinit var sceneKeyBean: SceneKeyBean
    private lateinit var baseBean: BaseBean

    override fun onCreate() {
        // Both extras must be present with these types, otherwise the cast throws.
        sceneKeyBean = intent.getSerializableExtra("SceneKeyBean") as SceneKeyBean
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
    }

    override fun getDefaultSceneId(): String {
        return sceneKeyBean.sceneID
    }

    override fun onConfirm(scene: SceneBean) {
        isSave = true
        saveKey(sceneKeyBean.key, scene.id)
        //设备类的场景如果已经存在，联动设备的联动关系
        scenePair(scene.id)
    }

    /**
     * Sends a one-entry map of key name to scene id as additional info for the panel identified by
     * baseBean.sn.
     */
    private fun saveKey(key: String, data: String) {
        val map = HashMap<String, String>()
        map[key] = data
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean.sn, map)
    }

    private fun scenePair(value: String) {
        // Only the listed subtypes go on to the linkage command; any other subtype returns after
        // the save alone.
        when (baseBean.subtype) {
            10003 -> {
            }
            10008 -> {
            }
            10009 -> {
            }
            10011 -> {
            }
            10012 -> {
            }
            10017 -> {
            }
            10018 -> {
            }
            10019 -> {
            }
            10020 -> {
            }
            else -> return
        }

        // The gateway is looked up by the panel's pid; if none is cached, no linkage is sent.
        val baseBean1 = MemoryUtil.gatewayMap[baseBean.pid] ?: return
        val device: Device = PublicUtil.getInstance().setBasicInfo(baseBean1)
        // gwSn drops the first two characters of the gateway sn, and deviceSn takes its characters
        // 12 and 13, so a shorter sn makes substring throw.
        val gwSn = baseBean1.sn.substring(2)
        val deviceSn = baseBean1.sn.substring(12, 14)
        // Channel id as two uppercase hex digits; for example, 10 becomes "0A".
        val channelSn = String.format("%02X", sceneKeyBean.channelId)

        val list = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())

        // Searches the current user's stored scenes for the chosen id to get its short number; if
        // the id is not found, nothing is sent.
        var idx = -1
        for ((index, item) in list.withIndex()) {
            if (item.id == value) {
                idx = index
                break
            }
        }
        if (idx == -1) return

        val shortNum = list[idx].shortnumber
        //设备级联动
        device.devdata = "00010A" + baseBean.sn + "" + //sn
                "0F07" +
                channelSn + "" + //channelId
                deviceSn + "" +
                "03" +
                shortNum +                               //ids
                gwSn                                     //gwid
        PublicUtil.getInstance().send(device)
    }

    override fun onCMDCallBack(event: ResultEvent?) {
        // Other result types are ignored.
        when (event?.type) {
            //保存成功
            103 -> {
                if (isSave) {
                    isSave = false
                    // The toast and back navigation are posted to the UI thread.
                    Tool_Utlis.runOnUIThread {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
                        onBackPressed()
                    }
                }
            }
        }
    }
}
