/*
 * Shows the devices handed in by the host as a vertical list backed by an OPSelectDeviceAdapter,
 * with an empty-state layout when there are none. It also tracks one selected device. setSelectDev
 * stores the choice in the adapter. isShow is set in onResume and cleared in onPause, and it
 * decides whether the list is redrawn at once. Because onResume always redraws, a selection made
 * while paused appears when the fragment returns. Data and the listener may arrive before the view
 * exists: the adapter lives with the fragment, and the stored listener is reapplied once the view
 * is built.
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
import com.prirolia.ui.activity.device.scenepanel.adapter.OPSelectDeviceAdapter
import kotlinx.android.synthetic.main.fragment_device2.*

class OPSeletDeviceFragment : AutoFragment() {
    val adapter = OPSelectDeviceAdapter()
    private var isShow = false
    private var listener: OPSelectDeviceAdapter.OnItemListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): OPSeletDeviceFragment {
            return OPSeletDeviceFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView attaches the adapter and syncs the empty state before initListener copies any
        // stored listener.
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
        // Applies a listener that setSelectDeviceListener stored before the view existed.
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
        // Safe calls on views let setDeviceList run before the view exists. For example, an empty
        // list hides rv_list and shows layout_no_device.
        if (adapter.datas != null && adapter.datas!!.size > 0) {
            layout_no_device?.visibility = View.GONE
            rv_list?.visibility = View.VISIBLE
        } else {
            layout_no_device?.visibility = View.VISIBLE
            rv_list?.visibility = View.GONE
        }
    }

    fun setSelectDeviceListener(listener: OPSelectDeviceAdapter.OnItemListener) {
        this.listener = listener
        adapter.listener = listener
    }

    fun setSelectDev(base: BaseBean) {
        adapter.select = base
        // Only refresh while the fragment is visible; onResume refreshes otherwise
        if (isShow) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Must be set before the redraw so setSelectDev calls made from now on refresh
        // immediately.
        isShow = true
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }
}
