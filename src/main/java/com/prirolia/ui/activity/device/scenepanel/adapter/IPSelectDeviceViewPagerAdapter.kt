/*
 * Gives a ViewPager2 one IPSeletDeviceFragment page per RoomBean. setData creates the pages on the
 * first call; later calls resize the existing list to the new room count and give each page its
 * room's deviceList and the shared listener, then refresh the pager. Fragment instances are kept
 * and reused across calls, and page ids come from each fragment's hashCode.
 */
package com.prirolia.ui.activity.device.scenepanel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.device.scenepanel.fragment.IPSeletDeviceFragment

class IPSelectDeviceViewPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {

    private val fragmentLists = mutableListOf<IPSeletDeviceFragment>()
    private val listAdapter = mutableListOf<IPSelectDeviceAdapter>()
    fun setData(datas: List<RoomBean>, listener: IPSelectDeviceAdapter.OnItemListener) {
        // On the first call every room gets a new fragment with its device list and listener.
        if (fragmentLists.size == 0) {
            datas.forEach {
                val fragment = IPSeletDeviceFragment.newInstance()
                fragment.setDeviceList(it.deviceList)
                fragment.setSelectDeviceListener(listener)
                fragmentLists.add(fragment)
            }
        } else {
            // Resizes to the room count: with 3 fragments and 5 rooms two are appended; with 5
            // fragments and 2 rooms the last three are removed.
            if (datas.size > fragmentLists.size) {
                repeat(datas.size - fragmentLists.size) {
                    fragmentLists.add(IPSeletDeviceFragment.newInstance())
                }

            } else if (datas.size < fragmentLists.size) {
                repeat(fragmentLists.size - datas.size) {
                    fragmentLists.removeAt(fragmentLists.size - 1)
                }
            }
            // After resizing, the two lists have equal length, so every index is valid and new
            // fragments get their data and listener here.
            datas.forEachIndexed { index, it ->
                val fragment = fragmentLists[index]
                fragment.setDeviceList(it.deviceList)
                fragment.setSelectDeviceListener(listener)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the list from each fragment's adapter on every call and returns the same list
     * object, which the next call clears and refills.
     */
    fun getAllListAdapter(): MutableList<IPSelectDeviceAdapter> {
        listAdapter.clear()
        fragmentLists.forEach {
            listAdapter.add(it.adapter)
        }
        return listAdapter
    }


    override fun getItemCount() = fragmentLists.size

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance instead of creating a new one, so data set in setData stays
        // with the page.
        return fragmentLists[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids follow the fragment instances, so a removed fragment's id no longer appears in
        // containsItem.
        return fragmentLists[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentLists.any { it.hashCode().toLong() == itemId }
    }

}
