/*
 * Lets the user choose which device, and which channel of it, a scene-panel key controls, then
 * saves and sends that binding. onCreate reads the key record and the panel from the intent,
 * builds a room tab strip and a device pager, and loads rooms and devices from the database on a
 * background thread. Only devices that share the panel's pid and have accepted type codes are
 * kept. Tapping a device copies its identity and default channel into sceneKeyBean, and for
 * multi-channel devices opens a dialog that rewrites devChannelId. Confirm sends a pairing command
 * through the gateway and saves the binding as additional info, and a type-103 "save" result
 * closes the screen.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.prirolia.BaseActivity
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.scenepanel.adapter.OPSelectDeviceAdapter
import com.prirolia.ui.activity.device.scenepanel.adapter.OPSelectDeviceViewPagerAdapter
import com.prirolia.ui.dialog.DialogWithNewOperationNoCancel
import com.prirolia.ui.main2.adapter.RoomAdapter
import com.prirolia.utils.RoomDeviceManageUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_onlinepanel_select_device.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All selection state lives in sceneKeyBean, which each selection path changes in place and which
 * saveKey and devPair read at confirm time; baseBean is the panel itself and only supplies pid and
 * sn.
 */
class OnlinePanelSetDeviceActivity : BaseActivity() {

    /**
     * Horizontal room tabs, whose index seletecRoom keeps in step with the device pager.
     */
    private val roomAdapter = RoomAdapter()
    /**
     * Created in initView; the UI callback in getData uses it, so initView must run before
     * initData.
     */
    private lateinit var pagerAdapter: OPSelectDeviceViewPagerAdapter

    /**
     * Key record from the "SceneKeyBean" extra; each selection rewrites its dev fields, while its
     * key and channelId name the panel key being configured.
     */
    private lateinit var sceneKeyBean: SceneKeyBean
    /**
     * Groups the filtered devices into RoomBean pages in getData.
     */
    private var roomDeviceManageUtil = RoomDeviceManageUtil()
    /**
     * Panel being configured, from the "BaseBean" extra; its pid limits the device list and picks
     * the gateway, and its sn addresses the saved info and the pairing command.
     */
    private lateinit var baseBean: BaseBean

    /**
     * Passed to every pager page through setData, so a device tap on any room page reaches
     * setSelectDev.
     */
    val listener = object : OPSelectDeviceAdapter.OnItemListener {
        override fun item(view: View, base: BaseBean, position: Int) {
            setSelectDev(base)
        }
    }

    /**
     * Both extras are cast with as, so a missing or wrong-typed extra throws here. Order matters:
     * views and adapters first, then EventBus registration and the background load, then
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onlinepanel_select_device)
        sceneKeyBean = intent.getSerializableExtra("SceneKeyBean") as SceneKeyBean
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_select_device))
        initTxt(resources.getString(R.string.o_confirm))

        // Position i in the strip matches pager page i because setData feeds both the same room
        // list.
        rv_room_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_room_list.adapter = roomAdapter

        pagerAdapter = OPSelectDeviceViewPagerAdapter(this)
        vp_device.adapter = pagerAdapter
    }

    private fun initListener() {
        // Room tab taps and pager swipes both go through seletecRoom, so the tab highlight, the
        // strip's scroll position and the visible page agree.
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
    }

    private fun initData() {
        // Registered before the load starts so a save result can be received; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus finds this method by its Subscribe annotation, not by its name, and delivers
     * ResultEvent on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(resultEvent: ResultEvent) {
        onCMDCallBack(resultEvent)
    }

    private fun onCMDCallBack(resultEvent: ResultEvent) {
        // Only type 103 with action "save" is acted on, which is the reply expected after saveKey;
        // every other event is ignored.
        when (resultEvent.type) {
            103 -> {
                val additionalInfoBean: AdditionalInfoBean = resultEvent.obj as AdditionalInfoBean
                if (additionalInfoBean.action.equals("save")) {
                    Tool_Utlis.runOnUIThread {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Example: tapping tab 2 sets the highlight to 2, scrolls the strip to it and shows page 2; a
     * swipe to page 2 runs the same steps.
     */
    private fun seletecRoom(int: Int) {
        roomAdapter.index = int
        rv_room_list.smoothScrollToPosition(int)
        vp_device.currentItem = int
    }

    /**
     * Tabs and pages are built from the same list, so tab index and page index line up.
     */
    private fun setData(datas: List<RoomBean>) {
        roomAdapter.datas = datas.toMutableList()
        pagerAdapter.setData(datas, listener)
    }

    /**
     * Reads the database off the main thread and posts the results back with runOnUiThread. Each
     * early return leaves the screen empty with no message: no panel pid, no matching device, or
     * no rooms.
     */
    private fun getData() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val baseList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            val roomList = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
            // With no panel pid there is no device group to filter by, so loading stops here.
            if (TextUtils.isEmpty(baseBean.pid)) return@execute
            // Keeps devices with the panel's pid whose codes are in the accepted set, matched
            // either by type and subtype or by factorycode, factorytype and factorysubtype.
            // Example: type 2 subtype 0x271E passes the 0x271D..0x2728 range; type 3 passes unless
            // its subtype is 0x2713; type 0xFA passes only for the subtypes listed.
            val baseBeanStreamList: List<BaseBean> = baseList.filter { base: BaseBean ->
                (base.pid == baseBean.pid)
                        && ((base.type == 2 && base.subtype >= 0x271D && base.subtype <= 0x2728)
                        || (base.type == 3 && base.subtype != 0x2713)
                        || base.type == 4
                        || base.type == 0x0D
                        || base.type == 0x0B
                        || base.type == 0x0F
                        || (base.type == 0x10 && base.subtype == 0x2712)
                        || (base.type == 0x14 && base.subtype == 0x2712)
                        || base.type == 0x2A
                        || base.type == 0x1E
                        || (base.type == 0xFA && (base.subtype == 0 || base.subtype == 3))
                        || (base.type == 0xFA && base.subtype == 1)
                        || (base.type == 0xFA && base.subtype == 2)
                        || (base.type == 0xFA && base.subtype == 4)
                        || (base.type == 0xFA && base.subtype == 5)
                        || (base.type == 0xFA && base.subtype == 6)
                        || (base.type == 0xFA && base.subtype == 7)
                        || (base.type == 0xFA && base.subtype == 8)
                        || (base.type == 0xFA && base.subtype == 11)
                        || (base.type == 0xFA && base.subtype == 0x2711)
                        || (base.type == 0xFA && base.subtype == 0x2712)
                        || (base.type == 0xFA && base.subtype == 0x2713)
                        || (base.type == 0xFA && base.subtype == 0x2714)
                        || (base.type == 0xFA && base.subtype == 0x2715)
                        || (base.type == 0xFA && base.subtype == 0x2716)
                        || (base.type == 0xFA && base.subtype == 0x2717)
                        || (base.type == 0xFA && base.subtype == 0x2718)
                        || (base.type == 0xFA && base.subtype == 0x2719)
                        || (base.type == 0xFA && base.subtype == 0x271A)
                        || (base.type == 0xFA && base.subtype == 0x271B)
                        || (base.type == 0xFA && base.subtype == 0x271C)
                        || (base.type == 0xFA && base.subtype == 0x271D)
                        || (base.type == 0xFA && base.subtype == 0x271E)
                        || (base.type == 0xFA && base.subtype == 0x271F)
                        || (base.type == 0xFA && base.subtype == 0x2720)
                        || (base.type == 0xFA && base.subtype == 0x2721)
                        || (base.factorycode == 256 && base.factorytype == 4 && base.factorysubtype >= 5 && base.factorysubtype <= 8)
                        || (base.factorycode == 256 && base.factorytype == 8 && base.factorysubtype == 2)
                        || (base.factorycode == 257 && base.factorytype == 4 && base.factorysubtype == 1)
                        || (base.factorycode == 257 && base.factorytype == 4 && base.factorysubtype == 2)
                        || (base.factorycode == 263 && base.factorytype == 4 && base.factorysubtype == 1)
                        || (base.factorycode == 264 && base.factorytype == 4 && base.factorysubtype == 1)
                        || (base.factorycode == 260 && base.factorytype == 4 && base.factorysubtype == 1)
                        || (base.factorycode == 272 && base.factorytype == 4 && base.factorysubtype == 1))
            }

            if (baseBeanStreamList.isEmpty()) return@execute

            // classify groups the filtered devices by room; a null result is treated as empty, and
            // an empty result stops the load.
            var roomBeans: List<RoomBean>? = roomDeviceManageUtil.classify(roomList, baseBeanStreamList as MutableList<BaseBean>)
            if (null == roomBeans) roomBeans = ArrayList<RoomBean>()
            if (roomBeans.isEmpty()) return@execute
            // Adapter updates and the preselection must happen on the main thread.
            runOnUiThread {
                setData(roomBeans)
                // With no saved device the first filtered device is preselected; otherwise the
                // device whose sn equals the saved devID is. If none matches, nothing is
                // preselected and the key record stays as it was.
                if (TextUtils.isEmpty(sceneKeyBean.devID)) {
                    setDefultSelctDev(baseBeanStreamList[0])
                } else {
                    val bases =
                        baseBeanStreamList.filter { base: BaseBean -> base.sn == sceneKeyBean.devID }
                    if (bases.isNotEmpty()) {
                        setDefultSelctDev(bases[0])
                    }
                }
            }
        }
    }

    /**
     * Used only for the initial preselection: it always overwrites the dev fields, sets
     * devChannelId to the device's default value, and opens no channel dialog.
     */
    private fun setDefultSelctDev(dev: BaseBean) {
        sceneKeyBean.devID = dev!!.sn
        sceneKeyBean.devType = dev.type
        sceneKeyBean.devSubtype = dev.subtype
        sceneKeyBean.devName = dev.name
        sceneKeyBean.devChannelId = getDevDefaultChannilId(dev)

        pagerAdapter.setSelect(dev!!)
    }

    /**
     * Handles a device tap. The dev fields are rewritten only when a different device is tapped,
     * so tapping the current device again keeps the channel chosen earlier. The device is then
     * highlighted, and for the multi-channel codes below the channel dialog opens with the current
     * channel preselected.
     */
    private fun setSelectDev(dev: BaseBean) {
        if (!sceneKeyBean.devID.equals(dev.sn)) {
            sceneKeyBean.devID = dev!!.sn
            sceneKeyBean.devType = dev.type
            sceneKeyBean.devSubtype = dev.subtype
            sceneKeyBean.devName = dev.name
            sceneKeyBean.devChannelId = getDevDefaultChannilId(dev)
        }

        pagerAdapter.setSelect(dev!!)
        if (dev.type == 0x02 && (dev.subtype == 0x271e || dev.subtype == 0x2722 || dev.subtype == 0x2726)) { //两路零火开关
            // Example: devChannelId 64 preselects the second of two labels; the default 128, or
            // any other value, preselects the first.
            if (sceneKeyBean.devChannelId == 64) {
                showRoadSelect(
                    "二路",
                    mutableListOf("一路", "二路")
                )
            } else {
                showRoadSelect(
                    "一路",
                    mutableListOf("一路", "二路")
                )
            }
        } else if (dev.type == 0x02 && (dev.subtype == 0x271f || dev.subtype == 0x2723 || dev.subtype == 0x2727)) { //三路零火开关
            // Follows the mapping written in showRoadSelect: 32 preselects the third label, 64 the
            // second, and anything else, including 128, the first.
            if (sceneKeyBean.devChannelId == 32) {
                showRoadSelect(
                    "三路",
                    mutableListOf("一路", "二路", "三路")
                )
            } else if (sceneKeyBean.devChannelId == 64) {
                showRoadSelect(
                    "二路",
                    mutableListOf("一路", "二路", "三路")
                )
            } else {
                showRoadSelect(
                    "一路",
                    mutableListOf("一路", "二路", "三路")
                )
            }
        } else if (dev.type == 0x02 && (dev.subtype == 0x2720 || dev.subtype == 0x2724 || dev.subtype == 0x2728)) { //四路零火开关
            // 16, 32 and 64 preselect the fourth, third and second of four labels; any other
            // value, such as the default 128, preselects the first.
            if (sceneKeyBean.devChannelId == 16) {
                showRoadSelect(
                    "四路",
                    mutableListOf("一路", "二路", "三路", "四路")
                )
            } else if (sceneKeyBean.devChannelId == 32) {
                showRoadSelect(
                    "三路",
                    mutableListOf("一路", "二路", "三路", "四路")
                )
            } else if (sceneKeyBean.devChannelId == 64) {
                showRoadSelect(
                    "二路",
                    mutableListOf("一路", "二路", "三路", "四路")
                )
            } else {
                showRoadSelect(
                    "一路",
                    mutableListOf("一路", "二路", "三路", "四路")
                )
            }
        } else if (dev.type == 250 && (dev.subtype == 0x05 || dev.subtype == 0x2712 || dev.subtype == 0x271B || dev.subtype == 0x271F)) { //二路零火灯开关
            // Type 250 uses a different scale: 3 preselects the second of two labels, and anything
            // else, such as the default 1, preselects the first.
            if (sceneKeyBean.devChannelId == 3) {
                showRoadSelect(
                    "二位",
                    mutableListOf("一位", "二位")
                )
            } else {
                showRoadSelect(
                    "一位",
                    mutableListOf("一位", "二位")
                )
            }

        } else if (dev.type == 250 && (dev.subtype == 0x06 || dev.subtype == 0x2713 || dev.subtype == 0x271C || dev.subtype == 0x2720)) { //三路零火灯开关
            // 3 preselects the third label, 2 the second, and any other value the first.
            if (sceneKeyBean.devChannelId == 3) {
                showRoadSelect(
                    "三位",
                    mutableListOf("一位", "二位", "三位")
                )
            } else if (sceneKeyBean.devChannelId == 2) {
                showRoadSelect(
                    "二位",
                    mutableListOf("一位", "二位", "三位")
                )
            } else {
                showRoadSelect(
                    "一位",
                    mutableListOf("一位", "二位", "三位")
                )
            }
        } else if (dev.type == 250 && (dev.subtype == 0x07 || dev.subtype == 0x2714 || dev.subtype == 0x271D || dev.subtype == 0x2721)) { //四路零火灯开关
            // Values 4, 3 and 2 preselect the matching label; 1 or anything else preselects the
            // first.
            if (sceneKeyBean.devChannelId == 4) {
                showRoadSelect(
                    "四位",
                    mutableListOf("一位", "二位", "三位", "四位")
                )
            } else if (sceneKeyBean.devChannelId == 3) {
                showRoadSelect(
                    "三位",
                    mutableListOf("一位", "二位", "三位", "四位")
                )
            } else if (sceneKeyBean.devChannelId == 2) {
                showRoadSelect(
                    "二位",
                    mutableListOf("一位", "二位", "三位", "四位")
                )
            } else {
                showRoadSelect(
                    "一位",
                    mutableListOf("一位", "二位", "三位", "四位")
                )
            }
        } else if (dev.type == 250 && (dev.subtype == 14 || dev.subtype == 0x2716 || dev.subtype == 0x2717)) { //窗帘
            // 130 preselects the second label; the default 0x81 (129), or anything else,
            // preselects the first.
            if (sceneKeyBean.devChannelId == 130) {
                showRoadSelect(
                    "窗帘二",
                    mutableListOf("窗帘一", "窗帘二")
                )
            } else {
                showRoadSelect(
                    "窗帘一",
                    mutableListOf("窗帘一", "窗帘二")
                )
            }
        }
    }


    /**
     * R.id.txt is handled as the confirm action. The pairing command is sent before the info is
     * saved, and the screen closes only when the save result reaches onCMDCallBack.
     */
    override fun onClick(caller: View, int: Int) {
        when (int) {
            R.id.txt -> {
                devPair()
                saveKey()
            }
        }
    }


    /**
     * index is the label shown as selected and list holds the labels in order. The chosen position
     * becomes devChannelId by re-checking sceneKeyBean's devType and devSubtype, which
     * setSelectDev has already set, so the same subtype groups as in setSelectDev decide the
     * mapping.
     */
    private fun showRoadSelect(index: String, list: List<String>) {
        DialogWithNewOperationNoCancel(this).setSelect(index).setDatas(list.toMutableList())
            .setDialogListener(object : DialogWithNewOperationNoCancel.OnItemListener {
                override fun onItem(position: Int) {
                    // The type 2 groups map position 0 to 128, 1 to 64, 2 to 32 and 3 to 16, the
                    // same values setSelectDev reads back to preselect a label.
                    if (sceneKeyBean.devType == 2) {                                            //两路零火
                        if (sceneKeyBean.devSubtype == 0x271e || sceneKeyBean.devSubtype == 0x2722 || sceneKeyBean.devSubtype == 0x2726) {
                            sceneKeyBean.devChannelId = if (position == 1) {
                                64
                            } else {
                                128
                            }
                        }
                    }
                    if (sceneKeyBean.devType == 2) {                                            //三路零火
                        if (sceneKeyBean.devSubtype == 0x271f || sceneKeyBean.devSubtype == 0x2723 || sceneKeyBean.devSubtype == 0x2727) {
                            when (position) {
                                1 -> {
                                    sceneKeyBean.devChannelId = 64
                                }
                                2 -> {
                                    sceneKeyBean.devChannelId = 32
                                }
                                else -> {
                                    sceneKeyBean.devChannelId = 128
                                }
                            }
                        }
                    }
                    if (sceneKeyBean.devType == 2) {                                            //四路零火
                        if (sceneKeyBean.devSubtype == 0x2720 || sceneKeyBean.devSubtype == 0x2724 || sceneKeyBean.devSubtype == 0x2728) {
                            when (position) {
                                1 -> {
                                    sceneKeyBean.devChannelId = 64
                                }
                                2 -> {
                                    sceneKeyBean.devChannelId = 32
                                }
                                3 -> {
                                    sceneKeyBean.devChannelId = 16
                                }
                                else -> {
                                    sceneKeyBean.devChannelId = 128
                                }
                            }
                        }
                    }

                    // In this two-label group position 1 gives 3 and position 0 gives 1, so the
                    // second label does not map to 2.
                    if (sceneKeyBean.devType == 250) {                                          //二路零火灯
                        if (sceneKeyBean.devSubtype == 0x05 || sceneKeyBean.devSubtype == 0x2712 || sceneKeyBean.devSubtype == 0x271B || sceneKeyBean.devSubtype == 0x271F) {
                            if (position == 1) {
                                sceneKeyBean.devChannelId = 3
                            } else {
                                sceneKeyBean.devChannelId = 1
                            }
                        }
                    }
                    // Positions 0, 1 and 2 give 1, 2 and 3; the four-label group below adds
                    // position 3 giving 4.
                    if (sceneKeyBean.devType == 250) {                                          //三路零火灯
                        if (sceneKeyBean.devSubtype == 0x06 || sceneKeyBean.devSubtype == 0x2713 || sceneKeyBean.devSubtype == 0x271C || sceneKeyBean.devSubtype == 0x2720) {
                            when (position) {
                                1 -> {
                                    sceneKeyBean.devChannelId = 2
                                }
                                2 -> {
                                    sceneKeyBean.devChannelId = 3
                                }
                                else -> {
                                    sceneKeyBean.devChannelId = 1
                                }
                            }
                        }
                    }
                    if (sceneKeyBean.devType == 250) {                                          //四路零火灯
                        if (sceneKeyBean.devSubtype == 0x07 || sceneKeyBean.devSubtype == 0x2714 || sceneKeyBean.devSubtype == 0x271D || sceneKeyBean.devSubtype == 0x2721) {
                            when (position) {
                                1 -> {
                                    sceneKeyBean.devChannelId = 2
                                }
                                2 -> {
                                    sceneKeyBean.devChannelId = 3
                                }
                                3 -> {
                                    sceneKeyBean.devChannelId = 4
                                }
                                else -> {
                                    sceneKeyBean.devChannelId = 1
                                }
                            }
                        }
                    }

                    // Position 1 gives 130 and position 0 gives 129, which equals the 0x81 default
                    // from getDevDefaultChannilId.
                    if (sceneKeyBean.devType == 250) {                                        //窗帘
                        if (sceneKeyBean.devSubtype == 0x0e || sceneKeyBean.devSubtype == 0x2716 || sceneKeyBean.devSubtype == 0x2717) {
                            if (position == 1) {
                                sceneKeyBean.devChannelId = 130
                            } else {
                                sceneKeyBean.devChannelId = 129
                            }
                        }
                    }
                }
            })
            .show()
    }

    /**
     * Returns the channel assumed when a device is first chosen, before any dialog choice. Type 2
     * subtypes 0x271D through 0x2728 give 128, types 0x10, 0x1E and 0x26 give 129, type 0xFA gives
     * 0x01, 0x02 or 0x81 depending on subtype, and everything else falls through to 0x01.
     */
    private fun getDevDefaultChannilId(dev: BaseBean): Int {
        if (dev.type == 0x02 && dev.subtype == 0x271D) return 128
        if (dev.type == 0x02 && dev.subtype == 0x271e) return 128
        if (dev.type == 0x02 && dev.subtype == 0x271f) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2720) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2721) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2722) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2723) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2724) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2725) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2726) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2727) return 128
        if (dev.type == 0x02 && dev.subtype == 0x2728) return 128
        if (dev.type == 0x10 || dev.type == 0x1E || dev.type == 0x26) return 129

        // Example: type 0xFA subtype 0x2716 returns 0x81 (129), the same value the curtain dialog
        // gives for its first position.
        if (dev.type == 0xFA && dev.subtype == 0x04) return 0x02
        if (dev.type == 0xFA && dev.subtype == 0x05) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x06) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x07) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x08) return 0x81
        if (dev.type == 0xFA && dev.subtype == 0x0E) return 0x81
        if (dev.type == 0xFA && dev.subtype == 0x2711) return 0x02
        if (dev.type == 0xFA && dev.subtype == 0x2712) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x2713) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x2714) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x2715) return 0x81
        if (dev.type == 0xFA && dev.subtype == 0x2716) return 0x81
        if (dev.type == 0xFA && dev.subtype == 0x2717) return 0x81
        if (dev.type == 0xFA && dev.subtype == 0x2718) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x2719) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x271A) return 0x02
        if (dev.type == 0xFA && dev.subtype == 0x271B) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x271C) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x271D) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x271E) return 0x02
        if (dev.type == 0xFA && dev.subtype == 0x271F) return 0x01
        if (dev.type == 0xFA && dev.subtype == 0x2720) return 0x01
        // Type 0xFA subtypes not listed above, and every other type, end here with 0x01.
        return if (dev.type == 0xFA) {
            when (dev.subtype) {
                0x05 -> 0x01
                else -> 0x01
            }
        } else 0x01
    }

    /**
     * Builds the additional-info entries for the panel: sceneKeyBean.key maps to the device sn,
     * and "DEVCH_" plus the key's channelId maps to devChannelId as two upper-case hex digits.
     * Example: channelId 2 with devChannelId 129 gives "DEVCH_2" mapped to "81", and a
     * devChannelId of 64 would give "40".
     */
    private fun saveKey() {
        var map = HashMap<String, String>()
        map.put(sceneKeyBean.key, sceneKeyBean.devID)
        map.put("DEVCH_" + sceneKeyBean.channelId, String.format("%02X", sceneKeyBean.devChannelId))
        // The reply arrives as a type-103 event with action "save", which closes the screen.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean.sn, map)
    }


    // Sends the key-to-device binding to the panel through its gateway
    private fun devPair() {
        // If MemoryUtil.gatewayMap has no gateway for the panel's pid, nothing is sent, but
        // onClick still runs saveKey afterwards.
        val gatewayBean = MemoryUtil.gatewayMap[baseBean.pid] ?: return
        val device: Device = PublicUtil.getInstance().setBasicInfo(gatewayBean)
        val stringBuffer = StringBuffer()
        // The payload is hex text: "03", then "02" for type 0xFA devices or "03" for others, then
        // the key channelId as two hex digits, then the device id, then devChannelId as two hex
        // digits.
        stringBuffer.append("03")

        if (0xFA == sceneKeyBean.devType) {
            // For type 0xFA the first two characters of devID are dropped; other types send devID
            // whole.
            stringBuffer.append("02" + String.format("%02X", sceneKeyBean.channelId) + sceneKeyBean.devID.substring(2))
        } else {
            stringBuffer.append("03" + String.format("%02X", sceneKeyBean.channelId) + sceneKeyBean.devID)
        }
        stringBuffer.append(String.format("%02X", sceneKeyBean.devChannelId))
        // The length byte is the payload's character count divided by two. Example: type 0xFA,
        // channelId 1, devID "AB1234" and devChannelId 1 give "030201123401", which is 12
        // characters, so the length is "06" and devdata is "000106" + panel sn + "06" + that
        // payload.
        device.devdata = "000106" + baseBean.sn + String.format("%02X", stringBuffer.toString().length / 2) + stringBuffer.toString()
        PublicUtil.getInstance().send(device)
    }

}
