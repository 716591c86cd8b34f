/*
 * Door lock control model bound to one device bean. Status events replace the bean only when the
 * serial matches, and if the new bean still reports a scan, a scan command is sent again. Each
 * command sets a numeric state on the bean's door object, reached through tran_uart_door for
 * Device26 or tran_0102_6_2 for Device34, then sends it over BLE or the general control path. The
 * enable toggles first save their flag into the device's additional info. Type 103 events return
 * parsed additional info to the listener. setPageStateListener must be called before any command.
 */
package com.prirolia.ui.activity.fdevice.door.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.device.Device34
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.utils.DeviceAdditionalUtil

class Door_Uart_model : BaseDeviceModel() {


    private var listener: OnDoorLockStateListener? = null

    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Only refresh reads this, to pick the transport for the automatic rescan; the public commands
     * take their own flag instead.
     */
    var isBle: Boolean = false

    interface OnDoorLockStateListener {
        fun onCurrentDoorLockState(data: Pair<String, Triple<String, String, String>>)
    }

    fun setPageStateListener(base: BaseBean, listener: OnDoorLockStateListener) {
        baseBean = base
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val o = event.obj

        when (event.type) {
            9, 252 ->
                // 状态
                result(o)
            103 -> {

                // 附加信息
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }

                // A null parse result drops the event without notifying the listener. The cast
                // throws if a type 103 event carries anything but an AdditionalInfoBean.
                val resule = deviceAdditionalUtil?.analysisDoor_Uart(o as AdditionalInfoBean) ?: return

                listener?.onCurrentDoorLockState(resule)
            }
        }
    }

    /**
     * Non-BaseBean payloads and beans with another serial are ignored, so another device's status
     * never overwrites this model's bean.
     */
    private fun result(o: Any?) {
        if (o is BaseBean) {

            if (o.sn != baseBean?.sn) {
                return
            }

            // Later commands then act on the latest reported bean.
            baseBean = o
            refresh()


        }
    }

    /**
     * Reads the scan flag from the bean just stored. Every update that still has it set sends
     * state 7 again through scan, using the isBle field.
     */
    private fun refresh() {
        if (baseBean is Device26) {

            if ((baseBean as Device26).tran_uart_door().isScan) {
                scan(isBle)
            }
        } else if (baseBean is Device34) {

            if ((baseBean as Device34).tran_0102_6_2().isScan) {
                scan(isBle)
            }
        }
    }

    fun loadData() {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    /**
     * Writes state 0 into the door object. BLE passes the door object along with the bean, while
     * the general path passes only the bean. A null bean, or any type other than Device26 or
     * Device34, sends nothing.
     */
    fun unLock(isBle: Boolean) {
        val base = baseBean

        if (base is Device26) {
            val door26 = base.tran_uart_door()

            door26.state = 0

            if (isBle) {
                PublicControl_Ble.getInstance().con26_uart_door(base, door26)
            } else {
                PublicControl.getInstance().control(base)
            }
        } else if (base is Device34) {
            val door0102_6_2 = base.tran_0102_6_2()

            door0102_6_2.state = 0

            if (isBle) {
                PublicControl_Ble.getInstance().con26_0102_6_2(base, door0102_6_2)
            } else {
                PublicControl.getInstance().control(base)
            }
        }
    }


    /**
     * Same flow as unLock but with state 7, which refresh re-sends while the device reports a
     * scan.
     */
    fun scan(isBle: Boolean) {
        val base = baseBean

        if (base is Device26) {
            val door26 = base.tran_uart_door()

            door26.state = 7

            if (isBle) {
                PublicControl_Ble.getInstance().con26_uart_door(base, door26)
            } else {
                PublicControl.getInstance().control(base)
            }

        } else if (base is Device34) {
            val door0102_6_2 = base.tran_0102_6_2()

            door0102_6_2.state = 7

            if (isBle) {
                PublicControl_Ble.getInstance().con26_0102_6_2(base, door0102_6_2)
            } else {
                PublicControl.getInstance().control(base)
            }
        }
    }

    /**
     * 密码的修改
     */
    fun setPassword(pwd: String) {
        // Stores the password only as additional info under "password"; no control command is
        // sent.
        val result = mapOf("password" to pwd)


        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, result)
    }

    /**
     * 是否启用 密码解锁
     */
    fun setPassword(isEnable: Boolean) {
        setPassword_private(isEnable, false)
    }

    /**
     * 是否启用 密码解锁  蓝牙
     */
    fun setPassword_ble(isEnable: Boolean) {
        setPassword_private(isEnable, true)
    }


    /**
     * 是否启用 IC卡解锁
     */
    fun setIC(isEnable: Boolean) {
        setIC_private(isEnable, false)
    }

    /**
     * 是否启用 IC卡解锁  蓝牙
     */
    fun setIC_ble(isEnable: Boolean) {
        setIC_private(isEnable, true)
    }

    /**
     * Follows the same split as the IC and password toggles, passing false for the general path
     * and true for BLE.
     */
    fun setFingerprint(isEnable: Boolean) {
        setFingerprint_private(isEnable, false)
    }

    fun setFingerprint_ble(isEnable: Boolean) {
        setFingerprint_private(isEnable, true)
    }

    /**
     * 是否启用IC卡
     */
    private fun setIC_private(state: Boolean, isBle: Boolean) {
        // The flag is saved as "true" or "false" before any command, even when the bean matches
        // neither device type. A null bean skips both the save and the command.
        val base = baseBean ?: return


        val result = mapOf("fun_IC" to state.toString())
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(base.sn, result)

        if (base is Device26) {
            // 26
            val door = base.tran_uart_door()

            // Enabling sends 2 and disabling sends 1; the password and fingerprint toggles use the
            // pairs 4/3 and 6/5 the same way.
            if (state) {
                door.state = 2
            } else {
                door.state = 1
            }

            if (isBle) {
                PublicControl_Ble.getInstance().con26_uart_door(base, door)
            } else {
                PublicControl.getInstance().control(base)
            }

            // Returning here keeps a Device26 from also reaching the Device34 check.
            return
        }

        if (base is Device34) {
            // 34
            val door = base.tran_0102_6_2()

            if (state) {
                door.state = 2
            } else {
                door.state = 1
            }

            if (isBle) {
                PublicControl_Ble.getInstance().con26_0102_6_2(base, door)
            } else {
                PublicControl.getInstance().control(base)
            }

            return
        }

    }

    /**
     * 是否启用密码解锁
     */
    private fun setPassword_private(state: Boolean, isBle: Boolean) {
        val base = baseBean ?: return
        // The key is "fun_Password" and the flag is stored as text, so true becomes "true".
        val result = mapOf(Pair("fun_Password", state.toString()))


        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(base.sn, result)

        if (base is Device26) {
            // 26
            val door = base.tran_uart_door()

            if (state) {
                door.state = 4
            } else {
                door.state = 3
            }

            if (isBle) {
                PublicControl_Ble.getInstance().con26_uart_door(base, door)
            } else {
                PublicControl.getInstance().control(base)
            }


            return
        }

        if (base is Device34) {
            // 34
            val door = base.tran_0102_6_2()

            if (state) {
                door.state = 4
            } else {
                door.state = 3
            }
            if (isBle) {
                PublicControl_Ble.getInstance().con26_0102_6_2(base, door)
            } else {
                PublicControl.getInstance().control(base)
            }

            return
        }
    }

    /**
     * 是否启用指纹
     */
    private fun setFingerprint_private(state: Boolean, isBle: Boolean) {
        val base = baseBean ?: return
        val result = mapOf(Pair("fun_Fingerprint", state.toString()))


        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(base.sn, result)

        if (base is Device26) {
            // 26
            val door = base.tran_uart_door()

            if (state) {
                door.state = 6
            } else {
                door.state = 5
            }

            if (isBle) {
                PublicControl_Ble.getInstance().con26_uart_door(base, door)
            } else {
                PublicControl.getInstance().control(base)
            }

        }

        if (base is Device34) {
            // 34
            val door = base.tran_0102_6_2()

            if (state) {
                door.state = 6
            } else {
                door.state = 5
            }
            if (isBle) {
                PublicControl_Ble.getInstance().con26_0102_6_2(base, door)
            } else {
                PublicControl.getInstance().control(base)
            }

        }
    }

}
