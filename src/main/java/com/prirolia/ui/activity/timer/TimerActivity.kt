/*
 * Shows the timer list for one device and opens the timer editor for adding or editing through
 * DeviceTimerSetIntentUtil. onCreate reads the BaseBean extra, builds the adapter and list in
 * initView, registers the TimerModel with this activity as its listener in initData, and then
 * requests the list. Results return through onData, which fills the adapter, stops the refresh
 * spinner, reveals the header button and toggles the empty-state layout. The model stays
 * registered from initData until onDestroy, and row switch toggles go straight to it without
 * opening the editor.
 */
package com.prirolia.ui.activity.timer

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.ui.activity.timer.adapter.TimerAdapter
import com.prirolia.ui.activity.timer.model.TimerModel
import com.prirolia.utils.DeviceTimerSetIntentUtil
import com.prirolia.view.HSwipeRefreshLayout

class TimerActivity : BaseActivity(), TimerModel.OnTimerListener {

    private lateinit var baseBean : BaseBean
    private var timerModel : TimerModel ?= null
    private var timerAdapter : TimerAdapter ?= null
    private var deviceTimerSetIntentUtil : DeviceTimerSetIntentUtil ?= null

    /**
     * Created lazily and then reused, so register, every refresh, switch changes and unregister
     * all reach the same model instance.
     */
    private fun getTimerModel() : TimerModel{
        if(timerModel == null) timerModel = TimerModel()
        return timerModel!!
    }

    private fun getDeviceTimerSetIntentUtil() : DeviceTimerSetIntentUtil{
        if(deviceTimerSetIntentUtil == null) deviceTimerSetIntentUtil = DeviceTimerSetIntentUtil()
        return deviceTimerSetIntentUtil!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_timer)
        // The launching intent must carry a BaseBean under this key, because the cast throws
        // otherwise.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initData needs baseBean for the model listener, and onData relies on the adapter that
        // initView builds, so this order must hold.
        initView()
        initData()
        initListener()
    }

    private fun initView() {

        val title = resources.getString(R.string.o_timer)
        initTitle(title)
        initImg(R.drawable.selector_ic_add_black)

        // The header button stays hidden until the first list arrives in onData.
        btn?.visibility = View.GONE

        val context = this

        timerAdapter = TimerAdapter(context)
        timerAdapter!!.setOnItemListener(object : TimerAdapter.OnItemListener {
            override fun onCallBack(view: View, timerBean: TimerBean, position: Int) {
                // Passes the tapped timer with false, which opens the editor on an existing entry.
                // onClick passes null and true instead.
                getDeviceTimerSetIntentUtil()?.jump(this@TimerActivity , baseBean , timerBean , false)
            }

            override fun onSwitch(view: View, timerBean: TimerBean, position: Int, isChecked: Boolean) {
                getTimerModel()?.modifyTimerSwitch(timerBean , isChecked)
            }

        })

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = timerAdapter
    }

    private fun initListener() {
        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { refresh() }

        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
    }

    private fun initData() {
        // The model is registered before the first refresh so that the response can reach onData.
        getTimerModel()?.register()
        getTimerModel()?.setTimerListener(baseBean , this@TimerActivity)

        refresh()
    }

    override fun onClick(view: View, id: Int) {
        if(id == R.id.tv_add || id == R.id.btn){
            getDeviceTimerSetIntentUtil()?.jump(this@TimerActivity , baseBean , null , true)
        }
    }


    override fun onDestroy() {
        // Pairs with the register call in initData.
        getTimerModel()?.unregister()
        super.onDestroy()
    }

    private fun refresh(){
        getTimerModel()?.getTimerListGet()
    }
    override fun onData(data: MutableList<TimerBean>) {
        // Replaces the adapter's whole list with each response.
        timerAdapter?.datas = data
        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        if(btn?.visibility == View.GONE) btn?.visibility = View.VISIBLE

        // An empty list shows the no-record layout over the list.
        if(data.size == 0){
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.GONE
        }
    }
}
