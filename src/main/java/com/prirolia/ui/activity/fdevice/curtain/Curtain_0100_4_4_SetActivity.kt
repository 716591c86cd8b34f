/*
 * Curtain motor settings screen that sends forward or reverse direction commands for one device.
 * It reads the device from the launching intent and sets the title. When both the device and the
 * phone support BLE, it loads the stored control type for the device's sn. Each motor option gets
 * a transfer object from the device, sets its state, and passes a BLE sender and a WAN sender to
 * control.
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

class Curtain_0100_4_4_SetActivity : BaseActivity() {
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_4_set)
        // The intent must carry a BaseBean under "BaseBean", because the cast throws if the extra
        // is missing or of another type.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        // This runs after baseBean is assigned, since the BLE checks and the sn lookup read it.
        initControlType()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }
	
	private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // If either side lacks BLE, controlType keeps the value it had from BaseActivity.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            controlType=MemoryUtil.getchlidPageControlType(baseBean.sn)
        }
    }

    override fun onClick(v: View, id: Int) {
        // The local copy lets the is-check smart cast to Device26, which a lateinit var property
        // cannot be.
        val baseBean = this.baseBean
        when (id) {

            R.id.tv_motor_corotation -> {
                if (baseBean is Device26) {
                    val tran = baseBean.tran_0100_4_4()
                    tran.state = 4
                    // Only the BLE lambda receives tran with its state, while the WAN lambda sends
                    // baseBean alone.
                    control(bleFun = { PublicControl_Ble.getInstance().con26_0100_4_4(this.baseBean, tran) }, wanFun = { PublicControl.getInstance().control(this.baseBean) })
                }
            }
            R.id.tv_motor_reversal -> {
                if (baseBean is Device26) {
                    val tran = baseBean.tran_0100_4_4()
                    // Same as the forward branch except that state is set to 5.
                    tran.state = 5
                    control(bleFun = { PublicControl_Ble.getInstance().con26_0100_4_4(this.baseBean, tran) }, wanFun = { PublicControl.getInstance().control(this.baseBean) })
                }
            }
        }
    }




}
