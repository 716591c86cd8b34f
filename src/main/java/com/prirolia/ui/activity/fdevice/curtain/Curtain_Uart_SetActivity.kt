/*
 * Builds a settings screen for a curtain device passed in as a serialized BaseBean extra, and
 * shows only the control sections that match the device's factory code, type and subtype. Each
 * button maps to an integer state code. control(state) writes that code into the object returned
 * by tran_uart_curtain() and hands two send actions, one through PublicControl_Ble and one through
 * PublicControl, to the inherited control overload. Factory reset takes the same route with state
 * 8, but only after confirmation in a DialogWithTip. Both setup steps read baseBean, so it must be
 * assigned first.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

class Curtain_Uart_SetActivity : BaseActivity() {
    /**
     * Set from the intent in onCreate and read by every other method, so reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var baseBean: BaseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_uart_set)
        // Must run before initView and initControlType, because both of them read baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initControlType()
    }


    private fun initView(){
        initTitle(getResString(R.string.o_set))
        // Joins the three factory fields as zero-padded four-digit uppercase hex. For example,
        // code 256, type 4 and subtype 5 give "0100-0004-0005", which shows only the speed
        // section. Values above 0xFFFF produce longer groups and fall through to the else branch.
        val pre = StringBuffer().append(String.format("%04X", baseBean.factorycode)).append("-").append(String.format("%04X", baseBean.factorytype)).append("-").append(String.format("%04X", baseBean.factorysubtype)).toString()
        when(pre){
            "0100-0004-0005" -> {

                findViewById<ConstraintLayout>(R.id.cl_speed).visibility = View.VISIBLE

            }

            "0100-0004-0006" -> {
                findViewById<ConstraintLayout>(R.id.cl_model).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_limit).visibility = View.VISIBLE
            }


            "0100-0004-0008" -> {

                findViewById<ConstraintLayout>(R.id.cl_speed).visibility = View.VISIBLE

            }
            "0100-0004-0007" -> {

                findViewById<ConstraintLayout>(R.id.cl_speed).visibility = View.VISIBLE

            }

            "0110-0004-0001" -> {

                findViewById<ConstraintLayout>(R.id.cl_indicator_light).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_speed).visibility = View.VISIBLE

            }

            "0103-0004-0002" -> {

                findViewById<ConstraintLayout>(R.id.cl_pull).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_speed).visibility = View.VISIBLE

            }

            "0101-0004-0001" -> {

                findViewById<ConstraintLayout>(R.id.cl_pull).visibility = View.VISIBLE

            }

            "0101-0004-0002" -> {

                findViewById<ConstraintLayout>(R.id.cl_limit2).visibility = View.VISIBLE

            }

            "0104-0004-0001" -> {

            }

            "0108-0004-0001" -> {

                findViewById<ConstraintLayout>(R.id.cl_pull).visibility = View.VISIBLE

            }

            "0107-0004-0001" -> {

                findViewById<ConstraintLayout>(R.id.cl_pull).visibility = View.VISIBLE

            }
            "0117-0004-0001" -> {
                findViewById<ConstraintLayout>(R.id.cl_pull).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_limit).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_indicator_light).visibility = View.VISIBLE
            }

            else ->{
                // Any key not listed above, including one with longer hex groups, shows the pull,
                // speed, model and limit sections together.
                findViewById<ConstraintLayout>(R.id.cl_pull).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_speed).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_model).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_limit).visibility = View.VISIBLE

            }

        }

    }

    private fun initControlType(){
        // These two calls set the inherited isDeviceSupportBle and isPhoneSupportBle flags that
        // the next line reads.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle){
            // The saved control type for this serial number is loaded only when both the device
            // and the phone pass the checks; otherwise controlType keeps whatever value it already
            // had.
            this.controlType = MemoryUtil.getchlidPageControlType(baseBean.sn)
        }
    }


    /**
     * Each button id maps to a state code passed to control. The second limit group reuses codes
     * 14 and 15 from the first group and adds 20 for clearing all limits.
     */
    override fun onClick(v: View, id: Int) {
        when(id){
            R.id.tv_motor_corotation ->{
                //正转
                control(4)
            }
            R.id.tv_motor_reversal ->{
                //反转
                control(5)
            }
            R.id.tv_pull_open ->{
                //拉开
                control(6)
            }
            R.id.tv_pull_close ->{
                //合上
                control(7)
            }
            R.id.tv_speed_high ->{
                //高
                control(9)
            }
            R.id.tv_speed_middle ->{
                //中
                control(10)
            }
            R.id.tv_speed_low ->{
                //低
                control(11)
            }
            R.id.tv_model_point_movement ->{
                //点动模式
                control(12)
            }
            R.id.tv_model_verb_sequence ->{
                //动词指令模式
                control(13)
            }
            R.id.tv_limit_set_top ->{
                //上限位设定
                control(14)
            }
            R.id.tv_limit_set_bottom ->{
                //下限位设定
                control(15)
            }
            R.id.tv_limit_set_other ->{
                //其它限位设定
                control(16)
            }
            R.id.tv_limit_del_top ->{
                //清除上限位
                control(17)
            }
            R.id.tv_limit_del_bottom ->{
                //清除下限位
                control(18)

            }
            R.id.tv_limit_del_other ->{
                //清除其他限位
                control(19)
            }
            R.id.tv_limit2_set_top ->{
                //上限位设定
                control(14)
            }
            R.id.tv_limit2_set_bottom ->{
                //下限位设定
                control(15)
            }
            R.id.tv_limit2_delete_all ->{
                //清除所有限位
                control(20)

            }

            R.id.tv_indicator_light_open ->{
                //开启通信指示灯
                control(21)
            }
            R.id.tv_indicator_light_close ->{
                //关闭通信指示灯
                control(22)
            }
            R.id.tv_restore_factory_set ->{
                //恢复出厂设置

                if (baseBean is Device26){

                    val dialog = DialogWithTip(this)
                    dialog.show()
                    dialog.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_restore_factory_set))
                    // The reset command is built and sent only when the listener receives 1; any
                    // other value leaves the device untouched.
                    dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener(){
                        override fun callBack(what: Int) {
                            when(what){
                                1 ->{
                                    val bean = baseBean as Device26
                                    val fDevice26_uart_curtain = bean.tran_uart_curtain()
                                    // State 8 is sent through the same two actions that
                                    // control(state) uses.
                                    fDevice26_uart_curtain.state = 8
                                    control({ PublicControl_Ble.getInstance().con26_curtain_uart(baseBean, fDevice26_uart_curtain) }){
                                        PublicControl.getInstance().control(baseBean)
                                    }
                                }
                            }
                        }

                    })


                }

            }

        }

    }




    /**
     * Does nothing unless baseBean is a Device26. The state is written into the object from
     * tran_uart_curtain() before sending, so the command carries it; for example, tapping the low
     * speed button sends state 11.
     */
    private fun control(state: Int){
        if (baseBean is Device26){
            val bean = baseBean as Device26
            val fDevice26_uart_curtain = bean.tran_uart_curtain()
            fDevice26_uart_curtain.state = state
            // The first lambda sends the built object through PublicControl_Ble, and the second
            // sends baseBean through PublicControl. Both are passed to the inherited control
            // overload, which decides how they are used.
            control({ PublicControl_Ble.getInstance().con26_curtain_uart(baseBean, fDevice26_uart_curtain) }){
                PublicControl.getInstance().control(baseBean)
            }

        }
    }







}
