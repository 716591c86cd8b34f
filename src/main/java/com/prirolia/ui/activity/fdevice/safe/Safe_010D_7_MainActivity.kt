/*
 * Activity screen for one safety device, received as the "BaseBean" intent extra. onCreate reads
 * the bean, adapts the views and registers the model as the page's data source, with this activity
 * as its listener; it then wires the clicks. The model reports device state through the
 * state_type_*, electric and violent_forcible callbacks, and most of them end in setState to
 * change the status icon and text. Subtype 6 gets a battery icon and a recovery button in place of
 * alarm setting and linkage, loads extra device info, and opens a different history screen.
 * onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.fdevice.safe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.safe.SafeAlertSetActivity
import com.prirolia.ui.activity.device.safe.SafeHistoryMainActivity
import com.prirolia.ui.activity.device.safe.SafeHistoryPublicActivity
import com.prirolia.ui.activity.device.safe.SafeLinkageSystemActivity
import com.prirolia.ui.activity.fdevice.safe.model.Safe_010D_7_model
import com.prirolia.ui.dialog.DialogWithTip

class Safe_010D_7_MainActivity :BaseActivity(), Safe_010D_7_model.OnSafeStateListener {

    private lateinit var baseBean :BaseBean

    val model = Safe_010D_7_model()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe)


        // The cast throws if the extra is missing or of another type; baseBean must be set here
        // because initView and initData both read it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initData()

        initListener()
    }


    private fun initView() {

        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))

        // Subtype 6 hides the alarm-setting and linkage entries and shows the battery image and
        // the recovery text instead.
        if(baseBean.factorysubtype==6){
            findViewById<ImageView>(R.id.iv_alarm_set).visibility=View.GONE
            findViewById<TextView>(R.id.tv_alarm_set).visibility=View.GONE
            findViewById<ImageView>(R.id.iv_linkage_system).visibility=View.GONE
            findViewById<TextView>(R.id.tv_linkage_system).visibility=View.GONE
            findViewById<ImageView>(R.id.img_electricity).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_recovery).visibility=View.VISIBLE
        }
    }

    private fun initData() {


        // Paired with model.unregister() in onDestroy.
        model.register()

        /** 页面控制监听 */
        model.setPageStateListener(baseBean,this)

        if(baseBean.factorysubtype==6) {
            /**读取设备附加信息*/
            model.readInfo();
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }


    private fun initListener() {

        // The activity itself is the click listener; taps arrive in onClick(view, ID) below.
        findViewById<ImageView>(R.id.iv_alarm_set).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_linkage_system).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_historical_records).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_recovery).setOnClickListener(this)
    }

    override fun onClick(view: View, ID: Int) {




        // Device info receives the bean read in onCreate, while the other screens receive
        // model.baseData.
        if (ID == R.id.txt) {

            val intent = Intent(this, DeviceInfoActivity::class.java)
            intent.putExtra("BaseBean", baseBean)
            startActivity(intent)

        }else if(ID == R.id.iv_alarm_set){

            startActivity(Intent(this@Safe_010D_7_MainActivity, SafeAlertSetActivity::class.java).putExtra("BaseBean", model.baseData))

        }
        else if(ID == R.id.iv_linkage_system){

            startActivity(Intent(this@Safe_010D_7_MainActivity, SafeLinkageSystemActivity::class.java).putExtra("BaseBean", model.baseData))

        }
        else if(ID == R.id.iv_historical_records){

            // Subtype 6 uses SafeHistoryMainActivity; every other subtype uses
            // SafeHistoryPublicActivity.
            if(baseBean.factorysubtype==6){
                startActivity(Intent(this@Safe_010D_7_MainActivity, SafeHistoryMainActivity::class.java).putExtra("BaseBean", model.baseData))
            }else {
                startActivity(Intent(this@Safe_010D_7_MainActivity, SafeHistoryPublicActivity::class.java).putExtra("BaseBean", model.baseData))
            }

        }
        else if(ID == R.id.tv_recovery){//紧急消警


            // The dialog is shown first, and its message and two buttons are set afterwards.
            val dialogWithTip = DialogWithTip(this)
            dialogWithTip.show()
            dialogWithTip.setMessage(getResString(R.string.o_tip_is_restore_device_status))
            dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                override fun callBack(state: Int) {

                    // Only callback state 1 acts: it saves SOS=false through the model, which
                    // clears the emergency record.
                    if(state==1){
                        model.addSosInfo(false)
                    }

                }
            })


        }
    }



    /**
     * A detection alarm reverts to the normal view after 10000 ms. Removing the pending runnable
     * first restarts that window, so alarms at 0 s and 6 s return to normal at 16 s and not at 10
     * s.
     */
    override fun state_type_1(isAlarm: Boolean) {
        if(isAlarm){

            setState(R.drawable.ic_safe_state_redinfra_trigger,getResString(R.string.o_safe_has_detection_people))
            findViewById<ImageView>(R.id.iv_state)?.removeCallbacks(run)
            findViewById<ImageView>(R.id.iv_state)?.postDelayed(run,10000)
        }else{

            setState(R.drawable.ic_safe_state_redinfra_normal,getResString(R.string.o_normal))
        }
    }


    /**
     * Shared by the postDelayed call in state_type_1, so removeCallbacks can find and cancel the
     * same instance.
     */
    private val run = Runnable {

        setState(R.drawable.ic_safe_state_redinfra_normal,getResString(R.string.o_normal))
    }

    override fun state_type_2(isAlarm: Boolean) {
        if(isAlarm){
            setState(R.drawable.ic_safe_state_gas_abnormal,getResString(R.string.o_safe_harmful_gas_excess))
        }else{
            setState(R.drawable.ic_safe_state_gas_normal,getResString(R.string.o_normal))
        }
    }

    /**
     * Types 2 and 3 use the same drawables and texts.
     */
    override fun state_type_3(isAlarm: Boolean) {
        if(isAlarm){
            setState(R.drawable.ic_safe_state_gas_abnormal,getResString(R.string.o_safe_harmful_gas_excess))
        }else{
            setState(R.drawable.ic_safe_state_gas_normal,getResString(R.string.o_normal))
        }
    }

    override fun state_type_4(isAlarm: Boolean) {
        if(isAlarm){
            // For this type an alarm means the contact is open, and no alarm means it is shut.
            setState(R.drawable.ic_safe_state_magnetic_open,getResString(R.string.o_start_open))
        }else{
            setState(R.drawable.ic_safe_state_magnetic_close,getResString(R.string.o_shut_down))
        }
    }

    override fun state_type_5(isAlarm: Boolean) {
        if(isAlarm){
            setState(R.drawable.ic_safe_state_water_excess,getResString(R.string.o_safe_water_excess))
        }else{
            setState(R.drawable.ic_safe_state_water_normal,getResString(R.string.o_normal))
        }
    }


    override fun state_type_6(isAlarm: Boolean) {
        if(isAlarm){
            setState(R.drawable.ic_safe_state_sos_trigger,getResString(R.string.o_safe_emergency_call_alert))
        }else{
            setState(R.drawable.ic_safe_state_sos_normal,getResString(R.string.o_normal))
        }
    }

    /**
     * The model passes isBatteryFault() as isElectric, so a battery fault shows ic_electricity_1
     * and no fault shows ic_electricity_4.
     */
    override fun state_type_6(isElectric: Boolean,isViolent_forcible :Boolean) {
        if(isElectric){
            findViewById<ImageView>(R.id.img_electricity).setImageResource(R.drawable.ic_electricity_1)
        }else{
            findViewById<ImageView>(R.id.img_electricity).setImageResource(R.drawable.ic_electricity_4)
        }

    }

    override fun electric() {

        setState(R.drawable.ic_safe_state_electricity_deficiency,getResString(R.string.o_safe_no_electricity))
    }

    override fun violent_forcible() {

        setState(R.drawable.ic_safe_state_violent_disassembly,getResString(R.string.o_violent_dismantling))
    }


    /**
     * Every status callback except the battery-icon overload ends here, so the latest call decides
     * what the screen shows.
     */
    fun setState(imageRes :Int,state :String){
        findViewById<ImageView>(R.id.iv_state).setImageResource(imageRes)
        findViewById<TextView>(R.id.tv_state).text=state
    }

}
