/*
 * Keeps a table from key names to code strings for one device and sends the code for a key on
 * request. setCurrentStateListener stores the device bean and then schedules init. init makes sure
 * the manager is initialised, binds the matching local device, and fills the table from the
 * database on a pool thread. It then always requests the device's additional info, and the
 * type-103 reply refills the table and writes it back to the database. control sends a code
 * through the local SDK when a driver exists, and otherwise sends the key name through cloud
 * control.
 */
package com.prirolia.ui.activity.device.littleapple.model

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.utils.DeviceAdditionalUtil
import com.calvirio.sdk.wifi.listener.IDeviceControllerListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class LittleAppleCommonModel : BaseDeviceModel() {

    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    /**
     * 保存KEY及其对应的Code
     */
    private val codesMap: MutableMap<String, String> = Collections.synchronizedMap(HashMap<String, String>())
    /**
     * 暂存Key，判断Key是否有反码与正常码
     */
    private val temporaryMap = HashMap<String, String>()
    /**
     * 版本号
     */
    private var version = 1
    /**
     * 是否使用压缩Code
     */
    private var zip = 1

    /**
     * Created on first read and bound to the main looper, so posted work runs on the main thread
     * and the getter never returns null.
     */
    private var handler: Handler? = null
        get() {
            if (field == null) {
                field = Handler(Looper.getMainLooper())
            }
            return field
        }

    private var listener: OnPagerListener? = null

    fun setCurrentStateListener(base: BaseBean, listener: OnPagerListener) {
        baseBean = base
        this.listener = listener
        // init runs 300 ms later on the main thread, not inside this call.
        handler?.postDelayed({ init() }, 300)
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val any = event.obj
        when (event.type) {
            // 设备状态更新
            19 -> {
                val base = any as BaseBean
                // Updates for other serial numbers are ignored, so the bean only changes for this
                // device.
                if (base.sn == baseBean?.sn) baseBean = base
            }
            // 设备附加信息
            103 -> {
                if (null == deviceAdditionalUtil) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                // Every reply clears the loading state; only a non-empty code list is stored, and a reply
                // with no code list at all counts as an empty one.
                val bean = deviceAdditionalUtil?.analysisLittleApple(any as AdditionalInfoBean)
                if (null != bean) {
                    if (!bean.codes.isNullOrEmpty()) {
                        // The database write runs off the calling thread, tagged with the current
                        // device's serial number and subtype.
                        Tool_ThreadPool.getCachedThreadPool().execute {
                            bean.id = baseBean?.sn
                            bean.type = baseBean?.subtype ?: 0
                            PriroliaDBOperation.getInstance().replaceLitteApple(bean)
                        }
                        // 设置是否压缩
                        zip = bean.zip
                        // 设置版本号
                        version = bean.version
                        // 遍历Code
                        bean.codes?.filter { null != it && null != it.key }?.forEach {
                            val key = it.key
                            val code = it.srcCode
                            codesMap[key] = code
                        }
                    }
                    listener?.hideLoading()
                } else {
                    listener?.hideLoading()
                }
            }
        }
    }

    private fun init() {
        // If the manager is not ready yet, binding and loading happen only inside the
        // onInitSuccess callback.
        if (LittleAppleManager.isInitSuccess) {
            isCheckDevice()
            initCodes()
        } else {
            LittleAppleManager.initControl(object : LittleAppleManager.OnInitControlListener {
                override fun onInitSuccess() {
                    isCheckDevice()
                    initCodes()
                }
            })
        }
    }

    /**
     * 初始化Code
     */
    fun initCodes() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val bean = PriroliaDBOperation.getInstance().queryLitteApple(baseBean?.sn)
            // A stored bean fills the table at once. With none, loading is shown and is hidden
            // again when the additional-info reply arrives.
            if (bean != null) {
                zip = bean.zip
                version = bean.version
                bean.codes?.filter { null != it && null != it.key }?.forEach {
                    val key = it.key
                    val code = it.srcCode
                    codesMap[key] = code
                }
            } else {
                listener?.showLoading()
            }
            // The request is sent even when stored codes were found, so the table is refreshed
            // from the reply.
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }

    @Synchronized
    private fun isCheckDevice() {
        // The first list entry whose macAddress equals the serial number minus its first two
        // characters becomes the controlled device. For example, sn "AB1234" matches macAddress
        // "1234". Every callback of the listener is ignored.
        val list = LittleAppleManager.getDeviecList()
        Tool_Log4Trace.showError("设备信息:$list")
        val lists = list.filter {
            it.macAddress == baseBean?.sn?.substring(2)
        }
        if (lists.isNotEmpty() && lists.size >= 1) {
            LittleAppleManager.setContolDevice(lists[0], object : IDeviceControllerListener {
                override fun didUpdateNetStatus(device: GizWifiDevice, netStatus: GizWifiDeviceNetStatus) {}

                override fun didSetCustomInfo(result: GizWifiErrorCode, device: GizWifiDevice) {}

                override fun didGetHardwareInfo(result: GizWifiErrorCode, device: GizWifiDevice, hardwareInfo: ConcurrentHashMap<String, String>) {}
            })
        }
    }

    /**
     * 控制
     * @param key
     */
    fun control(key: String) {
        // 当前Key
        var currentKey = key
        Tool_Log4Trace.showError("当前Key：" + currentKey)
        // Keys not yet in the table are dropped, which includes every key sent before the codes
        // have loaded.
        if (codesMap[currentKey] == null) {
            Tool_Log4Trace.showError("该key不存在")
            return
        }
        // 反Key
        val inverse = currentKey + "_r"
        // 判断是否存在反码
        val hasInverseCode = codesMap[inverse] != null
        // With both "power" and "power_r" stored, repeated calls send power, power_r, power, and
        // so on. The first call marks power, the next sees power marked and switches to power_r,
        // and the one after that sees power_r marked and switches back.
        if (hasInverseCode) {// 存在反码
            Tool_Log4Trace.showError("该key存在反码")
            if (temporaryMap[currentKey] != null && temporaryMap[inverse] == null) {// 最后一次是正码
                // 移除正码，存放反码成为最后一次，并且当前Key为反码
                temporaryMap.remove(currentKey)
                temporaryMap[inverse] = ""
                currentKey = inverse
            } else if (temporaryMap[currentKey] == null && temporaryMap[inverse] != null) {// 最后一次是反码
                // 移除反码，存放正码成为最后一次
                temporaryMap.remove(inverse)
                temporaryMap[currentKey] = ""
            } else if (temporaryMap[currentKey] != null && temporaryMap[inverse] != null) {// 正码反码都已暂存
                // 移除反码
                temporaryMap.remove(inverse)
            } else {// 第一次
                temporaryMap[currentKey] = ""
            }
        } else {// 不存在反码
            Tool_Log4Trace.showError("该key不存在反码")
        }
        // With a local driver, the stored code string itself is sent and an empty code is only
        // logged. Without one, the key name goes to cloud control and binding the local device is
        // attempted again.
        if (null != LittleAppleManager.driverControl) {
            val code = codesMap[currentKey] ?: ""
            if (!TextUtils.isEmpty(code)) {
                Tool_Log4Trace.showError("SDK控制：$currentKey   code:" + code)
                LittleAppleManager.sendCmd(code)
            } else {
                Tool_Log4Trace.showError("SDK控制：$currentKey   code:空")
            }
        } else {
            Tool_Log4Trace.showError("云端控制：$currentKey")
            PublicControl.getInstance().conFC_control(baseBean, currentKey)
            isCheckDevice()
        }
    }

    /**
     * 功能视图监听类
     */
    interface OnPagerListener {

        /**
         * showLoading is called only when the database has no codes for the device. hideLoading is
         * called on every type-103 reply.
         */
        fun showLoading()

        fun hideLoading()

    }

}
