/*
 * Backs two scene screens, a scene's device list and an add-device picker, by sending requests
 * through PublicCmd and turning ResultEvent replies from initListener into callbacks on whichever
 * listener is attached. setListListener or setAddDeviceListener must run first, because they store
 * the sceneBean whose id and shortnumber every later request reads. After an add, change or delete
 * reply, the code asks for the scene's device list again, so the list screen sees fresh data. For
 * devices whose sn has 5359 at positions 2 to 5 and whose type passes a support table,
 * sendLocalScene also builds a hex action frame and sends it to the device's gateway from
 * MemoryUtil.gatewayMap.
 */
package com.prirolia.ui.activity.scene.model

import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SnInfo
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0C
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.bean.device.Device10
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.device.Device29_s10012
import com.prirolia.sdk.bean.device.Device29_s10017
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.bean.device.Device2B_s10001
import com.prirolia.sdk.bean.device.Device33_s10003
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.utils.RoomDeviceManageUtil
import com.prirolia.utils.Tool_SharePreference

/**
 * Replies from PublicCmd reach this class through the overridden initListener, after
 * BaseDeviceModel has handled them first.
 */
class SceneModel : BaseDeviceModel() {

    /**
     * Stays null until setListListener runs, and every call on it uses ?., so list replies that
     * arrive with no list screen attached are dropped.
     */
    private var listListener: ListListener? = null
    /**
     * Either setter writes it. Before that, every request built from sceneBean?.id passes a null
     * id.
     */
    var sceneBean: SceneBean? = null
        private set

    private var addDeviceListener: AddDeviceListener? = null
    /**
     * The getter creates an empty list on first read, so callers never get null. If analysisScene3
     * assigns null from classify, the next read also yields a fresh empty list.
     */
    var datas: MutableList<RoomBean>? = null
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }
    /**
     * The setter copies into the existing list instead of swapping the reference, so anyone
     * holding this list sees the new contents.
     */
    var datas_already_scenebase: MutableList<BaseBean> = ArrayList()
        set(datas_already_scenebase) {
            field.clear()
            field.addAll(datas_already_scenebase)
        }
    private var roomDeviceManageUtil: RoomDeviceManageUtil? = null

    /**
     * The listener is stored before analysisScene2 runs so the scene title callback reaches it. A
     * scene whose shortnumber is null or empty also triggers receiveSceneModify with the whole
     * bean.
     */
    fun setListListener(listener: ListListener, sceneBean: SceneBean) {
        this.listListener = listener
        this.sceneBean = sceneBean
        analysisScene2()
        if (TextUtils.isEmpty(sceneBean.shortnumber)) {
            PublicCmd.getInstance().receiveSceneModify(sceneBean)
        }
    }

    /**
     * baseList holds the devices already in the scene; analysisScene3 removes them from the
     * choices offered.
     */
    fun setAddDeviceListener(listener: AddDeviceListener, sceneBean: SceneBean, baseList: List<SceneBaseBean>) {
        this.addDeviceListener = listener
        this.sceneBean = sceneBean
        analysisScene3(baseList)
    }

    /**
     * Each type is tested on its own, and super runs first. Types 55, 59 and 57 map to the add,
     * change and delete results, 61 carries the device list, 49 reports the scene deletion, and
     * 255 carries an ErrorBean. Types 61 and 255 cast event.obj without checking, so a payload of
     * another type throws ClassCastException here.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        if (event.type == 55) {
            addSceneDeviceResult()
        }
        if (event.type == 59) {
            changeSceneDeviceResult()
        }
        if (event.type == 57) {
            delteleSceneDeviceResult()
        }
        if (event.type == 61) {
            getSceneDeviceResult(event.obj as ArrayList<SceneBaseBean>)
        }
        if (event.type == 49) {
            listListener?.resultSceneDelete()
        }
        if (event.type == 255) {
            val errorBean = event.obj as ErrorBean
            errerResult(errorBean)
        }
    }

    /**
     * Sends the title right away; the device list arrives later as event 61 and goes to
     * resultList.
     */
    private fun analysisScene2() {
        listListener?.sceneTitle(sceneBean?.name ?: "")
        PublicCmd.getInstance().receiveSceneDeviceGet(sceneBean?.id)
    }

    /**
     * The clear runs on the caller's thread. The database reads, classification and both listener
     * callbacks run on a cached pool thread, so refresh and sceneTitle are called off the caller's
     * thread.
     */
    private fun analysisScene3(sceneBaseBeans: List<SceneBaseBean>) {
        if (datas != null) {
            datas!!.clear()
        }

        Tool_ThreadPool.getCachedThreadPool().execute {
            val account = Tool_SharePreference.getUserName()
            // Rooms and known devices are read for the account name stored in shared preferences.
            val roomBeans = PriroliaDBOperation.getInstance().queryRoomList(account)
            val baseBeans_already = PriroliaDBOperation.getInstance().queryBaseList(account)

            if (roomDeviceManageUtil == null) {
                roomDeviceManageUtil = RoomDeviceManageUtil()
            }
            datas_already_scenebase.addAll(baseBeans_already)

            // Drop devices that are already part of the scene.
            for (sceneBaseBean in sceneBaseBeans) {
                // filter builds a separate list, so removing from datas_already_scenebase here
                // does not modify the list being iterated. Every entry sharing the scene device's
                // sn is removed, including duplicates.
                var baseBeans = datas_already_scenebase.filter { it.sn == sceneBaseBean.baseBean.sn }
                for (baseBean in baseBeans) {
                    datas_already_scenebase.remove(baseBean)
                }
            }

            // roomBeans!! throws if the room query returns null. If classify returns null, refresh
            // still receives an empty list.
            datas = roomDeviceManageUtil?.classify(roomBeans!!, datas_already_scenebase)
            addDeviceListener?.sceneTitle(sceneBean?.name ?: "")
            addDeviceListener?.refresh(datas ?: ArrayList())
        }
    }

    /**
     * Public entry for reloading the list; the answer comes back as event 61.
     */
    fun getSceneListDevice() {
        PublicCmd.getInstance().receiveSceneDeviceGet(sceneBean?.id)
    }

    /**
     * The delete request goes out first and does not depend on the gateway step. The gateway frame
     * is sent only when the sn has 5359 at positions 2 to 5, the scene has a shortnumber, and
     * MemoryUtil.gatewayMap has a station for the device's pid.
     */
    fun deleteSceneDevice(sceneBaseBean: SceneBaseBean) {
        PublicCmd.getInstance().receiveSceneDeviceDelete(sceneBaseBean.sceneId, sceneBaseBean.baseBean.sn)
        // Send cmd to gateway.
        val base = sceneBaseBean.baseBean
        if (base != null) {
            val deviceSN = base.sn
            // substring(2, 6) takes the characters at indexes 2 to 5, so an sn shorter than 6
            // characters throws StringIndexOutOfBoundsException.
            val deviceCompanycode = deviceSN.substring(2, 6)
            if (deviceCompanycode == "5359") {
                val shortnumber = sceneBean?.shortnumber
                if (shortnumber != null) {
                    val station = MemoryUtil.gatewayMap[base.pid]
                    if (station != null) {
                        val fStation = PublicUtil.getInstance().setBasicInfo(station)
                        // Unlike sendLocalScene, this frame uses a fixed length byte of 07 and a
                        // fixed action body ending in the scene shortnumber.
                        fStation.devdata = "00010A" + base.sn + "070201" + shortnumber
                        PublicUtil.getInstance().send(fStation)
                    }
                }
            }
        }
    }

    /**
     * sendLocalScene runs before the add request, so a supported device may first get
     * isAllowlocalscene set and a receiveDeviceModify sent. The add reply is event 55.
     */
    fun addSceneDevice(base: BaseBean) {
        sendLocalScene(base)
        PublicCmd.getInstance().receiveSceneDeviceAdd(sceneBean?.id, base)
    }

    /**
     * Same order as addSceneDevice; the reply is event 59, which reloads the list.
     */
    fun modifySceneDevice(base: BaseBean) {
        sendLocalScene(base)
        PublicCmd.getInstance().receiveSceneDeviceModify(sceneBean?.id, base)
    }

    /**
     * The reply is event 49, which only notifies the list screen through resultSceneDelete.
     */
    fun deleteScene() {
        PublicCmd.getInstance().receiveSceneDelete(sceneBean?.id)
    }

    private fun getSceneDeviceResult(sceneBaseBeans: ArrayList<SceneBaseBean>) {
        listListener?.resultList(sceneBaseBeans)
    }

    // addDeviceResult
    private fun addSceneDeviceResult() {
        // Clears the device recorded by sendLocalScene when it enabled local scenes. The list is
        // reloaded only if a list screen is attached.
        addSceneDeviceBean = null
        addDeviceListener?.resultAdd()
        if (listListener != null) {
            PublicCmd.getInstance().receiveSceneDeviceGet(sceneBean?.id)
        }
    }

    /**
     * The list is reloaded even with no list screen attached; the reply then has no listener to
     * reach.
     */
    private fun changeSceneDeviceResult() {
        listListener?.resultChange()
        PublicCmd.getInstance().receiveSceneDeviceGet(sceneBean?.id)
    }

    private fun delteleSceneDeviceResult() {
        listListener?.resultDelete()
        PublicCmd.getInstance().receiveSceneDeviceGet(sceneBean?.id)
    }

    /**
     * Pairs each scene device with the name of the room whose id equals the device's groupid, with
     * a null groupid compared as "". first throws when no room matches, and the empty catch drops
     * that device, so the result can be shorter than the input. The database is queried on the
     * calling thread, and an empty input returns an empty list.
     */
    fun getDeviceListInfo(list: List<SceneBaseBean>): List<SnInfo<SceneBaseBean, String>> {
        val account = Tool_SharePreference.getUserName()
        val roomBeans = PriroliaDBOperation.getInstance().queryRoomList(account)
        val listInfo = ArrayList<SnInfo<SceneBaseBean, String>>()
        for (sceneBaseBean in list) {
            try {
                var roomBean = roomBeans.first { (sceneBaseBean.baseBean.groupid ?: "") == it.id }
                listInfo.add(SnInfo(sceneBaseBean, roomBean.roomName, intArrayOf()))
            } catch (e: Exception) {
            }
        }
        return listInfo
    }

    // Only devices whose sn carries company code 5359 get the scene action sent to their gateway.
    private fun sendLocalScene(base: BaseBean) {
        val deviceSN = base.sn
        val deviceCompanycode = deviceSN.substring(2, 6)
        if (deviceCompanycode != "5359") {
            return
        }
        // isSupport starts false and each following independent test can only set it to true, so
        // any one matching rule is enough. For type 0x26 the test uses factorycode, factorytype
        // and factorysubtype instead of subtype.
        var isSupport = false
        val type = base.type
        val subtype = base.subtype

        val factorycode = base.factorycode
        val factorytype = base.factorytype
        val factorysubtype = base.factorysubtype

        if (type == 0x02 && subtype >= 0x271D && subtype <= 0x2728) {
            isSupport = true
        }
        if (type == 0x03 && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x04 && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x0B && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x0D && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x0F && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x10 && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x14 && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x1E && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x23 && subtype >= 0x2712) {
            isSupport = true
        }
        if (type == 0x29 && subtype == 0x271c) {
            isSupport = true
        }
        if (type == 0x29 && subtype == 0x2721) {
            isSupport = true
        }
        if (type == 0x2A && subtype >= 0x2713) {
            isSupport = true
        }
        if (type == 0x33 && subtype == 0x2713) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x110 && factorytype == 0x4 && factorysubtype == 0x1) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x104 && factorytype == 0x4 && factorysubtype == 0x1) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x107 && factorytype == 0x4 && factorysubtype == 0x1) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x10E && factorytype == 0x4 && factorysubtype == 0x4) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x117 && factorytype == 0x4 && factorysubtype == 0x1) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x108 && factorytype == 0x4 && factorysubtype == 0x1) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x103 && factorytype == 0x4 && factorysubtype == 0x2) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x101 && factorytype == 0x4 && factorysubtype == 0x1) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x101 && factorytype == 0x4 && factorysubtype == 0x2) {
            isSupport = true
        }
        if (type == 0x26 && factorycode == 0x100 && factorytype == 0x4 && factorysubtype >= 5 && factorysubtype <= 8) {
            isSupport = true
        }

        // Unsupported devices return here with no modify request and no gateway frame.
        if (isSupport) {
            // The flag is written and the device-modify request sent only when the flag was off,
            // so repeated adds of the same bean do not resend it.
            if (!base.isAllowlocalscene) {
                base.isAllowlocalscene = true
                addSceneDeviceBean = base
                PublicCmd.getInstance().receiveDeviceModify(base)
            }

            // Send cmd to gateway.
            val station = MemoryUtil.gatewayMap[base.pid]
            // Without both a gateway for base.pid and a scene shortnumber, no frame is sent,
            // though the flag change above still happens.
            val shortnumber = sceneBean?.shortnumber
            if (station != null && shortnumber != null) {
                var data: String
                // Header part of data. Each branch below appends two hex digits per byte, and the
                // total length later becomes the length byte.
                data = "01" + shortnumber + "0001"

                val fStation = PublicUtil.getInstance().setBasicInfo(station)
                // The branches use decimal type numbers, with the hex value in the comments. A
                // type with no branch, or a branch whose conditions all fail, still sends a frame
                // with only the header in data.
                when (base.type) {

                    // On appends 0540 and then brightness, r, g and b as two hex digits each. For
                    // example brightness 100, r 255, g 0 and b 16 append "054064FF0010"; off
                    // appends "0100".
                    15 -> {// 0x0F
                        val b0F = base as Device0F
                        if (b0F.isOn) {
                            val rgbcwBright = String.format("%02X", b0F.brightness)
                            val r = String.format("%02X", b0F.r)
                            val g = String.format("%02X", b0F.g)
                            val b = String.format("%02X", b0F.b)
                            data += "0540" + rgbcwBright + r + g + b
                        } else {
                            data += "0100"
                        }
                    }
                    // The color-temperature mode wins over RGB when both are on. CW appends 0380,
                    // brightness and colortemp, for example brightness 50 and colortemp 128 give
                    // "03803280".
                    11 -> if (true) {// 0x0B
                        val b0B = base as Device0B
                        if (b0B.isCWON) {
                            val rgbcwBright2 = String.format("%02X", b0B.brightness)
                            val resultCT = String.format("%02X", b0B.colortemp)
                            data += "0380" + rgbcwBright2 + resultCT
                        } else if (b0B.isRGBON) {
                            val rgbcwBright = String.format("%02X", b0B.brightness)
                            val r = String.format("%02X", b0B.r)
                            val g = String.format("%02X", b0B.g)
                            val b = String.format("%02X", b0B.b)
                            data += "0540" + rgbcwBright + r + g + b
                        } else {
                            data += "0100"
                        }
                    }
                    // Each power entry sets the character at index way in two 8-character bit
                    // strings, with index 0 as the most significant bit. way must be 0 to 7, and
                    // flag must print as 0 or 1 or parseInt fails. Example: way 0 with flag 1 on,
                    // and way 2 with flag 1 off, give flags "10100000" = A0 and states "10000000"
                    // = 80, so "02A080" is appended.
                    2 -> if (true) {
                        val retListFlag = StringBuffer("00000000")
                        val retListData02 = StringBuffer("00000000")
                        var retFData: String
                        var retLData: String
                        val retData: String
                        for (i in 0 until base.power.size) {
                            val temp = base.power[i]
                            val way = temp.way
                            val flag = temp.flag
                            val isOn = temp.isOn
                            retListFlag.replace(way, way + 1, "" + flag)
                            retListData02.replace(way, way + 1, if (isOn) "1" else "0")
                        }
                        retFData = retListFlag.toString()
                        retFData = String.format("%02X", Integer.parseInt(retFData, 2))
                        retLData = retListData02.toString()
                        retLData = String.format("%02X", Integer.parseInt(retLData, 2))
                        retData = "02$retFData$retLData"
                        data += retData
                    }
                    3 -> {
                        // Apart from subtypes 10003, 10004 and 10005, only power[0] is read, so
                        // power must be non-empty. Those three subtypes use the same multi-way
                        // mask as type 2.
                        if (base.subtype != 10003 && base.subtype != 10004 && base.subtype != 10005) {
                            if (base.power[0].isOn) {
                                data += "028080"
                            } else {
                                data += "028000"
                            }
                        } else {
                            val retListFlag = StringBuffer("00000000")
                            val retListData02 = StringBuffer("00000000")
                            var retFData: String
                            var retLData: String
                            val retData: String
                            for (i in 0 until base.power.size) {
                                val temp = base.power[i]
                                val way = temp.way
                                val flag = temp.flag
                                val isOn = temp.isOn
                                retListFlag.replace(way, way + 1, "" + flag)
                                retListData02.replace(way, way + 1, if (isOn) "1" else "0")
                            }
                            retFData = retListFlag.toString()
                            retFData = String.format("%02X", Integer.parseInt(retFData, 2))

                            retLData = retListData02.toString()
                            retLData = String.format("%02X", Integer.parseInt(retLData, 2))

                            retData = "02$retFData$retLData"
                            data += retData
                        }
                    }
                    // Brightness only, with a fixed 00 after it; for example brightness 255
                    // appends "0380FF00".
                    4 ->// 0x04
                        if (true) {
                            val b04 = base as Device04
                            if (b04.isOn) {
                                val rgbcwBright2 = String.format("%02X", b04.brightness)
                                data += "0380" + rgbcwBright2 + "00"
                            } else {
                                data += "0100"
                            }
                        }
                    // power[0] on appends 0101, otherwise power[1] on appends 0102, so the list
                    // needs a second entry whenever the first is off. When both are off, nothing
                    // is appended.
                    16 ->// 0x10
                        if (true) {
                            val b10 = base as Device10
                            val powerBeans = b10.power
                            if (powerBeans[0].isOn) {
                                data += "0101"
                            } else if (powerBeans[1].isOn) {
                                data += "0102"
                            }
                        }
                    // Like type 0x0B, but with separate brightness fields; the C channel is
                    // checked before RGB.
                    12 ->// 0x0C
                        if (true) {
                            val b0C = base as Device0C
                            if (b0C.isCON) {
                                val rgbcwBright2 = String.format("%02X", b0C.brightnessC)
                                data += "0380" + rgbcwBright2 + "00"
                            } else if (b0C.isRGBON) {
                                val rgbcwBright = String.format("%02X", b0C.brightnessRGB)
                                val r = String.format("%02X", b0C.r)
                                val g = String.format("%02X", b0C.g)
                                val b = String.format("%02X", b0C.b)
                                data += "0540" + rgbcwBright + r + g + b
                            } else {
                                data += "0100"
                            }
                        }
                    // On appends 0380, brightness and colortemp; off appends 0100.
                    13 ->// 0x0D
                        if (true) {
                            val b0D = base as Device0D
                            if (b0D.isOn) {
                                val rgbcwBright2 = String.format("%02X", b0D.brightness)
                                val resultCT = String.format("%02X", b0D.colortemp)
                                data += "0380" + rgbcwBright2 + resultCT
                            } else {
                                data += "0100"
                            }
                        }
                    // Only these two classes append anything; any other Device23 object leaves
                    // data at its header.
                    35 -> {// 0x23
                        if (base is Device23_s10001) {
                            val b23_s10001 = base
                            if (b23_s10001.isOn) {
                                data += "028080"
                            } else {
                                data += "028000"
                            }
                        }
                        if (base is Device23_s10004) {
                            val b23_s10004 = base
                            if (b23_s10004.isOn) {
                                data += "028080"
                            } else {
                                data += "028000"
                            }
                        }
                    }
                    // Appends 04, then A1 or A0 for power, then the mode byte (1 → B1, 3 → B2, 4 →
                    // B0, other → 00), then the speed byte (0 → A0, 1 → A3, 2 → A2, 3 → A1, other
                    // → 00). Last comes whatever decimal2hex returns for the temperature with
                    // width 2.
                    20 ->// 0x14
                        if (true) {
                            val b14_s10002 = base as Device14_s10002
                            var data0x14 = ""

                            data0x14 += "04"
                            if (b14_s10002.isOn) {
                                data0x14 += "A1"
                            } else {
                                data0x14 += "A0"
                            }

                            val mode = b14_s10002.mode
                            if (mode == 1) {
                                data0x14 += "B1"
                            } else if (mode == 3) {
                                data0x14 += "B2"
                            } else if (mode == 4) {
                                data0x14 += "B0"
                            } else {
                                data0x14 += "00"
                            }
                            val speed = b14_s10002.speed
                            if (speed == 0) {
                                data0x14 += "A0"
                            } else if (speed == 1) {
                                data0x14 += "A3"
                            } else if (speed == 2) {
                                data0x14 += "A2"
                            } else if (speed == 3) {
                                data0x14 += "A1"
                            } else {
                                data0x14 += "00"
                            }
                            val temperature = b14_s10002.temp
                            val temperatureHex = Tool_TypeTranslated.decimal2hex(temperature, 2)
                            data0x14 += temperatureHex
                            data += data0x14
                        }
                    // State 1 appends 024000, state 3 appends 0210 plus the proportion, and any
                    // other state appends 028000. For example proportion 50 gives "021032".
                    30 ->// 0x1E
                        if (true) {
                            val b1E = base as Device1E
                            if (b1E.state == 1) {
                                data += "024000"
                            } else if (b1E.state == 3) {
                                val proportion = String.format("%02X", b1E.proportion)
                                data += "0210$proportion"
                            } else {
                                data += "028000"
                            }
                        }
                    // The device is converted by tran_uart_curtain. State 0 appends 0101, 1
                    // appends 0102, and 3 appends 0204 plus the percentage, for example 75 gives
                    // "02044B". Other states append nothing.
                    38 ->// 0x26
                        if (base.factorycode != 0x100 || base.factorytype != 0x8 || base.factorysubtype != 0x2) {
                            val b26 = base as Device26
                            val fDevice26_Uart_curtain = b26.tran_uart_curtain()
                            when (fDevice26_Uart_curtain.state) {
                                0 ->
                                    data += "0101"
                                1 ->
                                    data += "0102"
                                3 ->
                                    data += "0204" + String.format("%02X", fDevice26_Uart_curtain.percentage)
                            }
                        }
                    43 ->// 0x2B
                        if (true) {
                            val b2b_001 = base as Device2B_s10001
                            if (b2b_001.isOn) {
                                data += "0388"
                            } else {
                                data += "0380"
                            }
                            // %X has no zero padding, so a time below 16 adds one digit and 20
                            // adds "14". That changes the length of data used for the length byte.
                            var lightness = String.format("%X", b2b_001.delayedExecutionTime)
                            data += lightness
                            lightness = String.format("%X", b2b_001.recoveryTime)
                            data += lightness
                            data += "00"
                        }
                    // The byte after 0401 is written with %X of temp minus 16 and one hex digit of
                    // on bit plus three mode bits. Then comes a byte with sweep in bits 2 to 5 and
                    // speed in bits 6 to 7, then 00. Example: temp 26, on, mode 2, sweep 2 and
                    // speed 2 give "A", "1010" = "A", "00100010" = "22", so "0401AA2200" is
                    // appended.
                    42 ->// 0x2A
                        if (true) {
                            val b2a = base as Device2A
                            var data0x2a = ""
                            val flag = "1"
                            // ON OFF Temp
                            data0x2a += "0401"
                            var temp = String.format("%X", b2a.temp - 16)
                            data0x2a += temp
                            var onMode = if (b2a.isOn) flag else "0"
                            // Mode
                            val mode = b2a.mode
                            if (mode == 1) {
                                onMode += "001"
                            } else if (mode == 2) {
                                onMode += "010"
                            } else if (mode == 3) {
                                onMode += "011"
                            } else if (mode == 4) {
                                onMode += "100"
                            } else {
                                onMode += "000"
                            }
                            var speedRGBCW = String.format("%X", Integer.parseInt(onMode, 2))
                            data0x2a += speedRGBCW // 1 Hex.
                            // Sweep
                            var a2a = StringBuffer("00000000")
                            val wind = b2a.sweep
                            if (wind == 2) {
                                a2a.replace(2, 6, "1000")
                            } else if (wind == 3) {
                                a2a.replace(2, 6, "0000")
                            } else {
                                a2a.replace(2, 6, "0001")
                            }
                            // Speed
                            var speed = b2a.speed
                            if (speed == 1) {
                                a2a.replace(6, 8, "01")
                            } else if (speed == 2) {
                                a2a.replace(6, 8, "10")
                            } else if (speed == 3) {
                                a2a.replace(6, 8, "11")
                            } else {
                                a2a.replace(6, 8, "00")
                            }
                            var data0x2aBit = "" + a2a
                            speedRGBCW = String.format("%02X", Integer.parseInt(data0x2aBit, 2))
                            data0x2a = data0x2a + speedRGBCW
                            // Value
                            data0x2a += "00"

                            data += data0x2a
                        }
                    // Both subclasses use the same layout. Bit indexes 0 to 3 (most significant
                    // first) stand for TV, air, projector and custom, flag marks the ones
                    // included, and a29 marks the ones on. Example: TV included and on, air
                    // included and off give flag "11000000" = C0 and a29 "10000000" = 80,
                    // appending "02C080". Other Device29 classes append nothing.
                    41 ->// 0x29
                        if (base is Device29_s10012) {
                            var flag = StringBuffer("00000000")
                            var a29 = StringBuffer("00000000")
                            val b29 = base
                            if (b29.isActionDevType_Tv) {// TV.
                                flag.replace(0, 1, "1")
                                if (b29.isTvOn) {
                                    a29.replace(0, 1, "1")
                                }
                            }
                            if (b29.isActionDevType_Air) {// AIR.
                                flag.replace(1, 2, "1")
                                if (b29.isAirOn) {
                                    a29.replace(1, 2, "1")
                                }
                            }
                            if (b29.isActionDevType_Projector) {// PROJECTOR.
                                flag.replace(2, 3, "1")
                                if (b29.isProjectorOn) {
                                    a29.replace(2, 3, "1")
                                }
                            }
                            if (b29.isActionDevType_Custom) {// OTHER.
                                flag.replace(3, 4, "1")
                                if (b29.isCustomOn) {
                                    a29.replace(3, 4, "1")
                                }
                            }

                            var flagStr = "" + flag
                            var a29Str = "" + a29
                            flagStr = String.format("%02X", Integer.parseInt(flagStr, 2))
                            a29Str = String.format("%02X", Integer.parseInt(a29Str, 2))
                            data += "02$flagStr$a29Str"
                        } else if (base is Device29_s10017) {
                            var flag = StringBuffer("00000000")
                            var a29 = StringBuffer("00000000")
                            val b29 = base
                            if (b29.isActionDevType_Tv) {// TV.
                                flag.replace(0, 1, "1")
                                if (b29.isTvOn) {
                                    a29.replace(0, 1, "1")
                                }
                            }
                            if (b29.isActionDevType_Air) {// AIR.
                                flag.replace(1, 2, "1")
                                if (b29.isAirOn) {
                                    a29.replace(1, 2, "1")
                                }
                            }
                            if (b29.isActionDevType_Projector) {// PROJECTOR.
                                flag.replace(2, 3, "1")
                                if (b29.isProjectorOn) {
                                    a29.replace(2, 3, "1")
                                }
                            }
                            if (b29.isActionDevType_Custom) {// OTHER.
                                flag.replace(3, 4, "1")
                                if (b29.isCustomOn) {
                                    a29.replace(3, 4, "1")
                                }
                            }

                            var flagStr = "" + flag
                            var a29Str = "" + a29
                            flagStr = String.format("%02X", Integer.parseInt(flagStr, 2))
                            a29Str = String.format("%02X", Integer.parseInt(a29Str, 2))
                            data += "02$flagStr$a29Str"
                        }
                    // On appends 028080 and off appends 028000, like the type 3 single-way case.
                    51 ->// 0x33
                        if (true) {
                            val b33_003 = base as Device33_s10003
                            if (b33_003.isOn) {
                                data += "028080"
                            } else {
                                data += "028000"
                            }
                        }

                }
                // The length byte is data.length / 2, the count of hex pairs in data. For example
                // "0100030001" plus "0100" is 14 characters, giving 07. An odd length is truncated
                // by the integer division.
                fStation.devdata = "00010A" + base.sn + String.format("%02X", data.length / 2) + data
                PublicUtil.getInstance().send(fStation)
            }
        }
    }

    /**
     * Only error code 604 is handled, and only when the add-device screen is attached; every other
     * error is ignored here.
     */
    private fun errerResult(errorBean: ErrorBean) {
        if (errorBean.code == 604) {
            if (addDeviceListener == null) {
                return
            }
            addDeviceListener!!.sceneIsRepeat()
        }
    }

    /**
     * Set in sendLocalScene when it turns on isAllowlocalscene, and cleared when the add result
     * (event 55) arrives.
     */
    private var addSceneDeviceBean: BaseBean? = null

    /**
     * refresh and sceneTitle come from analysisScene3 on the pool thread. resultAdd follows event
     * 55, and sceneIsRepeat follows error 604.
     */
    interface AddDeviceListener {
        fun refresh(list: List<RoomBean>)

        fun resultAdd()

        fun sceneIsRepeat()

        fun sceneTitle(name: String)
    }

    /**
     * sceneTitle comes from analysisScene2. resultList follows event 61, resultChange event 59,
     * resultDelete event 57, and resultSceneDelete event 49.
     */
    interface ListListener {
        fun sceneTitle(name: String)

        fun resultList(list: ArrayList<SceneBaseBean>)

        fun resultChange()

        fun resultDelete()

        fun resultSceneDelete()
    }

}
