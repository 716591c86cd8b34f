/*
 * Shows the history records of one door lock device, passed in the intent, one day at a time, with
 * the records supplied by a LockDoorHistoryModel. The model is created lazily and registered in
 * initData, and this activity becomes its listener; the model is unregistered in onDestroy.
 * Results come back through onRefresh, which fills the list, or through noHistory, which shows the
 * empty layout. currentDay is a day offset that Tool_Utlis.getDate turns into a dash-separated
 * date; the arrow buttons move it, and the arrows and swipe-to-refresh request that date again. A
 * long press on a row asks for confirmation before the model deletes that record.
 */
package com.prirolia.ui.activity.fdevice.door

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.ui.activity.device.lock.model.LockDoorHistoryModel
import com.prirolia.ui.activity.fdevice.door.adapter.Door_Uart_HistoryAdapter
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_door_uart_history.*

/**
 * 门控的门控锁历史纪律界面-串口
 */

class Door_Uart_HistoryActivity : BaseActivity(), LockDoorHistoryModel.OnCurrentHistoryListener {

    // Identifies the device whose history is requested; the cast in onCreate fails if the
    // "BaseBean" extra is absent or of another type.
    private lateinit var baseBean: BaseBean
    private var lockDoorHistoryModel: LockDoorHistoryModel? = null
    private var historyAdapter: Door_Uart_HistoryAdapter? = null

    private var currentYear = 0
    private var currentMonth = 0
    // Holds the third dash-separated field of the date string, which is shown as the day label for
    // past days.
    private var currentWeekOfDay = 0
    // Offset 0 shows the today label; img_up only raises it while below 0, so it never goes
    // positive, while img_down has no lower limit.
    private var currentDay = 0
    // Keeps the record that was last long-pressed so the confirm callback can delete that same
    // record.
    var hisrotyLowBean: HistoryLowBean? = null

    // Creates the model on first use and reuses it afterwards; the field is never reset to null,
    // so the safe calls below always reach the model.
    private fun getLockDoorHistoryModel(): LockDoorHistoryModel? {
        if (lockDoorHistoryModel == null) {
            lockDoorHistoryModel = LockDoorHistoryModel()
        }
        return lockDoorHistoryModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_uart_history)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getString(R.string.o_historical_records))
        // Pulling to refresh reloads whichever day currentDay points to at that moment.
        swipeRefreshLayout.setOnRefreshListener { getLockDoorHistoryModel()?.getHistory(Tool_Utlis.getDate(currentDay)) }
        recyclerView.layoutManager = LinearLayoutManager(this)
        img_up.setOnClickListener(this)
        img_down.setOnClickListener(this)
        historyAdapter = Door_Uart_HistoryAdapter(this)
        historyAdapter?.listener = object : Door_Uart_HistoryAdapter.OnLongItemListener {
            override fun callBack(view: View, low: HistoryLowBean) {
                this@Door_Uart_HistoryActivity.hisrotyLowBean = low
                val dialogWithTip = DialogWithTip(this@Door_Uart_HistoryActivity)
                dialogWithTip.show()
                dialogWithTip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_record))
                dialogWithTip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        // Only callback type 1 deletes the record; any other type closes the
                        // dialog without changes.
                        if (type == 1) {
                            hisrotyLowBean?.let { getLockDoorHistoryModel()?.deleteHistory(it) }
                        }
                    }
                })
            }
        }
        recyclerView.adapter = historyAdapter
    }

    private fun initData() {
        // Registration and setting the listener come before getHistory, so the result has
        // somewhere to go.
        getLockDoorHistoryModel()?.register()
        getLockDoorHistoryModel()?.setCurrentHistoryListener(baseBean, this)
        swipeRefreshLayout.isRefreshing = true
        setCurrentDateTime()
        getLockDoorHistoryModel()?.getHistory(Tool_Utlis.getDate(currentDay))
        // Splits on "-" and drops trailing empty parts; parts 0, 1 and 2 are parsed as integers,
        // so a missing or non-numeric part throws.
        val split = Tool_Utlis.getDate(currentDay).split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        currentYear = Integer.parseInt(split[0])
        currentMonth = Integer.parseInt(split[1])
        currentWeekOfDay = Integer.parseInt(split[2])
        // Runs a second time because the first call above ran before the year, month and day
        // fields were parsed.
        setCurrentDateTime()
    }

    /**
     * 设置当前日期时间
     */
    private fun setCurrentDateTime() {
        val buffer = StringBuffer()
        buffer.append(currentYear).append(resources.getText(R.string.o_year)).append(currentMonth).append(resources.getText(R.string.o_month))
        tv_year_month.text = buffer.toString()
        // No branch handles positive offsets because the navigation never produces one.
        if (currentDay == 0) {
            txt_current_day.text = resources.getText(R.string.o_today)
        } else if (currentDay < 0) {
            txt_current_day.text = currentWeekOfDay.toString()
        }
    }

    override fun onPause() {
        super.onPause()
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        getLockDoorHistoryModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // For example, at -1 a tap moves to 0 and the label becomes today; at 0 the tap does
            // nothing.
            R.id.img_up -> if (currentDay < 0) {
                currentDay++
                val date = Tool_Utlis.getDate(currentDay)
                val split = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                currentYear = Integer.parseInt(split[0])
                currentMonth = Integer.parseInt(split[1])
                currentWeekOfDay = Integer.parseInt(split[2])
                swipeRefreshLayout.isRefreshing = true
                getLockDoorHistoryModel()?.getHistory(date)
                setCurrentDateTime()
            }
            R.id.img_down -> {
                // For example, 0 becomes -1, and the label then shows the parsed day field instead
                // of today.
                currentDay--
                val date = Tool_Utlis.getDate(currentDay)
                val split = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                currentYear = Integer.parseInt(split[0])
                currentMonth = Integer.parseInt(split[1])
                currentWeekOfDay = Integer.parseInt(split[2])
                swipeRefreshLayout.isRefreshing = true
                getLockDoorHistoryModel()?.getHistory(date)
                setCurrentDateTime()
            }
        }
    }

    override fun onRefresh(hisrotyList: List<HistoryLowBean>?) {
        // The spinner is stopped and the adapter data is set, even to null, before the view null
        // check.
        swipeRefreshLayout?.isRefreshing = false
        historyAdapter?.datas = hisrotyList
        // The synthetic view can be null once the layout is gone, and callbacks may arrive late.
        if (recyclerView == null) return
        // Swaps back from the empty layout when records arrive after an earlier noHistory.
        if (recyclerView.visibility == View.GONE) {
            recyclerView.visibility = View.VISIBLE
            layout_no_record.visibility = View.GONE
        }
        if (layout_no_record.visibility == View.VISIBLE) {
            layout_no_record.visibility = View.GONE
        }
    }

    override fun noHistory() {
        if (recyclerView == null) return
        swipeRefreshLayout?.isRefreshing = false
        recyclerView.visibility = View.GONE
        layout_no_record.visibility = View.VISIBLE
    }
}
