/*
 * Runs the steps for adding a device and reports progress to whichever listeners are set. A caller
 * first calls one of the set…Listener methods with a serial and password. That stores them in
 * shared fields and works out the device type, either locally or through a type query that
 * PublicCmd answers later. The type comes back through deviceSN and deviceType, after which the
 * caller calls an add method. Results arrive asynchronously in initListener and go to every
 * non-null listener. Setting one listener never clears the others.
 */
package com.prirolia.ui.activity.set.add.model

import com.prirolia.BaseDeviceModel
import com.prirolia.protocol.`object`.Detail
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.ui.activity.device.wifilock.XzxApiManager
import com.prirolia.utils.DeviceAdditionalUtil

class AddModel : BaseDeviceModel() {
    /**
     * Shared by the set…Listener calls and by the add methods that take no serial, so one of those
     * setters must run before addDevice(4 args), addSingleDevic or addSafeDevic.
     */
    private var sn: String = ""
    private var pwd: String = ""
    private var value: String = ""
    /**
     * Parsed from the first two serial characters as hex. subtype is filled by the type query
     * (event 128), forced to 0x04 on the deviceTypeDistinguish 10 path, or left as it was. It is
     * never reset, so a later serial that skips the query reuses the old subtype.
     */
    private var type = 0
    private var subtype = 0
    private var safeSubtype = 0
    /**
     * The value 10 switches to a separate path: a fixed type and subtype, a hex-encoded serial
     * when sending, and an extra info save plus XzxApiManager bind once the add succeeds.
     */
    private var deviceTypeDistinguish = 0
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    private var addDeviceListener: AddDeviceListener? = null
    private var addSingleDeviceListener: AddSingleDeviceListener? = null
    private var addSafeDeviceListener: AddSafeDeviceListener? = null
    /**
     * Only stores the listener. Unlike setAddDeviceListener it runs no type check, so no deviceSN
     * or deviceType callbacks follow.
     */
    fun setAddMoreDDeviceListener(listener: AddDeviceListener) {
        addDeviceListener = listener
    }

    fun setAddDeviceListener(listener: AddDeviceListener, sn: String, pwd: String) {
        this.addDeviceListener = listener
        this.sn = sn
        this.pwd = pwd
        // May send a type query whose answer arrives later as event 128, so deviceType can come
        // back asynchronously.
        checkGetSpecificType(0)
    }

    fun setAddSingleDeviceListener(listener: AddSingleDeviceListener, sn: String, pwd: String, value: String = "", deviceTypeDistinguish: Int = 0) {
        this.addSingleDeviceListener = listener
        this.sn = sn
        this.pwd = pwd
        this.value = value
        this.deviceTypeDistinguish = deviceTypeDistinguish
        checkGetSpecificType(1)
    }

    fun setAddSafeDeviceListener(listener: AddSafeDeviceListener, sn: String, pwd: String, subtype: Int) {
        this.addSafeDeviceListener = listener
        this.sn = sn
        this.pwd = pwd
        this.safeSubtype = subtype
        checkGetSpecificType(2)
    }

    /**
     * Dispatches SDK results by event type. The listener callbacks made here run wherever the base
     * model delivers events.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            7 -> {//设备添加成功
                val bean = event.obj as BaseBean
                addDeviceListener?.resultAdd(bean)
                addSafeDeviceListener?.resultAdd()
            }
            13 -> {
                // On the 10 path the raw value is saved under "xzxSn" for the hex-encoded serial,
                // then bound after a token is fetched. The single-device listener is told at once
                // and does not wait for the bind.
                if (deviceTypeDistinguish == 10) {
                    val data = hashMapOf<String, String>()
                    data["xzxSn"] = value
                    val hexSn = Tool_TypeTranslated.stringToAscii16(sn)
                    PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(hexSn, data)
                    XzxApiManager.accessToken {
                        XzxApiManager.bind(value)
                    }
                }
                addSingleDeviceListener?.resultAdd()
            }
            15 -> {
                val bean = event.obj as BaseBean
                // For bean types 1, 2 and 3 only a status request is sent here, so the add
                // listeners get no resultAdd from this event.
                if (bean.type == 1 || bean.type == 2 || bean.type == 3) {//添加成功需要获取开关状态
                    PublicCmd.getInstance().receiveDeviceStatus(bean.sn)
                } else {
                    addDeviceListener?.resultAdd(bean)
                    addSafeDeviceListener?.resultAdd()
                }
            }
            103 -> {
                // The helper is created lazily on first use. Nothing happens when sn is empty, for
                // example when only setAddMoreDDeviceListener was called.
                if (null == deviceAdditionalUtil) deviceAdditionalUtil = DeviceAdditionalUtil()
                val addSn = sn
                if (addSn.isNotEmpty()) {
                    val bean = event.obj as AdditionalInfoBean
                    deviceAdditionalUtil?.analysisManagementPsw(addSn, bean)
                    addDeviceListener?.resultSave()
                }
            }
            128 -> {//获取设备类型
                val deviceType = event.obj as DeviceTypeBean
                analysisDeviceType(deviceType)
                analysisDevice()
            }
            255 -> {
                val errorBean = event.obj as ErrorBean
                errerResult(errorBean)
            }
        }
    }

    private fun checkGetSpecificType(actionNum: Int) {
        when (actionNum) {
            0 -> {
                // Throws if the serial is shorter than 2 characters. For the listed prefixes the
                // type is queried and analysisDevice runs later from event 128. Any other prefix
                // reports at once with the current subtype.
                when (sn.substring(0, 2).uppercase()) {
                    "10", "1A", "29", "2B" -> PublicCmd.getInstance().receiveDeviceQueryType(sn, pwd)
                    else -> analysisDevice()
                }
            }
            1 -> analysisDevice()
            2 -> analysisSafeDevice()
        }
    }

    private fun analysisDeviceType(deviceType: DeviceTypeBean) {
        subtype = deviceType.bsubtype
    }

    /**
     * On the normal path only 14-character serials report anything. Other lengths give no
     * callback. For example, a serial starting "2B" gives type 43, and deviceSN receives
     * "serial-password".
     */
    private fun analysisDevice() {
        if (deviceTypeDistinguish == 10) {
            type = 0xff
            subtype = 0x04
            addDeviceListener?.deviceSN(sn)
            addDeviceListener?.deviceType(type, sn, subtype)
            addSingleDeviceListener?.deviceSN(sn)
            addSingleDeviceListener?.deviceType(type, sn, subtype)
        } else {
            if (sn.length == 14) {
                type = sn.substring(0, 2).toInt(16)
                addDeviceListener?.deviceSN("$sn-${pwd}")
                addDeviceListener?.deviceType(type, sn, subtype)
                addSingleDeviceListener?.deviceSN("$sn-${pwd}")
                addSingleDeviceListener?.deviceType(type, sn, subtype)
            }
        }

    }

    /**
     * Has no length check. It throws for serials under 2 characters, and toInt(16) throws
     * NumberFormatException when the first two characters are not hex.
     */
    private fun analysisSafeDevice() {
        type = sn.substring(0, 2).toInt(16)
        addSafeDeviceListener?.deviceSN("$sn-${pwd}")
        addSafeDeviceListener?.deviceType(type, sn, safeSubtype)
    }

    fun addDevice(deviceName: String, centerId: String, roomId: String, roomName: String) {
        // For a 14-character serial, substring(11) takes the last 3 characters, so name "Lamp"
        // with serial "…ABC" becomes "Lamp-ABC". A serial shorter than 11 characters throws.
        // The subtype is the one the type query told (0 when none was asked).
        PublicCmd.getInstance().receiveDeviceAdd24G(sn, pwd, centerId, "$deviceName-${sn.substring(11)}", roomId, roomName, subtype)
    }

    /**
     * Uses the given serial and password rather than the stored fields, and passes no subtype.
     */
    fun addDevice(sn: String, pwd: String, deviceName: String, centerId: String, roomId: String, roomName: String) {
        PublicCmd.getInstance().receiveDeviceAdd24G(sn, pwd, centerId, "$deviceName-${sn.substring(11)}", roomId, roomName)
    }

    fun addDeviceCustomName(sn: String, pwd: String, deviceName: String, centerId: String, roomId: String, roomName: String) {
        PublicCmd.getInstance().receiveDeviceAdd24G(sn, pwd, centerId, deviceName, roomId, roomName)
    }

    /**
     * The pair 21337 and 193 goes to the shunt command with an "FA" prefix and the fixed password
     * "123". Otherwise factorysubtype is passed in two positions, together with the factory code
     * and type.
     */
    fun addDeviceCustomName(sn: String, pwd: String, factorycode: Int, factorytype: Int, factorysubtype: Int, deviceName: String, centerId: String, roomId: String, roomName: String) {
        if (factorycode == 21337 && factorytype == 193)
            PublicCmd.getInstance().receiveDeviceAddShunt("FA${sn}", "123", centerId, deviceName, roomId, roomName, factorysubtype)
        else PublicCmd.getInstance().receiveDeviceAdd24G(sn, pwd, centerId, deviceName, roomId, roomName, factorysubtype, factorycode, factorytype, factorysubtype)
    }

    /**
     * The name suffix is the last 3 serial characters, so a serial under 3 characters throws. On
     * the 10 path the command gets the hex-encoded serial, but the suffix still comes from the raw
     * serial.
     */
    fun addSingleDevic(deviceName: String, roomId: String, roomName: String) {
        if (deviceTypeDistinguish == 10) {
            val paneSn = Tool_TypeTranslated.stringToAscii16(sn)
            PublicCmd.getInstance().receiveDeviceAddOther(paneSn, pwd, "$deviceName-${sn.substring(sn.length - 3)}", roomId, roomName)
        } else {
            PublicCmd.getInstance().receiveDeviceAddOther(sn, pwd, "$deviceName-${sn.substring(sn.length - 3)}", roomId, roomName)
        }

    }

    /**
     * Nothing is sent when getBaseBean returns null. The center id is that bean's serial, and the
     * id gets the same "FA" prefix and "123" password as above.
     */
    fun addShunt(rId: String, rName: String, rType: Int, roomId: String, roomName: String) {
        val baseBean = getBaseBean() ?: return
        PublicCmd.getInstance().receiveDeviceAddShunt("FA${rId}", "123", baseBean.sn, rName, roomId, roomName, rType)
    }

    /**
     * Uses safeSubtype stored by setAddSafeDeviceListener. Like addDevice, it throws for serials
     * shorter than 11 characters.
     */
    fun addSafeDevic(deviceName: String, centerId: String, roomId: String, roomName: String) {
        PublicCmd.getInstance().receiveDeviceAdd24G(sn, pwd, centerId, "$deviceName-${sn.substring(11)}", roomId, roomName, safeSubtype)
    }

    /**
     * The serial is passed as given. It is not hex-encoded, unlike the xzxSn save in initListener.
     */
    fun setSaveData(sn: String, pass: String) {
        val data = hashMapOf<String, String>()
        data["DevicePass"] = pass
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(sn, data)
    }

    /**
     * Served by both setAddMoreDDeviceListener and setAddDeviceListener. Of the three interfaces,
     * only this one gets resultOnline, resultSave and the added BaseBean.
     */
    interface AddDeviceListener {
        fun resultOnline(detail: Detail)
        fun resultPwdError(detail: Detail)
        fun resultNoRecord(detail: Detail)
        fun resultAdded(detail: Detail)
        fun resultFail(detail: Detail)
        fun resultAdd(device: BaseBean)
        fun deviceSN(sn: String)
        fun deviceType(type: Int, sn: String, subtype: Int)
        fun resultSave()
    }

    interface AddSingleDeviceListener {
        fun resultPwdError(detail: Detail)
        fun resultNoRecord(detail: Detail)
        fun resultAdded(detail: Detail)
        fun resultFail(detail: Detail)
        fun resultAdd()
        fun deviceSN(sn: String)
        fun deviceType(type: Int, sn: String, subtype: Int)
    }

    interface AddSafeDeviceListener {
        fun resultPwdError(detail: Detail)
        fun resultNoRecord(detail: Detail)
        fun resultAdded(detail: Detail)
        fun resultFail(detail: Detail)
        fun resultAdd()
        fun deviceSN(sn: String)
        fun deviceChildType(type: String)
        fun deviceType(type: Int, sn: String, subtype: Int)
    }

    /**
     * A missing detail is replaced with an empty Detail, so callbacks never receive null. Code 102
     * reaches only addDeviceListener, and 616 is handled exactly like any unlisted code.
     */
    private fun errerResult(errorBean: ErrorBean) {
        val mDetail = errorBean.detail ?: Detail()
        when (errorBean.code) {
            102 -> addDeviceListener?.resultOnline(mDetail)
            109 -> {
                addDeviceListener?.resultPwdError(mDetail)
                addSingleDeviceListener?.resultPwdError(mDetail)
                addSafeDeviceListener?.resultPwdError(mDetail)
            }
            108, 111 -> {
                addDeviceListener?.resultNoRecord(mDetail)
                addSingleDeviceListener?.resultNoRecord(mDetail)
                addSafeDeviceListener?.resultNoRecord(mDetail)
            }
            110 -> {
                addDeviceListener?.resultAdded(mDetail)
                addSingleDeviceListener?.resultAdded(mDetail)
                addSafeDeviceListener?.resultAdded(mDetail)
            }
            616 -> {
                addDeviceListener?.resultFail(mDetail)
                addSingleDeviceListener?.resultFail(mDetail)
                addSafeDeviceListener?.resultFail(mDetail)
            }
            else -> {
                addDeviceListener?.resultFail(mDetail)
                addSingleDeviceListener?.resultFail(mDetail)
                addSafeDeviceListener?.resultFail(mDetail)
            }
        }
    }
}
