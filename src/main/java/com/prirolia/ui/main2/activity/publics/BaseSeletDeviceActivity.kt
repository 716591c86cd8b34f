/*
 * Builds a device-picker screen with a horizontal strip of rooms above a ViewPager2 that holds one
 * device page per room. Tapping a room and swiping a page lead to the same index in both views.
 * Subclasses supply rooms through setData, which feeds the same list to both adapters on the UI
 * thread. They also switch display options on the pager adapter. Device taps reach the abstract
 * item hook and the optional location and join hooks through itemListener. The pager adapter is
 * only created in onCreate, so the show and set methods work only after super.onCreate has run.
 */
package com.prirolia.ui.main2.activity.publics

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.main2.adapter.RoomAdapter
import com.prirolia.ui.main2.adapter.SelectDeviceAdapter
import com.prirolia.ui.main2.adapter.SelectDeviceViewPagerAdapter
import com.prirolia.ui.main2.listener.SimpleSelectDeviceImpl
import kotlinx.android.synthetic.main.activity_selet_device.*

/**
 * 选择设备的基类
 */
abstract class BaseSeletDeviceActivity : BaseActivity() {
    // 房间的适配器
    private val  roomAdapter = RoomAdapter()
    // 设备的适配器
    private lateinit var pagerAdapter: SelectDeviceViewPagerAdapter

    // Relays each device callback to the activity's own item, location and join methods, so
    // subclasses override those instead of building an adapter listener. It is handed to the pager
    // adapter on every setData.
    private val itemListener = object : SimpleSelectDeviceImpl() {

        override fun item(view: View, baseBean: BaseBean, position: Int) {
            this@BaseSeletDeviceActivity.item(view, baseBean, position)
        }

        override fun location(view: View, baseBean: BaseBean, position: Int) {
            this@BaseSeletDeviceActivity.location(view, baseBean, position)
        }

        override fun join(view: View, baseBean: BaseBean, position: Int) {
            this@BaseSeletDeviceActivity.join(view, baseBean, position)
        }
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selet_device)
        _initView()
        _initListener()
    }

    private  fun _initView() {
        rv_room_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_room_list.adapter = roomAdapter
        // pagerAdapter is lateinit and first assigned here. Calling setData, showJoin or any other
        // pager setter before onCreate throws UninitializedPropertyAccessException.
        pagerAdapter = SelectDeviceViewPagerAdapter(this)
        vp_device.adapter = pagerAdapter
    }

    private  fun _initListener() {
        roomAdapter.listener = object : RoomAdapter.OnitemClickListener {

            override  fun item(position: Int) {
                seletecRoom(position)
            }
        }

        // Both the room tap and the page swipe call seletecRoom with the same index. Room i
        // therefore always pairs with page i, which holds because setData gives both adapters one
        // list.
        vp_device.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override  fun onPageSelected(position: Int) {
                seletecRoom(position)
            }
        })
    }

    /**
     * 获取所有的Adapter
     */
    protected fun getAllListAdapter(): List<SelectDeviceAdapter> {
        return pagerAdapter.getAllListAdapter()
    }

    // For example, tapping the third room passes 2: it marks room 2 as chosen, scrolls the strip
    // to it and moves the pager to page 2.
    private  fun seletecRoom(position: Int) {
        roomAdapter.index = position
        rv_room_list.smoothScrollToPosition(position)
        vp_device.currentItem = position
    }

    /**
     * 设置数据
     */
    protected  fun setData(list: List<RoomBean>) {
        // Posting to the UI thread lets subclasses call setData from a background callback. Both
        // adapters are updated in the same block, so their counts never differ between frames.
        runOnUiThread {
            roomAdapter.datas = list
            pagerAdapter.setData(list, itemListener)
        }
    }

    /**
     * 显示地点
     */
    fun showLocation() {
        pagerAdapter.isShowLocation = true
    }

    /**
     * 显示加入
     */
    fun showJoin() {
        pagerAdapter.isShowJoin = true
    }

    /**
     * 显示Flag
     */
    fun showFlag() {
        pagerAdapter.isShowFlag = true
    }

    /**
     * 设置是否可以点击
     */
    fun setItemClickable(b: Boolean) {
        pagerAdapter.itemClickable = b
    }

    /**
     * 设置选中项
     */
    fun setSelectList(list: List<BaseBean>) {
        pagerAdapter.setSelectList(list)
    }

    /**
     * 设置过滤码
     */
    fun setFillterCode(code : String) {
        pagerAdapter.setFillterCode(code)
    }

    // Taps arrive through the adapters' listeners, so this click hook does nothing.
    override fun onClick(view: View, i: Int) {
    }

    /**
     * 设备点击
     * @param view 点击的View
     * @param position 点击的位置
     */
    abstract fun item(view: View, baseBean: BaseBean, position: Int)
    /**
     * 设备位置
     */
    open fun location(view: View, baseBean: BaseBean, position: Int) {}
    /**
     * 设备加入
     */
    open fun join(view: View, baseBean: BaseBean, position: Int) {}

    /**
     * 添加底部布局
     */
    fun addBottomView(view: View) {
        // Appends the view to layout_contain, so a subclass can add a bottom bar without its own
        // layout.
        layout_contain.addView(view)
    }
}
