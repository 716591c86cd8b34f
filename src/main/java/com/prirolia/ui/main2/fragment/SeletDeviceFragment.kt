/*
 * Shows one device list for selection and switches to an empty-state layout when that list is
 * empty. The selection, the filter code and the listener are all passed through to a
 * SelectDeviceAdapter. The adapter is created together with the fragment, so callers may set data
 * and a listener before the view exists, and initView and initListener reapply them once it does.
 * isShow follows onResume and onPause, so selection and filter changes redraw only while the
 * fragment is resumed, and onResume redraws to catch up on changes made while paused.
 */
package com.prirolia.ui.main2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.main2.adapter.SelectDeviceAdapter
import com.prirolia.ui.main2.listener.OnSelectDeviceListener
import kotlinx.android.synthetic.main.fragment_device2.*

@SuppressLint("ValidFragment")
class SeletDeviceFragment : AutoFragment() {

    // The listener is kept so that initListener can hand it to the adapter again after the view is
    // created.
    private var listener: OnSelectDeviceListener? = null
    private val adapter = SelectDeviceAdapter()
    private var isShow = false

    fun getAdapter() = adapter

    companion object {
        @JvmStatic
        fun newInstance(): SeletDeviceFragment = SeletDeviceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
        initListener()
    }

    private fun initData() {

    }

    private fun initView() {
        rv_list.layoutManager = LinearLayoutManager(activity)
        rv_list.adapter = adapter
        setListUI()
    }

    private fun initListener() {
        listener?.let {
            getAdapter().listener = it
        }
    }

    fun setRoomBean(roomBean: RoomBean) {
    }

    /**
     * 设置设备列表并刷新列表显示
     */
    fun setDeviceList(deviceList: List<BaseBean>) {

        adapter.datas = deviceList
        setListUI()
    }

    private fun setListUI() {
        // The views are null-checked because this can run from setDeviceList before the view is
        // inflated; initView calls it again once the view exists.
        val filtDeviceList: List<BaseBean>? = adapter.datas?.takeIf { it.size > 0 }
        if (filtDeviceList != null && filtDeviceList.size > 0) {
            layout_no_device?.visibility = View.GONE
            rv_list?.visibility = View.VISIBLE
        } else {
            layout_no_device?.visibility = View.VISIBLE
            rv_list?.visibility = View.GONE
        }
    }

    fun setSelectDeviceListener(listener: OnSelectDeviceListener) {
        this.listener = listener
        adapter.listener = listener

    }

    // While the fragment is paused only the adapter state changes, and the redraw waits for
    // onResume.
    fun setSelectList(list: List<BaseBean>) {
        adapter.selectList = list
        if (isShow) {
            adapter.notifyDataSetChanged()
        }
    }

    fun setFillterCode(code: String) {
        adapter._code = code
        if (isShow) {
            adapter.notifyDataSetChanged()
        }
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
