/*
 * Shows a device's kw, ma, voltage and electricity values plus a cost estimate, and lets the user
 * clear the device's data or edit the unit price. onCreate reads the device from the intent, fills
 * the views through initData and setState, registers with EventBus and starts a handler loop that
 * calls getElectricity a few times. A matching ResultEvent is resolved off the UI thread by
 * DeviceInfoSupplyUtil.supply, and the result replaces baseBean before the views are redrawn. The
 * price is kept in shared preferences, and calculationElectricity multiplies it by the last stored
 * electricity value whenever either one changes.
 */
package com.prirolia.ui.activity.device

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceInfoSupplyUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElectricityInfoActivity : BaseActivity() {

    /**
     * Set in onCreate from the "BaseBean" intent extra and replaced on the UI thread whenever a
     * matching event brings newer data.
     */
    private lateinit var baseBean: BaseBean

    private var handler: Handler? = null

    /**
     * Creates the handler lazily; the first call happens in onCreate on the main thread, so the
     * no-argument Handler is bound to the main looper.
     */
    private fun getHandler(): Handler? {
        if (handler == null) {
            handler = Handler()
        }
        return handler
    }

    /**
     * With tatol 5 and currentTatol starting at 1, the polling runnable calls getElectricity four
     * times (counter values 1 to 4), at about 2 s, 62 s, 122 s and 182 s; the fifth run at 242 s
     * finds 5 < 5 false and does not repost.
     */
    private var tatol = 5
    private var currentTatol = 1

    /**
     * For types 23, 10 and 42 it writes a fixed value into the device's temperature field and
     * sends the whole bean through PublicControl.control; for type 35 it calls con32_readState on
     * the gateway instead. Any other type sends nothing.
     */
    private fun getElectricity() {
        when (baseBean.type) {
            23 -> {
                // A type-23 bean that is neither Device17_s2 nor Device17 sends nothing.
                if (baseBean is Device17_s2) {
                    val device: Device17_s2 = baseBean as Device17_s2
                    device.ambientTemp = 102
                    PublicControl.getInstance().control(device)
                } else if (baseBean is Device17) {
                    val device: Device17 = baseBean as Device17
                    device.ambientTemp = 102
                    PublicControl.getInstance().control(device)
                }
            }

            10 -> {
                val device: Device0A = baseBean as Device0A
                device.roomTemp = 102
                PublicControl.getInstance().control(device)
            }

            42 -> {
                val device: Device2A = baseBean as Device2A
                device.roomTemp = 101
                PublicControl.getInstance().control(device)
            }

            35 -> {
                // The gateway is looked up by pid only once and then cached; if the map has no
                // entry, this poll sends nothing and the lookup is tried again on the next one.
                if (gateWayBean == null) {
                    gateWayBean = MemoryUtil.gatewayMap[baseBean.pid]
                }
                gateWayBean?.let { PublicControl.getInstance().con32_readState(it, baseBean.sn) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electricity_info)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initPrice()
        initData()
        // Registration comes after the first initData, so the screen already shows the intent's
        // values before any event can replace them.
        EventBus.getDefault().register(this)

        // poll the readings a limited number of times, one minute apart
        getHandler()?.postDelayed(object : Runnable {
            override fun run() {
                // Incrementing after the repost is fine, because the next run happens 60 s later
                // on the same looper.
                if (currentTatol < tatol) {
                    getElectricity()
                    getHandler()?.postDelayed(this, 60000)
                    currentTatol++
                }
            }
        }, 2000)
    }

    private fun initView() {
        initTitle(getResString(R.string.o_air_electricity_info))
        findViewById<TextView>(R.id.txt_cost).typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
    }

    /**
     * Kept as a string because it is stored in and read back from shared preferences as text and
     * parsed only in calculationElectricity.
     */
    private var price = "0.00"

    private fun initPrice() {
        price = Tool_SharePreference.getPrice()
        // "no_value" is what Tool_SharePreference.getPrice returns here when no price has been
        // saved, so the cost shows as zero.
        if (price == "no_value") {
            price = "0"
        }
    }

    /**
     * Each supported type reads the same four values from its own bean class and passes them to
     * setState; other types leave the views untouched.
     */
    private fun initData() {
        when (baseBean.type) {
            23 -> {
                if (baseBean is Device17_s2) {
                    val device = baseBean as Device17_s2
                    setState(device.electricity, device.ma, device.voltage, device.kw)
                } else if (baseBean is Device17) {
                    val device = baseBean as Device17
                    setState(device.electricity, device.ma, device.voltage, device.kw)
                }
            }
            10 -> {
                val device = baseBean as Device0A
                setState(device.electricity, device.ma, device.voltage, device.kw)
            }
            42 -> {
                val device = baseBean as Device2A
                setState(device.electricity, device.ma, device.voltage, device.kw)

            }
            35 -> {
                val device:Device23_s10004 = baseBean as Device23_s10004
                setState(device.electricity, device.ma, device.voltage, device.kw)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        // Only result events of these two types are handled; all others are ignored.
        if (event.type == 9 || event.type == 252
        ) {
            // The lookup runs on a pool thread, while baseBean and electricity are reassigned
            // back on the UI thread.
            Tool_ThreadPool.getCachedThreadPool().execute {
                if (event.obj !is BaseBean) {
                    return@execute
                }

                val t1 = event.obj as BaseBean
                // Drops results for other devices, comparing serial numbers rather than object
                // identity, since the event carries a new bean.
                if (t1.sn != baseBean.sn) {
                    return@execute
                }

                val dev = DeviceInfoSupplyUtil.supply(event.obj as BaseBean)
                if (dev == null) {
                    return@execute
                }
                Tool_Utlis.runOnUIThread {
                    baseBean = dev
                    initData()
                }
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Removing all callbacks stops the polling loop, so getElectricity is not called after the
        // activity is gone.
        getHandler()?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt_clear) {
            var tip = DialogWithTip(this)
            tip.show()
            tip.setMessage(getResString(R.string.o_tip_is_delete_all_data))
            tip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener(){
                override  fun callBack(position: Int) {
                    // Position 1 is the second button, the confirm text; cancel does nothing.
                    if (position == 1) {
                        clearData()
                    }
                }
            })

        }else if (id == R.id.txt_price) {
            // Request code 100 is the one onActivityResult checks; the current price string is
            // passed so the editor can start from it.
            startActivityForResult(Intent(this@ElectricityInfoActivity, EditActivity::class.java).putExtra("type", 100).putExtra("price", price),
                100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 100) {
            // A missing "price" extra becomes "0"; an empty string is ignored by savePrice, and
            // the cost is still recomputed with the old price.
            savePrice(data?.getStringExtra("price") ?: "0")
            calculationElectricity()
        }
    }


    private var electricity: Double = 0.0
    private var gateWayBean: BaseBean? = null

    /**
     * The field is assigned before the UI post so that calculationElectricity, running inside the
     * posted block, multiplies by this new value.
     */
    private fun setState(electricity: Double, ma: Double, voltage: Double, kw: Double) {
        this.electricity = electricity
        Tool_Utlis.runOnUIThread {
            findViewById<TextView>(R.id.txt_kw).text = String.format("%.2f", kw)
            findViewById<TextView>(R.id.txt_a).text = String.format("%.2f", ma)
            findViewById<TextView>(R.id.txt_v).text = String.format("%.2f", voltage)
            findViewById<TextView>(R.id.txt_kwh).text = String.format("%.2f", electricity)
            calculationElectricity()
        }
    }

    private var decimalFormat: DecimalFormat? = null

    private fun calculationElectricity() {
        // Example: price "0.5" and electricity 12.34 give 6.17, shown as "6.17"; the product is
        // narrowed to a Float first.
        val value = (price.toDouble() * electricity).toFloat()
        if (null == decimalFormat) {
            decimalFormat = DecimalFormat()
        }
        // No grouping separator and at most two fraction digits, with trailing zeros dropped: 6.10
        // shows as "6.1" and 6.0 as "6". Symbols follow the default locale.
        decimalFormat?.applyPattern("##################.##")

        findViewById<TextView>(R.id.txt_cost).text = decimalFormat?.format(value)
    }

    /**
     * Mirrors getElectricity with a different written value, except that type 35 sets flag on the
     * bean and sends it through control instead of reading through the gateway.
     */
    private fun clearData() {
        when (baseBean.type) {
            23 -> {
                if (baseBean is Device17_s2) {
                    val device = baseBean as Device17_s2
                    device.ambientTemp = 100
                    PublicControl.getInstance().control(device)
                } else if (baseBean is Device17) {
                    val device = baseBean as Device17
                    device.ambientTemp = 100
                    PublicControl.getInstance().control(device)
                }
            }

            10 -> {
                val device = baseBean as Device0A
                device.roomTemp = 100
                PublicControl.getInstance().control(device)
            }

            42 -> {
                val device = baseBean as Device2A
                device.roomTemp = 100
                PublicControl.getInstance().control(device)
            }

            35 -> {
                val device = baseBean as Device23_s10004
                device.flag = -4
                PublicControl.getInstance().control(device)
            }
        }
    }

    private fun savePrice(price: String) {
        // An empty price keeps the previous value both in memory and in preferences.
        if (TextUtils.isEmpty(price)) return
        this.price = price
        Tool_SharePreference.setPrice(this.price)

    }
}
