/*
 * Settings screen for a curtain device that sets the motor's turning direction. It reads a
 * BaseBean from the launching intent and decides once whether to use the stored Bluetooth control
 * type. On a direction tap, it builds a command from the bean and hands control both a Bluetooth
 * lambda and a PublicControl lambda.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.fdevice.FDevice26_0105_4_1
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Curtain_0105_4_1_SetActivity:BaseActivity(){
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0105_4_1_set)
        // The cast throws if the "BaseBean" extra is missing or of another type, and it must run
        // before initControlType, which reads baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initControlType()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // controlType is replaced only when both the device and the phone support Bluetooth;
        // otherwise it keeps the value inherited from BaseActivity.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            this.controlType = MemoryUtil.getchlidPageControlType(baseBean.sn)
        }
    }

    override fun onClick(v: View, type: Int) {
        when (type) {
            R.id.tv_motor_corotation -> {
                // Taps do nothing unless the bean is a Device26.
                if (baseBean is Device26) {
                    var tran:FDevice26_0105_4_1=(baseBean as Device26).tran_0105_4_1()
                    // state 4: motor forward direction
                    tran.setState(4)
                    control({
                        PublicControl_Ble.getInstance().con26_0105_4_1(baseBean, tran)},
                        {PublicControl.getInstance().control(baseBean)})
                }
            }
            R.id.tv_motor_reversal -> {
                // Same flow as the forward branch; only the state value differs.
                if (baseBean is Device26) {
                    var tran=(baseBean as Device26).tran_0105_4_1()
                    // state 5: motor reverse direction
                    tran.setState(5)
                    control({
                        PublicControl_Ble.getInstance().con26_0105_4_1(baseBean, tran)},
                        {PublicControl.getInstance().control(baseBean)})
                }
            }
        }
    }
}
