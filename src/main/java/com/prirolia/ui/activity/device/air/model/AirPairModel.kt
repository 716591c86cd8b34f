/*
 * Runs an air-conditioner code-pairing test: it keeps the chosen device bean, loads a test code
 * list on a background thread, and sends power and temperature test commands that carry a code
 * number. setCurrentStateListener must be called first, because every other method reads the bean
 * it stores. The model's own isOn and temp fields hold the test state. Each command copies them
 * into the bean and hands the bean to PublicControl, or to PublicControl_Ble for the _ble
 * variants, which work only with Device2A.
 */
package com.prirolia.ui.activity.device.air.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.CodeBean
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.sdk.param.key.AirCodeV1Utils
import com.prirolia.sdk.param.key.AirCodeV2Utils
import com.prirolia.sdk.tool.Tool_ThreadPool

class AirPairModel : BaseDeviceModel() {

    private var listener: OnCurrentPairListener? = null
    /**
     * Starts empty and is replaced by the background load in initCodeArray, not filled in place,
     * so until that task ends getCodeList returns this empty list.
     */
    private var codeList = ArrayList<CodeBean>()
    private var isOn = true
    /**
     * Stays at 26 unless resolutionBeanState reads a value from a type 5, 10 or 42 bean; each
     * temperature test then moves it by one.
     */
    private var temp = 26

    /**
     * 设置当前设备状态监听
     * @param base 设备实体
     * @param ls 监听
     */
    fun setCurrentStateListener(base: BaseBean, ls: OnCurrentPairListener) {
        // The bean must be stored before the two calls below, since both branch on its type. The
        // listener is set first so that onShowLoading reaches it.
        setBaseBean(base)
        listener = ls;
        resolutionBeanState()
        initCodeArray()
    }

    /**
     * 初始化对码测试码库
     */
    private fun initCodeArray() {
        // onShowLoading runs on the caller's thread, while onHideLoading below runs on a pool
        // thread after the load and a 500 ms pause, so the listener is called from two threads.
        // For any type other than 5, 10 or 42 no task starts and codeList stays empty.
        listener?.onShowLoading()
        when (getBaseBean()?.type) {
            //V1版本对码库
            5, 10 -> Tool_ThreadPool.getCachedThreadPool().execute {
                codeList = AirCodeV1Utils().init()
                Thread.sleep(500)
                listener?.onHideLoading()
            }
            //V2版本对码库
            42 -> Tool_ThreadPool.getCachedThreadPool().execute {
                codeList = AirCodeV2Utils().init()
                Thread.sleep(500)
                listener?.onHideLoading()
            }
        }
    }

    /**
     * 解析设备实体中的状态
     */
    private fun resolutionBeanState() {
        // Each type code is cast to its own bean class, so a bean whose type does not match its
        // class throws ClassCastException.
        when (getBaseBean()?.type) {
            5 -> temp = (getBaseBean() as Device05).temp
            10 -> temp = (getBaseBean() as Device0A).temp
            42 -> temp = (getBaseBean() as Device2A).temp
        }
    }

    /**
     * 测试码开关
     * @param isPower 默认为当前开关状态
     */
    fun testMathSwitch(isPower: Boolean = isOn, code: Int) {
        isOn = isPower
        // Types 5 and 10 take the code in group; type 42 takes it in codeGroup and also gets
        // roomTemp 104. Any other type sends nothing.
        when (getBaseBean()?.type) {
            5 -> {
                (getBaseBean() as Device05).apply {
                    isOn = this@AirPairModel.isOn
                    codeType = 0
                    group = code
                    mode = 1
                    speed = 2
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
            10 -> {
                (getBaseBean() as Device0A).apply {
                    isOn = this@AirPairModel.isOn
                    codeType = 0
                    group = code
                    mode = 1
                    speed = 2
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
            42 -> {
                (getBaseBean() as Device2A).apply {
                    isOn = this@AirPairModel.isOn
                    codeType = 0
                    roomTemp = 104
                    codeGroup = code
                    mode = 1
                    speed = 2
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
        }
    }

    /**
     * 测试码温度增加
     */
    fun testMathTempPlus(code: Int) {
        // A temperature step always sets the power on, in the model and in the bean, so a later
        // testMathSwitch without isPower also sends on.
        isOn = true
        when (getBaseBean()?.type) {
            5 -> {
                (getBaseBean() as Device05).apply {
                    isOn = true
                    // The pre-increment updates the model field first and then writes the new
                    // value to the bean: from 26 the first call sends 27 and the next 28. No bound
                    // is applied. The reduce path steps the same way downward.
                    temp = ++this@AirPairModel.temp
                    codeType = 0
                    group = code
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
            10 -> {
                (getBaseBean() as Device0A).apply {
                    isOn = true
                    temp = ++this@AirPairModel.temp
                    codeType = 0
                    group = code
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
            42 -> {
                (getBaseBean() as Device2A).apply {
                    isOn = true
                    roomTemp = 104
                    temp = ++this@AirPairModel.temp
                    codeType = 0
                    codeGroup = code
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
        }
    }

    /**
     * 测试码温度降低
     */
    fun testMathTempReduce(code: Int) {
        isOn = true
        when (getBaseBean()?.type) {
            5 -> {
                (getBaseBean() as Device05).apply {
                    isOn = true
                    temp = --this@AirPairModel.temp
                    codeType = 0
                    group = code
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
            10 -> {
                (getBaseBean() as Device0A).apply {
                    isOn = true
                    temp = --this@AirPairModel.temp
                    codeType = 0
                    group = code
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
            42 -> {
                (getBaseBean() as Device2A).apply {
                    isOn = true
                    roomTemp = 104
                    temp = --this@AirPairModel.temp
                    codeType = 0
                    codeGroup = code
                }.run {
                    PublicControl.getInstance().control(this)
                }
            }
        }
    }

    /**
     * 测试码开关(蓝牙)
     */
    fun testMathSwitch_ble(isPower: Boolean = isOn, code: Int) {
        // The BLE variants cast to Device2A whatever the type. The power test goes through
        // con2A_pair, and the temperature tests below go through con2A_control.
        isOn = isPower
            (getBaseBean() as Device2A).apply {
                isOn = this@AirPairModel.isOn
                codeType = 0
                roomTemp = 104
                codeGroup = code
                mode = 1
                speed = 2
            }.run {
                PublicControl_Ble.getInstance().con2A_pair(this)
            }
    }

    /**
     * 测试码温度增加(蓝牙)
     */
    fun testMathTempPlus_ble(code: Int) {
        isOn = true
            (getBaseBean() as Device2A).apply {
                isOn = true
                roomTemp = 104
                temp = ++this@AirPairModel.temp
                codeType = 0
                codeGroup = code
            }.run {
                PublicControl_Ble.getInstance().con2A_control(this)
            }
    }

    /**
     * 测试码温度降低(蓝牙)
     */
    fun testMathTempReduce_ble(code: Int) {
        isOn = true
            (getBaseBean() as Device2A).apply {
                isOn = true
                roomTemp = 104
                temp = --this@AirPairModel.temp
                codeType = 0
                codeGroup = code
            }.run {
                PublicControl_Ble.getInstance().con2A_control(this)
            }
    }

    /**
     * Returns whichever list is current at call time; a reference taken before the background load
     * finishes stays the old empty list.
     */
    fun getCodeList() = codeList

    interface OnCurrentPairListener {
        fun onCodeIsNull()

        fun onShowLoading()

        fun onHideLoading()
    }
}
