/*
 * Pages through rooms in a ViewPager2, holding one OPSeletDeviceFragment per room. setData creates
 * or resizes the fragment list so its length matches the room list. It then gives the fragment at
 * each index that room's deviceList and the shared item listener. Item ids come from each
 * fragment's hashCode, so ViewPager2 keeps existing pages across notifyDataSetChanged.
 * getAllListAdapter and setSelect fan out to every held fragment.
 */
package com.prirolia.ui.activity.device.scenepanel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.device.scenepanel.fragment.OPSeletDeviceFragment

class OPSelectDeviceViewPagerAdapter constructor(fm: FragmentActivity) :
    FragmentStateAdapter(fm) {
    private val fragmentLists: MutableList<OPSeletDeviceFragment> = ArrayList()
    private val listAdapter: MutableList<OPSelectDeviceAdapter> = ArrayList()

    override fun getItemCount(): Int {
        return fragmentLists.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the already-held instance instead of building a new one, so the data set in
        // setData is what the page shows.
        return fragmentLists[position]
    }

    override fun getItemId(position: Int): Long {
        // getItemId and containsItem must use the same formula, or FragmentStateAdapter would
        // treat live fragments as removed.
        return fragmentLists[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentLists.any { it.hashCode().toLong() == itemId }
    }

    fun setData(datas: List<RoomBean>, listener: OPSelectDeviceAdapter.OnItemListener) {
        // The first call builds every fragment with its data. Later calls reuse the existing
        // fragments and only add or drop at the end.
        if (fragmentLists.size == 0) {
            datas.forEach { room ->
                val fragment = OPSeletDeviceFragment.newInstance()
                fragment.setDeviceList(room.deviceList)
                fragment.setSelectDeviceListener(listener)
                fragmentLists.add(fragment)
            }
        } else {
            if (datas.size > fragmentLists.size) {
                // For example, 3 fragments and 5 rooms append 2 empty fragments, which receive
                // their devices in the loop below.
                for (index in 1..datas.size - fragmentLists.size) {
                    fragmentLists.add(OPSeletDeviceFragment.newInstance())
                }
            } else {
                if (datas.size < fragmentLists.size) {
                    // For example, 5 fragments and 2 rooms remove the last 3, leaving indexes 0
                    // and 1.
                    for (index in 1..fragmentLists.size - datas.size) {
                        fragmentLists.removeAt(fragmentLists.size - 1)
                    }
                }
            }
            // Runs after resizing, so every index exists and newly added fragments get their
            // device list and listener here.
            datas.forEachIndexed { index, room ->
                val opSeletDeviceFragment = fragmentLists.get(index)
                opSeletDeviceFragment.setDeviceList(room.deviceList)
                opSeletDeviceFragment.setSelectDeviceListener(listener)
            }
        }
        notifyDataSetChanged()
    }

    fun getAllListAdapter(): List<OPSelectDeviceAdapter> {
        // The same list instance is cleared and refilled on each call, so a list returned earlier
        // changes when this is called again.
        listAdapter.clear()
        fragmentLists.forEach {
            listAdapter.add(it.adapter)
        }

        return listAdapter
    }

    fun setSelect(base: BaseBean) {
        fragmentLists.forEach {
            // Passes the same selection to every room page, so at most that one device appears
            // selected across all pages.
            it.setSelectDev(base)
        }
    }
}
