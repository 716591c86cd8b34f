/*
 * Tracks one custom child remote of a Device20 gateway. It keeps sixteen learned-key flags and
 * runs study and clear requests, each with a 15-second timeout. setListener stores the gateway
 * bean, the child and the callback, and must run first, because incoming events are matched
 * against them. Events of type 9 and 252 refresh the child and rebuild the flags, but only type 9
 * settles a pending study or clear.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import android.os.Handler
import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_TypeTranslated

/**
 * 万能遥控器
 *
 */
class OmnipotentTypeCustomModel : BaseDeviceModel() {

    //定时器
    private var handler: Handler? = null
        get() {
            // Created on first read. The no-argument Handler binds to the calling thread's Looper.
            // Study and clear share it, so each removeCallbacksAndMessages(null) cancels whichever
            // timeout is pending.
            field = if (field == null) Handler() else field
            return field
        }

    /**
     * Holds one flag per key, indexes 0 to 15, true once that key is learned. It is rewritten in
     * place, and the same list goes to onStudyState every time.
     */
    private var booleanList: MutableList<Boolean> = mutableListOf(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)

    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null

    //是否设置了学习
    private var isStudy: Boolean = false

    //是否设置了清空
    private var isClear: Boolean = false

    private var listener: OnCurrentStateListener? = null

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            // Type 9 passes isControl true, so the reply can settle a pending study or clear; type
            // 252 only refreshes the flags.
            9 -> {
                val bean = event.obj as BaseBean
                resolutionChildDeviceState(bean, true)
            }
            252 -> {
                val bean = event.obj as BaseBean
                resolutionChildDeviceState(bean, false)

            }
        }
    }

    /**
     * 初始化数据
     *
     */
    fun setListener(baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean, listener: OnCurrentStateListener) {
        this.baseBean = baseBean
        this.extraDevice20ChildBean = extraDevice20ChildBean
        this.listener = listener
        resolutionBeanState(false)
    }

    /**
     * 处理子设备信息
     *
     * @param baseBean
     */
    private fun resolutionChildDeviceState(baseBean: BaseBean, isControl: Boolean) {
        // Ignores events for another gateway or for a bean that is not a Device20.
        if (baseBean.sn != this.baseBean?.sn) {
            return
        }

        if (baseBean !is Device20) {
            return
        }

        var isSelectBean = false
        // Matches on both id and type and swaps in the fresh entry. If none matches, nothing is
        // reported.
        baseBean.omnipotentChildDeviceList.forEach {
            if (it.id == extraDevice20ChildBean?.id && it.type == extraDevice20ChildBean?.type) {
                extraDevice20ChildBean = it
                isSelectBean = true

            }
        }
        if (isSelectBean) {
            resolutionBeanState(isControl)
        }
    }

    /**
     * 处理子设备具体状态
     *
     * @param isControl
     */
    private fun resolutionBeanState(isControl: Boolean) {
        val stringBinary = Tool_TypeTranslated.hexString2binaryString(extraDevice20ChildBean?.group)

        // Reads the first sixteen binary characters, so a string beginning 1010 marks keys 0 and 2
        // as learned. A shorter string makes substring throw.
        for (i in 0..15) {
            booleanList[i] = stringBinary.substring(i, i + 1) == "1"
        }

        listener?.onStudyState(booleanList)

        if (!isControl) {
            return
        }

        if (isStudy) {
            // B1 marks a successful study and B2 a failed one. Any other version leaves the
            // study pending, with no success or fail callback.
            isStudy = if (extraDevice20ChildBean?.groupVersion == "B1") {
                listener?.onStudySuccess()
                false
            } else if (extraDevice20ChildBean?.groupVersion == "B2") {
                listener?.onStudyFail()
                false

            } else {
                true
            }
        } else if (isClear) {
            isClear = if (extraDevice20ChildBean?.groupVersion == "B3") {
                listener?.onClearSuccess()
                false
            } else {
                false
            }
        }
        // A reply has arrived, so the pending timeout is cancelled unless a study is still
        // pending. This also runs when no study or clear was pending.
        if (!isStudy) {
            handler?.removeCallbacksAndMessages(null)
        }

    }

    interface OnCurrentStateListener {
        fun onStudyState(list: MutableList<Boolean>)
        fun onNotOnline()
        fun onStudyTimeout()
        fun onClearTimeout()
        fun onStudySuccess()
        fun onStudyFail()
        fun onClearSuccess()
    }

    /**
     * 发送控制
     */
    fun control(position: Int) {
        // Sends the key code as position plus one in hex: 0 sends "1", 9 sends "a" and 15 sends
        // "10".
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, Integer.toHexString(position + 1))
    }

    /**
     * 发送学习
     */
    fun studyKey(position: Int) {
        // Sets the flag before sending. Any earlier timeout, including one from a clear, is
        // dropped before the new one is armed. If no B1 or B2 reply comes in time, onStudyTimeout
        // fires.
        isStudy = true
        PublicControl.getInstance().con20_StudyKey(baseBean, extraDevice20ChildBean, position)
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed({
            isStudy = false
            listener?.onStudyTimeout()
        }, 15000L)
    }

    /**
     * 发送清空
     */
    fun clearKey(position: Int) {
        with(PublicControl.getInstance()) {
            // Works like studyKey. The next type 9 reply resets the flag and cancels the timeout,
            // and it calls onClearSuccess only for group version B3.
            isClear = true
            con20_ClearKey(baseBean, extraDevice20ChildBean, position)
            handler?.removeCallbacksAndMessages(null)
            handler?.postDelayed({
                isClear = false
                listener?.onClearTimeout()
            }, 15000L)
        }
    }

    //离开清空
    fun onClear() {
        // Stops any timeout callback from firing after the screen is left.
        isClear = false
        isStudy = false
        handler?.removeCallbacksAndMessages(null)
    }

    fun getChildDeviceBean(): ExtraDevice20_ChildBean? {
        return extraDevice20ChildBean
    }

}
