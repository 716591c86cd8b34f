/*
 * Reads the user's stored devices on the thread pool and keeps those that share the panel's pid
 * and pass isLight or isCurtain. RoomDeviceManageUtil then groups them by room, and the rooms go
 * to the room bar and the pager on the UI thread. seletecRoom keeps the bar and the pager on the
 * same index, whichever one the user moves. A device tapped in a page reaches showDialog through
 * listener, and each dialog's callback is given this activity.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.scenepanel.adapter.IPSelectDeviceAdapter
import com.prirolia.ui.activity.device.scenepanel.adapter.IPSelectDeviceViewPagerAdapter
import com.prirolia.ui.dialog.operation.PBCurtainDialog
import com.prirolia.ui.dialog.operation.PBCurtainMoreDialog
import com.prirolia.ui.dialog.operation.PBSwitchDialog
import com.prirolia.ui.main2.adapter.RoomAdapter
import com.prirolia.utils.RoomDeviceManageUtil
import com.prirolia.utils.Tool_SharePreference
import kotlinx.android.synthetic.main.activity_onlinepanel_select_device.*

/**
 * 集成面板-选择执行设备: the lights/switches and curtains behind the panel's gateway, by room. Tapping
 * one opens its state dialog; the dialog's callback (SwitchDialogCallBack, CurtainDialogCallBack,
 * CurtainMoreDialogCallBack) hands the pick back to IntegratedPanelSetActivity and closes this screen.
 */
class IntegratedPanelSetDeviceActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean
    private val roomAdapter = RoomAdapter()
    private lateinit var pagerAdapter: IPSelectDeviceViewPagerAdapter
    // Passed to the pager adapter together with the rooms; each tapped item goes to showDialog.
    private val listener = object : IPSelectDeviceAdapter.OnItemListener {
        override fun item(view: View, baseBean: BaseBean, position: Int) {
            showDialog(baseBean)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onlinepanel_select_device)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(getResString(R.string.o_select_device))
        rv_room_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_room_list.adapter = roomAdapter
        pagerAdapter = IPSelectDeviceViewPagerAdapter(this)
        vp_device.adapter = pagerAdapter
        // Room taps and page swipes both go through seletecRoom, so the highlighted room, the
        // bar's scroll and the page stay in agreement.
        roomAdapter.listener = object : RoomAdapter.OnitemClickListener {
            override fun item(int: Int) {
                seletecRoom(int)
            }
        }
        vp_device.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                seletecRoom(position)
            }
        })
        Tool_ThreadPool.getCachedThreadPool().execute {
            val userName = Tool_SharePreference.getUserName()
            // Matching on pid keeps the devices that sit under the same parent as the panel; the
            // type tests then narrow them to lights/switches and curtains.
            val devices = PriroliaDBOperation.getInstance().queryBaseList(userName)
                .filter { it.pid == baseBean.pid && (isLight(it) || isCurtain(it)) }
            // When classify gives null the task ends here and both lists stay empty.
            val rooms = RoomDeviceManageUtil().classify(PriroliaDBOperation.getInstance().queryRoomList(userName), devices) ?: return@execute
            // The adapters are touched only on the UI thread, because the query above ran on a
            // pool thread.
            runOnUiThread {
                roomAdapter.datas = rooms
                pagerAdapter.setData(rooms, listener)
            }
        }
    }

    private fun seletecRoom(position: Int) {
        roomAdapter.index = position
        rv_room_list.smoothScrollToPosition(position)
        vp_device.currentItem = position
    }

    private fun showDialog(dev: BaseBean) {
        // The two-way curtain test must come first: its type 0x10 also passes isCurtain and would
        // otherwise get the single-curtain dialog.
        when {
            // The two-way curtain: statuses 3-5 drive its first curtain, 0-2 its second
            dev.type == 0x10 && dev.subtype == 0x2712 -> PBCurtainMoreDialog(this, dev.name, 0, CurtainMoreDialogCallBack(dev, this)).show()
            isCurtain(dev) -> PBCurtainDialog(this, dev.name, 0, CurtainDialogCallBack(dev, this)).show()
            else -> PBSwitchDialog(this, dev.name, true, SwitchDialogCallBack(dev, this)).show()
        }
    }

    /**
     * The channel the panel sends the device's command on: 128 for the shunt switches, 129 for
     * curtains, 1 for the others.
     */
    fun getDevChannilId(base: BaseBean): Int = when {
        // For example, type 0x02 with subtype 0x2720 lies in 0x271D..0x2728 and gets 128, a type
        // 0x1E gets 129, and a type 0x04 gets 1.
        base.type == 0x02 && base.subtype in 0x271D..0x2728 -> 128
        isCurtain(base) -> 129
        else -> 1
    }

    // Type 0x02 counts only within 0x271D..0x2728, and type 0x03 counts for every subtype but
    // 0x2713, so a 0x03/0x2713 device never appears in the list. Types 0x04, 0x0B, 0x0D and 0x0F
    // count whatever their subtype.
    private fun isLight(base: BaseBean) = (base.type == 0x02 && base.subtype in 0x271D..0x2728) ||
            (base.type == 0x03 && base.subtype != 0x2713) || base.type == 0x04 || base.type == 0x0B || base.type == 0x0D || base.type == 0x0F

    private fun isCurtain(base: BaseBean) = base.type == 0x10 || base.type == 0x1E

    override fun onClick(view: View, id: Int) {
    }
}
