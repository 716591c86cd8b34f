/*
 * Steps through one brand's list of air-conditioner codes so the user can find the code the device
 * answers to. AirSelectBrandActivity returns the chosen brand, which sets brandMathCode and size
 * and resets currentProgress to -1. The previous and next buttons and a three-second auto-run
 * timer then move currentProgress and send the code at that index. Every send and test command
 * reads brandMathCode at currentProgress, so the index must stay between 0 and size - 1. One
 * Handler holds both the delayed sends and the auto-run ticks, and removeHandlerRun clears them
 * together.
 */
package com.prirolia.ui.activity.device.air

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.CodeBean
import com.prirolia.ui.activity.device.air.model.AirPairModel
import com.prirolia.ui.activity.device.air.model.AirPairModel.OnCurrentPairListener
import com.prirolia.utils.Tool_Utlis

/**
 * 描述：空调配对界面
 */
class AirPairActivity : BaseActivity(), OnCurrentPairListener {


    private var isStart: Boolean = false//是否开始配码
    private lateinit var baseBean: BaseBean
    private var brandMathCode: IntArray? = null
    /**
     * Number of codes in brandMathCode. It is set together with brandMathCode when a brand comes
     * back and stays 0 until then.
     */
    private var size = 0
    /**
     * Index into brandMathCode of the code last shown. -1 means none yet, so the first step
     * forward lands on index 0.
     */
    private var currentProgress = -1
    /**
     * Both the 500 ms click sends and the auto-run loop post to this handler, so clearing its
     * queue stops both.
     */
    private val handler = Handler()
    private var airPairModel: AirPairModel? = null
    /**
     * Creates the model on first read and keeps it in airPairModel, so every later caller uses the
     * same instance.
     */
    private val airPairModel2: AirPairModel
        get() {
            if (airPairModel == null)
                airPairModel = AirPairModel()
            return airPairModel!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_pair)
        // The cast throws if the starting intent carries no "BaseBean" extra.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
    }

    private fun initData() {
        airPairModel2?.setCurrentStateListener(baseBean, this)
    }


    private fun initView() {
        initTitle(getResString(R.string.o_air_math_title))
        initTxt(getResString(R.string.o_carry_out))
    }

    private fun initControlType() {
        // controlType is read from MemoryUtil only when both the device and the phone report BLE
        // support. Otherwise it keeps whatever value it already had.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            controlType = MemoryUtil.getControlType(baseBean.sn)
        }
    }


    override fun onDestroy() {
        // Cancels pending sends and scan ticks, then unregisters the model listener before the
        // activity is torn down.
        removeHandlerRun()
        airPairModel2?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, checkID: Int) {
        if (checkID == R.id.txt) {
            val intent = Intent(this, AirMainActivity::class.java)
            startActivity(intent.putExtra("BaseBean", baseBean))
        } else if (checkID == R.id.txt_brand_name) {
            val intent = Intent(this, AirSelectBrandActivity::class.java)
            // Request code 1 is the code onActivityResult checks to read the chosen brand back.
            startActivityForResult(intent.putExtra("codeList", airPairModel2?.getCodeList()), 1)
        } else if (checkID == R.id.btn_pair_up) {
            // Manual stepping first stops auto-run and resets the button. It then clears queued
            // work so an old timer tick cannot also move the index.
            if (checkDataIsNull()) return
            if (isStart) {
                isStart = false
                setSwitch(isStart)
            }
            removeHandlerRun()
            mathPre()
        } else if (checkID == R.id.btn_pair_down) {
            if (checkDataIsNull()) return
            if (isStart) {
                isStart = false
                setSwitch(isStart)
            }
            removeHandlerRun()
            mathPost()
        } else if (checkID == R.id.btn_start_stop) {
            if (checkDataIsNull()) return
            removeHandlerRun()
            if (isStart) {//停止
                isStart = false
            } else {//开始
                isStart = true
                currentProgress = -1
                // Each tick moves forward by one and posts itself again after 3 s. With size 3,
                // the ticks send indexes 0, 1 and 2, and the fourth tick ends the run and resets
                // the button. The first tick also waits 3 s.
                handler?.postDelayed(object : Runnable {
                    override fun run() {
                        if (currentProgress < size - 1) {
                            currentProgress++
                            math(false)
                            handler?.postDelayed(this, (3 * 1000).toLong())
                        } else {
                            removeHandlerRun()
                            isStart = false
                            setSwitch(isStart)
                        }
                    }
                }, (3 * 1000).toLong())
            }
            setSwitch(isStart)
        } else if (checkID == R.id.btn_switch) {//空调开关
            if (checkDataIsNull()) return
            // -1 means no code has been reached yet, and get(-1) would throw.
            if (currentProgress == -1)
                return
            //控制类型
            if (baseBean.type == 42) {
                control({
                    if(airPairModel2!=null)
                        airPairModel2.testMathSwitch_ble(code = brandMathCode?.get(currentProgress) ?: 0)
                },{
                    if(airPairModel2!=null)
                        airPairModel2.testMathSwitch(code = brandMathCode?.get(currentProgress) ?: 0)
                })
            } else {
                if(airPairModel2!=null)
                    airPairModel2.testMathSwitch(code = brandMathCode?.get(currentProgress) ?: 0)
            }
        } else if (checkID == R.id.btn_temp_plus) {//空调+
            if (checkDataIsNull()) return
            if (currentProgress == -1)
                return
            if (baseBean.type == 42) {
                control({
                    if(airPairModel2!=null)
                        airPairModel2.testMathTempPlus_ble(brandMathCode?.get(currentProgress) ?: 0)
                },{
                    if(airPairModel2!=null)
                        airPairModel2.testMathTempPlus(brandMathCode?.get(currentProgress) ?: 0)
                })
            } else {
                if(airPairModel2!=null)
                    airPairModel2.testMathTempPlus(brandMathCode?.get(currentProgress) ?: 0)
            }

        } else if (checkID == R.id.btn_temp_reduce) {//空调-
            if (checkDataIsNull()) return
            if (currentProgress == -1)
                return
            if (baseBean.type == 42) {
                control({
                    if(airPairModel2!=null)
                        airPairModel2.testMathTempReduce_ble(brandMathCode?.get(currentProgress) ?: 0)
                },{
                    if(airPairModel2!=null)
                        airPairModel2.testMathTempReduce(brandMathCode?.get(currentProgress) ?: 0)
                })
            } else {
                if(airPairModel2!=null)
                    airPairModel2.testMathTempReduce(brandMathCode?.get(currentProgress) ?: 0)
            }


        }
    }

    private fun mathPost() {
        // Does nothing on the last index, so tapping next at the end sends nothing. mathPre
        // likewise stops at index 0.
        if (currentProgress < size - 1) {
            currentProgress++
            math(true)
        }
    }

    private fun mathPre() {
        if (currentProgress > 0) {
            --currentProgress
            math(true)
        }
    }

    /**
     * Click-driven sends wait 500 ms and drop any earlier pending send, so quick taps send only
     * the code they end on. Timer ticks send at once.
     */
    private fun math(isClick: Boolean) {
        //显示进度
        showMathProgress()
        //下发码
        if (isClick) {
            removeHandlerRun()
            handler?.postDelayed({ control() }, 500)
        } else
            control()
    }


    private fun control() {
        if (baseBean.type == 42) {
            control({
                if(airPairModel2!=null)
                    airPairModel2.testMathSwitch_ble(true,brandMathCode?.get(currentProgress) ?: 0)
            },{
                if(airPairModel2!=null)
                    airPairModel2.testMathSwitch(true,brandMathCode?.get(currentProgress) ?: 0)
            })
        } else {
            if(airPairModel2!=null)
            airPairModel2.testMathSwitch(true,brandMathCode?.get(currentProgress) ?: 0)
        }
    }

    private fun checkDataIsNull(): Boolean {
        // Only checks for null, so an empty code list passes this check.
        if (brandMathCode == null) {
            Tool_Utlis.showToast(getResString(R.string.o_tip_selector_air_brand))
            return true
        }
        return false
    }

    private fun removeHandlerRun() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 1) {
            // The "code" extra holds the single CodeBean that AirSelectBrandActivity sends back.
            val codeBean = data?.getSerializableExtra("code") as CodeBean
            size = codeBean.codes.size
            brandMathCode = codeBean.codes
            // Resetting to -1 makes the next forward step or auto-run start at the first code of
            // the new brand.
            currentProgress = -1
            initTitle(getResString(R.string.o_air_math_title))
            findViewById<TextView>(R.id.txt_brand).text = codeBean.name
            findViewById<TextView>(R.id.tv_schedule).text = "0/$size"
        }
    }

    /**
     * Keeps the start/stop button's label and selected state matching isStart.
     */
    private fun setSwitch(isStart: Boolean) {
        if (isStart) {
            findViewById<TextView>(R.id.btn_start_stop).text = getResString(R.string.o_stops)
            findViewById<TextView>(R.id.btn_start_stop).isSelected=true
        } else {
            findViewById<TextView>(R.id.btn_start_stop).text = getResString(R.string.o_start)
            findViewById<TextView>(R.id.btn_start_stop).isSelected=false
        }
    }

    /**
     * 显示进度
     */
    private fun showMathProgress() {
        if (brandMathCode != null) {
            // Shows a one-based position, so index 0 of 12 codes reads "1/12".
            findViewById<TextView>(R.id.tv_schedule).text = "${currentProgress + 1}/$size"
            findViewById<TextView>(R.id.tv_brand2).text = getResString(R.string.o_math_code_string) + ":" + brandMathCode?.get(currentProgress)
        }
    }

    /**
     * The loading callbacks may arrive off the main thread, so both switch to it before touching
     * the dialog.
     */
    override fun onShowLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this,getResString(R.string.o_loading)) }
    }

    override fun onHideLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.hideLoading(this) }
    }

    override fun onCodeIsNull() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_selector_air_brand))
    }
}
