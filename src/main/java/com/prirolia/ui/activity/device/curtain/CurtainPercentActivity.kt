/*
 * Drives a curtain screen that works in opening percentages for the device passed in through the
 * "BaseBean" intent extra. onCreate reads the bean, sets the title and the percentage font,
 * registers the model with this activity as its listener, and wires the buttons. Open, close and
 * each preset send a command to the model, then at once call onCurtainState with the target value,
 * the same method the model's listener interface uses to report the position. Pause sends its
 * command without changing the display. The model is created lazily and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.curtain

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.curtain.model.CurtainPercentModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

class CurtainPercentActivity : BaseActivity(),CurtainPercentModel.OnCurrentCurtainStateListener{

    private var model : CurtainPercentModel?=null
    /**
     * Creates the model on first use and caches it in model, so all calls share one instance. The
     * cast is needed because the field is nullable.
     */
    private fun getModel() : CurtainPercentModel{
        model = checkNull(model, { CurtainPercentModel() })
        return model as CurtainPercentModel
    }
    private lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_percent)
        // If the extra is absent, the cast fails, so the launching screen must supply a BaseBean
        // under this key.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        // Registration comes before setCurrentPageListener. The listener is this activity, which
        // receives onCurtainState and mathSendSuccess.
        getModel().register()
        getModel().setCurrentPageListener(baseBean,this)
    }

    private fun initView() {
        var name = baseBean.name
        initTitle(name)

        initImg(R.drawable.selector_ic_more_black)

        // createFromAsset throws if the font file is not in assets, so the screen depends on that
        // asset being bundled.
        findViewById<TextView>(R.id.txt_percent).typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pause).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_degree_15).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_30).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_50).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_70).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_85).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel().unregister()
    }

    private var popWindowWithDeviceInfo : PopWindowWithDeviceInfo?=null
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener(){
                        override fun callBack(which: Int) {
                            when (which) {
                                // The model's baseData is used when it is non-null, and the launch
                                // bean otherwise. The same rule applies to the device-info entry
                                // below.
                                0 -> { startActivity(Intent(this@CurtainPercentActivity, TimerActivity::class.java).putExtra("BaseBean",getModel()?.baseData ?: baseBean)) }
                                1 ->{
                                    //设备信息
                                    startActivity(Intent(this@CurtainPercentActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",getModel()?.baseData ?: baseBean))
                                }
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }
            R.id.iv_open ->{
                getModel().open()
                // The display shows 100 right after the command is sent, without waiting for the
                // model to report a position. Close does the same with 0.
                onCurtainState(100)
            }
            // The position after a pause is unknown here, so the displayed percentage stays until
            // the model reports one.
            R.id.iv_pause -> getModel().pause()
            R.id.iv_close ->{
                getModel().close()
                onCurtainState(0)
            }

            R.id.tv_degree_15 ->{
                // Each preset sends its fixed value and shows it at once. For example, tapping 30
                // sends propotion(30) and displays "30%".
                getModel().propotion(15)
                onCurtainState(15)
            }
            R.id.tv_degree_30 ->{
                getModel().propotion(30)
                onCurtainState(30)

            }
            R.id.tv_degree_50 -> {
                getModel().propotion(50)
                onCurtainState(50)

            }
            R.id.tv_degree_70 ->{
                getModel().propotion(70)
                onCurtainState(70)

            }
            R.id.tv_degree_85 ->{
                getModel().propotion(85)
                onCurtainState(85)

            }
            // Its success comes back through mathSendSuccess as a toast.
            R.id.txt_match ->getModel().math()
        }
    }

    /**
     * The value is shown as is with a percent sign, so 50 becomes "50%". No range is enforced
     * here.
     */
    override fun onCurtainState(proportion: Int) {
        findViewById<TextView>(R.id.txt_percent).text = proportion.toString()+"%"
    }

    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_has_been_sent))
    }
}
