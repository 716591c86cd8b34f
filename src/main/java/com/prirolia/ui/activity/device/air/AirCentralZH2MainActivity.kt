/*
 * Shows and controls a central air-conditioning device that is passed in under the intent extra
 * "BaseBean". onCreate must set baseBean before the init steps, since each of them reads it. The
 * model is registered in initData and unregistered in onDestroy. Between those calls, state
 * reports arrive in onState and the list of indoor units arrives through MoreAirListener; both
 * update the text views. Each button press first updates the display itself and then hands control
 * both a BLE call and a network call on the model.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirCenterZH2Model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_air_central_zh2_main.*
import java.io.Serializable

class AirCentralZH2MainActivity : BaseActivity(),
    AirCenterZH2Model.OnCurrentStateListener {


    val model=AirCenterZH2Model()

    /**
     * Setpoint that the plus and minus buttons change; it stays 16 until the first state report
     * replaces it.
     */
    private var temp=16;
    private var isFirst=true
    /**
     * Selected indoor unit; 0xff is shown as the "all" entry by setCurrentDevice.
     */
    private var airCode=0xff;

    /**
     * Known indoor units, built in onAirNum; it stays null until that callback runs.
     */
    var selectList:List<AirCentralZHInfoBean>?=null

    private lateinit var baseBean:BaseBean;

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo?=null

    private var  minTemp=16;

    private  var maxTemp=30;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_central_zh2_main)
        // The cast fails if the extra is missing or is not a BaseBean, so every caller must supply
        // it under this key.
        baseBean= intent.getSerializableExtra("BaseBean") as BaseBean;
       initView();
        initData();
        initControlType();
        initListener();
    }

    private fun initControlType() {

        // These checks set the isDeviceSupportBle and isPhoneSupportBle flags that initListener
        // reads later, so this method must run first.
        isCheckDeviceSupportBle(baseBean);
        isCheckPhoneSupportBle();
        if(isDeviceSupportBle&&isPhoneSupportBle){

            ll_control_type.visibility=View.VISIBLE
            val sn: String = baseBean.sn
            // Restores the transport last chosen for this serial number, as stored by the tv_wlan
            // and tv_ble clicks.
            setControltype(MemoryUtil.getControlType(sn));
        }else{
            ll_control_type.visibility=View.GONE
        }
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {

        model.register();
        model.setCurrentStateListener(baseBean,this)


        // Captured by both callbacks below: onLoadData fills it, and onAirNum later merges it with
        // the unit numbers.
        var airList: List<AirCentralZHInfoBean>?=null;
        model.  setMoreAirListener(baseBean,object : AirCenterZH2Model.MoreAirListener{

            override fun onLoadData(lists: List<AirCentralZHInfoBean>?) {
                airList=lists;
                // The saved list is kept first, and only then are the unit numbers requested, so
                // onAirNum can match against it.
                model.obtainAirNum();
            }

            override fun onSaveData(list: List<AirCentralZHInfoBean>?) {}
            override fun onfail() {}


            override fun onSuccess() {}


            override fun onAirNum(list: List<Int>) {

                val arraylist= ArrayList<AirCentralZHInfoBean>();
                // An empty or null saved list falls to the run branch, where every reported unit
                // gets a default name.
                airList?.takeIf { it.size > 0 }?.let { temps ->

                   var hasAdd=false;
                    // Example: saved codes "0" and "2" with reported [0, 1]. Unit 0 reuses its
                    // saved bean, and unit 1 gets a new bean with code "1" and the type name plus
                    // 2. Because hasAdd is then true, the list is saved again. Any saved beans
                    // that share a code are all added.
                    list.forEach{

                        val d: List<AirCentralZHInfoBean> =
                            temps.filter {  bean: AirCentralZHInfoBean -> bean.code!!.toInt()==it }
                        if (d.size>0){
                            arraylist.addAll(d)
                        }else{
                            arraylist.add(AirCentralZHInfoBean(it.toString(), getResString(R.string.o_omnipotent_type_air)+(it+1)))
                            hasAdd=true;
                        }
                     }

                    // The list is also saved when nothing new was added but the size differs. For
                    // example, with saved codes 0 and 2 and reported [0], the list is rewritten
                    // with unit 0 only.
                    if(hasAdd||arraylist.size!=temps.size){
                        model.setSavaData(arraylist)
                    }
                }?:run {
                    list.forEach{

                        arraylist.add(AirCentralZHInfoBean(it.toString(), getResString(R.string.o_omnipotent_type_air)+(it+1)))

                    }
                    //保存类型

                    model.setSavaData(arraylist)


                }


                selectList=arraylist;
                // Refreshes the unit label now, since a state report may have set airCode before
                // the names were known.
                setCurrentDevice();

            }

        })



        model.readSaveData();

    }


  private  fun initListener() {

      // The transport buttons only get listeners when both phone and device support BLE, which
      // matches the visibility chosen in initControlType.
      if(isDeviceSupportBle&&isPhoneSupportBle){
          tv_wlan.setOnClickListener(this);
          tv_ble.setOnClickListener(this);
      }

    }










    /**
     * Unregistering here balances the model.register call made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        model.unregister();
    }





    override fun onClick(view: View, id: Int) {
         when(id){
             R.id.btn->{
                 // The popup is created once on first press and reused on every later press.
                 if(popWindowWithDeviceInfo==null){
                     this.popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this,
                         object : SimpleOnCallBackListener() {
                             override fun callBack(index: Int) {
                                 when (index) {
                                     0 -> {
                                         val intent = Intent(this@AirCentralZH2MainActivity,TimerActivity::class.java)

                                         //model中获取到的baseBean可能为空
                                         val intentBean= if(model.baseData != null) model.baseData!! else this@AirCentralZH2MainActivity.baseBean

                                         startActivity(intent.putExtra("BaseBean",intentBean  as Serializable))
                                     }
                                     1 -> {
                                         val intent = Intent(this@AirCentralZH2MainActivity,DeviceInfoActivity::class.java)

                                         //model中获取到的baseBean可能为空
                                         val intentBean= if(model.baseData != null) model.baseData!! else this@AirCentralZH2MainActivity.baseBean
                                         startActivity(intent.putExtra("BaseBean",intentBean as Serializable))
                                     }
                                 }
                             }
                         })
                 }

                 popWindowWithDeviceInfo?.show(btn)
             }
             R.id.txt_open->{
                 setSwitch(true);
                 control({ model.power_ble(true) }, { model.power(true)})

             }
             R.id.txt_close->{
                 setSwitch(false);
                 control({ model.power_ble(false) }, { model.power(false)})
             }
             R.id.img_temp_plus->{

                 // Clamped to minTemp..maxTemp (16..30). At 30 the press returns before the
                 // display changes or any command is sent.
                 if(temp>=maxTemp) return;

                 temp++;

                 txt_set_temp.text=temp.toString()

                 control({ model.temp_ble(temp) }, { model.temp(temp)})

             }
             R.id.img_temp_reduce->{
                 if(temp<=minTemp) return;

                 temp--;
                 txt_set_temp.text=temp.toString()
               control({ model.temp_ble(temp) }, { model.temp(temp)})
             }
             R.id.img_speed->{

                 var level=0;

                 // The level depends only on the bean's class: Device14 gives 0, s2 gives 2, s3
                 // gives 3, and s4 and s10001 both give 4. Any other class keeps 0.
                 if (baseBean is Device14) {
                     level = 0;
                 } else if (baseBean is Device14_s2) {
                     level = 2;
                 } else if (baseBean is Device14_s3) {
                     level = 3;
                 } else if (baseBean is Device14_s4) {
                     level = 4;
                 }else if (baseBean is Device14_s10001) {
                     level = 4;
                 }


                 val dialog = DialogWithOperationAirSpeed(this,level,object : SimpleOnCallBackListener() {
                     override fun callBack(index: Int) {
                         // Dialog indexes are one higher than speed codes: 1 is auto (0), 2 is low
                         // (1), 3 is middle (2), and any other index sends high (3).
                         when (index) {
                             1 -> {
                                 setSpeed(0);
                                 control({ model.speed_ble(0) }, { model.speed(0)})
                             }
                             2 -> {
                                 setSpeed(1);
                                 control({ model.speed_ble(1) }, { model.speed(1)})
                             }
                             3 -> {
                                 setSpeed(2);
                                 control({ model.speed_ble(2) }, { model.speed(2)})
                             }
                             else -> {
                                 setSpeed(3);
                                 control({ model.speed_ble(3) }, { model.speed(3)})
                             }
                         }
                     }
                 })
                 dialog.show()
                 dialog.setCancelable(true)
             }
             R.id.img_model->{

                 var level=0;

                 if (baseBean is Device14) {
                     level = 0;
                 } else if (baseBean is Device14_s2) {
                     level = 2;
                 } else if (baseBean is Device14_s3) {
                     level = 3;
                 } else if (baseBean is Device14_s4) {
                     level = 4;
                 }else if (baseBean is Device14_s10001) {
                     level = 4;
                 }

                 val dialog = DialogWithOperationAirMode(this, level, object : SimpleOnCallBackListener() {
                     override fun callBack(type: Int) {
                         // Dialog types 1 to 5 map to mode codes 0 to 4. Any other value falls
                         // back to mode 1, which is cold.
                         when (type) {
                             1 -> {
                                 setMode(0);
                                 control({ model.mode_ble(0) }, { model.mode(0)})
                             }
                             2 -> {
                                 setMode(1);
                                 control({ model.mode_ble(1) }, { model.mode(1)})
                             }
                             3 -> {
                                 setMode(2);
                                 control({ model.mode_ble(2) }, { model.mode(2)})
                             }
                             4 -> {
                                 setMode(3);
                                 control({ model.mode_ble(3) }, { model.mode(3)})
                             }
                             5 -> {
                                 setMode(4);
                                 control({ model.mode_ble(4) }, { model.mode(4)})
                             }
                             else -> {
                                 setMode(1);
                                 control({ model.mode_ble(1) }, { model.mode(1)})
                             }
                         }
                     }
                 })
                 dialog.show()
                 dialog.setCancelable(true)
             }
             R.id.tv_switch_device->{
                 val intent = Intent(this@AirCentralZH2MainActivity,AirCentralZH2SwitchDeviceActivity::class.java)

                 //model中获取到的baseBean可能为空
                 val intentBean=  if( model.baseData !=null) model.baseData!! else this.baseBean

                 startActivity(intent.putExtra("BaseBean",intentBean  as Serializable))
             }
             R.id.tv_wlan->{

                 // 0 selects the network path and 1 selects BLE, and the choice is stored per
                 // serial number for the next launch.
                 setControltype(0);
                 MemoryUtil.setContolType(baseBean.sn, controlType)

             }
             R.id.tv_ble->{

                 setControltype(1);
                 MemoryUtil.setContolType(baseBean.sn, controlType)

             }
         }



    }

    /**
     * Called by the model; shows a toast asking the user to turn the air conditioner on.
     */
    override fun onIsClose() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_please_turn_on_the_air))
    }

    /**
     * Only the first report sets the editable setpoint. Later reports update txt_state_temp only,
     * so the value the plus and minus buttons step from is not reset under the user.
     */
    override fun onState(isOn: Boolean, airCode: Int, temp: Int, mode: Int, speed: Int, roomTemp: Int) {
        if(isFirst){
            this.temp=temp;
            txt_set_temp.text=this.temp.toString()
            isFirst=false;
        }

        this.airCode=airCode;

        setCurrentDevice()

        txt_state_temp.text=temp.toString()
        txt_state_room_temp.text= getResString(R.string.o_aircenter_room_temp)+":"+roomTemp+"°C"

        setSwitch(isOn)
        setMode(mode)
        setSpeed(speed)

    }


    /**
     * Shows the name of airCode's unit. With no list yet, it shows the type name followed by
     * airCode.
     */
    fun setCurrentDevice(){

        if(airCode==0xff){
            txt_current_device.text=getResString(R.string.o_all);
        }else{
            if(selectList==null){
                txt_current_device.text= getResString(R.string.o_omnipotent_type_air)+airCode
            }else{
                // If no bean matches airCode, or a code is not numeric, the exception is swallowed
                // and the label keeps its previous text.
                try {
                    val first = selectList!!.first {
                        it.code!!.toInt() == airCode
                    }
                    txt_current_device.text= first.name
                }catch (e:Exception){}

            }

        }
    }


    private fun setSwitch(isOn: Boolean) {
        if (isOn) {
            txt_state_power.text= getResString(R.string.o_start_open)
        } else {
            txt_state_power.text= getResString(R.string.o_shut_down)
        }
    }

    private fun setSpeed(speed: Int) {

         // Speed codes outside 0..3 leave the label unchanged.
         when(speed){
             0->{
                 txt_state_speed.text= getResString(R.string.o_auto)
             }
             1->{
                 txt_state_speed.text= getResString(R.string.o_low)
             }
             2->{
                 txt_state_speed.text= getResString(R.string.o_middle)
             }
             3->{
                 txt_state_speed.text= getResString(R.string.o_high)
             }
         }


    }

    private fun setMode(mode: Int) {
       // Mode codes outside 0..4 leave the label unchanged.
       when(mode){
           0->{
               txt_state_mode.text= getResString(R.string.o_auto)
           }
           1->{
               txt_state_mode.text= getResString(R.string.o_cold)
           }
           2->{
               txt_state_mode.text= getResString(R.string.o_arefaction)
           }
           3->{
               txt_state_mode.text= getResString(R.string.o_airsupply)
           }
           4->{
               txt_state_mode.text= getResString(R.string.o_heat)
           }
       }
    }

    /**
     * Stores the choice in the inherited controlType field. 1 highlights BLE and any other value
     * highlights the WLAN button.
     */
    private fun setControltype(controlType: Int){

        this.controlType=controlType
        if(controlType==1){
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        }else{
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }

    }

}
