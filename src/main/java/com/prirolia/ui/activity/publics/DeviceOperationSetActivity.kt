/*
 * Abstract base screen that pairs a horizontal room strip (RecyclerView) with a ViewPager of
 * device pages. Tapping a room moves the pager to the same index, and a page change marks that
 * room and scrolls the strip to it. onCreate only sets the layout, so a subclass must call
 * initView before setData or the isShow setters. Until then the adapters are null and those calls
 * do nothing. Device taps and location taps go to the two abstract callbacks.
 */
package com.prirolia.ui.activity.publics

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.publics.adapter.DeviceOperationSetAdapter
import com.prirolia.ui.activity.scene.adapter.SceneRoomAdapter
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_device_operation_set.*

abstract class DeviceOperationSetActivity : BaseActivity() {
    // Number of columns handed to the device adapter. It is set from the orientation in initView
    // and stays 2 for any other orientation.
    private var column = 2
    private var deviceOperationSetAdapter: DeviceOperationSetAdapter? = null
    private var roomAdapter: SceneRoomAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_operation_set)
    }

    override fun onClick(v: View, id: Int) {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // The exit animation slides the screen out to the right.
        overridePendingTransition(0, R.anim.anim_out_to_right)
    }

    // Room index and page index must stay aligned, because the room click uses its position
    // directly as the pager's currentItem.
    protected fun initView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        roomAdapter = SceneRoomAdapter(this)
        roomAdapter!!.setOnItemListener(object : CallBackListener_roombean_position {
            override fun callBack(v: View, info: RoomBean, position: Int) {
                viewPager.currentItem = position
            }
        })
        recyclerView.adapter = roomAdapter
        // For example, portrait gives 2 columns and landscape gives 4. The value is fixed when the
        // adapter is created, so it only changes when initView runs again.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            column = 2
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column = 4
        }
        deviceOperationSetAdapter = DeviceOperationSetAdapter(this, column)
        deviceOperationSetAdapter!!.setOnItemListener(object : CallBackListener_basebean_position {
            override fun callBack(v: View, info: BaseBean, position: Int) {
                onCallBackListener(info, position)
            }
        })
        deviceOperationSetAdapter?.setOnItemLoactionListener(object : CallBackListener_basebean_position {
            override fun callBack(v: View, info: BaseBean, position: Int) {
                onLoactionCallBackListener(info, position)
            }
        })
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Updating index lets the strip show the selected room even when the page was
                // changed by swiping.
                roomAdapter?.index = position
                viewPager.currentItem = position
                recyclerView.scrollToPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        viewPager.adapter = deviceOperationSetAdapter
    }

    protected fun setTitle(name: String) {
        Tool_Utlis.runOnUIThread(Runnable { initTitle(name) })
    }

    // Posting to the UI thread makes this callable from background threads. Both adapters get the
    // same list, which keeps strip positions and pages in step.
    protected fun setData(list: List<RoomBean>) {
        Tool_Utlis.runOnUIThread(Runnable {
            roomAdapter?.datas = list
            deviceOperationSetAdapter?.setDatas(list)
        })
    }

    // Returns null if initView has not run yet.
    protected fun getDeviceAdapterListener(): List<DeviceOperationSetAdapter.DevAdapter>? {
        return deviceOperationSetAdapter?.adapterList
    }

    // These visibility flags are queued on the UI thread and are lost if called before initView.
    protected fun isShowState(isShow: Boolean) {
        Tool_Utlis.runOnUIThread(Runnable { deviceOperationSetAdapter?.isShowState = isShow })
    }

    protected fun isShowLoaction(isShow: Boolean) {
        Tool_Utlis.runOnUIThread(Runnable { deviceOperationSetAdapter?.isShowLoaction = isShow })
    }

    protected fun isShowAddBtn(isShow: Boolean) {
        Tool_Utlis.runOnUIThread(Runnable {
            deviceOperationSetAdapter?.isShowAddBtn = isShow
        })
    }

    protected fun isShowRoom(isShow: Boolean) {
        Tool_Utlis.runOnUIThread(Runnable { deviceOperationSetAdapter?.isShowRoom = isShow })
    }


    abstract fun onCallBackListener(info: BaseBean, position: Int)

    abstract fun onLoactionCallBackListener(info: BaseBean, position: Int)

}
