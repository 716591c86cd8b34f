/*
 * Shows the curtain settings screen for the device whose BaseBean arrives in the launching intent,
 * and turns clicks into motor commands through the PublicControl singleton. The bean must be read
 * in onCreate before any click, because every command is sent with it. The factory reset goes out
 * only after the user confirms in a two-button dialog.
 */
package com.prirolia.ui.activity.device.curtain

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

class CurtainSetActivity : BaseActivity() {
    private lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_set)
        // A missing extra, or one that is not a BaseBean, makes this cast throw, so the activity
        // must be started with the "BaseBean" extra set.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    override fun onClick(view: View, id: Int) {
            when(id){
                R.id.tv_motor_corotation -> PublicControl.getInstance().con1Es2_MotorTurn(baseBean)
                R.id.tv_motor_reversal ->   PublicControl.getInstance().con1Es2_MotorTurn(baseBean)
                R.id.txt_format -> {
                    val tip =  DialogWithTip(this)
                    // The dialog is shown first and is then given its message and buttons.
                    tip.show()
                    tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_restore_factory_set1))
                    // result 1 means the user confirmed the factory reset
                    tip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object :SimpleOnCallBackListener(){
                        override fun callBack(result: Int) {
                            if(result == 1){
                                // Any other result, such as cancel, sends nothing.
                                PublicControl.getInstance().con1Es2_MotorFactory(baseBean)
                            }

                        }

                    })
                }
            }

    }
}
