/*
 * Keeps the screen-side state of one air-conditioner child device on a Device20 gateway and turns
 * button presses into control commands. setListener must run first. It stores the gateway bean,
 * the child bean and the callback, then resolutionBeanState turns the child's raw mode, speed,
 * temperature and swing codes into indexes into the lookup arrays. Each button method moves one
 * index, writes the matching code back into the child bean and sends the bean through
 * PublicControl. Events of type 9 or 252 from the same gateway replace the child bean and run the
 * same resolution again.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class OmnipotentTypeAirModel  : BaseDeviceModel() {

    /**
     * Mutable record of the child device, shared by all methods. Button methods edit it in place
     * before sending, and a matching gateway update replaces it. While it is null, every field
     * write is skipped, but the control call is still made.
     */
    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null

    /**
     * 第一个占位，下标从1开始
     */
    private var modeArrays = arrayOf(0, 1, 2, 3, 4, 5, 6, 7)
    //速度                     1级速  2级   3级   4级
    private var speedArrays = arrayOf(0, 8, 9, 10, 11)

    /**
     * Up/down swing codes indexed by directionTDPostion; index 0 is stop, and indexes 1 and 2 hold
     * the two swing codes.
     */
    private var directionTDArrays = arrayOf(0, 12, 13)

    /**
     * 左扫风、右扫风、停
     */
    private var directionLRArrays = arrayOf(0, 14, 15)

    /**
     * The index equals degrees minus 16, so tempPostion 0..14 covers 16..30; for example, position
     * 9 sends 25.
     */
    private var tempArrays = arrayOf(16,//16度
            17, 18,
            19, 20, 21, 22, 23, 24, 25,
            26, 27, 28, 29, 30)//30度

    fun setListener(baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean, listener: OnCurrentStateListener) {
        setBaseBean(baseBean)
        this.extraDevice20ChildBean = extraDevice20ChildBean
        this.listener = listener
        resolutionBeanState()
    }


    override fun initListener(event: ResultEvent) {
        super.initListener(event)

        val obj = event.obj

        when (event.type) {
            // Both event types go to the same handler, which itself filters by gateway and device
            // type.
            9 -> resolutionChildDeviceState(obj as BaseBean)

            252 -> resolutionChildDeviceState(obj as BaseBean)
            else -> {
            }
        }
    }

    /**
     * 所有按钮状态都执行
     */
    private var listener: OnCurrentStateListener? = null

    interface OnCurrentStateListener {
        fun onTempAndMode(temp: Int, type: Int)
        fun onSpeed(type: Int)
        fun onUpOrDown(type: Int)
        fun onLetfOrRight(type: Int)
        fun onNotOnline()
        fun tipAirIsRemoveWetModeDontSelectorTemp()
        fun tipAirIsAutoModeDontSelectorTemp()
    }

    /**
     * 开关
     */
    private var modePostion: Int = 0
    private var tempPostion: Int = 0
    /**
     * 速度:0-4
     */
    private var speedPostion: Int = 0
    private var directionTDPostion: Int = 0
    /**
     * 左扫风，右扫风
     */
    private var directionLRPostion: Int = 0


    /**
     * A value outside a mapping leaves that position unchanged, so a null child bean changes no
     * position. The listener gets raw codes, not positions: speed arrives as 0 or 8..11 rather
     * than 0..4. When the bean is null it gets 25 and 0 instead.
     */
    private fun resolutionBeanState() {
        /**
         * 开关
         */
        when (extraDevice20ChildBean?.mode) {
            0 -> modePostion = 0
        //1.自动
            1 -> modePostion = 1
            2 -> modePostion = 2
        //3.除湿
            3 -> modePostion = 3
        //4.送风
            4 -> modePostion = 4
        //5.取暖关（播报文本：取暖器关闭）
            5 -> modePostion = 5
        //6.取暖开（播报文本：取暖器打开）
            6 -> modePostion = 6
        //7.关闭
            7 -> modePostion = 7
            else -> {
            }
        }
        /**
         * 速度:0-4
         */
        when (extraDevice20ChildBean?.speed) {
        //0.自动
            0 -> speedPostion = 0
        //8.一级速  1
            8 -> speedPostion = 1
        //2.二级速
            9 -> speedPostion = 2
        //3.三级速
            10 -> speedPostion = 3
        //4.四级速
            11 -> speedPostion = 4
            else -> {
            }
        }
        when (extraDevice20ChildBean?.temp) {
        //1.16度:播报文本 16度
            16 -> tempPostion = 0
        //2.17度
            17 -> tempPostion = 1
        //3.18度
            18 -> tempPostion = 2
        //4.19度
            19 -> tempPostion = 3
        //5.20度
            20 -> tempPostion = 4
        //6.21度
            21 -> tempPostion = 5
        //7.22度
            22 -> tempPostion = 6
        //8.23度
            23 -> tempPostion = 7
        //9.24度
            24 -> tempPostion = 8
        //10.25度
            25 -> tempPostion = 9
        //11.26度
            26 -> tempPostion = 10
        //12.27度
            27 -> tempPostion = 11
        //13.28度
            28 -> tempPostion = 12
        //14.29度
            29 -> tempPostion = 13
        //15.30度
            30 -> tempPostion = 14
            else -> {
            }
        }
        when (extraDevice20ChildBean?.directionLR) {
        //0.停
            0 -> directionLRPostion = 0
        //14.左扫风
            14 -> directionLRPostion = 1
        //15.右扫风
            15 -> directionLRPostion = 2
            else -> {
            }
        }
        when (extraDevice20ChildBean?.directionTD) {
        //0.停
            0 -> directionTDPostion = 0
        //12.上扫风
            12 -> directionTDPostion = 1
        //13.下扫风
            13 -> directionTDPostion = 2
            else -> {
            }
        }

        if (listener != null)
            listener!!.onTempAndMode(extraDevice20ChildBean?.temp ?: 25, extraDevice20ChildBean?.mode ?: 0)

        if (listener != null) {
            listener!!.onSpeed(extraDevice20ChildBean?.speed ?: 0)
        }

        if (listener != null) {
            listener!!.onLetfOrRight(extraDevice20ChildBean?.directionLR ?: 0)
        }

        if (listener != null) {
            listener!!.onUpOrDown(extraDevice20ChildBean?.directionTD ?: 0)
        }
    }


    private fun resolutionChildDeviceState(bean: BaseBean) {

        // Updates from other gateways are ignored, compared by sn.
        if (bean.sn != baseBean?.sn)
            return

        if (bean !is Device20)
            return

        var flag = false
        // A child matches only on both id and type, and if several entries match, the last one
        // wins. With no match, the current bean and positions are kept.
        for (device20ChildBean in bean.omnipotentChildDeviceList) {
            if (device20ChildBean.id == extraDevice20ChildBean?.id && device20ChildBean.type == extraDevice20ChildBean?.type) {
                flag = true
                this.extraDevice20ChildBean = device20ChildBean
            }
        }

        if (flag)
            resolutionBeanState()
    }

    /**
     * Only the mode field changes here. modePostion stays as it is until the state is resolved
     * again or mode() moves it.
     */
    fun on() {
        /**
         * 开关
         */
        extraDevice20ChildBean?.mode = 6
        // The whole child bean is sent, so any other fields already edited go out too.
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }

    fun off() {
        /**
         * 开关
         */
        extraDevice20ChildBean?.mode = 7
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }


    fun tempPlus() {

        // modeArrays is an identity table, so this tests the mode position itself. Auto (1) and
        // dehumidify (3) block temperature changes and only prompt the listener.
        if (modeArrays[modePostion] == 1) {
            if (listener != null) {
                listener!!.tipAirIsAutoModeDontSelectorTemp()
            }
            return
        }

        if (modeArrays[modePostion] == 3) {
            if (listener != null) {
                listener!!.tipAirIsRemoveWetModeDontSelectorTemp()
            }
            return
        }

        // Clamped at the top: from position 13 (29 degrees) one press gives 14 (30), and a further
        // press stays at 14 and sends 30 again.
        tempPostion++
        if (tempPostion > tempArrays.size - 1)
            tempPostion = tempArrays.size - 1
        extraDevice20ChildBean?.temp = tempArrays[tempPostion]
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }

    fun tempReduce() {

        if (modeArrays[modePostion] == 1) {
            if (listener != null) {
                listener!!.tipAirIsAutoModeDontSelectorTemp()
            }
            return
        }

        if (modeArrays[modePostion] == 3) {
            if (listener != null) {
                listener!!.tipAirIsRemoveWetModeDontSelectorTemp()
            }
            return
        }

        // Clamped at index 0, which is 16 degrees; pressing at 16 sends 16 again.
        tempPostion--
        if (tempPostion < 0)
            tempPostion = 0
        extraDevice20ChildBean?.temp = tempArrays[tempPostion]
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }

    /**
     * 速度:0-4
     */
    fun speed() {
        // Cycles 1, 2, 3, 4, 1, so auto at index 0 can be left but is never returned to. From 4
        // the index becomes 5, wraps to 1 and sends code 8.
        speedPostion++
        if (speedPostion > speedArrays.size - 1)
            speedPostion = 1
        extraDevice20ChildBean?.speed = speedArrays[speedPostion]
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }

    /**
     * 开关
     */
    fun mode() {
        // Cycles positions 1..5 only, so codes 0, 6 and 7 are never picked here. After off
        // resolves to position 7, the next press gives 8, wraps to 1 and sends code 1.
        modePostion++
        if (modePostion > 5)
            modePostion = 1
        extraDevice20ChildBean?.mode = modeArrays[modePostion]
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }


    fun letfOrRight() {
        // Alternates between codes 14 and 15; the stop code at index 0 is only set through
        // resolutionBeanState.
        directionLRPostion++
        if (directionLRPostion > 2)
            directionLRPostion = 1
        extraDevice20ChildBean?.directionLR = directionLRArrays[directionLRPostion]
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }

    fun upOrDown() {
        // Alternates between codes 12 and 13; stop at index 0 is reached only when a device update
        // resolves to it.
        directionTDPostion++
        if (directionTDPostion > 2)
            directionTDPostion = 1
        extraDevice20ChildBean?.directionTD = directionTDArrays[directionTDPostion]
        PublicControl.getInstance().con20_ControlAirDevice(baseBean, extraDevice20ChildBean)
    }

    /**
     * Returns the live object, so a caller's edits change what the next command sends.
     */
    fun getChildDeviceBean(): ExtraDevice20_ChildBean? {
        return extraDevice20ChildBean
    }
}
