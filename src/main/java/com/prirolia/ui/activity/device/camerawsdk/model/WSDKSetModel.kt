/*
 * Backs the camera settings screens for SD card, Wi-Fi and firmware through CameraWSDKManager.
 * Each listener setter stores its listener and the uid, then sends that area's queries at once.
 * Replies arrive as ResultEvents in initListener, which sends each one by type to the matching
 * listener. format, setWifi and upgradeFirmware act on whichever UID was stored last. clear calls
 * the manager's three clear methods.
 */
package com.prirolia.ui.activity.device.camerawsdk.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.WSDKCameraFirmwareVersionBean
import com.prirolia.bean.WSDKCameraSDCardBean
import com.prirolia.bean.WSDKCameraSetParamResultBean
import com.prirolia.bean.WSDKCameraWifiBean
import com.prirolia.bean.WSDKCameraWifiParamsBean
import com.prirolia.config.wsdk.CameraWSDKManager
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.ui.activity.device.camerawsdk.param.ParamCameraType

class WSDKSetModel : BaseDeviceModel() {

    /**
     * Shared by all three setters; whichever setter ran last decides the camera that every later
     * request addresses.
     */
    private var UID: String = ""
    private var cameraWSDKManagerField: CameraWSDKManager? = null

    private val cameraWSDKManager: CameraWSDKManager?
        get() {
            if (cameraWSDKManagerField == null) {
                cameraWSDKManagerField = CameraWSDKManager()
            }
            return cameraWSDKManagerField
        }

    private var currentSDCardListener: OnCurrentSDCardListener? = null
    private var currentWifiListener: OnCurrentWifiListener? = null
    private var currentFirmwareListener: OnCurrentFirmwareListener? = null

    fun setCurrentSDCardListener(uid: String, listener: OnCurrentSDCardListener) {
        this.currentSDCardListener = listener
        this.UID = uid
        getSDCardState()
    }

    /**
     * Sends two requests: the current Wi-Fi settings come back through onSsid, and the scan
     * results come back through onWifiScan.
     */
    fun setCurrentWifiListener(uid: String, listener: OnCurrentWifiListener) {
        this.currentWifiListener = listener
        this.UID = uid
        getSystemParams()
        scanWifi()
    }

    fun setCurrentFirmwareListener(uid: String, listener: OnCurrentFirmwareListener) {
        this.currentFirmwareListener = listener
        this.UID = uid
        getFirmwareVersion()
    }

    /**
     * Types not listed are ignored; the set-system-params result is matched but its handler does
     * nothing.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val bean = event.obj
        val type = event.type

        if (type == ParamCameraType.cameraTypeSDCardState) {
            resolutionSDCard(bean as WSDKCameraSDCardBean)
        } else if (type == ParamCameraType.cameraTypeWifiParams) {
            resolutionWifiParams(bean as WSDKCameraWifiParamsBean)
        } else if (type == ParamCameraType.cameraTypeWifiScanResult) {
            resolutionWifiScan(bean as WSDKCameraWifiBean)
        } else if (type == ParamCameraType.cameraTypeFirmwareVersion) {
            resolutionFirmwareVersion(bean as WSDKCameraFirmwareVersionBean)
        } else if (type == ParamCameraType.cameraTypeSetSystemParamsResult) {
            resolutionSetSystemParamsResult(bean as WSDKCameraSetParamResultBean)
        }
    }

    /**
     * Callbacks run in the order total, remaining, state. Each !! throws NullPointerException on a
     * null field, and calls made earlier have already run: with sdfree null, onTotal fires, then
     * the throw skips onRemain and onState.
     */
    private fun resolutionSDCard(sdcardBean: WSDKCameraSDCardBean) {
        this.currentSDCardListener?.let {
            it.onTotal(sdcardBean.sdtotal!!)
        }
        this.currentSDCardListener?.let {
            it.onRemain(sdcardBean.sdfree!!)
        }
        this.currentSDCardListener?.let {
            it.onState(sdcardBean.record_sd_status!!)
        }
    }

    private fun resolutionSetSystemParamsResult(resultBean: WSDKCameraSetParamResultBean) {
    }

    private fun resolutionWifiParams(wifiBean: WSDKCameraWifiParamsBean) {
        this.currentWifiListener?.let {
            it.onSsid(wifiBean)
        }
    }

    private fun resolutionWifiScan(wifiBean: WSDKCameraWifiBean) {
        this.currentWifiListener?.let {
            it.onWifiScan(wifiBean)
        }
    }

    private fun resolutionFirmwareVersion(versionBean: WSDKCameraFirmwareVersionBean) {
        this.currentFirmwareListener?.let {
            it.onLocalVersion(versionBean)
        }
    }

    /**
     * Calls initSDCardInterface before sending the query to the stored UID.
     */
    private fun getSDCardState() {
        this.cameraWSDKManager?.initSDCardInterface()
        this.cameraWSDKManager?.getSDCardState(this.UID)
    }

    /**
     * Only sends the request; nothing in this class calls onFormatSuccess or onFormatFail.
     */
    fun format() {
        this.cameraWSDKManager?.format(this.UID)
    }

    private fun getSystemParams() {
        this.cameraWSDKManager?.getSystemParams(this.UID)
    }

    private fun scanWifi() {
        this.cameraWSDKManager?.initWIFIInterface()
        this.cameraWSDKManager?.scanWifi(this.UID)
    }

    /**
     * Changes the caller's params bean in place. It copies the scanned network's ssid, security
     * (as authtype), channel and dbm0, then stores the password by security value: security 1 puts
     * pwd in key1 and leaves wpa_psk as it was, while any other value, such as 3, puts it in
     * wpa_psk. The whole bean is then sent for the stored UID.
     */
    fun setWifi(wifiParamsBean: WSDKCameraWifiParamsBean, wifiBean: WSDKCameraWifiBean, pwd: String) {
        wifiParamsBean.ssid = wifiBean.ssid
        wifiParamsBean.authtype = wifiBean.security
        wifiParamsBean.channel = wifiBean.channel
        wifiParamsBean.dbm0 = wifiBean.dbm0
        if (wifiBean.security == 1) {
            wifiParamsBean.key1 = pwd
        } else {
            wifiParamsBean.wpa_psk = pwd
        }

        this.cameraWSDKManager?.setWifi(this.UID, wifiParamsBean)
    }

    private fun getFirmwareVersion() {
        this.cameraWSDKManager?.initFirmwareInterface()
        this.cameraWSDKManager?.getFirmwareVersion(this.UID)
    }

    /**
     * Passes server and sys to the manager unchanged, along with the stored UID; any result is not
     * handled in this class.
     */
    fun upgradeFirmware(server: String, sys: String) {
        this.cameraWSDKManager?.upgradeFirmware(this.UID, server, sys)
    }

    /**
     * UID and the three listeners keep their values; only the manager's SD card, Wi-Fi and
     * firmware clear methods are called.
     */
    fun clear() {
        cameraWSDKManager?.clearSDCardInterface()
        cameraWSDKManager?.clearWIFIInterface()
        cameraWSDKManager?.clearFirmwareInterface()
    }

    interface OnCurrentSDCardListener {

        fun onRemain(sdfree: Int)

        fun onTotal(sdtotal: Int)

        fun onState(state: Int)

        fun onFormatSuccess()

        fun onFormatFail()
    }

    interface OnCurrentWifiListener {

        fun onSsid(wifiBean: WSDKCameraWifiParamsBean)

        fun onWifiScan(wifi: WSDKCameraWifiBean)
    }

    interface OnCurrentFirmwareListener {

        fun onLocalVersion(versionBean: WSDKCameraFirmwareVersionBean)
    }
}
