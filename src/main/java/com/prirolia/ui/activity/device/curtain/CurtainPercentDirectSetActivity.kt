/*
 * Shows a settings screen for one curtain motor device and turns each button tap into a motor
 * command. onCreate loads the layout, reads the device from the "BaseBean" intent extra, sets the
 * title and then picks the control type. The stored type for the device's serial is read only when
 * both the device and the phone report BLE support. onClick maps each view id to two lambdas, one
 * calling PublicControl_Ble and one calling PublicControl, and passes both to the inherited
 * control method.
 */
package com.prirolia.ui.activity.device.curtain

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class CurtainPercentDirectSetActivity : BaseActivity() {

    /**
     * Set in onCreate before any other use; reading it earlier throws because it is lateinit.
     */
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_percent_direct_set)
        // The cast throws if the extra is missing or is not a BaseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        // Must follow the baseBean assignment, since it reads baseBean.sn.
        initControlType()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // When either check fails, controlType is not reassigned here.
        if (isDeviceSupportBle && isPhoneSupportBle)
            controlType = MemoryUtil.getControlType(baseBean.sn)
    }

    /**
     * Ids not listed fall through and send nothing.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.tv_motor_corotation -> control({ PublicControl_Ble.getInstance().con1E_setTurn(baseBean, true) }, { PublicControl.getInstance().con1E_motorTurnCorotation(baseBean) })
            R.id.tv_motor_reversal -> control({ PublicControl_Ble.getInstance().con1E_setTurn(baseBean, false) }, { PublicControl.getInstance().con1E_motorTurnReversal(baseBean) })
            // Each code is passed unchanged to both lambdas, so a change to one path's value must
            // be made in the other too.
            R.id.tv_speed_high -> control({ PublicControl_Ble.getInstance().con1E_speed(baseBean, 0x08) }, { PublicControl.getInstance().con1E_speed(baseBean, 0x08) })
            R.id.tv_speed_middle -> control({ PublicControl_Ble.getInstance().con1E_speed(baseBean, 0x09) }, { PublicControl.getInstance().con1E_speed(baseBean, 0x09) })
            R.id.tv_speed_low -> control({ PublicControl_Ble.getInstance().con1E_speed(baseBean, 0x0a) }, { PublicControl.getInstance().con1E_speed(baseBean, 0x0a) })
            R.id.tv_model_point_movement -> control({ PublicControl_Ble.getInstance().con1E_model(baseBean, 0x0b) }, { PublicControl.getInstance().con1E_model(baseBean, 0x0b) })
            R.id.tv_model_verb_sequence -> control({ PublicControl_Ble.getInstance().con1E_model(baseBean, 0x0c) }, { PublicControl.getInstance().con1E_model(baseBean, 0x0c) })
            R.id.tv_pull_open -> control({ PublicControl_Ble.getInstance().con1E_pull(baseBean, true) }, { PublicControl.getInstance().con1E_pull(baseBean, true) })
            R.id.tv_pull_close -> control({ PublicControl_Ble.getInstance().con1E_pull(baseBean, false) }, { PublicControl.getInstance().con1E_pull(baseBean, false) })
            R.id.tv_limit_set_top -> control({ PublicControl_Ble.getInstance().con1E_limit(baseBean, 0x0d) }, { PublicControl.getInstance().con1E_limit(baseBean, 0x0d) })
            R.id.tv_limit_set_bottom -> control({ PublicControl_Ble.getInstance().con1E_limit(baseBean, 0x0e) }, { PublicControl.getInstance().con1E_limit(baseBean, 0x0e) })
            R.id.tv_limit_set_other -> control({ PublicControl_Ble.getInstance().con1E_limit(baseBean, 0x0f) }, { PublicControl.getInstance().con1E_limit(baseBean, 0x0f) })
            R.id.tv_limit_del_top -> control({ PublicControl_Ble.getInstance().con1E_limit(baseBean, 0x10) }, { PublicControl.getInstance().con1E_limit(baseBean, 0x10) })
            R.id.tv_limit_del_bottom -> control({ PublicControl_Ble.getInstance().con1E_limit(baseBean, 0x11) }, { PublicControl.getInstance().con1E_limit(baseBean, 0x11) })
            R.id.tv_limit_del_other -> control({ PublicControl_Ble.getInstance().con1E_limit(baseBean, 0x12) }, { PublicControl.getInstance().con1E_limit(baseBean, 0x12) })
        }
    }
}
