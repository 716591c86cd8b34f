/*
 * Writes the air dialog's settings into one of three bean classes, chosen by getType, then passes
 * the bean to the listener. Types 5 and 10 turn sweep into two direction flags; type 42 stores
 * sweep as is and sets a fixed room temperature. For any other type nothing is set and the
 * listener is never called.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.ui.dialog.scene.AirDialog

class ShowDialogCallBack7(private val base: BaseBean, private val listener: CallBackListener_basebean) :
    AirDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean, temp: Int, model: Int, speed: Int, sweep: Int) {
        // Each branch casts base to the class matching its type code; a mismatch throws
        // ClassCastException.
        when (base.getType()) {
            5 -> {
                val b = base as Device05
                // Code type is reset to 0 whether switching on or off.
                b.setCodeType(0)
                if (isOn) {
                    b.setOn(true)
                    b.setTemp(temp)
                    b.setMode(model)
                    b.setSpeed(speed)
                    // Sweep 0 gives Adirect 1 and Mdirect 0; any other value, e.g. 2, gives
                    // Adirect 0 and Mdirect 1.
                    when (sweep) {
                        0 -> {
                            b.setAdirect(1)
                            b.setMdirect(0)
                        }
                        else -> {
                            b.setAdirect(0)
                            b.setMdirect(1)
                        }
                    }
                } else {
                    // Off only clears the on flag; temp, mode, speed and directions keep their
                    // earlier values.
                    b.setOn(false)
                }
                listener.callBack(b)
            }
            10 -> {
                val b = base as Device0A
                b.setCodeType(0)
                if (isOn) {
                    b.setOn(true)
                    b.setTemp(temp)
                    b.setSpeed(speed)
                    b.setMode(model)
                    b.setSpeed(speed)
                    // Same sweep mapping as for type 5.
                    when (sweep) {
                        0 -> {
                            b.setAdirect(1)
                            b.setMdirect(0)
                        }
                        else -> {
                            b.setAdirect(0)
                            b.setMdirect(1)
                        }
                    }
                } else {
                    b.setOn(false)
                }
                listener.callBack(b)
            }
            42 -> {
                val b = base as Device2A
                b.setCodeType(0)
                if (isOn) {
                    b.setOn(true)
                    // Room temperature is set to 105 in both branches, before the other fields
                    // when on.
                    b.setRoomTemp(105)
                    b.setTemp(temp)
                    b.setMode(model)
                    b.setSpeed(speed)
                    b.setSweep(sweep)
                } else {
                    b.setRoomTemp(105)
                    b.setOn(false)
                }
                listener.callBack(b)
            }
        }
    }

}
