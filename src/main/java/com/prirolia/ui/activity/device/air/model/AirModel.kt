/*
 * Holds one air-conditioner bean in the inherited baseBean field, turns incoming result events
 * into callbacks on an OnCurrentStateListener, and turns UI commands into control packets. Device
 * types 5, 10 and 42 are handled by the shared methods, which send through PublicControl. The _ble
 * methods handle only Device2A and send through PublicControl_Ble. Each command mutates the
 * current bean in place and sends that same object, so fields set by one command stay set for the
 * next. setCurrentStateListener must run first so that baseBean and the listener exist before any
 * event or command.
 */
package com.prirolia.ui.activity.device.air.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class AirModel : BaseDeviceModel() {

    private var gateWayBean: BaseBean? = null

    private var listener: OnCurrentStateListener? = null

    /**
     * Never reset in the shown code, so onType fires at most once per model instance, even if
     * setCurrentStateListener is called again with another bean.
     */
    private var isFirst = true

    /**
     * Last room temperature below 100 seen from a matching type 42 device; starts at 100 until a
     * real reading arrives.
     */
    private var roomTemp = 100

    /**
     * Stores the bean and listener, then reports the current state at once, which also sends the
     * one-time onType.
     */
    fun setCurrentStateListener(base: BaseBean, li: OnCurrentStateListener) {
        this.baseBean = base
        listener = li
        resolutionBeanState()
    }

    /**
     * Only a Device2A whose serial begins with the given six-character prefix gets roomTemp 101
     * and is sent; sn must have at least six characters or substring throws.
     */
    fun readState() {
        if (baseBean is Device2A) {
            val a = baseBean as Device2A
            val macPrefix = a.sn.substring(0, 6).toUpperCase()
            if (macPrefix == "2A5359") {
                a.roomTemp = 101

                PublicControl.getInstance().control(baseBean as Device2A)
            }
        }
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            // Event types 9 and 252 carry a bean to compare with the current one; other types only
            // reach the superclass handler.
            9, 252 -> result(obj as BaseBean)
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // A bean from another device is ignored; a match replaces baseBean, so later commands
            // mutate and send the freshly reported object.
            if (obj.sn == baseBean?.sn) {
                this.baseBean = obj
                resolutionBeanState()
            }
        }
    }

    /**
     * For every handled type, onType, when still pending, fires before onState, and type 42 also
     * reports onDeviceTemp after onState.
     */
    private fun resolutionBeanState() {
        when (baseBean?.type) {
            5 -> {
                val a = baseBean as Device05
                if (isFirst) {
                    isFirst = false
                    listener?.onType(5, 16, 32)
                }
                // The last onState value is derived from the airflow fields: adirect 1 with
                // mdirect 0, as sweep(0) sets, gives 0; adirect 0 with mdirect 1, as sweep(1)
                // sets, gives 1.
                var on = true
                if (a.adirect > 0 && a.mdirect == 0) {
                    on = false
                }
                listener?.onState(a.isOn, a.temp, a.roomTemp, a.mode, a.speed, if (on) 1 else 0)
            }
            10 -> {
                val a = baseBean as Device0A
                if (isFirst) {
                    isFirst = false
                    listener?.onType(10, 16, 32)
                }
                var on = true
                if (a.adirect > 0 && a.mdirect == 0) {
                    on = false
                }
                listener?.onState(a.isOn, a.temp, a.roomTemp, a.mode, a.speed, if (on) 1 else 0)
            }
            42 -> {
                val a = baseBean as Device2A
                if (isFirst) {
                    isFirst = false
                    listener?.onType(42, 16, 30)
                    // On the first report, a matching device is sent roomTemp 101; the block below
                    // then sees 101, which is not below 100, and overwrites it with the field,
                    // initially 100.
                    val sub = a.sn.substring(0, 6).toUpperCase()
                    if (sub == "2A5359") {
                        a.roomTemp = 101
                        PublicControl.getInstance().control(baseBean as Device2A)
                    }
                }

                // Keep the last real room temperature; values of 100 and above are command markers
                val sub = a.sn.substring(0, 6).toUpperCase()
                // Example: a report of 26 stores 26, and a later report of 105 is shown as 26
                // instead.
                if (sub == "2A5359") {
                    if (a.roomTemp < 100) roomTemp = a.roomTemp
                    else a.roomTemp = roomTemp
                }


                // Unlike types 5 and 10, type 42 passes its own sweep field rather than a value
                // derived from the airflow fields.
                listener?.onState(a.isOn, a.temp, a.roomTemp, a.mode, a.speed, a.sweep)
                listener?.onDeviceTemp(a.deviceTemp)
            }
        }
    }


    /**
     * Each command branches on the bean type, sets the value fields and a codeType, and sends the
     * same object; a null bean or an unhandled type sends nothing.
     */
    fun power(b: Boolean) {
        when (baseBean?.type) {
            5 -> {
                val a = baseBean as Device05
                a.isOn = b
                a.codeType = 0
                PublicControl.getInstance().control(a)
            }
            10 -> {
                val a = baseBean as Device0A
                a.isOn = b
                a.codeType = 0
                PublicControl.getInstance().control(a)
            }
            42 -> {
                val a = baseBean as Device2A
                // Every type 42 command sets roomTemp to 105 before sending, so the outgoing
                // packet never carries the stored room temperature.
                a.roomTemp = 105
                a.isOn = b
                a.codeType = 0
                PublicControl.getInstance().control(a)
            }
        }
    }

    /**
     * The caller passes the new absolute setpoint, not a step; any value other than power also
     * forces isOn to true.
     */
    fun tempPlus(temp: Int) {
        when (baseBean?.type) {

            5 -> {
                val a = baseBean as Device05
                a.isOn = true
                a.temp = temp
                a.codeType = 6
                PublicControl.getInstance().control(a)
            }
            10 -> {
                val a = baseBean as Device0A
                a.isOn = true
                a.temp = temp
                a.codeType = 6
                PublicControl.getInstance().control(a)
            }

            42 -> {
                val a = baseBean as Device2A
                a.isOn = true
                a.roomTemp = 105
                a.temp = temp
                a.codeType = 6
                PublicControl.getInstance().control(a)
            }
        }
    }

    fun tempReduce(temp: Int) {
        when (baseBean?.type) {
            5 -> {
                val a = baseBean as Device05
                a.temp = temp
                a.isOn = true
                a.codeType = 7
                PublicControl.getInstance().control(a)
            }
            10 -> {
                val a = baseBean as Device0A
                a.temp = temp
                a.isOn = true
                a.codeType = 7
                PublicControl.getInstance().control(a)
            }
            42 -> {
                val a = baseBean as Device2A
                a.roomTemp = 105
                a.isOn = true
                a.temp = temp
                a.codeType = 7
                PublicControl.getInstance().control(a)
            }

        }
    }

    fun mode(type: Int) {
        when (baseBean?.type) {
            5 -> {
                val a = baseBean as Device05
                a.mode = type
                a.isOn = true
                a.codeType = 1
                PublicControl.getInstance().control(a)
            }
            10 -> {
                val a = baseBean as Device0A
                a.mode = type
                a.isOn = true
                a.codeType = 1
                PublicControl.getInstance().control(a)
            }
            42 -> {
                val a = baseBean as Device2A
                a.roomTemp = 105
                a.isOn = true
                a.mode = type
                a.codeType = 1
                PublicControl.getInstance().control(a)
            }
        }
    }

    fun speed(type: Int) {
        when (baseBean?.type) {
            5 -> {
                val a = baseBean as Device05
                a.speed = type
                a.isOn = true
                a.codeType = 2
                PublicControl.getInstance().control(a)
            }
            10 -> {
                val a = baseBean as Device0A
                a.speed = type
                a.isOn = true
                a.codeType = 2
                PublicControl.getInstance().control(a)
            }
            42 -> {
                val a = baseBean as Device2A
                a.roomTemp = 105
                a.isOn = true
                a.codeType = 2
                a.speed = type
                PublicControl.getInstance().control(a)
            }
        }
    }

    /**
     * For types 5 and 10, only 0 and 1 change the airflow fields and codeType; any other value
     * still sends the bean with isOn true and the previous codeType.
     */
    fun sweep(type: Int) {
        when (baseBean?.type) {
            5 -> {
                val a = baseBean as Device05
                when (type) {
                    0 -> {
                        a.adirect = 1
                        a.mdirect = 0
                        a.codeType = 4
                    }
                    1 -> {
                        a.adirect = 0
                        a.mdirect = 1
                        a.codeType = 5
                    }
                }

                a.isOn = true
                PublicControl.getInstance().control(a)
            }

            10 -> {
                val a = baseBean as Device0A
                when (type) {
                    0 -> {
                        a.adirect = 1
                        a.mdirect = 0
                        a.codeType = 4
                    }
                    1 -> {
                        a.adirect = 0
                        a.mdirect = 1
                        a.codeType = 5
                    }
                }
                a.isOn = true
                PublicControl.getInstance().control(a)
            }

            // Type 42 stores the sweep value directly and sends it with codeType 2, the same code
            // that speed uses.
            42 -> {
                val a = baseBean as Device2A
                a.roomTemp = 105
                a.sweep = type
                a.isOn = true
                a.codeType = 2
                PublicControl.getInstance().control(a)
            }
        }
    }

    /**
     * The types 5 and 10 report 16 and 32 as minTemp and maxTemp, and type 42 reports 16 and 30.
     */
    interface OnCurrentStateListener {
        fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int, swpeed: Int)

        fun onType(type: Int, minTemp: Int, maxTemp: Int)

        fun onDeviceTemp(temp: Int)
    }

    /**
     * All _ble methods cast baseBean to Device2A without a type check, so they throw if the bean
     * is null or another type; like the type 42 branches above, they send roomTemp 105.
     */
    fun power_ble(b: Boolean) {
        with(baseBean as Device2A) {
            this.roomTemp = 105
            isOn = b
            codeType = 0
            PublicControl_Ble.getInstance().con2A_control(this)
        }
    }

    fun tempPlus_ble(temp: Int) {
        with(baseBean as Device2A) {
            this.roomTemp = 105
            this.temp = temp
            isOn = true
            codeType = 6
            PublicControl_Ble.getInstance().con2A_control(this)
        }
    }

    fun tempReduce_ble(temp: Int) {
        with(baseBean as Device2A) {
            this.roomTemp = 105
            this.temp = temp
            isOn = true
            codeType = 7
            PublicControl_Ble.getInstance().con2A_control(this)
        }

    }

    fun mode_ble(type: Int) {
        with(baseBean as Device2A) {
            this.roomTemp = 105
            mode = type
            isOn = true
            codeType = 1
            PublicControl_Ble.getInstance().con2A_control(this)
        }
    }

    fun speed_ble(type: Int) {
        with(baseBean as Device2A) {
            this.roomTemp = 105
            codeType = 2
            isOn = true
            speed = type
            PublicControl_Ble.getInstance().con2A_control(this)
        }
    }

    /**
     * As in the shared sweep for type 42, the value goes into sweep and is sent with codeType 2.
     */
    fun sweep_ble(type: Int) {
        with(baseBean as Device2A) {
            this.roomTemp = 105
            sweep = type
            isOn = true
            codeType = 2
            PublicControl_Ble.getInstance().con2A_control(this)
        }
    }
}
