/*
 * Drives a device screen that lists the device's power entries and lets the user switch them,
 * pair, run a check, or open the timer and device info pages. The BaseBean from the intent is
 * handed to a lazily built RoadDirectModel, which reports each state through onState into the
 * RoadAdapter list. Adapter taps go to control with a Bluetooth call first and a WLAN call second.
 * The model is registered in initData and unregistered in onDestroy. A pending check timeout is
 * cleared both when state arrives and in onStop.
 */
package com.prirolia.ui.activity.device.road

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.adapter.RoadAdapter
import com.prirolia.ui.activity.device.road.model.RoadDirectModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

class RoadDirectActivity : BaseActivity(), RoadDirectModel.OnStateListener {
    private lateinit var baseBean: BaseBean
    private var model: RoadDirectModel? = null
    private var roadAdapter: RoadAdapter? = null
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    /**
     * Creates the model on the first call and returns the same instance afterwards, so register,
     * setStateListener and unregister all reach one object.
     */
    fun getModel(): RoadDirectModel? {
        if (model == null) {
            model = RoadDirectModel()
        }
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // The order matters: baseBean must be set before initView reads its name and type, and
        // initListener tests the same Bluetooth support flags that initBle checks, so it runs
        // after initBle.
        initView()
        initData()
        initBle()
        initListener()
    }

    fun initView() {
        initTitle(baseBean.getName())
        // Type 251 gets a text action, R.id.txt, which opens device info directly; every other
        // type gets the more icon, handled under R.id.btn in onClick.
        if (baseBean.getType() == 251) {
            initTxt(resources.getString(R.string.o_device_info))
        } else {
            initImg(R.drawable.selector_ic_more_black)
        }

        initListView()
    }

    fun initData() {
        // Registers the model before attaching this activity as its state listener for the bean.
        getModel()?.register()
        getModel()?.setStateListener(baseBean, this)
    }

    private fun initBle() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // The control type row appears only when both the device and the phone support Bluetooth;
        // the saved choice for this serial number is then restored, so a stored 1 selects the
        // Bluetooth tab.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.getSn()))
        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }

    private fun initListView() {
        if (roadAdapter == null) {
            roadAdapter = RoadAdapter(baseBean)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        roadAdapter?.setOnItemListener(object : RoadAdapter.OnItemListener {

            // Open and close make the same call: only the flag b reaches the model, with the
            // Bluetooth and WLAN variants passed to control in that order.
            override fun onOpen(powerBean: PowerBean, b: Boolean) {
                control({ getModel()?.control_ble(b) }, { getModel()?.control(b) })
            }

            override fun onClose(powerBean: PowerBean, b: Boolean) {
                control({ getModel()?.control_ble(b) }, { getModel()?.control(b) })
            }

            override fun onOperation(view: View, name: String, powerBean: PowerBean) {

            }

            override fun onPair(powerBean: PowerBean) {
                control({getModel()?.pair_ble()},{getModel()?.pair()})
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = roadAdapter
    }

    fun initListener() {
        // Tab clicks are wired only in the same case that made the tab row visible in initBle.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Prefers the model's current data and falls back to the bean from the intent when
                // the model returns null.
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
            }
            R.id.btn -> {
                // Serial numbers starting with this prefix get a three-item menu, built anew on
                // each tap; positions 0, 1 and 2 map to timer, check and device info, in list
                // order.
                if (baseBean.getSn().startsWith("035359")) {
                    PopWindowMoreOperation(this).setData(
                        mutableListOf(
                            Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                            Pair(R.drawable.ic_device_check, getString(R.string.o_equipment_testing)),
                            Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                        )
                    ).setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                        override fun onOperation(position: Int) {
                            when (position) {
                                0 -> {
                                    startActivity(Intent(this@RoadDirectActivity, TimerActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
                                }
                                1 -> {
                                    // Starts a device check: the flag marks that the next onState
                                    // should confirm success, and deviceErrorRun is scheduled 5000
                                    // ms later unless onState or onStop removes it first.
                                    Tool_Utlis.showLoading(this@RoadDirectActivity, getResString(R.string.o_detecting))
                                    isCheckDevice = true
                                    getModel()?.readState()
                                    btn?.postDelayed(deviceErrorRun, 5000)
                                }
                                2 -> {
                                    startActivity(Intent(this@RoadDirectActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
                                }
                            }
                        }

                    }).show(btn!!)

                } else {
                    // Other devices reuse one two-item popup, created on the first tap: position 0
                    // opens the timer and 1 opens device info.
                    if (popWindowWithDeviceInfo == null) {
                        popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                            override fun callBack(position: Int) {
                                when (position) {
                                    0 -> {
                                        startActivity(Intent(this@RoadDirectActivity, TimerActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
                                    }
                                    1 -> {
                                        startActivity(Intent(this@RoadDirectActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
                                    }
                                }
                            }

                        })
                    }
                    popWindowWithDeviceInfo?.show(btn)
                }
            }
            R.id.tv_wlan -> {
                // Updates the tab styles and controlType, then saves that value under the device's
                // serial number so initBle restores it next time.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.getSn(), controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.getSn(), controlType)
            }
        }
    }


    override fun onStop() {
        super.onStop()
        Tool_Utlis.hideLoading(this)
        // Leaving the screen hides the loading dialog, cancels the pending timeout and drops the
        // check flag, so a state that arrives later shows no success toast.
        btn?.removeCallbacks(deviceErrorRun)
        isCheckDevice = false
    }

    override fun onState(list: List<PowerBean>) {
        // Any state report ends a running check: the timeout is cancelled, and the success toast
        // shows only once because the flag is cleared before it.
        Tool_Utlis.hideLoading(this)
        btn?.removeCallbacks(deviceErrorRun)
        if (isCheckDevice) {
            isCheckDevice = false
            Tool_Utlis.showToast(getResString(R.string.o_equipment_normal))
        }
        // Copies the list so the adapter holds its own mutable list.
        roadAdapter?.datas = list.toMutableList()
    }

    // 1 = bluetooth control, anything else = WLAN control
    private fun setControltype(type: Int) {
        // Type 1 highlights the Bluetooth tab with the blue round shape and white text and greys
        // the WLAN tab; any other value, such as 0, does the reverse.
        controlType = type
        if (type == 1) {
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
