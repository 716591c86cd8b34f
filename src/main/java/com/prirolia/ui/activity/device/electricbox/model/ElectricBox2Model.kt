/*
 * Connects a Device2Es10001 device bean to a page listener: commands go out through PublicControl
 * or PublicCmd, and replies come back as events that refresh the page. setPageStateListener must
 * run first, because it stores the bean and listener and renders the current state at once. Event
 * types 9 and 252 replace the stored bean when the serial number matches, then call refresh().
 * Type 103 turns additional info into road names. Each command method first sets up a request on
 * the stored bean and then hands the whole bean to PublicControl.
 */
package com.prirolia.ui.activity.device.electricbox.model

import android.annotation.SuppressLint
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.RoadNameBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2Es10001
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

@SuppressLint("CheckResult")
class ElectricBox2Model : BaseDeviceModel() {

    /**
     * Null until setPageStateListener runs. Every callback uses a safe call, so updates that
     * arrive earlier are dropped.
     */
    private var listener: OnPageStateListener? = null
    /**
     * Created on the first type-103 event and reused after that.
     */
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    interface OnPageStateListener {
        fun onNameData(list: List<RoadNameBean>)
        fun onHomeData(list: List<ExtraDevice2Es10001_ChildBean>)
        fun onChildData(childId: Int, electricData: ExtraDevice2E_EelectricBean, alertData: ExtraDevice2Es10001_AlertBean)
        fun showLoading()
        fun hideLoading()
    }

    /**
     * The bean is set before refresh() because refresh() reads it back through getBaseBean(). The
     * listener is set first so the initial render reaches it.
     */
    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        setBaseBean(base)
        this.listener = listener
        refresh()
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
                // With no stored bean there is no serial number to parse names against, so the
                // event is ignored.
                val baseBean = getBaseBean() ?: return
                // The obj is cast directly, so a non-AdditionalInfoBean payload throws here. A
                // null result from the util becomes an empty list.
                val list = deviceAdditionalUtil?.analysisManyRoad(baseBean.sn, result as AdditionalInfoBean) ?: ArrayList()
                // Only this callback is posted to the UI thread; refresh() callbacks run on the
                // thread that called them.
                Tool_Utlis.runOnUIThread { listener?.onNameData(list) }
            }

            252 -> result(result)
        }
    }

    /**
     * Beans for another serial number, and objects that are not BaseBean, are ignored. A match
     * replaces the whole stored bean.
     */
    private fun result(result: Any?) {
        if (result is BaseBean) {
            val sn = result.sn
            if (sn == getBaseBean()?.sn) {
                setBaseBean(result)
                refresh()
            }
        }
    }

    /**
     * Only a Device2Es10001 with codeType 51 or 53 reaches the listener; any other bean or
     * codeType is silently skipped.
     */
    private fun refresh() {
        when (val bean = getBaseBean()) {
            is Device2Es10001 -> {
                when (bean.codeType) {
                //SDK已经组织好该项的数据
                    51 -> listener?.onHomeData(bean.childDatas)

                    //单个设备
                    53 -> {
                        listener?.onChildData(bean.currentChild, bean.electricData, bean.alertData)
                        // Closes the loading state that readChildArgs opened.
                        listener?.hideLoading()
                    }
                }
            }
        }
    }


    /***读取插座所有回路的当前数据、报警值、开关状态**/
    fun readArgs() {
        val bean = getBaseBean()
        if (bean is Device2Es10001) {
            // Sets up the read request on the bean itself; the following control call sends that
            // prepared bean.
            bean.readList()
            PublicControl.getInstance().control(bean)
        }
    }

    /***读取插座一个单独回路的边远数据**/
    fun readChildArgs(childId: Int) {
        val bean = getBaseBean()
        if (bean is Device2Es10001) {
            bean.readChildInfo(childId)
            PublicControl.getInstance().control(bean)
        }
        // Loading is shown even when the bean is not a Device2Es10001. It is hidden only when a
        // codeType 53 refresh arrives.
        listener?.showLoading()
    }

    /**设置报警值**/
    fun setAlert(childId: Int, extraDevice2Es10001_AlertBean_flag: String, value: Int) {
        val bean = getBaseBean()
        if (bean is Device2Es10001) {
            bean.setAlert(childId, extraDevice2Es10001_AlertBean_flag, value)
            PublicControl.getInstance().control(bean)
        }
    }

    /**设置开关电源状态**/
    fun setPower(childId: Int, isOn: Boolean) {
        val bean = getBaseBean()
        if (bean is Device2Es10001) {
            bean.controlChild(childId, isOn)
            PublicControl.getInstance().control(bean)
        }
    }

    /**读取路名**/
    fun readName() {
        // The reply comes back as a type-103 event and is handled in initListener.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
    }

    @SuppressLint("CheckResult")
    fun getRoadName() {
        // Cached names are queried off the main thread and shown first; a load is then requested,
        // so onNameData can fire a second time when the type-103 reply arrives.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryRoadName(getBaseBean()?.sn)
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
            Tool_Utlis.runOnUIThread { listener?.onNameData(list) }
        }
    }

    /**清除当前数据 解除当前数据过高导致的检测故障**/
    fun clearError(childId: Int) {
        val bean = getBaseBean()
        if (bean is Device2Es10001) {
            bean.clearError(childId)
            PublicControl.getInstance().control(bean)
        }
    }

    fun changeName(way: Int, name: String) {
        // The key is built from the way index; for example, way 3 and "Kitchen" give {"Way3":
        // "Kitchen"}.
        val map = mapOf("Way$way" to name)
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(getBaseBean()?.sn, map)
    }

}
