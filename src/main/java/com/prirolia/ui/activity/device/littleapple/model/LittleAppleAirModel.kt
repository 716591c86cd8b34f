package com.prirolia.ui.activity.device.littleapple.model

import com.calvirio.sdk.model.KeyCode
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.TestLittleAppleBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.littleapple.command.AirEvent_v2
import com.prirolia.ui.activity.device.littleapple.command.AirV3Command_v2
import com.prirolia.ui.activity.device.littleapple.command.AirV6Command_v2
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.utils.DeviceAdditionalUtil

/**
 * Air conditioner behind a LittleApple IR blaster. Its codes are the matched remote's table (kept
 * in the database and in the cloud as the device's additional info); a state is sent as the key of
 * that table ("off", or mode_speed_temp_windUp_windLeft_sleep), and the device reports the last
 * key it was sent as its data, from which the screen's state is read back.
 */
class LittleAppleAirModel : BaseDeviceModel() {

    private var listener: OnPagerListener? = null

    private var codesMap = HashMap<String, KeyCode>()

    private var command: AirEvent_v2? = null

    /** The last key reported on; an "off" report keeps its settings for the next power on. */
    private var lastOn = ""

    fun setCurrentStateListener(base: BaseBean, listener: OnPagerListener) {
        baseBean = base
        this.listener = listener
        showState()
        initCodes()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val any = event.obj
        when (event.type) {
            19 -> {
                val base = any as BaseBean
                if (base.sn == baseBean?.sn) {
                    baseBean = base
                    showState()
                }
            }
            103 -> {
                if ((any as AdditionalInfoBean).id != baseBean?.sn) return
                val bean = DeviceAdditionalUtil().analysisLittleApple(any)
                if (bean.codes != null && bean.codes.isNotEmpty()) {
                    Tool_ThreadPool.getCachedThreadPool().execute {
                        bean.id = baseBean?.sn
                        bean.type = baseBean?.subtype ?: 0
                        PriroliaDBOperation.getInstance().replaceLitteApple(bean)
                    }
                    setCodes(bean)
                }
                listener?.hideLoading()
            }
        }
    }

    private fun initCodes() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val bean = PriroliaDBOperation.getInstance().queryLitteApple(baseBean?.sn)
            if (bean?.codes != null) setCodes(bean) else listener?.showLoading()
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }

    @Synchronized
    private fun setCodes(bean: TestLittleAppleBean) {
        val map = HashMap<String, KeyCode>()
        bean.codes.filter { it?.key != null }.forEach {
            map[it.key] = KeyCode().apply {
                kn = it.kn
                srcCode = it.srcCode
            }
        }
        codesMap = map
        command = if (bean.version == 6) AirV6Command_v2(map) else AirV3Command_v2(map)
    }

    /** The last key the device was sent, as its data (hex of the key's characters). */
    private fun showState() {
        val data = (baseBean as? DeviceFC)?.data ?: return
        val key = data.chunked(2).mapNotNull { it.toIntOrNull(16)?.toChar() }.joinToString("")
        val on = key != "off"
        val keys = (if (on) key else lastOn).split("_")
        if (on && keys.size < 5) {
            Tool_Log4Trace.showError("空调状态：$key")
            return
        }
        if (on) lastOn = key
        listener?.onState(on,
            Mode.values().firstOrNull { it.key == keys[0] } ?: Mode.COOL,
            Speed.values().firstOrNull { it.key == keys.getOrNull(1) } ?: Speed.S1,
            WindV.values().firstOrNull { it.key == keys.getOrNull(3) } ?: WindV.OFF,
            WindH.values().firstOrNull { it.key == keys.getOrNull(4) } ?: WindH.OFF,
            Temp.values().firstOrNull { it.key == keys.getOrNull(2) } ?: Temp.T26)
    }

    fun control(key: String) {
        send(key)
    }

    fun control(mode: Mode, speed: Speed, windV: WindV, windH: WindH, temp: Temp) {
        val key = command?.getAirKey(mode, speed, windV, windH, temp) ?: return
        send(key)
    }

    /** Through the blaster's own SDK when one is bound, else the cloud sends the key. */
    private fun send(key: String) {
        val code = codesMap[key]?.srcCode
        if (code == null) {
            Tool_Log4Trace.showError("该key不存在：$key")
            return
        }
        if (null != LittleAppleManager.driverControl) {
            LittleAppleManager.sendCmd(code)
        } else {
            PublicControl.getInstance().conFC_control(baseBean, key)
        }
    }

    interface OnPagerListener {

        fun onState(switch_: Boolean, mode: Mode, speed: Speed, windV: WindV, windH: WindH, temp: Temp)

        fun showLoading()

        fun hideLoading()
    }
}
