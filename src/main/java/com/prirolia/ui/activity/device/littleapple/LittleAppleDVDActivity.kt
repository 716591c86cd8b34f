/*
 * Shows a remote for the device handed in as the "BaseBean" extra. onCreate reads the device, sets
 * the title and the device-info text, routes sixteen buttons to this activity's onClick, then
 * registers the model and gives it the device with this screen as its listener. Each click turns a
 * view id into a key name for model.control. The model calls showLoading and hideLoading, and
 * onDestroy unregisters it.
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
import kotlinx.android.synthetic.main.activity_little_apple_m_dvd.*

/** The DVD remote of a LittleApple IR blaster: each button sends its key through LittleAppleCommonModel. */
class LittleAppleDVDActivity : BaseActivity(), LittleAppleCommonModel.OnPagerListener{

    private lateinit var baseBean : BaseBean

    private var model : LittleAppleCommonModel? = null

    // Creates the model on the first call and keeps it, so register, the listener, control and
    // unregister all use one instance.
    private fun getModel(): LittleAppleCommonModel? {
        if (model == null){
            model = LittleAppleCommonModel()
        }
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_m_dvd)
        // This cast throws if the extra is missing or is not a BaseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initView uses baseBean for the title, so the extra has to be read first.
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
        ll_play.setOnClickListener(this)
        ll_pause.setOnClickListener(this)
        ll_stop.setOnClickListener(this)
        ll_prev.setOnClickListener(this)
        ll_next.setOnClickListener(this)
        fl_vol_add.setOnClickListener(this)
        fl_vol_less.setOnClickListener(this)
        ll_mute.setOnClickListener(this)
        iv_up.setOnClickListener(this)
        iv_down.setOnClickListener(this)
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
        ll_menu.setOnClickListener(this)
        ll_back.setOnClickListener(this)
    }

    private fun initData(){
        // Registering comes before the listener is set, and onDestroy undoes it with unregister.
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean, this@LittleAppleDVDActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // R.id.txt is the device-info text set by initTxt. It opens DeviceInfoActivity with
            // the model's baseData when that is non-null, else with the bean from the intent.
            R.id.txt -> startActivity(Intent(this@LittleAppleDVDActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",getModel()?.baseData?:baseBean))
            // Each button sends one fixed key name, and an id not listed here does nothing.
            R.id.ll_power -> getModel()?.control("power")
            R.id.ll_play -> getModel()?.control("play")
            R.id.ll_pause -> getModel()?.control("pause")
            R.id.ll_stop -> getModel()?.control("stop")
            R.id.ll_prev -> getModel()?.control("previous")
            R.id.ll_next -> getModel()?.control("next")
            R.id.fl_vol_add -> getModel()?.control("vol+")
            R.id.fl_vol_less -> getModel()?.control("vol-")
            R.id.ll_mute -> getModel()?.control("mute")
            R.id.iv_up -> getModel()?.control("up")
            R.id.iv_down -> getModel()?.control("down")
            R.id.iv_left -> getModel()?.control("left")
            R.id.iv_right -> getModel()?.control("right")
            R.id.tv_ok -> getModel()?.control("ok")
            R.id.ll_menu -> getModel()?.control("menu")
            R.id.ll_back -> getModel()?.control("back")
        }
    }

    override fun showLoading() {
        // The loading dialog is posted to the UI thread, so this works from whichever thread calls
        // it.
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this@LittleAppleDVDActivity, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this@LittleAppleDVDActivity)
        },1000)
    }
}
