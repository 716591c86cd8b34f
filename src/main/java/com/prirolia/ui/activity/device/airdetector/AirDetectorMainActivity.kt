/*
 * Shows live readings from an air detector device and lets the user push the phone's clock to it.
 * The device's BaseBean arrives in the launch intent, and a lazily created AirDetectorModel is
 * registered and given this activity as its page-state listener. Polling starts in onStart, and
 * the model is unregistered in onDestroy. Each onCurrentState callback colours and labels the
 * temperature, humidity, PM and formaldehyde fields. It also rates PM and formaldehyde from 0 to 5
 * and shows the lower of the two ratings on rv_air.
 */
package com.prirolia.ui.activity.device.airdetector

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s3
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.airdetector.model.AirDetectorModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_airdetector_main.*
import java.util.Calendar

class AirDetectorMainActivity : BaseActivity(), AirDetectorModel.OnPageStateListener {

    /**
     * Created on first use by getModel, so every later call shares the same instance and its
     * registration and listener.
     */
    private var model: AirDetectorModel? = null
    private val handler = Handler()
    private lateinit var baseBean: BaseBean

    /**
     * Rating colours: GREEN is used only for the top rating, YELLOW for middling readings and RED
     * for the worst bands.
     */
    private val GREEN = Color.parseColor("#1fbe3a")
    private val YELLOW = Color.parseColor("#ffd100")
    private val RED = Color.parseColor("#f83925")

    /**
     * Ratings where a higher number means better air, so setStar can pick the worse of two ratings
     * by taking the smaller one.
     */
    private val STAR0 = 0
    private val STAR1 = 1
    private val STAR2 = 2
    private val STAR3 = 3
    private val STAR4 = 4
    private val STAR5 = 5

    /**
     * Hold the last PM and formaldehyde-based ratings worked out by setStar.
     */
    private var current_pm_star: Int = 0
    private var current_humidity_star: Int = 0

    private fun getModel(): AirDetectorModel {
        if (null == model) {
            model = AirDetectorModel()
        }
        return model!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airdetector_main)

        // The caller must put a BaseBean under the "BaseBean" extra, because initView reads its
        // name straight away.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        val name = baseBean.name
        initTitle(name)
        val str1 = resources.getString(R.string.o_device_info)
        initTxt(str1)
    }

    private fun initData() {
        // The model is registered before the listener is set; unregister in onDestroy balances
        // this call.
        getModel().register()
        getModel().setPageStateListener(baseBean, this)
    }

    private fun initListener() {
        tv_sys_clock.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart with the same model instance, so it runs again each time the
        // activity returns to the foreground.
        getModel().loopObtainArgs(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel().unregister()
    }


    override fun onCurrentState(_baseBean: Device12_s3,
                                temp: Int, humidity: Int, pm: Int, formalDehyde: Int, voc: Int, carbonDioxide: Int) {

        // Keeps the newest device state so that later clicks (history, device info, clock sync)
        // use the current online flag.
        baseBean = _baseBean

        // The formaldehyde reading arrives scaled by 100; for example, 15 becomes 0.15.
        val pm_result: Float = formalDehyde.toFloat() / 100

        setStar(pm, pm_result, _baseBean)
        tempe(temp)
        humidity(humidity)
        pm(pm)
        formaldehyde(formalDehyde)
    }

    private fun setStar(pm: Int, formalDehyde: Float, _baseBean: Device12_s3) {

        // PM is banded in steps of 60, each step losing one star: 130 falls in 121..180 and gets
        // STAR3, and anything above 300 gets STAR0.
        val starForPM: Int = if (pm <= 60) {
            STAR5
        } else if (61 <= pm && pm <= 120) {
            STAR4
        } else if (121 <= pm && pm <= 180) {
            STAR3
        } else if (181 <= pm && pm <= 240) {
            STAR2
        } else if (241 <= pm && pm <= 300) {
            STAR1
        } else {
            STAR0
        }

        current_pm_star = starForPM

        // The second rating is taken from the scaled formaldehyde value in 0.1 bands: 0.15 gets
        // STAR4, and anything above 0.5 gets STAR0.
        val starForHumidity = if (formalDehyde <= 0.1f) {
            STAR5
        } else if (formalDehyde > 0.1f && formalDehyde <= 0.2f) {
            STAR4
        } else if (formalDehyde > 0.2f && formalDehyde <= 0.3f) {
            STAR3
        } else if (formalDehyde > 0.3f && formalDehyde <= 0.4f) {
            STAR2
        } else if (formalDehyde > 0.4f && formalDehyde <= 0.5f) {
            STAR1
        } else {
            STAR0
        }
        current_humidity_star = starForHumidity

        // The overall rating is the worse of the two ratings
        if (starForPM < starForHumidity) {
            setRotateUI(starForPM, _baseBean)
        } else {
            setRotateUI(starForHumidity, _baseBean)
        }
    }


    private fun tempe(tempe: Int) {
        val result: SpannableString
        // Temperature bands are at most 5 (red), 6..15 (yellow), 16..29 (default text colour) and
        // 30 or above (red).
        if (tempe <= 5) {
            result = getConversionText(tempe.toString(), getResString(R.string.o_airdetector_cold))
            txt_tempe.setTextColor(RED)

        } else if (6 <= tempe && tempe <= 15) {
            result = getConversionText(tempe.toString(), getResString(R.string.o_airdetector_unilaterally_cool))
            txt_tempe.setTextColor(YELLOW)

        } else if (16 <= tempe && tempe <= 29) {
            result = getConversionText(tempe.toString(), getResString(R.string.o_airdetector_comfortable))
            txt_tempe.setTextColor(getResColor(R.color.text_default_1))

        } else {
            result = getConversionText(tempe.toString(), getResString(R.string.o_airdetector_partial_heat))
            txt_tempe.setTextColor(RED)

        }

        txt_tempe.text = result
    }

    private fun humidity(humidity: Int) {
        val result: SpannableString
        // Humidity below 40 is shown in yellow, 40..70 in the default colour, and above 70 in red.
        if (humidity < 40) {
            result = getConversionText(humidity.toString(), getResString(R.string.o_airdetector_dry))
            txt_humidity.setTextColor(YELLOW)


        } else if (40 <= humidity && humidity <= 70) {
            result = getConversionText(humidity.toString(), getResString(R.string.o_airdetector_comfortable))
            txt_humidity.setTextColor(getResColor(R.color.text_default_1))

        } else {
            result = getConversionText(humidity.toString(), getResString(R.string.o_airdetector_damp))
            txt_humidity.setTextColor(RED)

        }

        txt_humidity.text = result
    }

    private fun pm(pm: Int) {
        val result: SpannableString
        // PM bands for the text field: up to 50 uses the default colour, 51..100 yellow, and
        // 101..200 and above 200 are both red with different labels. These are separate from the
        // star bands in setStar.
        if (pm <= 50) {
            result = getConversionText(pm.toString(), getResString(R.string.o_airdetector_fine))
            txt_pm.setTextColor(getResColor(R.color.text_default_1))

        } else if (51 <= pm && pm <= 100) {
            result = getConversionText(pm.toString(), getResString(R.string.o_airdetector_medium))
            txt_pm.setTextColor(YELLOW)

        } else if (101 <= pm && pm <= 200) {
            result = getConversionText(pm.toString(), getResString(R.string.o_airdetector_unhealthy))
            txt_pm.setTextColor(RED)

        } else {
            result = getConversionText(pm.toString(), getResString(R.string.o_airdetector_pollute))
            txt_pm.setTextColor(RED)

        }
        txt_pm.text = result
    }

    private fun formaldehyde(formaldehyde: Int) {

        // The same reading is scaled by 100 as in onCurrentState; 12 becomes 0.12, which falls in
        // the yellow slight-pollution band.
        val data = formaldehyde.toFloat() / 100

        val result: SpannableString
        if (data <= 0.08) {
            result = getConversionText(data.toString(), getResString(R.string.o_airdetector_healthy))
            txt_formaldehyde.setTextColor(getResColor(R.color.text_default_1))
        } else if (data > 0.08 && data <= 0.3f) {
            result = getConversionText(data.toString(), getResString(R.string.o_airdetector_slight_pollution))
            txt_formaldehyde.setTextColor(YELLOW)
        } else {
            result = getConversionText(data.toString(), getResString(R.string.o_airdetector_severe_pollution))
            txt_formaldehyde.setTextColor(RED)
        }
        txt_formaldehyde.text = result
    }

    /**
     * Builds "value(hint)" and shrinks everything after the value to 60% size. For value "25" and
     * a 4-character hint, the text has 8 characters and the span covers 2..8. That range is the
     * brackets plus the hint, hence the extra 2.
     */
    private fun getConversionText(data: String, hint: String): SpannableString {
        val result =
            StringBuffer(data).append("(").append(hint).append(")")
        val spanText = SpannableString(result.toString())
        val start = data.length
        val end = start + 2 + hint.length
        spanText.setSpan(RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanText
    }

    private fun setRotateUI(star: Int, device: BaseBean?) {
        val title = getResString(R.string.o_airdetector_air_quality)
        // An offline device stops the animation and shows a zero score with "- -" in grey,
        // whatever the rating. The checks on isStop mean stop and start are only called when the
        // state actually changes.
        if (device != null && !device.isOnline) {
            if (!rv_air.isStop) {
                rv_air.stop()
            }
            rv_air.setDefultConfig("0", "- -", title, Color.GRAY, Color.GRAY)
        } else {
            if (rv_air.isStop) {
                rv_air.start()
            }
            // Each star maps to a score string in steps of 20, from "0" to "100". setStar only
            // produces 0..5, so one branch always matches.
            if (star == STAR0) {
                rv_air.setDefultConfig("0", getResString(R.string.o_airdetector_severe_pollution), title, RED, Color.GRAY)
            } else if (star == STAR1) {
                rv_air.setDefultConfig("20", getResString(R.string.o_airdetector_moderate_pollution), title, RED, Color.GRAY)
            } else if (star == STAR2) {
                rv_air.setDefultConfig("40", getResString(R.string.o_airdetector_slight_pollution), title, RED, Color.GRAY)
            } else if (star == STAR3) {
                rv_air.setDefultConfig("60", getResString(R.string.o_airdetector_ordinary), title, YELLOW, Color.GRAY)
            } else if (star == STAR4) {
                rv_air.setDefultConfig("80", getResString(R.string.o_airdetector_good), title, YELLOW, Color.GRAY)
            } else if (star == STAR5) {
                rv_air.setDefultConfig("100", getResString(R.string.o_airdetector_excellent), title, GREEN, Color.GRAY)
            }
        }
    }


    override fun onClick(view: View, i: Int) {
        if (i == R.id.txt) {
            val deviceInfo = Intent(this, DeviceInfoActivity::class.java)
            // Uses the model's device data when it has some, and falls back to the bean from the
            // intent or the last callback.
            var bean = getModel().baseData
            if (null == bean) {
                bean = baseBean
            }
            startActivity(deviceInfo.putExtra("BaseBean", bean))
        }else if (i == R.id.tv_sys_clock) {
            // Sync needs both a server connection and an online device; otherwise it only shows
            // toasts. With no network, the failure toast follows the first one after 1 second.
            if (PublicConnectServer.getInstance().isConnected) {
                if (baseBean!!.isOnline) {

                    val calendar = Calendar.getInstance()

                    var year = calendar.get(Calendar.YEAR)
                    // Keeps only the last two digits of the four-digit year.
                    year %= 100

                    val month = calendar.get(Calendar.MONTH) + 1

                    val day = calendar.get(Calendar.DAY_OF_MONTH)

                    // Week runs Monday = 1 .. Sunday = 7
                    var week = calendar.get(Calendar.DAY_OF_WEEK)
                    // Calendar numbers Sunday as 1, so it becomes 7 and every other day shifts
                    // down by one; for example, Monday (2) becomes 1.
                    week = if (week == 1) {
                        7
                    } else {

                        week - 1

                    }

                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    val second = calendar.get(Calendar.SECOND)
                    Log.e("zl", "年：" + year +
                            ",月：" + month +
                            ",日：" + day +
                            ",星期：" + week +
                            ",时：" + hour +
                            ",分：" + minute +
                            ",秒：" + second)
                    getModel().setClock(year, month, day, week, hour, minute, second)
                    tv_sys_clock.text = getResString(R.string.o_synchronizing)


                    // The button text goes from "synchronizing" to "completed" after 1.5 s, then
                    // back to its idle label 5 s later. These steps are driven only by these
                    // timers, not by any reply from the device.
                    handler.postDelayed({
                        tv_sys_clock.text = getResString(R.string.o_airdetector_synchronizing_completion)
                        handler.postDelayed({
                            tv_sys_clock.text = getResString(R.string.o_airdetector_synchronous_clock)

                        }, 5000)

                    }, 1500)
                } else {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_device_no_online))
                }

            } else {
                Tool_Utlis.showToast(getResString(R.string.o_tip_network_is_abnormal))
                handler.postDelayed({ Tool_Utlis.showToast(getResString(R.string.o_tip_operation_fail)) }, 1000)
            }

        }else if(i == R.id.iv_history){
            val intent = Intent(this@AirDetectorMainActivity, AirDetectorHistoryActivity::class.java)
            startActivity(intent.putExtra("BaseBean",baseBean))
        }
    }
}
