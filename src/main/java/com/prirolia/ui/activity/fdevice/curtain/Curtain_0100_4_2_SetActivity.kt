/*
 * Settings screen for a curtain device. It reads the BaseBean passed in the intent, gives it to
 * the model and picks a control type based on BLE support. Each button id maps to a pair of model
 * calls, a _ble one and a plain one, which are handed to control().
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_0100_4_2_model

class Curtain_0100_4_2_SetActivity : BaseActivity() {

    /**
     * Being lateinit, any read before onCreate assigns it throws.
     */
    private lateinit var baseBean: BaseBean

    private val model = Curtain_0100_4_2_model()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_2_set)
        // If the extra is missing, the null fails the cast to non-null BaseBean and onCreate
        // throws. This must run before initData and initControlType, which both read baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
    }

    private fun initData() {
        model.setBase(baseBean)
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initControlType() {
        // Both checks are called for their effect before the two support flags are read below.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            val sn = baseBean.sn
            // controlType is looked up by the device sn only when both device and phone support
            // BLE; otherwise it keeps whatever value it already had.
            this.controlType = MemoryUtil.getchlidPageControlType(sn)
        }
    }

    /**
     * Each branch passes the BLE call first and the plain call second; which one runs is decided
     * inside control, not here.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.tv_motor_corotation -> {
                //正转
                control({ model.positive_ble() }, { model.positive() })
            }
            R.id.tv_motor_reversal -> {
                //反转
                control({ model.negative_ble() }, { model.negative() })
            }
            R.id.tv_set_up -> {
                //设置上限
                control({ model.setUp_ble() }, { model.setUp() })
            }
            R.id.tv_set_cen -> {
                //设置中限
                control({ model.setCen_ble() }, { model.setCen() })
            }
            R.id.tv_set_down -> {
                //设置下限
                control({ model.setDown_ble() }, { model.setDown() })
            }
            R.id.tv_del_up -> {
                //删除上限
                control({ model.delUp_ble() }, { model.delUp() })
            }
            R.id.tv_del_cen -> {
                //删除中限
                control({ model.delCen_ble() }, { model.delCen() })
            }
            R.id.tv_del_down -> {
                //删除下限
                control({ model.delDown_ble() }, { model.delDown() })
            }
            R.id.tv_action1 -> {
                //Action1
                control({ model.action1_ble() }, { model.action1() })
            }
            R.id.tv_action2 -> {
                //Action2
                control({ model.action2_ble() }, { model.action2() })
            }
        }
    }
}
