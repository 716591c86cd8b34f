/*
 * Shows a home's rooms as a horizontal tab list above a ViewPager2 in which each page lists one
 * room's devices. Device operations from those pages are passed on to a MainHomeModel taken from
 * the host Main2Activity. Room data arrives in onDatas, which is posted through a Handler so that
 * only the newest list is applied; it fills both adapters and reselects the remembered index. Tab
 * taps, pager swipes and data refreshes all go through seletecRoom, which keeps curentIndex, the
 * tab highlight and the pager page in step. Device state pushes update single rows in place, and
 * the result callbacks mostly hide the loading dialog and show a toast.
 */
package com.prirolia.ui.main2.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ImmersionBar
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.home.main.model.MainHomeModel
import com.prirolia.ui.activity.home.room.RoomListActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.main2.activity.Main2Activity
import com.prirolia.ui.main2.activity.publics.SearchDeviceActivity
import com.prirolia.ui.main2.adapter.RoomAdapter
import com.prirolia.ui.main2.adapter.RoomViewPagerAdapter
import com.prirolia.ui.main2.listener.OnOperation2Listener
import com.prirolia.utils.DeviceStateManage
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_room.*

class RoomFragment : AutoFragment(), MainHomeModel.OnHomeListener, OnOperation2Listener {

    private var model: MainHomeModel? = null
    private var roomList: List<RoomBean>? = null
    private var roomBean: RoomBean? = null
    private val roomAdapter = RoomAdapter()
    private lateinit var pagerAdapter: RoomViewPagerAdapter

    private val hander = Handler()
    private var curentIndex = 0

    companion object {
        @JvmStatic
        fun newInstance(): RoomFragment = RoomFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_room, container, false)
    }

    // Order matters here: initView creates pagerAdapter before initData can reach seletecRoom,
    // which uses it. initRefresh only registers a listener, and that listener's callback tolerates
    // the adapter not existing yet.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatus()
        initRefresh()
        initView()
        initData()
        initListener()
    }

    private fun initRefresh() {
        // Each state push is matched by sn against every page's device list, and the first
        // matching row on each page is updated. A page with no match gets -1 and a page with null
        // data gets null, and both are skipped. Any exception during the scan is swallowed,
        // including one from reading pagerAdapter before initView has set it.
        DeviceStateManage.setDeviceStateListener(object : DeviceStateManage.StateRefreshListener {
            override fun CallBack(baseBean: BaseBean) {
                try {
                    pagerAdapter.fragmentLists.forEach {
                        val index = it.getAdapter().datas
                            ?.indexOfFirst { device -> baseBean.sn == device.sn }
                        if (index != null && index != -1) {
                            it.update(index, baseBean)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }


    private fun initView() {
        activity?.let {
            pagerAdapter = RoomViewPagerAdapter(it)

            vp_device.adapter = pagerAdapter

            rv_room_list.layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            rv_room_list.adapter = roomAdapter
        }
    }

    private fun initData() {
        val activity = getActivity()
        // Only a Main2Activity supplies roomModel. Under any other host, model stays null and
        // every model call in this fragment does nothing.
        if (activity != null && activity is Main2Activity) {
            model = activity.roomModel
        }
        // When the fragment is detached, this falls back to the Tool_Utlis context.
        model?.setHomeListener(getActivity() ?: Tool_Utlis.context, this)
        model?.init()

        // This returns at once while roomList is still null; the real selection happens when
        // onDatas arrives.
        seletecRoom(0)
    }

    private fun initListener() {
        // The spinner started here is stopped in onDatas.
        swipeRefreshLayout.setOnRefreshListener { PublicCmd.getInstance().receiveRoomGet() }
        vp_device.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // This remembers the last handled page, so a repeated callback for the same position
            // does not reselect.
            var curPosition = -1

            override fun onPageSelected(position: Int) {
                if (curPosition != position) {
                    curPosition = position
                    seletecRoom(position)
                }
            }
        })

        // A tap moves the pager through seletecRoom, and the resulting page change comes back into
        // seletecRoom to highlight the tab.
        roomAdapter.listener = object : RoomAdapter.OnitemClickListener {
            override fun item(position: Int) {
                seletecRoom(position)
            }

        }


        iv_room_set.setOnClickListener { startActivity(Intent(activity, RoomListActivity::class.java)) }
        iv_device_search.setOnClickListener { startActivity(Intent(activity, SearchDeviceActivity::class.java)) }
    }

    override fun onDestroy() {
        // This drops any queued onDatas block so that it cannot touch the views after destruction.
        hander.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun setStatus() {
        ImmersionBar
            .with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    // Status bar styling is applied per screen, so it is set again each time this fragment is
    // shown.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            setStatus()
    }

    override fun onDatas(datas: List<RoomBean>) {
        // Clearing queued work first means that when several lists arrive before the Handler runs,
        // only the last one is applied. The Handler uses the Looper of the thread that constructed
        // the fragment.
        hander.removeCallbacksAndMessages(null)
        hander.post {
            swipeRefreshLayout?.setRefreshing(false)
            Tool_Utlis.hideLoading(activity)

            roomList = datas
            roomAdapter?.datas = datas
            pagerAdapter.setData(datas, this)

            // The previous selection is restored against the new list. seletecRoom clamps it if
            // the list got shorter, so index 4 with 3 rooms becomes 2.
            seletecRoom(curentIndex)
        }
    }

    // The position is clamped into 0..size-1: with 3 rooms, -1 gives 0 and 5 gives 2. An empty or
    // null list does nothing. If the pager is already on that page, the tab highlight is set
    // directly. Otherwise, setting currentItem fires onPageSelected, which calls back here with
    // the same position and then takes the first branch.
    private fun seletecRoom(position: Int) {
        val len = roomList?.size ?: 0
        if (len == 0) {
            return
        }
        var p = position
        if (p < 0) {
            p = 0
        } else if (p >= len) {
            p = if (len > 1) len - 1 else 0
        }

        curentIndex = p
        roomBean = roomList?.get(p)
        rv_room_list?.smoothScrollToPosition(curentIndex)

        if (vp_device != null) {
            if (vp_device.currentItem == curentIndex) {
                roomAdapter.index = curentIndex
            } else {
                vp_device.currentItem = p
            }
        }

    }


    // This only adjusts curentIndex for the next onDatas. An index past the end moves to the last
    // room, any other index goes back to 0, and with no rooms it is 0.
    override fun onRoomDeleteResult() {
        Tool_Utlis.hideLoading(activity)
        val data = roomAdapter?.datas
        val len = data?.size ?: 0
        if (len == 0) {
            curentIndex = 0
            return
        }
        if (curentIndex >= len) {
            curentIndex = len - 1
        } else {
            curentIndex = 0
        }
    }


    override fun onRoomAddResult() {
        Tool_Utlis.hideLoading(activity)
    }


    override fun onCommonAddResult() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_add_success))
    }

    override fun onDeviceDeleteResult() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity?.resources?.getString(R.string.o_tip_delete_success))
    }

    override fun onDeviceNameRepeat() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_device_name_is_repeat))
    }

    override fun onDeviceAddResult() {
        Tool_Utlis.hideLoading(activity)
    }

    override fun onDeviceModifyResult() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_modify_success))
    }

    // The type argument is not used; every case shows the delete-failure toast.
    override fun onShuntExists(type: Int) {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))
    }

    // Only these five codes show a toast, and 606 and 10 share the delete-failure text. Any other
    // code just hides the loading dialog.
    override fun onError(code: Int) {
        Tool_Utlis.hideLoading(activity)
        when (code) {
            102 -> {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_center_no_online))
            }
            107 -> {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_no_existence))
            }
            620 -> {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_added_common))
            }
            606 -> {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))
            }
            10 -> {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))
            }
        }
    }

    override fun addCommon(sn: String) {

    }

    override fun modityDeviceName(base: BaseBean, name: String) {
        model?.modityDeviceName(base, name)
    }

    // The loading dialog shown here is hidden by onDeviceDeleteResult or by one of the error
    // callbacks.
    override fun deleteDevice(base: BaseBean) {
        Tool_Utlis.showLoading(activity, activity?.resources?.getString(R.string.o_deleteing))
        model?.deleteDevice(base)
    }

    override fun addLove(base: BaseBean) {
        model?.addLove(base)
        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_set_success))
    }

    // Removal waits for confirmation, goes straight to the host's roomModel, and happens only when
    // the host is a Main2Activity.
    override fun delLove(base: BaseBean) {
        activity?.let {
            val tip = DialogWithTip(it)
            tip.show()
            tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_love_device))
            val cancel: String = Tool_Utlis.context.resources.getString(R.string.o_cancel)
            val remove: String = Tool_Utlis.context.resources.getString(R.string.o_remove)
            tip.setTypeTwo(cancel, remove, R.color.text_default_1, R.color.red, object : SimpleOnCallBackListener() {
                override fun callBack(result: Int) {
                    // 1 = the "remove" button was pressed
                    if (result == 1) {
                        if (it is Main2Activity) {
                            it.roomModel.delLove(base)
                            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_remove_success))
                        }
                    }
                }
            })
        }
    }
}
