/*
 * Screen for sending a motor direction command to a curtain device whose bean arrives in the
 * intent's "BaseBean" extra. onCreate loads the bean, sets the title and then picks the control
 * type. Each of the two direction buttons writes its own state value into the object from
 * tran_0100_4_1 and passes it to control with two lambdas, one BLE and one general.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_1
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Curtain_0100_4_1_SetActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_1_set)
        // The cast throws if the extra is missing or not a BaseBean, and it must run before
        // initView and initControlType, which read baseBean.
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
        if (isDeviceSupportBle && isPhoneSupportBle) {
            // Only when both checks pass is the stored type for this serial loaded; otherwise
            // controlType keeps the value it already had.
            controlType = MemoryUtil.getchlidPageControlType(baseBean.sn)
        }
    }

    override fun onClick(view: View, viewId: Int) {
        if (viewId == R.id.tv_motor_corotation) {
            (baseBean as? Device26)?.run {
                with(tran_0100_4_1()) {
                    state = 0x04
                    control({
                        PublicControl_Ble.getInstance().con26_0100_4_1(baseBean, this)
                    }, {
                        PublicControl.getInstance().control(baseBean)
                    })
                }
            }
        } else if (viewId == R.id.tv_motor_reversal) {
            (baseBean as? Device26)?.run {
                with(tran_0100_4_1()) {
                    state = 0x05
                    control({
                        PublicControl_Ble.getInstance().con26_0100_4_1(baseBean, this)
                    }, {
                        PublicControl.getInstance().control(baseBean)
                    })
                }
            }
        }
    }

}
