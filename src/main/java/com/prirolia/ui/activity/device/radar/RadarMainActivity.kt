/*
 * This is the control screen for a radar device, showing its induction delay, range and
 * sensitivity. onCreate reads the BaseBean extra, registers a RadarModel and makes this activity
 * its page-state listener. Values arrive through onState, which writes them into three labels. The
 * click handlers parse those labels back to seed their dialogs and send the chosen value through
 * the model's setters, so the label text is the only record of the current values between an
 * onState call and a click. The info and linkage screens receive model.baseData when it is
 * non-null, otherwise the bean from the Intent.
 */
package com.prirolia.ui.activity.device.radar

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.radar.model.RadarModel
import com.prirolia.ui.dialog.DialogWithControlRadarHourMinuteSecond
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSelectValue
import kotlinx.android.synthetic.main.activity_radar_main.*

/**
 * 雷达主控页面
 */
class RadarMainActivity : BaseActivity(), RadarModel.OnPageStateListener {

    // Must arrive as the "BaseBean" Intent extra; the non-null cast throws if it is missing.
    private lateinit var baseBean: BaseBean
    private val model = RadarModel()

    // Label index i stands for device value 5 - i, so index 0 shows value 5 and index 4 shows
    // value 1; onState and the sensitivity dialog both rely on this ordering.
    private val sensitivitys = mutableListOf("五档", "四档", "三档", "二档", "一档")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radar_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initData() {
        // Released again by unregister in onDestroy.
        model.register()
        model.setOnPageStateListener(baseBean, this)
    }

    private fun initListener() {
        layout_induction_sensitivity.setOnClickListener(this)
        layout_induction_delay_time.setOnClickListener(this)
        layout_induction_range.setOnClickListener(this)
        img_linkage_system.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(v: View, resId: Int) {
        when (resId) {
            R.id.txt -> {
                startActivity(Intent(this@RadarMainActivity, DeviceInfoActivity::class.java)
                        .putExtra("BaseBean", model.baseData ?: baseBean))
            }
            R.id.layout_induction_sensitivity -> {
                val d = DialogWithSelectValue(this@RadarMainActivity,
                        getResString(R.string.o_radar_induction_sensitivity), sensitivitys,
                        object : SimpleOnCallBackListener() {
                            override fun callBack(which: Int) {
                                // Maps the picked label index back to the device value, so index 0
                                // sends 5 and index 4 sends 1.
                                val value = 5 - which
                                Log.e("zl", "$value")
                                model.setInductionSensitivity(value)
                            }
                        }
                )
                d.show()
                d.setCancelable(true)
            }
            R.id.layout_induction_delay_time -> {
                // Parses the text that onState writes, such as "1<hours>2<minute>3<second>". Any
                // other text, for example before the first onState, leaves the dialog unopened.
                val delay = txt_induction_delay_time.text.toString()
                val split = delay.trim().split(getResString(R.string.o_hours))
                val m = split.getOrNull(1)?.split(getResString(R.string.o_minute)) ?: return
                val s = m.getOrNull(1)?.split(getResString(R.string.o_second)) ?: return
                val h = split[0].toIntOrNull() ?: return
                val mint = m[0].toIntOrNull() ?: return
                val sec = s[0].toIntOrNull() ?: return
                val d = DialogWithControlRadarHourMinuteSecond(this@RadarMainActivity,
                        h, mint, sec, object : SimpleOnTimeListener() {
                    override fun callBack(h: Int, m: Int, s: Int) {
                        Log.e("zl", "$h:$m:$s")
                        // Converts back to total seconds, so 1 hour, 2 minutes and 3 seconds is
                        // sent as 3723.
                        model.setInductionDelay(s + m * 60 + h * 60 * 60)
                    }
                })
                d.show()
                d.setCancelable(false)
            }
            R.id.layout_induction_range -> {
                val resString = getResString(R.string.o_radar_induction_range)
                val range = txt_induction_range.text.toString()
                // Keeps the text before the metre unit, so a label of "6" followed by the unit
                // gives 6. Text that is not a number, as before the first onState, returns without
                // opening the dialog.
                val spilt = range.trim().split(getResString(R.string.o_metre))[0].toIntOrNull() ?: return
                Log.e("zl", "spilt:" + spilt)
                // Offers the values "1" through "10" with bounds 1 and 10, starting at the parsed
                // range; the value passed to callBack goes to setInductionRange unchanged.
                val d = DialogWithSelectNumber(this@RadarMainActivity,
                        resString, Array(10, { (it + 1).toString() }),
                        1, 10, spilt, getResString(R.string.o_metre),
                        object : SimpleOnCallBackListener() {
                            override fun callBack(which: Int) {
                                Log.e("zl", "$which")
                                model.setInductionRange(which)
                            }
                        })
                d.show()
                d.setCancelable(false)
                d.setLoop()
            }
            R.id.img_linkage_system -> {
                val intent = Intent(this@RadarMainActivity, RadarLinkageActivity::class.java)
                intent.putExtra("BaseBean", model.baseData ?: baseBean)
                startActivity(intent)
            }
        }
    }

    // Splits the delay given in seconds into hours, minutes and seconds, so 3723 shows as 1, 2 and
    // 3 with their units. The delay dialog parses this exact layout back.
    override fun onState(delay: Int, range: Int, sensitivity: Int) {
        val h = delay / 3600
        val m = (delay % 3600) / 60
        val s = delay % 60
        txt_induction_delay_time.text = "${h}${getResString(R.string.o_hours)}" +
                "${m}${getResString(R.string.o_minute)}" +
                "${s}${getResString(R.string.o_second)}"
        txt_induction_range.text = "${range}${getResString(R.string.o_metre)}"
        // A sensitivity of 5 selects index 0 and 1 selects index 4. Any value outside 1 to 5, such
        // as 0 or 6, falls back to index 4 and shows the same label as 1.
        val sen = 5 - sensitivity
        txt_induction_sensitivity.text = sensitivitys[if (sen >= 5 || sen < 0) {
            4
        } else {
            sen
        }]
    }
}
