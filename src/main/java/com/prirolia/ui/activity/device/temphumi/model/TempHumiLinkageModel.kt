/*
 * Loads and holds the linkage scenes tied to a temperature and humidity sensor's four threshold
 * triggers. readArgs asks for the device's additional info and shows loading. When a 103 event
 * arrives, the reply is parsed for the current device's sn, and scene names are filled in from the
 * local scene list on a pooled thread. Back on the UI thread, each entry is routed by its key to
 * listener callbacks, and the four trigger beans are stored. The get*Bean methods later turn those
 * stored beans into SceneKeyBean objects. setOnDataListener must run first so that a base bean and
 * a listener exist.
 */
package com.prirolia.ui.activity.device.temphumi.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.LinkageBean
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class TempHumiLinkageModel : BaseDeviceModel() {

    /**
     * Last linkage received for each of the four trigger keys; each stays null until a 103 reply
     * carries that key, and is read by the matching get*Bean method.
     */
    private var tempLessBean: LinkageBean? = null
    private var tempBiggerBean: LinkageBean? = null
    private var humiLessBean: LinkageBean? = null
    private var humiBiggerBean: LinkageBean? = null
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    var listener: OnDataListener? = null

    /**
     * Keys compared with LinkageBean.key in the 103 handler; entries with these value keys pass
     * their sceneId, not a scene name, to the listener.
     */
    val temp_less_value = "temp_less_value"
    val temp_bigger_value = "temp_bigger_value"
    val humi_less_value = "humi_less_value"
    val humi_bigger_value = "humi_bigger_value"

    /**
     * 温度过低(联动)
     */
    val TRIGGER_temp_less = "TRIGGER_temp_less"
    /**
     * 温度过高(联动)
     */
    val TRIGGER_temp_bigger = "TRIGGER_temp_bigger"

    /**
     * 湿度过低(联动)
     */
    val TRIGGER_humi_less = "TRIGGER_humi_less"
    /**
     * 湿度过高(联动)
     */
    val TRIGGER_humi_bigger = "TRIGGER_humi_bigger"


    /**
     * Keys for the trigger-time entries, each forwarded as its sceneId to the matching time_*
     * callback.
     */
    val TRIGGERTIME_temp_less = "TRIGGERTIME_temp_less"
    /**
     * 温度过高(联动)
     */
    val TRIGGERTIME_temp_bigger = "TRIGGERTIME_temp_bigger"

    /**
     * 湿度过低(联动)
     */
    val TRIGGERTIME_humi_less = "TRIGGERTIME_humi_less"
    /**
     * 湿度过高(联动)
     */
    val TRIGGERTIME_humi_bigger = "TRIGGERTIME_humi_bigger"


    /**
     * Sets the device whose sn is used to parse replies and build SceneKeyBean objects; call this
     * before readArgs so that the loading callbacks reach a listener.
     */
    fun setOnDataListener(base: BaseBean, listener: OnDataListener) {
        setBaseBean(base)
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        var obj = event.obj
        when (event.type) {
            // device additional info
            103 -> {
                // The parser is created on the first 103 event and reused afterwards.
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }

                // Without a base bean there is no sn to parse against, so the event is dropped.
                val base = getBaseBean() ?: return
                val result = deviceAdditionalUtil?.analysisTimeHumi(base.sn, obj as AdditionalInfoBean)

                // A null result leaves the stored beans unchanged, and hideLoading is not reached
                // on this path.
                if (result == null) return
                // The database query runs off the UI thread, and everything that touches fields or
                // the listener is posted back to the UI thread.
                Tool_ThreadPool.getCachedThreadPool().execute {
                    val sceneList = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())

                    for (bean in result) {
                        val scene = arrayListOf<SceneBean>()
                        // Every local scene whose id equals the linkage's sceneId is collected,
                        // but only the first one names it; with no match, sceneName stays as
                        // parsed.
                        for (sceneBean in sceneList) {
                            if (bean.sceneId == sceneBean.id) {
                                scene.add(sceneBean)
                            }
                        }
                        if (scene.size > 0) {
                            bean.sceneName = scene[0].name
                        }
                    }
                    Tool_Utlis.runOnUIThread {
                        for (bean in result) {

                            // Keys are checked in three separate chains, but since all twelve key
                            // strings differ, each entry fires at most one callback.
                            if (bean.key == TRIGGER_temp_less) {
                                //温度过低(联动)
                                tempLessBean = bean
                                listener?.tempLess(bean.sceneName!!)
                            } else if (bean.key == TRIGGER_temp_bigger) {
                                //温度过高(联动)
                                tempBiggerBean = bean
                                listener?.tempBigger(bean.sceneName!!)
                            } else if (bean.key == TRIGGER_humi_less) {
                                //湿度过低(联动)
                                humiLessBean = bean
                                listener?.humiLess(bean.sceneName!!)
                            } else if (bean.key == TRIGGER_humi_bigger) {
                                //湿度过高(联动)
                                humiBiggerBean = bean
                                listener?.humiBigger(bean.sceneName!!)
                            }


                            if (bean.key == temp_less_value) {
                                listener?.tempLess_value(bean.sceneId!!)
                            } else if (bean.key == temp_bigger_value) {
                                listener?.tempBigger_value(bean.sceneId!!)
                            } else if (bean.key == humi_less_value) {
                                listener?.humiLess_value(bean.sceneId!!)
                            } else if (bean.key == humi_bigger_value) {
                                listener?.humiBigger_value(bean.sceneId!!)
                            }

                            if (bean.key == TRIGGERTIME_temp_less) {
                                listener?.time_tempLess(bean.sceneId!!)
                            } else if (bean.key == TRIGGERTIME_temp_bigger) {
                                listener?.time_tempBigger(bean.sceneId!!)
                            } else if (bean.key == TRIGGERTIME_humi_less) {
                                listener?.time_humiLess(bean.sceneId!!)
                            } else if (bean.key == TRIGGERTIME_humi_bigger) {
                                listener?.time_humiBigger(bean.sceneId!!)
                            }
                        }
                        // Runs once after all entries are dispatched, ending the loading state
                        // that readArgs started.
                        listener?.hideLoading()
                    }
                }
            }

        }
    }

    /**
     * 获取温度过低联动bean
     */
    fun getTempLessBean(): SceneKeyBean {
        // A missing bean or field becomes an empty string, so the result still carries the trigger
        // key.
        val sId = tempLessBean?.sceneId ?: ""
        val sN = tempLessBean?.sceneName ?: ""
        return getSceneKeyBean(TRIGGER_temp_less, sId, sN)
    }

    /**
     * 获取温度过高联动bean
     */
    fun getTempBiggerBean(): SceneKeyBean {
        val sId = tempBiggerBean?.sceneId ?: ""
        val sN = tempBiggerBean?.sceneName ?: ""
        return getSceneKeyBean(TRIGGER_temp_bigger, sId, sN)
    }


    /**
     * 获取湿度过低联动bean
     */
    fun getHumiLessBean(): SceneKeyBean {
        val sId = humiLessBean?.sceneId ?: ""
        val sN = humiLessBean?.sceneName ?: ""
        return getSceneKeyBean(TRIGGER_humi_less, sId, sN)
    }


    /**
     * 获取湿度过高联动bean
     */
    fun getHumiBiggerBean(): SceneKeyBean {
        val sId = humiBiggerBean?.sceneId ?: ""
        val sN = humiBiggerBean?.sceneName ?: ""
        return getSceneKeyBean(TRIGGER_humi_bigger, sId, sN)
    }


    /**
     * Takes sn from the current base bean, which leaves sn null if no base bean has been set.
     */
    fun getSceneKeyBean(key: String, sceneId: String, sceneName: String): SceneKeyBean {
        var bean = SceneKeyBean()
        bean.key = key
        bean.sn = getBaseBean()?.sn
        bean.sceneID = sceneId
        bean.sceneName = sceneName
        return bean
    }


    /**
     * Only sends the request; the reply is handled when a 103 event reaches initListener.
     */
    fun readArgs() {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
        listener?.showLoading()
    }


    /**
     * The value callbacks are called on the UI thread from the 103 handler; showLoading comes from
     * readArgs instead.
     */
    interface OnDataListener {

        //温度过低(联动)
        fun tempLess(sceneName: String)

        //温度过高(联动)
        fun tempBigger(sceneName: String)

        //湿度过低(联动)
        fun humiLess(sceneName: String)

        //湿度过高(联动)
        fun humiBigger(sceneName: String)


        fun tempLess_value(sceneId: String)

        //温度过高
        fun tempBigger_value(sceneId: String)

        //湿度过低
        fun humiLess_value(sceneId: String)

        //湿度过高
        fun humiBigger_value(sceneId: String)


        //温度过低
        fun time_tempLess(sceneId: String)

        //温度过高
        fun time_tempBigger(sceneId: String)

        //湿度过低
        fun time_humiLess(sceneId: String)

        //湿度过高
        fun time_humiBigger(sceneId: String)

        fun showLoading()

        fun hideLoading()

    }

}
