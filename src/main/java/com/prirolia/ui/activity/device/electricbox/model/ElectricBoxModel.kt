/*
 * Connects a Device2E device bean to a page listener. Incoming replies are merged into the stored
 * bean field by field, keyed by codeType, rather than replacing it. setPageStateListener stores
 * the bean and listener and renders once. Event types 9 and 252 feed result(), which checks the
 * serial number before merging, and type 103 delivers road names. Commands call dedicated con2E_
 * methods on PublicControl with the stored bean, and each one returns without sending when no bean
 * is stored. Besides page and child data, the listener also receives alert-set results,
 * password-set results and the read password.
 */
package com.prirolia.ui.activity.device.electricbox.model

import android.annotation.SuppressLint
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.RoadNameBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2E
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_GateBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

@SuppressLint("CheckResult")
class ElectricBoxModel : BaseDeviceModel() {

    private var listener: OnPageStateListener? = null
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Every callback is called through a safe call on a nullable field, so nothing is delivered
     * before setPageStateListener runs.
     */
    interface OnPageStateListener {
        fun onNameData(list: List<RoadNameBean>)
        fun onHomeData(list: List<ExtraDevice2E_ChildBean>)
        fun onChildData(electricData: ExtraDevice2E_EelectricBean, alertData: ExtraDevice2E_AlertBean)
        fun showLoading()
        fun hideLoading()

        fun onAlerlResult(isAlerlResult: Boolean)
        fun onPwdResult(isPwdResult: Boolean)
        fun onPwd(pwd: String)
    }

    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        setBaseBean(base)
        this.listener = listener
        // The argument is the same object just stored, so the field copies in refresh() are
        // self-assignments here. Only the callbacks take effect.
        refresh(base)
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val result = event.obj
        when (event.type) {
            //设备全面数据主要返回接口
            9 -> result(result)

            103 -> {
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                val baseBean = getBaseBean() ?: return
                val list = deviceAdditionalUtil?.analysisManyRoad(baseBean.sn, result as AdditionalInfoBean) ?: ArrayList()
                Tool_Utlis.runOnUIThread { listener?.onNameData(list) }
            }

            252 -> result(result)
        }
    }

    /**
     * The incoming bean is never stored itself; refresh() copies only the fields its codeType
     * carries.
     */
    private fun result(result: Any?) {
        if (result is BaseBean) {
            val sn = result.sn
            if (sn == getBaseBean()?.sn) {
                refresh(result)
            }
        }
    }

    /**
     * Both beans must be Device2E, otherwise nothing happens. For example, a codeType 53 reply
     * updates electricData and alertData but keeps the childDatas from an earlier 51 reply.
     */
    private fun refresh(bean: BaseBean) {
        val baseBean = getBaseBean()
        if (bean is Device2E && baseBean is Device2E) {
            when (bean.codeType) {
            //SDK已经组织好该项的数据
                51 -> {
                    baseBean.childDatas = bean.childDatas
                    listener?.onHomeData(bean.childDatas)
                }

                53 -> {
                    baseBean.electricData = bean.electricData
                    baseBean.alertData = bean.alertData
                    listener?.onChildData(bean.electricData, bean.alertData)
                    listener?.hideLoading()
                }

                // Gate data is kept only in the stored bean, with no listener callback.
                57 -> baseBean.gateDatas = bean.gateDatas

                55 -> {
                    baseBean.isAlerlResult = bean.isAlerlResult
                    listener?.onAlerlResult(bean.isAlerlResult)
                }

                59 -> {
                    baseBean.isPwdResult = bean.isPwdResult
                    listener?.onPwdResult(bean.isPwdResult)
                }

                61 -> {
                    baseBean.password = bean.password
                    listener?.onPwd(bean.password)
                }
            }
            // Writes the merged bean back so that later getBaseBean() calls see the copied fields.
            setBaseBean(baseBean)
        }
    }

    /***读取插座所有回路的当前数据、报警值、开关状态**/
    fun readArgs() {
        // Every command is skipped when no bean has been set, since the con2E_ calls need the
        // device bean.
        if (getBaseBean() == null) return
        PublicControl.getInstance().con2E_ReadArgs(getBaseBean())
    }

    /***读取插座一个单独回路的边远数据**/
    fun readChildArgs(childId: Int) {
        if (getBaseBean() == null) return
        PublicControl.getInstance().con2E_ReadChildArgs(getBaseBean(), childId)
        // The loading state stays on until a codeType 53 reply reaches refresh() and calls
        // hideLoading.
        listener?.showLoading()
    }

    fun clearException(childId: Int) {
        if (getBaseBean() == null) return
        PublicControl.getInstance().con2E_ClearException(getBaseBean(), childId)
    }

    /**读取路名**/
    fun readName() {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
    }

    /**设置报警值**/
    fun setAlert(childId: Int, bean: ExtraDevice2E_AlertBean?) {
        if (getBaseBean() == null) return
        // A null alert bean is dropped without sending anything.
        if (bean == null) return
        PublicControl.getInstance().con2E_SetAlert(getBaseBean(), childId, bean)
    }

    /**设置开关电源状态**/
    fun setSwitch(data: List<ExtraDevice2E_GateBean>) {
        if (getBaseBean() == null) return
        PublicControl.getInstance().con2E_SetSwitch(getBaseBean(), data)
    }

    /**设置密码**/
    fun setPassword(psw: String) {
        if (getBaseBean() == null) return
        PublicControl.getInstance().con2E_SetPassword(getBaseBean(), psw)
    }

    /**获取密码**/
    fun readPassword() {
        if (getBaseBean() == null) return
        // The password arrives later as a codeType 61 reply through onPwd.
        PublicControl.getInstance().con2E_ReadPassword(getBaseBean())
    }

    @SuppressLint("CheckResult")
    fun getRoadName() {
        // Cached names are queried off the main thread and shown first. The requested load can
        // then deliver names a second time through event 103.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryRoadName(getBaseBean()?.sn)
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
            Tool_Utlis.runOnUIThread { listener?.onNameData(list) }
        }
    }

    fun changeName(way: Int, name: String) {
        // The key is built from the way index; for example, way 2 and "Pump" give {"Way2":
        // "Pump"}.
        val map = mapOf("Way$way" to name)
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(getBaseBean()?.sn, map)
    }

}
