/*
 * Drives a curtain screen for the device passed in through the "BaseBean" intent extra. onCreate
 * reads the bean, sets up the title, the WLAN/BLE control-type toggle and the click listeners,
 * then registers the model and hands it this activity as its state listener. The model reports
 * back through onCurrentCurtainState, which sets the status text, and through mathSendSuccess,
 * which shows a toast. Open, pause, close and pair clicks pass both a BLE action and a handler
 * action to control. The chosen control type is stored per device serial number, so the toggle
 * comes back in the same position on the next visit.
 */
package com.prirolia.ui.activity.device.curtain

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.curtain.model.CurtainModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

/**
 * 窗帘页面
 */
class CurtainActivity : BaseActivity(),CurtainModel.OnCurtainStateListener{

    private var model : CurtainModel?=null
    /**
     * Creates the model on first use and caches it in model, so every call in this activity
     * reaches one shared instance. The cast is needed only because the field itself is nullable.
     */
    private fun getModel() : CurtainModel{
        model = checkNull(model, { CurtainModel() })
        return model as CurtainModel
    }
    private lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain)

        // If the extra is absent, the cast fails, so any caller must put a BaseBean under this key
        // before starting the screen.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // initControlType runs the two BLE support checks before initListener reads
        // isDeviceSupportBle and isPhoneSupportBle, so these calls must keep this order.
        initView()
        initControlType()
        initListener()
        initData()

        setPair(baseBean)
    }

    private fun initView() {
        var name = baseBean.name
        initTitle(name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        // The model is registered before it gets the bean and this listener. onDestroy undoes this
        // registration.
        getModel().register()
        getModel().setPageStateListener(baseBean,this)
    }


    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // The toggle appears only when both the device and the phone pass the BLE check. It then
        // shows the type last saved for this serial number.
        if(isDeviceSupportBle && isPhoneSupportBle){
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            val sn = baseBean.sn
            setControltype(MemoryUtil.getControlType(sn))
        }else{
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pause).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

        // The toggle items get click listeners only in the case where initControlType made the
        // toggle visible.
        if(isDeviceSupportBle && isPhoneSupportBle){
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel().unregister()
    }

    private var popWindowWithDeviceInfo : PopWindowWithDeviceInfo?=null
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                // The popup is built on the first tap and reused after that, so its callback
                // captures this activity only once.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener(){
                        override fun callBack(which: Int) {
                            when (which) {
                                0 ->{
                                    // The model's baseData is preferred when it is non-null.
                                    // Otherwise the bean from the launch intent is passed on.
                                    startActivity(Intent(this@CurtainActivity, TimerActivity::class.java).putExtra("BaseBean",getModel()?.baseData ?: baseBean))
                                }
                                1 ->{
                                    //设备信息
                                    startActivity(Intent(this@CurtainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",getModel()?.baseData ?: baseBean))
                                }} }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }
            R.id.iv_open ->{
                // Both variants are handed over, and control chooses which of them to run.
                control({ getModel()?.open_ble() }, { getModel()?.open_handler() })
            }
            R.id.iv_pause ->{
                control({ getModel()?.pause_ble() }, { getModel()?.pause_handler() })
            }
            R.id.iv_close ->{
                control({ getModel()?.close_ble() }, { getModel()?.close_handler() })
            }
            R.id.txt_matching ->
                if(baseBean.subtype>=10002){
                    control({ getModel()?.pair_ble() }, { getModel()?.pair() })
                }else{
                    getModel()?.math()}
            R.id.tv_wlan ->{
                // 0 stands for WLAN and 1 for BLE. Saving it under the serial number lets
                // initControlType restore it later.
                setControltype(0)

                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            R.id.tv_ble ->{
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn,controlType)

            }
        }
    }


    /**
     * Only the first true flag is used, so open takes priority over pause and pause over close. If
     * all flags are false, the text is left unchanged.
     */
    fun setState(isOpen : Boolean=false,isPause : Boolean=false ,isClose : Boolean=false){
        if(isOpen){
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_open)
        }else if(isPause){
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_stop)
        }else if(isClose){
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_close_he)
        }
    }

    override fun onCurrentCurtainState(state: Int) {
        // The state is matched against the model's operation-mode constants. A value that matches
        // none of them leaves the status text as it was.
        if(state==getModel()?.OPERATION_MODE_OPEN){
            setState(isOpen = true)
        }else if(state== getModel()?.OPERATION_MODE_PAUSE){
            setState(isPause = true)
        }else if(state== getModel()?.OPERATION_MODE_COLSE){
            setState(isClose = true)
        }
    }

    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_has_been_sent))
    }

    /**
     * The field is set before the toggle is restyled, and the later MemoryUtil calls read that
     * field. Any value other than 1 is styled as the WiFi state.
     */
    private fun setControltype(controltype: Int) {
        this.controlType = controltype
        if(controltype == 1){
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))
        }else{
            //默认WiFi
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))

        }
    }

    /**
     * Left empty. This screen does nothing with saved data.
     */
    override fun onSaveData(data: String?, flag: Int) {}
}
