/*
 * Shows one curtain motor and lets the user open, pause or close it, or send it to 15, 30, 50, 70
 * or 85 percent. onCreate reads the device bean from the intent, then builds the view, picks the
 * control channel and registers the model, which calls back onCurtainState with the curtain's
 * state. Each command hands a Bluetooth and a network lambda to control. A device check sends
 * readState and posts a 5-second timeout. The timeout is cancelled when a state arrives or when
 * the screen stops. The model is registered in initData and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.curtain

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.curtain.model.CurtainPercentDirectModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_curtain_percent_direct.*

class CurtainPercentDirectActivity :BaseActivity(), CurtainPercentDirectModel.OnCurrentCurtainStateListener{

    private val model : CurtainPercentDirectModel by lazy{CurtainPercentDirectModel()}
    // Set in onCreate before any init method runs, because every later step reads it.
    private lateinit var baseBean : BaseBean


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_percent_direct)
        // The non-null cast fails if the "BaseBean" extra is absent or of another type.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // initListener tests the same two flags that initControlType tests after its checks, so
        // this order keeps the listeners and the visible row in step.
        initControlType()
        initListener()
        setPair(baseBean)
    }

    private fun initData() {
        model.register()
        // Ties this activity to this device's state updates; the model calls onCurtainState with
        // them.
        model.setCurrentPageListener(baseBean,this)
    }

    private fun initView() {
        val  name = baseBean.name
        initTitle(name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()

        if (isDeviceSupportBle && isPhoneSupportBle){
            ll_control_type.visibility = View.VISIBLE
            // Restores the choice saved under this serial number: 1 selects Bluetooth styling, and
            // any other value selects network styling.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        }else{
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initListener() {
        // The channel toggles get listeners only when their row is shown.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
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
        super.onDestroy()
        model.unregister()
    }


    override fun onClick(view: View, id: Int) {
        if (id == R.id.btn){
            val list = mutableListOf<Pair<Int, String>>()
            list.add(Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)))
            list.add(Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)))
            list.add(Pair(R.drawable.ic_device_info, getString(R.string.o_device_info)))
            PopWindowMoreOperation(this)
                .setData(list).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                    override fun onOperation(position: Int) {
                        when (position) {
                            // Passes the model's baseData when it is non-null, else the bean from
                            // the intent; the other entries do the same.
                            0 -> startActivity(Intent(this@CurtainPercentDirectActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                            1 -> {
                                Tool_Utlis.showLoading(this@CurtainPercentDirectActivity, getResString(R.string.o_detecting))
                                // Marks the next reported state as the answer to this check, so
                                // onCurtainState shows the "normal" toast once.
                                isCheckDevice = true
                                model.readState()
                                // report the device as faulty if no state arrives within 5 seconds
                                btn?.postDelayed(deviceErrorRun, 5000)
                            }
                            2 -> startActivity(Intent(this@CurtainPercentDirectActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                        }
                    }
                }).show(btn!!)
        }else if(id == R.id.iv_open){
            // control receives both variants and chooses between them.
            control({ model.open_ble() }, { model.open() })
            // The label is updated before the device answers; a pending check stays pending.
            showCurtainState(0)
        }else if(id == R.id.iv_pause){
            // Pause leaves the label as it is until the model reports a state.
            control({ model.pause_ble() }, { model.pause() })
        }else if(id == R.id.iv_close){
            control({ model.close_ble() }, { model.close() })
            showCurtainState(1)
        }else if(id == R.id.tv_degree_15){
            // Each percentage button sends its fixed value and shows the open label (state 0); for
            // example, the 50 button sends 50.
            control({ model.propotion_ble(15) }, { model.propotion(15) })
            showCurtainState(0)
        }else if(id == R.id.tv_degree_30){
            control({ model.propotion_ble(30) }, { model.propotion(30) })
            showCurtainState(0)
        }else if(id == R.id.tv_degree_50){
            control({ model.propotion_ble(50) }, { model.propotion(50) })
            showCurtainState(0)
        }else if(id == R.id.tv_degree_70){
            control({ model.propotion_ble(70) }, { model.propotion(70) })
            showCurtainState(0)
        }else if(id == R.id.tv_degree_85){
            control({ model.propotion_ble(85) }, { model.propotion(85) })
            showCurtainState(0)
        }else if(id == R.id.tv_wlan){
            setControltype(0)
            // Saved by serial number so initControlType selects the same channel next time.
            MemoryUtil.setContolType(baseBean.sn,controlType)
        }else if(id == R.id.tv_ble){
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn,controlType)
        }else if (id == R.id.iv_pair_6200){
            control({ model.pair_ble() }, { model.pair() })
            Tool_Utlis.showToast(getResString(R.string.o_has_been_sent))
        }else if (id == R.id.txt_set){
            startActivity(Intent(this,CurtainPercentDirectSetActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen ends any check: the dialog closes, the timeout is cancelled and the
        // flag resets, so a state arriving later shows no toast.
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    // Called by the model. It always hides the loading dialog and cancels the check timeout.
    override fun onCurtainState(curtainstate: Int) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        // A state that arrives without a pending check only updates the label.
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        showCurtainState(curtainstate)
    }

    private fun showCurtainState(curtainstate: Int) {
        // 0 shows open and 1 shows closed; any other value, for example 2, shows the stop label.
        when (curtainstate) {
            0-> tv_state.text = getResString(R.string.o_open)
            1-> tv_state.text = getResString(R.string.o_close_he)
            else -> tv_state.text = getResString(R.string.o_stop)
        }
    }

    private fun setControltype(type : Int){
        // Stored so the wlan and ble click handlers can save it under the serial number.
        this.controlType = type
        if (type == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        }else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
