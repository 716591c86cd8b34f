/*
 * Curtain control screen for one device, passed in as a BaseBean through the intent. Startup order
 * matters: the bean is read first, then the model is registered as the state source, then the
 * WLAN/BLE switch is set up, then click listeners are attached. Each open, pause, close or percent
 * tap passes both a BLE command and a plain command to the inherited control helper and shows the
 * expected state at once. The model's state callback later replaces that display and also
 * completes a pending device check.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_Uart_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_curtain_uart_main.*

class Curtain_Uart_MainActivity : BaseActivity(), Curtain_Uart_model.OnCurtainStateListener {
    private val model = Curtain_Uart_model()
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    // Set only in onCreate from the "BaseBean" extra; the unchecked cast throws if that extra is
    // missing or of another type.
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_uart_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // Every later init step reads baseBean, so the bean must be assigned before these calls.
        initView()
        initData()
        initControlType()
        initListener()
        setPair(baseBean)
    }

    /** 初始化头部 */
    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    /** 初始化控制器 */
    private fun initData() {
        // The model is registered before the listener is attached and unregistered in onDestroy,
        // so the two calls stay paired over the activity's lifetime.
        model.register()
        model.setPageStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    /** 初始化控制方式 */
    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // The switch is shown only when both the device and the phone support BLE; the saved
        // choice for this serial number is then restored.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    /** 初始化监听 */
    private fun initListener() {
        iv_open.setOnClickListener(this)
        iv_pause.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        tv_degree_15.setOnClickListener(this)
        tv_degree_30.setOnClickListener(this)
        tv_degree_50.setOnClickListener(this)
        tv_degree_70.setOnClickListener(this)
        tv_degree_85.setOnClickListener(this)
        iv_pair_6200.setOnClickListener(this)
        iv_set.setOnClickListener(this)
        // Uses the same two flags checked in initControlType, so that method must run first, or
        // the switch buttons could be left without listeners.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> PopWindowMoreOperation(this).setData(mutableListOf(
                Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))))
                .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                    override fun onOperation(position: Int) {
                        when (position) {
                            // Positions follow the menu list order: 0 timer, 1 device check, 2
                            // device info. The model's latest data is passed when present,
                            // otherwise the original bean.
                            0 -> startActivity(Intent(this@Curtain_Uart_MainActivity, TimerActivity::class.java)
                                .putExtra("BaseBean", (model.baseData ?: baseBean)))
                            1 -> {
                                Tool_Utlis.showLoading(this@Curtain_Uart_MainActivity, getResString(R.string.o_detecting))
                                // The flag marks the next state reply as the check result. If no
                                // reply cancels deviceErrorRun within 5000 ms, that runnable fires
                                // instead.
                                isCheckDevice = true
                                model.readState()
                                btn?.postDelayed(deviceErrorRun, 5000L)
                            }
                            2 -> startActivity(Intent(this@Curtain_Uart_MainActivity, DeviceInfoActivity::class.java)
                                .putExtra("BaseBean", (model.baseData ?: baseBean)))
                        }
                    }
                }).show(btn!!)
            R.id.tv_wlan -> {
                // 0 selects WLAN and 1 selects BLE; the choice is saved per serial number so
                // initControlType can restore it.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.iv_open -> {
                // The first lambda is the BLE command and the second is the plain one. Command
                // codes 0 open, 2 pause and 1 close match the display codes in showCurtainState.
                control({ model.control_ble(0) }, { model.control(0) })
                showCurtainState(0, 0)
            }
            R.id.iv_pause -> {
                control({ model.control_ble(2) }, { model.control(2) })
                showCurtainState(2, 0)
            }
            R.id.iv_close -> {
                control({ model.control_ble(1) }, { model.control(1) })
                showCurtainState(1, 0)
            }
            R.id.tv_degree_15 -> setPercent(15)
            R.id.tv_degree_30 -> setPercent(30)
            R.id.tv_degree_50 -> setPercent(50)
            R.id.tv_degree_70 -> setPercent(70)
            R.id.tv_degree_85 -> setPercent(85)
            R.id.iv_pair_6200 -> control({ model.pair_ble() }, { model.pair() })
            R.id.iv_set -> startActivity(Intent(this, Curtain_Uart_SetActivity::class.java)
                .putExtra("BaseBean", (model.baseData ?: baseBean)))
        }
    }

    private fun setPercent(percent: Int) {
        control({ model.controlP_ble(percent) }, { model.controlP(percent) })
        // State 3 shows a percentage, for example 30 is shown as "30%".
        showCurtainState(3, percent)
    }

    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        // Leaving the screen cancels a pending device check, so the 5000 ms error runnable cannot
        // fire later.
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    // A reply from the model clears the loading view and the check timeout; if a check was
    // pending, it is reported as normal.
    override fun onCurrentCurtainState(state: Int, percent: Int) {
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        //设备故障检测
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        showCurtainState(state, percent)
    }

    private fun showCurtainState(state: Int, percent: Int) {
        when (state) {
            3 -> {
                // INVISIBLE keeps the hint's layout space in percent mode, while GONE in other
                // states removes it.
                txt_p_hint.visibility = View.INVISIBLE
                txt_percent.text = "$percent%"
            }
            else -> {
                txt_p_hint.visibility = View.GONE
                // 0 shows open, 2 shows stop, and any other value, including 1, shows close.
                txt_percent.text =
                    getResString(if (state == 0) R.string.o_open
                    else if (state == 2) R.string.o_stop
                    else R.string.o_close_he)
            }
        }
    }

    /** 设置控制方式 */
    private fun setControltype(controlType: Int) {
        this.controlType = controlType
        // Only 1 highlights BLE; any other value highlights WLAN.
        if (controlType == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        } else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
