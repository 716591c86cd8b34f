/*
 * Settings screen that lets the user switch a curtain motor between forward and reverse rotation.
 * onCreate reads the device bean from the launching intent and then settles the control type. Each
 * button tap builds a Device26 transfer object, sets its state and hands control two actions, one
 * for BLE and one for PublicControl.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Curtain_0100_4_3_SetActivity : BaseActivity() {

    /**
     * Set in onCreate before any click can arrive.
     */
    private lateinit var baseBean: BaseBean

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.tv_motor_corotation -> {
                // Taps on a bean that is not a Device26 do nothing.
                if (baseBean is Device26) {
                    val tran = (baseBean as Device26).tran_0100_4_3()
                    // state 4: set the motor to forward rotation
                    tran.state = 4
                    // control receives both actions; this code does not pick which one runs.
                    control({
                        PublicControl_Ble.getInstance().con26_0100_4_3(baseBean, tran)
                    }, {
                        PublicControl.getInstance().control(baseBean)
                    })
                }
            }

            R.id.tv_motor_reversal -> {
                if (baseBean is Device26) {
                    val tran = (baseBean as Device26).tran_0100_4_3()
                    // state 5: set the motor to reverse rotation
                    tran.state = 5
                    control({
                        PublicControl_Ble.getInstance().con26_0100_4_3(baseBean, tran)
                    }, {
                        PublicControl.getInstance().control(baseBean)
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_3_set)
        // A missing or non-BaseBean extra makes this cast throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        // Runs after baseBean is read, since it uses the bean.
        initControlType()
    }


    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // Without BLE support on both device and phone, controlType keeps its inherited value.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            this.controlType = MemoryUtil.getchlidPageControlType(baseBean.sn)
        }
    }
}
