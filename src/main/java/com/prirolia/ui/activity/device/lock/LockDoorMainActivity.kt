/*
 * Shows a door-lock device screen with two tabs: a status fragment picked by the runtime type of
 * the bean passed in the "BaseBean" extra, and a history fragment. onCreate reads the bean, then
 * initView gives the bean to the chosen fragments as arguments and builds a two-slot array of
 * status then history. select decides which slot is visible, using one FragmentManager transaction
 * per switch and tracking the last shown slot in currentIndex. onClick sends the title text to
 * DeviceInfoActivity and the two buttons to select.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device19
import com.prirolia.sdk.bean.device.Device19_s2
import com.prirolia.sdk.bean.device.Device19_s3
import com.prirolia.sdk.bean.device.Device19_s4
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.lock.fragment.LockDoorApartmentMainFragment
import com.prirolia.ui.activity.device.lock.fragment.LockDoorFaceMainFragment
import com.prirolia.ui.activity.device.lock.fragment.LockDoorHistoryFragment
import com.prirolia.ui.activity.device.lock.fragment.LockDoorMDeputyMainFragment
import com.prirolia.ui.activity.device.lock.fragment.LockDoorOrdinaryMainFragment
import kotlinx.android.synthetic.main.activity_lockdoor_main.*

class LockDoorMainActivity : BaseActivity() {
    // Set in onCreate from the intent; casting a missing extra to this non-null type throws, so
    // the screen needs the extra.
    private lateinit var baseBean: BaseBean
    // Slot 0 is the status fragment and slot 1 is history; stays null when the bean is none of the
    // four device types, and select then only changes button states.
    private var fragmentArray: Array<Fragment?>? = null
    // Lazy delegates mean that only the fragments actually read in initView are ever created.
    private val historyFragment by lazy { LockDoorHistoryFragment() }
    private val lckDoorFaceMainFragment by lazy { LockDoorFaceMainFragment() }    //人脸锁
    private val lockDoorApartmentMainFragment by lazy { LockDoorApartmentMainFragment() }     //公寓门锁
    private val lockDoorMDeputyMainFragment by lazy { LockDoorMDeputyMainFragment() }    //M系列（副锁）
    private val lockDoorOrdinaryMainFragment by lazy { LockDoorOrdinaryMainFragment() }    //普通门锁

    // 0 for the left button and 1 for the right; used as the index into fragmentArray.
    private var selectIndex = 0   //顶部按钮选中下标
    // -1 means nothing is shown yet, so the first select skips the hide step.
    private var currentIndex = -1   //fragment上一次展示的下标

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
    }

    private fun initView() {
        val name = baseBean.name
        initTitle(name)
        initTxt(resources.getString(R.string.o_device_info))
        btn_left.text = getResString(R.string.o_current_status)
        btn_right.text = getResString(R.string.o_historical_records)

        historyFragment?.arguments = Bundle().apply {
            putSerializable("BaseBean", baseBean)
        }
        // Exactly one status fragment gets the bean and a slot; the other three lazies are never
        // read, so they are never built.
        if (baseBean is Device19) {
            lockDoorOrdinaryMainFragment?.arguments = Bundle().apply {
                putSerializable("BaseBean", baseBean)
            }
            fragmentArray = arrayOf(lockDoorOrdinaryMainFragment, historyFragment)
        } else if (baseBean is Device19_s2) {
            lockDoorMDeputyMainFragment?.arguments = Bundle().apply {
                putSerializable("BaseBean", baseBean)
            }
            fragmentArray = arrayOf(lockDoorMDeputyMainFragment, historyFragment)
        } else if (baseBean is Device19_s3) {
            lckDoorFaceMainFragment?.arguments = Bundle().apply {
                putSerializable("BaseBean", baseBean)
            }
            fragmentArray = arrayOf(lckDoorFaceMainFragment, historyFragment)

        } else if (baseBean is Device19_s4) {
            lockDoorApartmentMainFragment?.arguments = Bundle().apply {
                putSerializable("BaseBean", baseBean)
            }
            fragmentArray = arrayOf(lockDoorApartmentMainFragment, historyFragment)
        }
        // Opens on the status tab; with currentIndex at -1, this adds slot 0 to R.id.container.
        select(true)
    }

    // Both flags default to false; a call with neither clears both buttons but keeps selectIndex
    // unchanged.
    private fun select(isLeft: Boolean = false, isRight: Boolean = false) {
        btn_left.isSelected = isLeft
        btn_right.isSelected = isRight

        if (isLeft) {
            selectIndex = 0
        } else if (isRight) {
            selectIndex = 1
        }

        fragmentArray?.run {
            // Tapping the tab already shown does nothing, so no empty transaction is committed.
            if (currentIndex != selectIndex) {
                val ft = supportFragmentManager.beginTransaction()
                // Hiding rather than removing keeps the old fragment's view and state for when it
                // is shown again.
                if (currentIndex != -1) {
                    this[currentIndex]?.run {
                        ft.hide(this)
                    }
                }
                val fragment = this[selectIndex]
                fragment?.run {
                    // Each fragment is added at most once. For example, status to history hides 0
                    // and adds 1, then history to status hides 1 and shows 0 again.
                    if (this.isAdded) {    //是否已添加到Activity
                        ft.show(this).commit()
                    } else {
                        ft.add(R.id.container, this).commit()
                    }
                }
                // Recorded even if the slot was null, so the next switch tries to hide that same
                // slot.
                currentIndex = selectIndex
            }
        }

    }

    override fun onClick(view: View, id: Int) {
        // The title text opens the device info screen with the same bean; this check is separate
        // from the button checks below.
        if (id == R.id.txt) {
            val intent = Intent(this, DeviceInfoActivity::class.java)
            intent.putExtra("BaseBean", baseBean)
            startActivity(intent)
        }
        if (id == R.id.btn_left) {
            select(true)
        } else if (id == R.id.btn_right) {
            select(isRight = true)
        }
    }
}
