/*
 * Shows the fan remote for the device passed in the "BaseBean" intent extra, and turns each of its
 * buttons into a key string sent through LittleAppleCommonModel. onCreate reads the bean, then
 * sets up the title, click listeners and model. The model is created once and shared by every
 * method below: initData registers it and hands it the bean and this activity as listener, and
 * onDestroy unregisters it. The model calls showLoading and hideLoading back.
 */
package com.prirolia.ui.activity.device.littleapple

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleCommonModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_little_apple_m_fan.*

/** The Fan remote of a LittleApple IR blaster: each button sends its key through LittleAppleCommonModel. */
class LittleAppleFanActivity : BaseActivity(), LittleAppleCommonModel.OnPagerListener{

    private lateinit var baseBean : BaseBean

    private var model : LittleAppleCommonModel? = null

    // Lazy creation keeps one instance, so the register in initData and the unregister in
    // onDestroy act on the same model.
    private fun getModel(): LittleAppleCommonModel? {
        if (model == null){
            model = LittleAppleCommonModel()
        }
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_m_fan)
        // Must run before initView and initData, which both read baseBean; the lateinit field
        // would throw if read earlier.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initListener()
        initData()
    }

    private fun initView(){
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initListener(){
        ll_power.setOnClickListener(this)
        ll_speed.setOnClickListener(this)
        ll_swing.setOnClickListener(this)
        ll_timer.setOnClickListener(this)
        ll_mode.setOnClickListener(this)
    }

    private fun initData(){
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean, this@LittleAppleFanActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // The info page gets the model's baseData when it is set, else the bean this screen
            // was opened with.
            R.id.txt -> startActivity(Intent(this@LittleAppleFanActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",getModel()?.baseData?:baseBean))
            R.id.ll_power -> getModel()?.control("power")
            R.id.ll_speed -> getModel()?.control("fanspeed")
            R.id.ll_swing -> getModel()?.control("oscillation")
            R.id.ll_timer -> getModel()?.control("timer")
            R.id.ll_mode -> getModel()?.control("mode")
        }
    }

    override fun showLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this@LittleAppleFanActivity, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        // Closing waits 1000 before it runs on the UI thread, so the loading view stays up at
        // least that long after the model asks to hide it.
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this@LittleAppleFanActivity)
        },1000)
    }
}
