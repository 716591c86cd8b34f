/*
 * Shows the record history for one device, whose serial arrives in the "xzxSn" intent extra. The
 * first load and each swipe-to-refresh call model.refresh(). Results come back through the
 * onRefresh callback. That callback stops the refresh spinner, swaps the empty-state layout for
 * the list and hands the records to the adapter. setPageListener must run before the first refresh
 * so the model has both the serial and a listener to report to.
 */
package com.prirolia.ui.activity.device.wifilock

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.device.wifilock.adapter.XzxWiFiDoorHistoryAdapter
import com.prirolia.ui.activity.device.wifilock.bean.XzXHistoryResponse
import com.prirolia.ui.activity.device.wifilock.model.XzxWiFiDoorHistoryModel
import com.prirolia.view.HSwipeRefreshLayout

//远程解锁记录
class XzxWiFiDoorHistoryActivity : BaseActivity(), XzxWiFiDoorHistoryModel.OnXzxWiFiDoorHistoryListener {

    /**
     * Loads the records and reports them back to this activity through
     * OnXzxWiFiDoorHistoryListener.
     */
    private var model = XzxWiFiDoorHistoryModel()
    /**
     * One adapter instance is attached in initView and later fed by onRefresh, so it must exist
     * before either runs.
     */
    private var adapter = XzxWiFiDoorHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xzx_wifi_door_history)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getString(R.string.o_historical_records))

        findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener { model.refresh() }
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = LinearLayoutManager(this@XzxWiFiDoorHistoryActivity)
            this.adapter = this@XzxWiFiDoorHistoryActivity.adapter
        }
    }

    private fun initData() {
        // Registers the serial and this listener first, so the refresh on the next line has
        // somewhere to deliver its result.
        model.setPageListener(intent.getStringExtra("xzxSn"), this)
        model.refresh()
        // Setting isRefreshing from code only shows the spinner and does not fire the refresh
        // listener, which is why refresh() is called explicitly just before.
        findViewById<HSwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    override fun onPause() {
        super.onPause()
        // Clears the spinner when the screen leaves the foreground; onRefresh also clears it
        // whenever a result arrives.
        findViewById<HSwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun onRefresh(datas: List<XzXHistoryResponse.RecordDetails>) {
        findViewById<HSwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
        // Stops here if the content view no longer holds the list, so the non-null lookups below
        // are not reached.
        if (findViewById<RecyclerView?>(R.id.recyclerView) == null) return
        // Any delivered result, even an empty list, shows the RecyclerView and hides
        // layout_no_record; each branch changes visibility only when the view is in the other
        // state.
        if (findViewById<RecyclerView>(R.id.recyclerView).visibility == View.GONE) {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.GONE
        }
        if (findViewById<LinearLayout>(R.id.layout_no_record).visibility == View.VISIBLE)
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.GONE
        // The adapter's setter calls notifyDataSetChanged, so this assignment alone redraws every
        // row.
        adapter.datas = datas as MutableList<XzXHistoryResponse.RecordDetails>
    }

    override fun onClick(v: View, id: Int) {
    }

}
