/*
 * Screen for a gateway-connected curtain with two sets of open/pause/close buttons. onCreate reads
 * the BaseBean extra, sets the title, decides whether to show the WLAN/BLE switch, wires click
 * listeners, and finally registers the model and subscribes to curtain-state callbacks; onDestroy
 * unregisters it. Each curtain button hands the inherited control() two lambdas, one calling the
 * _ble command and one calling the plain command, and the second button set adds channel "82". The
 * chosen control type is saved per device serial number through MemoryUtil and restored the next
 * time the screen opens.
 */
package com.prirolia.ui.activity.device.gateway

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
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

class GateWayRemoteDeviceCurtain2Activity : BaseActivity(),
    GateWayRemoteDevControl.OnCurtainStateListener {

    // Created on first access
    private var model: GateWayRemoteDevControl? = null
        get() {
            // The getter creates the model on first read and stores it, so it never returns null
            // and the ?. calls below always reach a model.
            field = field ?: GateWayRemoteDevControl()
            return field
        }

    private lateinit var baseBean: BaseBean

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_curtain2)

        // The cast throws if the extra is missing or is not a BaseBean; every later step reads
        // baseBean, so it must be assigned first.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        // initListener reads the same isDeviceSupportBle and isPhoneSupportBle flags that
        // initControlType checks, so this call must stay before it.
        initControlType()
        initListener()
        // The model is registered last, after the views and listeners exist, so state callbacks
        // arrive at a fully built screen.
        initData()
    }


    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getString(R.string.o_device_info))
    }


    private fun initData() {
        model?.register()
        model?.setCurtainStateListener(baseBean, this)
    }


    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()

        if (isDeviceSupportBle && isPhoneSupportBle) {
            (findViewById<View>(R.id.ll_control_type) as LinearLayout).visibility = (View.VISIBLE)
            // Restores the type saved under this serial number by the tv_wlan and tv_ble clicks.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            (findViewById<View>(R.id.ll_control_type) as LinearLayout).visibility = (View.GONE)
        }
    }


    private fun initListener() {
        // The WLAN/BLE tabs only get listeners when their row was made visible.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }

        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pause).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<View>(R.id.v_associated_devices).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_open2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pause2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close2).setOnClickListener(this)
        findViewById<View>(R.id.v_associated_devices2).setOnClickListener(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Balances the register() call in initData.
        model?.unregister()
    }


    override fun onClick(view: View, resId: Int) {
        if (resId == R.id.btn) {
            // The popup is built once and reused on later taps of the title button.
            if (popWindowWithDeviceInfo == null) {
                popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                    override fun callBack(flag: Int) {
                        when (flag) {
                            0 -> {
                                // Flag 0 opens the timer and flag 1 opens device info, both
                                // preferring the model's baseData over the intent's bean; other
                                // flags do nothing.
                                startActivity(Intent(this@GateWayRemoteDeviceCurtain2Activity, TimerActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
                            }

                            1 -> {
                                startActivity(Intent(this@GateWayRemoteDeviceCurtain2Activity, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
                            }

                            else -> {
                            }
                        }
                    }
                })
            }
            // Throws if the inherited btn is null.
            popWindowWithDeviceInfo?.show(btn!!)
        } else if (resId == R.id.txt) {
            startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
        } else if (resId == R.id.iv_open) {
            // Command arguments are positional as (open, close, pause, channel): (true) opens,
            // (false, false, true) pauses, (false, true) closes. Only the BLE lambda also calls
            // setState.
            control({ model?.controlDirectCurtain_ble(true); setState(isOpen = true) }, { model?.controlDirectCurtain(true) })
        } else if (resId == R.id.iv_pause) {
            control({ model?.controlDirectCurtain_ble(false, false, true); setState(isPause = true) }, { model?.controlDirectCurtain(false, false, true) })
        } else if (resId == R.id.iv_close) {
            control({ model?.controlDirectCurtain_ble(false, true); setState(isClose = true) }, { model?.controlDirectCurtain(false, true) })
        } else if (resId == R.id.iv_open2) {
            // The second button set sends channel "82"; the first sends no channel argument, while
            // its associated-devices screen receives "81".
            control({ model?.controlDirectCurtain_ble(true, false, false, "82"); setState(isOpen = true) }, { model?.controlDirectCurtain(true, false, false, "82") })
        } else if (resId == R.id.iv_pause2) {
            control({ model?.controlDirectCurtain_ble(false, false, true, "82"); setState(isPause = true) }, { model?.controlDirectCurtain(false, false, true, "82") })
        } else if (resId == R.id.iv_close2) {
            control({ model?.controlDirectCurtain_ble(false, true, false, "82"); setState(isClose = true) }, { model?.controlDirectCurtain(false, true, false, "82") })
        } else if (resId == R.id.v_associated_devices2) {
            // BaseBean here comes only from the model with no fallback, while ModeName and Type
            // come from the intent's bean.
            startActivity(Intent(this, GateWayRemoteModeDeviceList2Activity::class.java)
                    .putExtra("BaseBean", model?.baseData)
                    .putExtra("ModeId", model?.getModeId())
                    .putExtra("ModeName", baseBean.name)
                    .putExtra("Type", baseBean.subtype)
                    .putExtra("ChannelId", "82"))
        } else if (resId == R.id.v_associated_devices) {
            startActivity(Intent(this, GateWayRemoteModeDeviceList2Activity::class.java)
                    .putExtra("BaseBean", model?.baseData)
                    .putExtra("ModeId", model?.getModeId())
                    .putExtra("ModeName", baseBean.name)
                    .putExtra("Type", baseBean.subtype)
                    .putExtra("ChannelId", "81"))
        } else if (resId == R.id.tv_wlan) {
            // Control type 0 means WLAN and 1 means BLE; saving it under the serial number is what
            // lets initControlType restore it.
            setControltype(0)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (resId == R.id.tv_ble) {
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        }

    }


    override fun onCurrentCurtainState(curtainState: Int) {
        when (curtainState) {
            // State 0 is open, 1 pause and 2 close; other values are ignored. The positional true
            // fills isOpen.
            0 -> setState(true)
            1 -> setState(isPause = true)
            2 -> setState(isClose = true)
            else -> {
            }
        }
    }


    /**
     * Default arguments let callers name just the one flag that applies, as in setState(isPause =
     * true).
     */
    fun setState(isOpen: Boolean = false, isPause: Boolean = false, isClose: Boolean = false) {

    }


    /**
     * Stores the type in the inherited controlType and highlights the matching tab: 1 turns the
     * BLE tab blue, and any other value, such as 0, turns the WLAN tab blue.
     */
    private fun setControltype(ControlType: Int) {
        controlType = ControlType
        if (ControlType == 1) {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))
        }
    }
}
