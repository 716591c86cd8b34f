/*
 * Drives the screen for one remote-controlled air conditioner. Buttons call an
 * OmnipotentTypeAirModel, and the model reports back through OnCurrentStateListener callbacks that
 * update the mode icon, temperature, fan speed and sweep indicators. In onActivityCreated the
 * model is created lazily, registered and bound to the two beans from the arguments, and it is
 * unregistered in onDestroyView. A local isOpen flag gates every button except power; it changes
 * on power presses and in onTempAndMode, so it follows whichever of those happened last.
 */
package com.prirolia.ui.activity.device.omnipotent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentTypeAirModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_omnipotent_air.*

class OmniSingleAirFragment : AutoFragment(), View.OnClickListener, OmnipotentTypeAirModel.OnCurrentStateListener {
    // Both beans are filled from the fragment arguments in onActivityCreated and must be set
    // before initData passes them to the model.
    private lateinit var baseBean: BaseBean
    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean
    private var model: OmnipotentTypeAirModel? = null
    // Whether the unit is taken to be on; nothing reads it from the device, it is set only by
    // power presses and by onTempAndMode.
    private var isOpen = false

    // Creates the model on first use and returns the same instance afterwards, so register,
    // setListener and unregister all reach one object.
    private fun getModel(): OmnipotentTypeAirModel {
        if (model == null) {
            model = OmnipotentTypeAirModel()
        }
        return model!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_omnipotent_air, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both argument keys must be present, because a missing value makes the non-null cast
        // throw. This runs after onCreateView, so the views that initListener touches already
        // exist.
        baseBean = arguments?.getSerializable("BaseBean") as BaseBean
        extraDevice20ChildBean = arguments?.getSerializable("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean
        initData()
        initListener()
    }


    // register is called before setListener hands the model the two beans and this fragment as the
    // callback target.
    private fun initData() {
        getModel()?.register()
        getModel()?.setListener(baseBean, extraDevice20ChildBean, this)

    }


    private fun initListener() {
        tv_c_mode.setOnClickListener(this)
        tv_c_speed.setOnClickListener(this)
        tv_c_wind_h.setOnClickListener(this)
        tv_c_wind_v.setOnClickListener(this)
        ll_add.setOnClickListener(this)
        ll_less.setOnClickListener(this)
        ll_power.setOnClickListener(this)
    }

    override fun onDestroyView() {
        // Balances the register in initData. It runs in onDestroyView, so no callbacks arrive
        // after the view is destroyed.
        getModel()?.unregister()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        val flag = v?.id
        when {
            // Power toggles on the local flag, not on a device reply. For example, with isOpen
            // false a press sends on and sets isOpen true at once.
            flag == R.id.ll_power -> // 电源按键
                if (isOpen) {
                    getModel()?.off()
                    isOpen = false
                } else {
                    getModel()?.on()
                    isOpen = true
                }
            // This and every later branch send their command only while isOpen is true; otherwise
            // they show the tipAirIsClose toast.
            flag == R.id.tv_c_mode -> // 模式
                if (isOpen) {
                    getModel()?.mode()
                } else {
                    tipAirIsClose()
                }
            flag == R.id.tv_c_speed -> // 速度
                if (isOpen) {
                    getModel()?.speed()
                } else {
                    tipAirIsClose()
                }
            flag == R.id.tv_c_wind_h -> // 左右扫风
                if (isOpen) {
                    getModel()?.letfOrRight()
                } else {
                    tipAirIsClose()
                }
            flag == R.id.tv_c_wind_v -> // 上下扫风
                if (isOpen) {
                    getModel()?.upOrDown()
                } else {
                    tipAirIsClose()
                }
            flag == R.id.ll_add -> // 温度加
                if (isOpen) {
                    getModel()?.tempPlus()
                } else {
                    tipAirIsClose()
                }
            flag == R.id.ll_less -> // 温度减
                if (isOpen) {
                    getModel()?.tempReduce()
                } else {
                    tipAirIsClose()
                }
        }
    }


    // 请打开空调
    private fun tipAirIsClose() {
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_air_is_close_plaese_open))
    }

    // 自动模式下不能调节温度
    override fun tipAirIsAutoModeDontSelectorTemp() {
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_air_is_auto_mode_no_adjust_temp))
    }

    // 除湿模式下不能调节温度
    override fun tipAirIsRemoveWetModeDontSelectorTemp() {
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_air_is_remove_wet_mode_no_adjust_temp))
    }

    // 设备不是在线
    override fun onNotOnline() {
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_device_no_online))
    }


    // Any report first marks the unit as open, and type 7 is the only case that clears isOpen
    // again. Types 1, 3, 6 and 7 show "--" instead of a number: type 2 with temp 26 shows 26,
    // while type 1 with temp 26 shows "--". Types 6 and 7 leave the mode icon unchanged, and an
    // unlisted type changes only isOpen.
    override fun onTempAndMode(temp: Int, type: Int) {
        isOpen = true
        when (type) {
            1 -> {// 自动模式
                iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_auto)
                tv_temp.text = "--"
            }
            2 -> {// 制冷模式
                iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_cold)
                tv_temp.text = "$temp"
            }
            3 -> {//除湿模式
                iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_remove_wet)
                tv_temp.text = "--"
            }
            4 -> {//送风模式
                iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_wind)
                tv_temp.text = "$temp"
            }
            5 -> {//制热模式
                iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_hot)
                tv_temp.text = "$temp"
            }
            6 -> {
                tv_temp.text = "--"
            }
            7 -> {
                tv_temp.text = "--"
                isOpen = false
            }
        }
    }

    // Codes 0 and 8 share one drawable; any code without a branch leaves the speed icon as it was.
    override fun onSpeed(type: Int) {
        when (type) {
            0, // 自动风速
            8  // 风速0
            -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed0)

            10 // 风速1
            -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed2)
            11 // 风速2
            -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed1)
        }
    }

    // INVISIBLE rather than GONE keeps the indicator's space in the layout; codes other than 14
    // and 15 are ignored.
    override fun onLetfOrRight(type: Int) {
        when (type) {
            14 // 左右扫风开
            -> iv_sweep_lr.visibility = View.VISIBLE
            15 // 左右扫风关
            -> iv_sweep_lr.visibility = View.INVISIBLE
        }
    }

    // Works like onLetfOrRight but drives the vertical sweep indicator, and codes other than 12
    // and 13 leave it unchanged.
    override fun onUpOrDown(type: Int) {
        when (type) {
            12 // 上下扫风 开
            -> iv_sweep_ub.visibility = View.VISIBLE
            13 // 上下扫风 关
            -> iv_sweep_ub.visibility = View.INVISIBLE
        }
    }
}
