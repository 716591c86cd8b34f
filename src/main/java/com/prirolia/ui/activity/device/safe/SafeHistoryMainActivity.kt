/*
 * Shows one day of a device's security history, lets the user step back through past days, and
 * lets records be deleted. currentDay is a day offset where 0 is today and negative values are
 * earlier days. Each load turns the offset into a date string with Tool_Utlis.getDate and asks the
 * model for that whole day. The model answers through onRefresh with a list, or through noHistory
 * when there is none, and both stop the refresh spinner. initData registers the model and binds it
 * to the device bean, and onDestroy unregisters it.
 */
package com.prirolia.ui.activity.device.safe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryBean
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.safe.adapter.SafeHistoryAdapter
import com.prirolia.ui.activity.device.safe.model.SafeHistoryModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.HSwipeRefreshLayout
import java.io.Serializable

/**
 * 功能描述：安防-历史记录界面
 * 
 */
class SafeHistoryMainActivity : BaseActivity(), SafeHistoryModel.OnCurrentHistoryListener {
    /**
     * Offset in days from today. It never rises above 0 because img_up only acts while the offset
     * is negative.
     */
    private var currentDay = 0
    /**
     * Holds the third dash-separated field of the date string, shown as the day in the date label.
     */
    private var currentWeekOfDay = 0
    /**
     * Holds the second dash-separated field of the date string. It is set only when stepping days,
     * so it stays 0 while today is shown.
     */
    private var currentMonth = 0
    private lateinit var baseBean: BaseBean
    private var historyAdapter: SafeHistoryAdapter? = null
    var model = SafeHistoryModel()
    /**
     * Record picked by a long press, kept so the confirm callback deletes that record.
     */
    var hisrotyLowBean: HistoryLowBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_history_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.getName())
        initTxt(resources.getString(R.string.o_device_info))
        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // Pull-to-refresh reloads the day currently shown, not today.
            var cday = Tool_Utlis.getDate(currentDay)
            getHistory(cday)
        }
        // 长按日期删除当前列表中的全部记录
        findViewById<TextView>(R.id.txt_current_day).setOnLongClickListener {
            // Each record the adapter holds is passed to the model one at a time, with no
            // confirmation dialog. Nothing happens when the adapter has no data.
            historyAdapter?.datas?.let {
                for (data in it) {
                    model.deleteHistory(data)
                }
            }
            true
        }
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        historyAdapter = SafeHistoryAdapter(this)
        historyAdapter?.listener = object : SafeHistoryAdapter.OnLongItemListener {
            override fun callBack(view: View, low: HistoryLowBean) {
                this@SafeHistoryMainActivity.hisrotyLowBean = low
                val dialogWithTip = DialogWithTip(this@SafeHistoryMainActivity)
                dialogWithTip.show()
                dialogWithTip.setMessage(getResString(R.string.o_tip_is_delete_this_record))
                dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        // Only callback type 1 deletes the record. The adapter list is not changed
                        // here.
                        if (type == 1) {
                            hisrotyLowBean?.let {
                                model.deleteHistory(it)
                            }
                        }
                    }
                })
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = historyAdapter
    }

    private fun initData() {
        model.register()
        model.setCurrentHistoryListener(baseBean, this)
        // The spinner starts before the first request, and onRefresh or noHistory stops it.
        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
        // With currentDay still 0, this only shows the today label.
        setCurrentDateTime()
        val cday = Tool_Utlis.getDate(currentDay)
        getHistory(cday)
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, resId: Int) {
        when (resId) {
            // Passes the model's baseData, not the intent's bean, to the device info screen.
            R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData as Serializable?))
            // Moving forward works only while a past day is shown, so a tap at currentDay 0 is
            // ignored. From -2 the offset becomes -1, the new date is split on "-", field 1
            // becomes the month and field 2 the day, then that day is fetched and the label
            // updated.
            R.id.img_up -> if (!(currentDay >= 0)) {
                currentDay++
                val cday = Tool_Utlis.getDate(currentDay)
                // dropLastWhile removes trailing empty parts, and the next lines index fields 1
                // and 2.
                val cdays = cday.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                currentMonth = cdays[1].toInt()
                currentWeekOfDay = cdays[2].toInt()
                findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
                getHistory(cday)
                setCurrentDateTime()
            }
            R.id.img_down -> {
                // There is no lower limit, so the user can step back any number of days.
                currentDay--
                val cday = Tool_Utlis.getDate(currentDay)
                val cdays = cday.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                currentMonth = cdays[1].toInt()
                currentWeekOfDay = cdays[2].toInt()
                findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
                getHistory(cday)
                setCurrentDateTime()
            }
            R.id.layout_alarm_set -> {
                val intent = Intent(this, SafeAlertSetActivity::class.java)
                startActivity(intent.putExtra("BaseBean", model.baseData as Serializable?))
            }
        }
    }

    private fun setCurrentDateTime() {
        // A positive offset sets no text, a case that cannot arise because img_up stops at 0.
        if (currentDay == 0) {
            findViewById<TextView>(R.id.txt_current_day).text = resources.getText(R.string.o_today)
        } else if (currentDay < 0) {
            // Builds month, month word, day, day word, so month 3 and day 14 read as 3, the month
            // word, 14, the day word.
            findViewById<TextView>(R.id.txt_current_day).text = "" + currentMonth + resources.getText(R.string.o_month) + currentWeekOfDay + resources.getText(R.string.o_day)
        }
    }

    override fun onRefresh(hisrotyBean: HistoryBean) {
        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setRefreshing(false)
        // Replaces the adapter's data with the returned list.
        historyAdapter?.datas = hisrotyBean.hisrotyList
        // Restores the list and hides the empty view that noHistory may have shown earlier.
        if (findViewById<RecyclerView>(R.id.recyclerView).visibility == View.GONE) {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.GONE
        }
        // Hides the empty view even when the list was already visible.
        if (findViewById<LinearLayout>(R.id.layout_no_record).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.GONE
        }
    }

    override fun noHistory() {
        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setRefreshing(false)
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.VISIBLE
    }

    private fun getHistory(str_date: String) {
        // The query runs from the given date string to the same string with 23:59:59 appended,
        // covering the whole day.
        model.getHistory(str_date, "$str_date 23:59:59")
    }

    override fun onFCcallback() {
        // Reloads the currently shown day whenever the model invokes this callback.
        val cday = Tool_Utlis.getDate(currentDay)
        getHistory(cday)
    }
}
