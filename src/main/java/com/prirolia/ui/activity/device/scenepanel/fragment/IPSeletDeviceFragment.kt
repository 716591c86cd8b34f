/*
 * Shows the devices handed in by the host as a vertical list backed by an IPSelectDeviceAdapter,
 * and shows an empty-state layout instead when there are none. The host can call setDeviceList and
 * setSelectDeviceListener before or after the view exists. The adapter lives with the fragment,
 * and the listener is kept and reapplied when the view is built. onResume redraws the list each
 * time the fragment comes back.
 */
package com.prirolia.ui.activity.device.scenepanel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.scenepanel.adapter.IPSelectDeviceAdapter
import kotlinx.android.synthetic.main.fragment_device2.*

class IPSeletDeviceFragment : AutoFragment() {

    private var isShow = false
    private var listener: IPSelectDeviceAdapter.OnItemListener? = null
    // Created with the fragment rather than the view, so setDeviceList can store data before
    // onCreateView runs.
    val adapter = IPSelectDeviceAdapter()

    companion object {
        @JvmStatic
        fun newInstance(): IPSeletDeviceFragment {
            return IPSeletDeviceFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView must run first so the adapter is attached and the empty state matches any data
        // set earlier.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        rv_list.layoutManager = LinearLayoutManager(activity)
        rv_list.adapter = adapter
        setListUI()
    }

    private fun initListener() {
        // Covers a listener that was set before the view was created; setSelectDeviceListener also
        // assigns it directly, so later calls take effect at once.
        if (listener != null) {
            adapter.listener = listener!!
        }
    }

    private fun initData() {

    }

    fun setDeviceList(deviceList: List<BaseBean>) {
        adapter.datas = deviceList
        setListUI()
    }

    private fun setListUI() {
        // Views are reached with safe calls because this also runs from setDeviceList when no view
        // may exist. A null or 0-item list shows layout_no_device and hides rv_list, while 1 or
        // more items does the reverse.
        if (adapter.datas != null && adapter.datas!!.size > 0) {
            layout_no_device?.visibility = View.GONE
            rv_list?.visibility = View.VISIBLE
        } else {
            layout_no_device?.visibility = View.VISIBLE
            rv_list?.visibility = View.GONE
        }
    }

    fun setSelectDeviceListener(listener: IPSelectDeviceAdapter.OnItemListener) {
        this.listener = listener
        adapter.listener = listener
    }

    override fun onResume() {
        super.onResume()
        isShow = true
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }
}
