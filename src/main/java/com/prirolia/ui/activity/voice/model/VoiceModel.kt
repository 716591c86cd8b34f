/*
 * Connects the voice screen to an IflytekConfig recognizer. It loads the user's devices, scenes,
 * road names and controller keys from the database on a background pool, then initializes the
 * recognizer and applies the saved recognition parameters on the UI thread. Start, stop and clear
 * go straight to the same config. Result events of types 9 and 252 that carry a Device2B update
 * the shared cold and warm values in Device2BUtil, and scenes are triggered by id through
 * PublicCmd.
 */
package com.prirolia.ui.activity.voice.model

import android.content.Context

import com.prirolia.BaseDeviceModel
import com.prirolia.config.iflytek.IflytekConfig
import com.prirolia.config.iflytek.util.Device2BUtil
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class VoiceModel : BaseDeviceModel() {

    private var iflytekConfig: IflytekConfig? = null
        get() {
            return field ?: IflytekConfig().also { field = it }
        }

    fun setVoiceListener(context: Context,li: IflytekConfig.OnVoiceListener) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val userName = Tool_SharePreference.getUserName()
            // A null query result becomes an empty list, so init always receives four non-null
            // lists.
            val list = PriroliaDBOperation.getInstance().queryBaseList(userName) ?: ArrayList()
            val lis = PriroliaDBOperation.getInstance().querySceneList(userName) ?: ArrayList()
            val listTv = PriroliaDBOperation.getInstance().queryAllRoadName() ?: ArrayList()
            val listKeys = PriroliaDBOperation.getInstance().queryAllSmartControllerKey() ?: ArrayList()

            // Init and setVoiceParam are posted together to the UI thread after all four queries
            // finish, with the parameters applied after init.
            Tool_Utlis.runOnUIThread {
                iflytekConfig?.init(context, list,lis,listTv,listKeys, li)
                // 语音解析参数
                setVoiceParam(context)
            }
        }
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            9 -> {
                result(event.obj)
            }
            252 -> {
                result(event.obj)
            }
        }
    }

    private fun result(obj: Any?) {
        when (obj) {
            is Device2B -> {
                val whiteLight = obj.whiteLight
                val yellowLight = obj.yellowLight
                // A reading where both values are 0 is ignored, so the last pair with a non-zero
                // value stays in Device2BUtil.
                if (whiteLight != 0 || yellowLight != 0) {
                    Device2BUtil.cold = whiteLight
                    Device2BUtil.warm = yellowLight
                }
            }
        }
    }

    /**
     * 语音解析参数
     */
    fun setVoiceParam(context: Context) {
        iflytekConfig?.setParam(
            Tool_SharePreference.getIflytekLanguage(),
            Tool_SharePreference.getIflytekVadbos(),
            Tool_SharePreference.getIflytekVadeos(),
            Tool_SharePreference.getIflytekPunc()
        )
    }

    /**
     * 开始录音
     */
    fun setVoiceStart() {
        iflytekConfig?.setVoiceStart()
    }

    /**
     * 结束录音
     */
    fun setVoiceStop() {
        iflytekConfig?.setVoiceStop()
    }

    fun clear() {
        iflytekConfig?.clear()
    }

    fun sendScene(scene: SceneBean) {
        PublicCmd.getInstance().receiveSceneOneKeyControl(scene.id)
    }
}
