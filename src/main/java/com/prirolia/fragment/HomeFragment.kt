/*
 * Shows the home screen as a horizontal strip of rooms above a ViewPager holding one
 * DeviceFragment per room, and keeps the two in step. Room lists arrive from MainHomeModel through
 * onDatas, which refills roomList, the strip adapter and the pager adapter. Taps on the strip,
 * page swipes and results from SelectRoomActivity all reach seletecRoom, which posts work to the
 * shared Handler to set the highlighted index, the strip scroll and the pager page together.
 * Device state pushes from DeviceStateManage go to every DeviceFragment page. Child pages report
 * user operations back through OnOperationListener, and the model's result callbacks hide the
 * loading dialog and show toasts.
 */
package com.prirolia.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.prirolia.ui.activity.scene.adapter.SceneRoomAdapter as HomeAdapter
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.interfaces.OnOperationListener
import com.prirolia.main.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.home.main.model.MainHomeModel
import com.prirolia.ui.activity.home.room.RoomListActivity
import com.prirolia.ui.activity.publics.SelectRoomActivity
import com.prirolia.ui.activity.set.add.ScanCodeNewActivity
import com.prirolia.utils.DeviceStateManage
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.HSwipeRefreshLayout
import com.prirolia.view.RecyclerViewMoveUtil

import java.io.Serializable
import java.util.ArrayList

class HomeFragment : AutoFragment(), MainHomeModel.OnHomeListener, OnOperationListener {

    /**
     * Copy of the last list passed to onDatas; seletecRoom clamps every requested index against
     * its size.
     */
    private val roomList: MutableList<RoomBean> = ArrayList()
    private var model: MainHomeModel? = null
    private var recyclerViewMoveUtil: RecyclerViewMoveUtil? = null
    private var homeAdapter: HomeAdapter? = null
    /**
     * Assigned only inside seletecRoom, to the room at curentIndex.
     */
    private lateinit var roomBean: RoomBean
    /**
     * Index of the selected room, kept across reloads so onDatas can reselect it;
     * onRoomDeleteResult lowers it and may take it to -1, which seletecRoom treats as 0.
     */
    private var curentIndex: Int = 0
    /**
     * Bound to the Looper of the thread that builds the fragment; seletecRoom and onDatas both
     * clear its queue before posting, so a newer call drops any pending selection or data update.
     */
    private val hander = Handler()

    private var viewPagerAdapter: HomeFragment.ViewPagerAdapter? = null

    /**
     * Created lazily so the same model instance serves register, init, the operation calls and
     * unregister.
     */
    private fun getModel(): MainHomeModel {
        if (this.model == null) {
            this.model = MainHomeModel()
        }
        return model!!
    }

    private fun getRecyclerViewMoveUtil(): RecyclerViewMoveUtil {
        if (this.recyclerViewMoveUtil == null) {
            this.recyclerViewMoveUtil = RecyclerViewMoveUtil()
        }
        return recyclerViewMoveUtil!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Views and both adapters are set up before the model is registered and initialised, so any
     * room list it delivers finds homeAdapter and viewPagerAdapter already in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initRefresh()
        getModel().register()
        getModel().setHomeListener(activity ?: Tool_Utlis.context, this)
        getModel().init()
    }

    /**
     * Queued posts call requireView, so they are removed before the model is unregistered and the
     * fragment is torn down.
     */
    override fun onDestroy() {
        hander.removeCallbacksAndMessages(null)
        getModel().unregister()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 comes from the room select button, which opens SelectRoomActivity.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            0 -> {
                // A missing position extra counts as 0; the strip scrolls at once, and seletecRoom
                // then clamps the index and applies it to the pager.
                getRecyclerViewMoveUtil().smoothMoveToPosition(view?.findViewById<RecyclerView>(R.id.recyclerViewRoom), data?.getIntExtra("position", 0) ?: 0);
                seletecRoom(data?.getIntExtra("position", 0) ?: 0)
            }
        }
    }

    /**
     * 初始化
     */
    private fun initView() {
        // Top padding equal to the status bar height keeps the bar content below it.
        view?.findViewById<LinearLayout>(R.id.ll_bar)?.setPadding(0, Tool_Utlis.stateBarHeght, 0, 0)
        homeAdapter = HomeAdapter(activity ?: Tool_Utlis.context)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewRoom).setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewRoom).setAdapter(homeAdapter)

        // The pager adapter is built only while attached to an activity; otherwise the ViewPager
        // gets a null adapter.
        activity?.let {
            viewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        }
        requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(viewPagerAdapter)
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swiping pages goes through seletecRoom, which sets the same page on the ViewPager
            // again along with the strip highlight.
            override fun onPageSelected(position: Int) {
                seletecRoom(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        homeAdapter?.setOnItemListener(object : CallBackListener_roombean_position {
            override fun callBack(view: View, roomBean: RoomBean, position: Int) {
                seletecRoom(position)
            }

        })

        // Pull to refresh only sends the room request; the spinner is stopped in onDatas when the
        // list comes back.
        requireView().findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { PublicCmd.getInstance().receiveRoomGet() }

        requireView().findViewById<ImageView>(R.id.ic_scan).setOnClickListener {
            val intent: Intent = Intent(activity, ScanCodeNewActivity::class.java).putExtra("OPType", "none")
            // roomBean is lateinit and is only assigned once a room is selected, so this click
            // does nothing until at least one room has loaded.
            if (!::roomBean.isInitialized) return@setOnClickListener
            startActivity(intent.putExtra("Roombean", roomBean as Serializable))
            activity?.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_original)
        }

        requireView().findViewById<ImageView>(R.id.iv_room_select).setOnClickListener {
            startActivityForResult(Intent(activity, SelectRoomActivity::class.java).putExtra("type", 0), 0);
            activity?.overridePendingTransition(R.anim.anim_in_from_left, R.anim.anim_original)
        }

        requireView().findViewById<ImageView>(R.id.iv_set).setOnClickListener {
            startActivity(Intent(activity, RoomListActivity::class.java));
        }
    }

    /**
     * 初始化状态刷新
     */
    private fun initRefresh() {
        // Each state update goes to every DeviceFragment page, including pages that are off
        // screen.
        DeviceStateManage.setDeviceStateListener(object : DeviceStateManage.StateRefreshListener {
            override fun CallBack(baseBean: BaseBean) {
                for (fragment in viewPagerAdapter?.fragmentLists.orEmpty()) {
                    if (fragment is DeviceFragment) {
                        fragment.upData(baseBean);
                    }
                }
            }
        })
    }

    /**
     * Clamps the position to the loaded rooms, e.g. with 3 rooms 5 becomes 2 and -1 becomes 0;
     * with no rooms it returns and leaves curentIndex and roomBean as they were.
     */
    private fun seletecRoom(position: Int) {
        hander.removeCallbacksAndMessages(null)
        hander.post {
            val index = if (position < 0) 0 else position
            if (roomList.isEmpty() || roomList.size == 0) return@post
            curentIndex = if (index >= roomList.size) roomList.size - 1 else index
            roomBean = roomList[curentIndex]
            homeAdapter?.index = curentIndex
            getRecyclerViewMoveUtil().smoothMoveToPosition(view?.findViewById<RecyclerView>(R.id.recyclerViewRoom), curentIndex)
            requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(curentIndex)
        }
    }

    /**
     * Runs on the Handler, and the previous list size decides whether the existing pages are
     * rebound or the pager is rebuilt.
     */
    override fun onDatas(datas: List<RoomBean>) {
        hander.removeCallbacksAndMessages(null)
        hander.post {
            view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setRefreshing(false)
            Tool_Utlis.hideLoading(activity)
            val size = roomList.size
            roomList.clear()
            roomList.addAll(datas)
            homeAdapter?.datas = datas
            // Same count, e.g. 3 rooms before and 3 now: the existing pages get the new room data
            // and the pager is only notified.
            if (size == datas.size) {
                viewPagerAdapter?.setData(datas, this)
                viewPagerAdapter?.notifyDataSetChanged()
            } else {
                // Different count, e.g. 3 to 4: the adapter is detached while its page list is
                // resized, then reattached so the ViewPager lays out the new number of pages, and
                // the old index is restored.
                requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(null)
                viewPagerAdapter?.setData(datas, this)
                requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(viewPagerAdapter)
                viewPagerAdapter?.notifyDataSetChanged()
                requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(curentIndex)
            }
            // Reselecting clamps curentIndex to the new size, e.g. index 3 with a list shrunk to 2
            // rooms becomes 1, and updates roomBean.
            seletecRoom(curentIndex)
        }
    }

    override fun modityDeviceName(base: BaseBean, name: String) {
        getModel().modityDeviceName(base, name)
    }

    override fun addCommon(sn: String) {
        getModel().addCommon(sn)
    }

    override fun deleteDevice(base: BaseBean) {
        // The loading dialog stays up until onDeviceDeleteResult, onShuntExists or onError hides
        // it.
        Tool_Utlis.showLoading(activity, activity?.resources?.getString(R.string.o_deleteing))
        getModel().deleteDevice(base)
    }

    override fun onRoomDeleteResult() {
        Tool_Utlis.hideLoading(activity)
        // Moves the selection back one so it still points at a room once the shorter list arrives
        // in onDatas.
        curentIndex --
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

    override fun onDeviceAddResult() {
        Tool_Utlis.hideLoading(activity)
    }

    override fun onDeviceModifyResult() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_modify_success))
    }

    override fun onDeviceNameRepeat() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_device_name_is_repeat));
    }

    override fun onShuntExists(type: Int) {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))
    }

    /**
     * Only these four codes show a toast; any other code just hides the loading dialog.
     */
    override fun onError(code: Int) {
        Tool_Utlis.hideLoading(activity)
        when (code) {
            10 -> Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))

            107 -> Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_no_existence))

            606 -> Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))

            620 -> Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_added_common))
        }
    }

    /**
     * Keeps its own list of page fragments and serves getItem and getCount straight from it.
     */
    private inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        val fragmentLists: MutableList<Fragment> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragmentLists[position]
        }

        override fun getCount(): Int {
            return fragmentLists.size
        }

        /**
         * The first call builds one DeviceFragment per room; later calls resize the list from its
         * end and then rebind every page. Example: 3 pages and 5 rooms adds 2 blank pages, then
         * the loop binds all 5 to rooms 0 to 4.
         */
        fun setData(datas: List<RoomBean>, listener: OnOperationListener) {
            if (fragmentLists.size == 0) {
                for (bean in datas) {
                    val fragment = DeviceFragment()
                    fragment.setRoomBean(bean)
                    fragment.setDeviceList(bean.deviceList)
                    fragment.setOperationListener(listener)
                    fragmentLists.add(fragment)
                }
            } else {
                if (datas.size > fragmentLists.size) {
                    // This branch runs only when datas is longer, so the range holds at least one
                    // step.
                    for (i in 1..datas.size - fragmentLists.size) {
                        fragmentLists.add(DeviceFragment())
                    }
                } else {
                    if (datas.size < fragmentLists.size) {
                        // Extra pages are dropped from the end, so the pages kept keep their
                        // positions.
                        for (i in 1..fragmentLists.size - datas.size) {
                            fragmentLists.removeAt(fragmentLists.size - 1)
                        }
                    }
                }
                // Every remaining page is bound to the room at its index, including blank pages
                // just added.
                for (i in datas.indices) {
                    (fragmentLists[i] as DeviceFragment).setRoomBean(datas[i])
                    (fragmentLists[i] as DeviceFragment).setDeviceList(datas[i].deviceList)
                    (fragmentLists[i] as DeviceFragment).setOperationListener(listener)
                }
            }
        }
    }
}
