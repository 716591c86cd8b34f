/*
 * Shows one security device's online status and current mode, and forwards the user's mode and
 * siren choices to a SafeCenterJDModel. onCreate reads the BaseBean extra, then initData registers
 * the model and sets this activity as its listener. Clicks in onClick call the model's
 * setDeploymentOut, setDeploymentIn, setDisarm and setAddSiren methods, and the model reports back
 * through onState, which sets the icon and labels. The register call is paired with unregister in
 * onDestroy.
 */
package com.prirolia.ui.activity.device.safecenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.safecenter.model.SafeCenterJDModel
import com.prirolia.ui.dialog.DialogWithTip
import kotlinx.android.synthetic.main.activity_safecenter_jd_main.*

/*
    京东安防中心
 */
class SafeCenterJDMainActivity : BaseActivity(),SafeCenterJDModel.OnCurrentStateListener {

    private lateinit var baseBean : BaseBean

    private var model : SafeCenterJDModel ?= null

    // Creates the model on first use so all calls share one instance.
    private fun getModel() : SafeCenterJDModel{
        if (model == null){
            model = SafeCenterJDModel()
        }
        return model!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safecenter_jd_main)
        // The cast throws if the "BaseBean" extra is missing.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView(){
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
    }

    private fun initData() {
        getModel().register()
        getModel().setCurrentStateListener(baseBean,this)
    }

    override fun onDestroy() {
        getModel().unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, action: Int) {
        when(action){
            R.id.txt ->{
                // Prefers the model's latest base data and falls back to the bean from the intent.
                startActivity(Intent(this,DeviceInfoActivity::class.java).putExtra("BaseBean",getModel().getBaseData()?:baseBean))
            }

            R.id.txt_deployment_out ->
            {
                getModel().setDeploymentOut()
            }

            R.id.txt_deployment_in ->
            {
                getModel().setDeploymentIn()
            }
            R.id.txt_disarm ->
            {
                getModel().setDisarm()
            }

            R.id.txt_add_siren ->
            {
                getModel().setAddSiren()
            }

            R.id.txt_calibration ->
            {
                // Calibration sends nothing; it only shows a one-button tip.
                DialogWithTip(this).let {
                    it.show()
                    it.setMessage(getResString(R.string.o_tip_under_development))
                    it.setTypeOne(getResString(R.string.o_oh_i_see))
                }
            }
        }
    }

    /*
            设备更新回调返回设备状态消息
         */
    override fun onState(state: Int, isOnline: Boolean) {
        if (isOnline){
            txt_device_state.text = getResString(R.string.o_online)
            // Codes 6, 7 and 8 select the disarm, deployment-out and deployment-in icon and label;
            // any other code leaves the previous icon and mode text as they were.
            when(state){
                6 ->
                {
                    img_state.setImageResource(R.drawable.ic_safe_state_disarm)
                    txt_curreny_mode.text = getResString(R.string.o_safe_disarm)
                }
                7 ->
                {
                    img_state.setImageResource(R.drawable.ic_safe_state_deployment_out)
                    txt_curreny_mode.text = getResString(R.string.o_safe_deployment_out)
                }
                8 ->{
                    img_state.setImageResource(R.drawable.ic_safe_state_deployment_in)
                    txt_curreny_mode.text = getResString(R.string.o_safe_deployment_in)
                }

            }
        }else{
            // When offline, the mode is always shown as "--", whatever the state code is.
            img_state.setImageResource(R.drawable.ic_safe_state_offine)
            txt_device_state.text = getResString(R.string.o_offine)
            txt_curreny_mode.text = "--"
        }
    }
}
