/*
 * Shows the history records of one device, one day at a time, starting from today; the device
 * arrives as a serialized BaseBean extra. Each request goes to SafeHistoryModel, which answers
 * through onRefresh, noHistory or onFCcallback; onFCcallback reloads the day on screen. The model
 * must be registered and given this listener before the first request, and it is unregistered in
 * onDestroy. Arrow buttons move the day back without limit but forward only as far as today. A
 * long press on a row asks for confirmation and then passes that record to the model for deletion.
 */
package com.prirolia.ui.activity.device.safe

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryBean
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.ui.activity.device.safe.adapter.SafeHistoryPublicAdapter
import com.prirolia.ui.activity.device.safe.model.SafeHistoryModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_safe_history_public.*

/**
 * 描述：安全设备历史记录
 */
class SafeHistoryPublicActivity : BaseActivity(), SafeHistoryModel.OnCurrentHistoryListener {

    private lateinit var baseBean: BaseBean
    private val safeHistoryModel = SafeHistoryModel()
    private var historyAdapter: SafeHistoryPublicAdapter? = null

    // 当前查看日期

    private var currentDay: Int = 0// 当前时间 0为今天 -1为昨天 -2为前天 -3以此类推
    // The month and day fields stay 0 until an arrow is pressed. They are only read when
    // currentDay is negative, so those zeros are never shown.
    private var currentMonth: Int = 0 // 当前月份
    private var currentWeekOfDay: Int = 0 // 当前号

    // Holds the record that was last long-pressed. The confirm callback reads this field, not the
    // closure parameter, so a later long press before confirming changes which record gets
    // deleted.
    private var hisrotyLowBean: HistoryLowBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_history_public)
        // The cast throws if the extra is missing or is not a BaseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {

        initTitle(getResString(R.string.o_historical_records))
        // Pull-to-refresh reloads the day currently on screen, not today.
        swipeRefreshLayout.setOnRefreshListener {
            val date = Tool_Utlis.getDate(currentDay)
            getHistory(date)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        img_up.setOnClickListener(this)
        img_down.setOnClickListener(this)

        historyAdapter = SafeHistoryPublicAdapter(this, baseBean)
        historyAdapter?.listener = object : SafeHistoryPublicAdapter.OnLongItemListener {
            override fun callBack(view: View, low: HistoryLowBean) {
                hisrotyLowBean = low
                val tip = DialogWithTip(this@SafeHistoryPublicActivity)
                tip.show()
                tip.setMessage(getResString(R.string.o_tip_is_delete_this_record))
                tip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        // Only callback type 1 leads to a delete; any other type does nothing.
                        if (type == 1) {
                            hisrotyLowBean?.let {
                                safeHistoryModel.deleteHistory(it)
                            }
                        }
                    }
                })
            }
        }
        recyclerView.adapter = historyAdapter
    }

    private fun initData() {
        // Registration and the listener must be set before the first getHistory call, or its
        // answer has nowhere to go.
        safeHistoryModel.register()
        safeHistoryModel.setCurrentHistoryListener(baseBean, this)

        // The spinner is shown first; onRefresh and noHistory are what turn it off again.
        swipeRefreshLayout.isRefreshing = true
        setCurrentDateTime()
        val date = Tool_Utlis.getDate(currentDay)
        getHistory(date)
    }

    override fun onPause() {
        super.onPause()
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        safeHistoryModel.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.img_up -> {
                // Pressing up at currentDay 0 does nothing, so the view never goes past today.
                if (currentDay < 0) {
                    currentDay += 1
                    val date = Tool_Utlis.getDate(currentDay)
                    // Trailing empty pieces are dropped, and then parts 1 and 2 are read as month
                    // and day. For example, parts Y, 07, 3 give month 7 and day 3, since toInt
                    // drops the leading zero. A date with fewer than three parts would throw.
                    val split = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    currentMonth = split[1].toInt()
                    currentWeekOfDay = split[2].toInt()
                    swipeRefreshLayout.isRefreshing = true
                    getHistory(date)
                    // This runs after the month and day are updated, so the label matches the day
                    // that was just requested.
                    setCurrentDateTime()
                }
            }
            R.id.img_down -> {
                // Pressing down has no lower bound; every press moves one more day back.
                currentDay -= 1
                val date = Tool_Utlis.getDate(currentDay)
                val split = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                currentMonth = split[1].toInt()
                currentWeekOfDay = split[2].toInt()
                swipeRefreshLayout.isRefreshing = true
                getHistory(date)
                setCurrentDateTime()
            }
        }
    }

    private fun setCurrentDateTime() {
        if (currentDay == 0) {
            txt_current_day.text = getResString(R.string.o_today)
        } else if (currentDay < 0) {
            txt_current_day.text = currentMonth.toString() + getResString(R.string.o_month) + currentWeekOfDay.toString() + getResString(R.string.o_day)
        }
    }

    /**
     * 请求当前日期历史记录
     */
    private fun getHistory(str_date: String) {
        // The start is the bare date and the end adds 23:59:59 to the same date, so the request
        // covers that one calendar day.
        safeHistoryModel.getHistory(str_date, "$str_date 23:59:59")
    }

    override fun onRefresh(hisrotyBean: HistoryBean) {
        swipeRefreshLayout?.isRefreshing = false
        historyAdapter?.datas = hisrotyBean.hisrotyList
        // Brings the list back after noHistory hid it.
        if (recyclerView.visibility == View.GONE) {
            recyclerView.visibility = View.VISIBLE
            layout_no_record.visibility = View.GONE
        }
        // Hides the empty panel even when the list was never hidden.
        if (layout_no_record.visibility == View.VISIBLE) {
            layout_no_record.visibility = View.GONE
        }
    }

    override fun noHistory() {
        swipeRefreshLayout?.isRefreshing = false
        recyclerView.visibility = View.GONE
        layout_no_record.visibility = View.VISIBLE
    }

    // Reloads whichever day is currently shown, using currentDay.
    override fun onFCcallback() {
        val date = Tool_Utlis.getDate(currentDay)
        getHistory(date)
    }
}
