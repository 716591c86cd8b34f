/*
 * Screen for one curtain device that sends open, pause, close, fixed-position and match commands
 * through a lazily created CurtainPercentBSModel and shows the curtain position as a percentage.
 * onCreate reads the BaseBean extra, builds the title and font, registers the model with this
 * activity as its listener, then wires click handlers. onDestroy unregisters the model. Other
 * screens receive the model's baseData, or the intent's bean when that is null.
 */
package com.prirolia.ui.activity.device.curtain

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.curtain.model.CurtainPercentBSModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_curtain_percent_bs.*

class CurtainPercentBSActivity : BaseActivity(), CurtainPercentBSModel.OnCurrentStateListener {

    private lateinit var baseBean: BaseBean
    private var model : CurtainPercentBSModel? = null
    // Creates the model on first use and caches it, so register, every command and unregister in
    // onDestroy all reach the same instance.
    private fun getModel (): CurtainPercentBSModel = model ?: CurtainPercentBSModel().also { model = it }
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_percent_bs)
        // The launching intent must carry a BaseBean under "BaseBean", because a missing extra
        // makes this non-null cast throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        // Runs after initView, so the title and font are set before the model can report a state
        // into txt_percent.
        initData()
        initListener()
    }

    private fun initView() {
        this.initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)

        //设置数字提示为DIN字体
        txt_percent.typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
    }

    private fun initData() {
        getModel().register()
        getModel().setCurrentPageListener(baseBean, this)
    }

    private fun initListener() {
        iv_open.setOnClickListener(this)
        iv_pause.setOnClickListener(this)
        iv_close.setOnClickListener(this)

        tv_degree_15.setOnClickListener(this)
        tv_degree_30.setOnClickListener(this)
        tv_degree_50.setOnClickListener(this)
        tv_degree_70.setOnClickListener(this)
        tv_degree_85.setOnClickListener(this)
    }

    override fun onDestroy() {
        getModel().unregister()
        super.onDestroy()
    }

    // Position buttons send their command and set the text at once rather than waiting for the
    // model, so tapping tv_degree_30 sends propotion(30) and shows "30%". Pause only sends its
    // command and leaves the shown value unchanged.
    override fun onClick(view: View, viewId: Int) {
        val model = getModel()
        when (viewId) {
            R.id.iv_open -> {
                model.open()
                onCurtainState(100)
            }
            R.id.iv_pause -> {
                model.pause()
            }
            R.id.iv_close -> {
                model.close()
                onCurtainState(0)
            }
            R.id.tv_degree_15 -> {
                model.propotion(15)
                onCurtainState(15)
            }
            R.id.tv_degree_30 -> {
                model.propotion(30)
                onCurtainState(30)
            }
            R.id.tv_degree_50 -> {
                model.propotion(50)
                onCurtainState(50)
            }
            R.id.tv_degree_70 -> {
                model.propotion(70)
                onCurtainState(70)
            }
            R.id.tv_degree_85 -> {
                model.propotion(85)
                onCurtainState(85)
            }
            R.id.btn -> {
                // The popup is built on the first tap and reused afterwards. Index 0 opens the
                // timer screen, index 1 opens device info, and any other index does nothing.
                if (popWindowWithDeviceInfo == null)
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener(){
                        override fun callBack(index: Int) {
                            when (index) {
                                0-> startActivity(Intent(this@CurtainPercentBSActivity, TimerActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                                1-> startActivity(Intent(this@CurtainPercentBSActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
                            }
                        }
                    })
                popWindowWithDeviceInfo?.show(btn as View)
            }
            R.id.txt_set -> startActivity(Intent(this, CurtainSetActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
            R.id.txt_match -> model.match()
        }
    }

    // Also used by the click handler, so the model's reported state and the user's choice share
    // one format; for example, 85 shows as "85%".
    override fun onCurtainState(state: Int) {
        txt_percent.text = "$state%"
    }

    // Shows the sent message once the model reports that the match command went out.
    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_has_been_sent))
    }
}
