/*
 * Shows one day's lock history records in a list, with arrows to step the day back and forward and
 * pull-to-refresh to reload it. The chosen day is kept as an offset from today in currentDay,
 * turned into a date string and passed to one lazily created LockDoorHistoryModel. The model
 * reports back through onRefresh or noHistory, which swap between the list and the empty-record
 * layout and stop the refresh spinner. The model is registered in initData after the views are set
 * up and unregistered in onDestroy, and a long press on a row asks for confirmation before the
 * model deletes that record.
 */
package com.prirolia.ui.activity.device.lock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.ui.activity.device.lock.adapter.LockDoorHistoryAdapter
import com.prirolia.ui.activity.device.lock.model.LockDoorHistoryModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_lockdoor_history.*

class LockDoorHistoryFragment : Fragment(), View.OnClickListener, LockDoorHistoryModel.OnCurrentHistoryListener {

    private var baseBean: BaseBean? = null
    // Day offset from today: 0 is today and negative values are past days; img_up never raises it
    // above 0.
    private var currentDay:Int = 0
    // Month and day parsed from the date string of the chosen offset; setCurrentDateTime reads
    // them only when currentDay is negative, and every arrow tap that makes it negative sets them
    // first.
    private var currentMonth:Int = 0
    private var currentWeekOfDay:Int = 0
    private var lockDoorHistoryModel: LockDoorHistoryModel?=null
    private var historyAdapter: LockDoorHistoryAdapter?  = null

    // Creates the model on first use and returns that same instance afterwards, so registering,
    // the listener, fetches and deletes all act on one model.
    fun getLockDoorHistoryModel():LockDoorHistoryModel?{
        if(lockDoorHistoryModel == null){
            lockDoorHistoryModel = LockDoorHistoryModel()
        }
        return lockDoorHistoryModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_lockdoor_history, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the bean stored under the key "BaseBean", the same key the main fragments use when
        // they start their settings screens; initData wires the model only when it is non-null.
        baseBean = arguments?.getSerializable("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView(){
        // Pull-to-refresh fetches the currently chosen day, not today.
        swipeRefreshLayout.setOnRefreshListener {
            getLockDoorHistoryModel()?.getHistory(Tool_Utlis.getDate(currentDay))
               }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        img_up.setOnClickListener(this)
        img_down.setOnClickListener(this)
        val context = activity ?: Tool_Utlis.context
        historyAdapter = LockDoorHistoryAdapter(context)
        historyAdapter?.listener = object:LockDoorHistoryAdapter.OnLongItemListener{
            override fun callBack(view: View, low: HistoryLowBean) {
                // Keeps the long-pressed record so the dialog callback below deletes the row that
                // was actually pressed.
                hisrotyLowBean = low
                val dialogWithTip = DialogWithTip(context)
                dialogWithTip.show()
                val content = Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_record)
                dialogWithTip.setMessage(content)
                val o_cancel = Tool_Utlis.context.resources.getString(R.string.o_cancel)
                val o_confirm = Tool_Utlis.context.resources.getString(R.string.o_confirm)
                dialogWithTip.setTypeTwo(o_cancel,o_confirm,object : SimpleOnCallBackListener(){
                    override fun callBack(type: Int) {
                        // Only type 1, the confirm button, deletes; any other type leaves the
                        // record in place.
                        if(type == 1){
                            hisrotyLowBean?.let {it1 -> getLockDoorHistoryModel()?.deleteHistory(it1) }
                        }

                    }

                })
            }

        }
        recyclerView.adapter = historyAdapter
    }
  // Last long-pressed record, written before the dialog opens and read when the user confirms.
  var hisrotyLowBean:HistoryLowBean? = null

    private fun initData(){
        // Registers before the listener is set and the first fetch runs; it is paired with
        // unregister in onDestroy.
        getLockDoorHistoryModel()?.register()
        baseBean?.let {
            getLockDoorHistoryModel()?.setCurrentHistoryListener(it,this)
            // The spinner stays on until the model calls onRefresh or noHistory.
            swipeRefreshLayout.isRefreshing = true
            setCurrentDateTime()
            getLockDoorHistoryModel()?.getHistory(Tool_Utlis.getDate(currentDay))
        }
    }

    override fun onPause() {
        super.onPause()
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun onDestroy() {
        getLockDoorHistoryModel()?.unregister()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_up->{
                // Stepping forward works only while a past day is shown, so the offset stops at 0.
                if (currentDay < 0) {
                    currentDay += 1
                    val fetureTime = Tool_Utlis.getDate(currentDay)
                    // The date string is split on "-" and parts 1 and 2 become month and day; for
                    // parts x, "3", "5" the month is 3 and the day is 5.
                    val split = fetureTime.split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    currentMonth = split[1].toInt()
                    currentWeekOfDay = split[2].toInt()
                    swipeRefreshLayout.isRefreshing = true
                    getLockDoorHistoryModel()?.getHistory(fetureTime)
                    setCurrentDateTime()
                }
            }
            R.id.img_down->{
                    // Each tap goes one more day back.
                    currentDay -= 1
                    val fetureTime = Tool_Utlis.getDate(currentDay)
                    val split = fetureTime.split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    currentMonth = split[1].toInt()
                    currentWeekOfDay = split[2].toInt()
                    swipeRefreshLayout.isRefreshing = true
                    getLockDoorHistoryModel()?.getHistory(fetureTime)
                    setCurrentDateTime()
            }

        }
    }

    private fun setCurrentDateTime() {
        // With parts x, "3", "5" and a negative offset, the label is 3, the month text, 5, then
        // the day text; at offset 0 the label is the today string.
        if (currentDay == 0) {
            txt_current_day.text = resources.getText(R.string.o_today);
        } else if (currentDay < 0)
        {
            txt_current_day.text= StringBuffer().append(currentMonth).append(resources.getText(R.string.o_month)).append(currentWeekOfDay).append(resources.getText(R.string.o_day)).toString()
        }

    }
    override fun onRefresh(hisrotyList: List<HistoryLowBean>?) {
        swipeRefreshLayout?.isRefreshing = false
        historyAdapter?.apply {
            datas = hisrotyList?.toMutableList()
        }
            // Returns early when the view lookup gives null, so a result that arrives without the
            // layout only updates the adapter.
            if( recyclerView ==null){
                return
            }
            // Brings the list back if noHistory had hidden it for an earlier day.
            if(recyclerView.visibility == View.GONE){
                recyclerView.visibility = View.VISIBLE
                layout_no_record.visibility = View.GONE
            }
            if(layout_no_record.visibility == View.VISIBLE){
                layout_no_record.visibility = View.GONE
            }

    }

    override fun noHistory() {
        if( recyclerView ==null){
            return
        }
        // Stops the spinner and shows the empty-record layout in place of the list.
        swipeRefreshLayout?.isRefreshing = false
        recyclerView.visibility = View.GONE
        layout_no_record.visibility = View.VISIBLE
    }


}
