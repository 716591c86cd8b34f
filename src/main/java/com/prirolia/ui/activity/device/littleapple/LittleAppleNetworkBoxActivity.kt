/*
 * Remote-control screen for a device whose BaseBean arrives in the launching Intent: it titles the
 * page with the device name and turns each button tap into a command string sent through
 * LittleAppleCommonModel. One model instance is registered in initData, given this activity as its
 * listener, and unregistered in onDestroy. showLoading and hideLoading run their dialog calls
 * through Tool_Utlis.runOnUIThread.
 */
package com.prirolia.ui.activity.device.littleapple

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleCommonModel
import com.prirolia.utils.Tool_Utlis

class LittleAppleNetworkBoxActivity : BaseActivity(), LittleAppleCommonModel.OnPagerListener {

    /**
     * Set in onCreate before any init method runs, and every later step reads it.
     */
    private lateinit var baseBean: BaseBean
    private var model: LittleAppleCommonModel? = null

    // Lazily creates the model and keeps it for later calls
    private fun getModel() = let {
        // The elvis keeps the first instance, so register, listener setup, commands and unregister
        // all reach the same model.
        model = model ?: LittleAppleCommonModel()
        model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_little_apple_m_network_box)

        // The cast is non-null, so a missing or wrongly typed "BaseBean" extra throws here; the
        // launcher must supply it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // initView and initData both read baseBean, so these calls must stay after the assignment
        // above.
        initView()
        initListener()
        initData()

    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_power).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_tvpower).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_signal).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_vol_add).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_vol_less).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_boot).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_mute).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_up).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_down).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_menu).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
    }

    private fun initData() {

        getModel()?.register()
        // Passes this activity as the listener, so the model's state callbacks arrive at this
        // screen.
        getModel()?.setCurrentStateListener(baseBean, this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // By now initData has created the model, so this unregisters that same instance rather
        // than a new one.
        getModel()?.unregister()
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            // Prefers the model's baseData and falls back to the Intent's bean when the model has
            // none, e.g. before any state has arrived.
            R.id.txt -> startActivity(Intent(this@LittleAppleNetworkBoxActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", (getModel()?.baseData ?: baseBean)))
            // Each button maps to one fixed command string; an id not listed here is ignored.
            R.id.ll_power -> getModel()?.control("power")
            R.id.ll_tvpower -> getModel()?.control("tvpower")
            R.id.ll_signal -> getModel()?.control("signal")
            R.id.fl_vol_add -> getModel()?.control("vol+")
            R.id.fl_vol_less -> getModel()?.control("vol-")
            R.id.ll_boot -> getModel()?.control("boot")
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
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this@LittleAppleNetworkBoxActivity, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread({ Tool_Utlis.hideLoading(this@LittleAppleNetworkBoxActivity) }, 1000)
    }

}
