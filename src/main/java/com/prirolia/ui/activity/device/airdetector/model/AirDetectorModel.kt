/*
 * Holds the current device bean and seven days of history for an air detector page, updated from
 * SDK result events. Registering a listener stores the bean and calls refresh, which sends the
 * live readings to the page listener. Events of type 9, 95 and 252 go to result, which either
 * replaces the bean when its serial matches or copies a HistoryBean into the six day arrays and
 * hands them to the history listener. receiveDeviceHisrotyList requests the daily averages,
 * loopObtainArgs sends a request to the device every five seconds while the page is in front, and
 * setClock sends a clock setting.
 */
package com.prirolia.ui.activity.device.airdetector.model

import android.content.Context

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryBean
import com.prirolia.sdk.bean.HistoryLowAirDetectorBean
import com.prirolia.sdk.bean.device.Device12_s3
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.Tool_Utlis

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AirDetectorModel : BaseDeviceModel() {

    private var listener: OnPageStateListener? = null
    private var history_listener: OnHistoryListener? = null
    /**
     * The day arrays are filled by list position, so a history result can hold at most seven
     * entries; the same array objects go to the listener on every result.
     */
    val pm_data = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    val formaldehyde_data = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    /**
     * Temperature starts at -404, which the history adapter shows as "0".
     */
    val temp_data = floatArrayOf(-404f, -404f, -404f, -404f, -404f, -404f, -404f)
    val humidity_data = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    val voc_data = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    val co2_data = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)

    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        setBaseBean(base)
        this.listener = listener
        refresh()

    }

    /**
     * Each overload sets only its own listener, so both can be held at once; refresh here reaches
     * the page listener only if one was already set.
     */
    fun setPageStateListener(base: BaseBean, history_listener: OnHistoryListener) {
        setBaseBean(base)
        this.history_listener = history_listener
        refresh()

    }

    fun receiveDeviceHisrotyList() {
        val baseBean = getBaseBean()
        if (baseBean != null) {
            // The range runs from the date seven days back to today's date at 00:00:00, as daily
            // averages; nothing is sent without a bean.
            PublicCmd.getInstance().receiveDeviceHisrotyList(baseBean.sn, this.getDate(7), "${this.getDate(0)} 00:00:00", "day", "avg", "air")
        }
    }

    fun getDate(past: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        // Steps back whole days from now in the local time zone: 0 gives today, 7 the date a week
        // earlier.
        calendar.add(Calendar.DATE, -past)
        return sdf.format(calendar.time)
    }


    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9, 95, 252 -> result(obj)
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            if (obj.sn == this.getBaseBean()?.sn) {
                this.setBaseBean(obj)
                refresh()
            }
        } else if (obj is HistoryBean) {
            // Entries that are not HistoryLowAirDetectorBean leave the previous value at that
            // index.
            for (index in obj.hisrotyList.indices) {
                val bean = obj.hisrotyList[index] as? HistoryLowAirDetectorBean
                if (bean != null) {
                    pm_data[index] = java.lang.Float.valueOf(bean.pm25)
                    // Formaldehyde is divided by 100, so a raw 5 becomes 0.05.
                    formaldehyde_data[index] = java.lang.Float.valueOf(bean.ch2o) / 100
                    temp_data[index] = java.lang.Float.valueOf(bean.temp)
                    humidity_data[index] = java.lang.Float.valueOf(bean.humidity)
                    voc_data[index] = java.lang.Float.valueOf(bean.voc)
                    co2_data[index] = java.lang.Float.valueOf(bean.co2)
                }
            }

            history_listener?.onCurrentState(pm_data, formaldehyde_data, temp_data, humidity_data, voc_data, co2_data)
        }
    }


    private var pool: ScheduledExecutorService? = null
    fun loopObtainArgs(context: Context) {
        // Any previous pool is shut down first, so only one polling task runs at a time.
        pool?.shutdown()
        pool = Executors.newScheduledThreadPool(1)
        // Runs at once and then every five seconds; exceptions are caught so one failed run does
        // not cancel the schedule.
        pool?.scheduleAtFixedRate(Runnable {
            try {
                val bb = getBaseBean()
                if (Tool_Utlis.isForeground(context, context.javaClass.name)) {
                    if (bb !is Device12_s3) {
                        return@Runnable
                    }
                    if (!bb.isOnline) {
                        return@Runnable
                    }
                    // The bean's temp field is overwritten with 100 before the bean is sent.
                    bb.temp = 100
                    PublicControl.getInstance()?.control(bb)
                } else {
                    // Polling stops itself once the activity is no longer in the foreground, so it
                    // must be started again when the page returns.
                    pool?.shutdown()
                }
            } catch (e: Exception) {
            }
        }, 0, 5, TimeUnit.SECONDS)
    }

    /**
     * Only a Device12_s3 bean is reported; any other bean type is ignored.
     */
    private fun refresh() {
        val baseBean = getBaseBean()
        if (baseBean is Device12_s3) {
            listener?.onCurrentState(baseBean, baseBean.temp, baseBean.humidity, baseBean.pm, baseBean.formalDehyde, baseBean.voc, baseBean.carbonDioxide)
        }
    }

    interface OnPageStateListener {
        fun onCurrentState(_baseBean: Device12_s3, temp: Int, humidity: Int, pm: Int, formalDehyde: Int, voc: Int, carbonDioxide: Int)
    }

    interface OnHistoryListener {
        fun onCurrentState(pm_data: FloatArray, formaldehyde_data: FloatArray, temp_data: FloatArray, humidity_data: FloatArray, voc_data: FloatArray, co2_data: FloatArray)
    }

    fun setClock(year: Int, month: Int, day: Int, week: Int, hour: Int, minute: Int, second: Int) {
        val baseBean = getBaseBean()
        if (baseBean is Device12_s3) {
            // The temp field is set to 101 and the clock fields are filled in before the bean is
            // sent; nothing is sent for other bean types.
            baseBean.temp = 101
            baseBean.year = year
            baseBean.month = month
            baseBean.day = day
            baseBean.week = week
            baseBean.hour = hour
            baseBean.minute = minute
            baseBean.second = second
            PublicControl.getInstance().control(baseBean)
        }
    }
}
