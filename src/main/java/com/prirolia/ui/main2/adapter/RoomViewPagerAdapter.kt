/*
 * Keeps one DeviceFragment per room for the pages of a ViewPager2. setData sizes fragmentLists to
 * match the room list, gives each fragment its room bean, device list and listener by index, then
 * refreshes all pages. getItemCount and createFragment both read that list, so no pages exist
 * until setData has run.
 */
package com.prirolia.ui.main2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.main2.fragment.DeviceFragment
import com.prirolia.ui.main2.listener.OnOperation2Listener

class RoomViewPagerAdapter(fm:FragmentActivity):FragmentStateAdapter(fm) {
    val fragmentLists = mutableListOf<DeviceFragment>()//创建存储Fragment的集合
    //创建方法，添加新的Fragment类，并刷新ui
    fun setData(datas: List<RoomBean>, listener:OnOperation2Listener) {
        if (fragmentLists.size == 0){
            datas.forEach {
                val fragment = DeviceFragment.newInstance()
                fragment.setRoomBean(it)
                fragment.setDeviceList(it.getDeviceList())
                fragment.setOperationListener(listener)
                fragmentLists.add(fragment)
            }
        }else{
            // For example, 3 stored fragments and 5 rooms add two empty fragments, which get their
            // data in the pass below.
            if (datas.size > fragmentLists.size){
                (1..datas.size-fragmentLists.size).forEach {
                    val fragment = DeviceFragment.newInstance()
                    fragmentLists.add(fragment)
                }
            }else if (datas.size < fragmentLists.size){
                (1..(fragmentLists.size-datas.size)).forEach {
                    // Removes from the end, so the fragments at lower indexes are reused for the
                    // first rooms.
                    fragmentLists.removeAt(fragmentLists.size-1)
                }
            }
            datas.forEachIndexed { index, it ->
                val fragment = fragmentLists.get(index)
                fragment.setRoomBean(it)
                fragment.setDeviceList(it.getDeviceList())
                fragment.setOperationListener(listener)
            }
        }
        notifyDataSetChanged()
    }
    //重写有多少个fragment的方法，获取Fragment的个数
    override fun getItemCount(): Int {
        return fragmentLists.size
    }
    //重写创建Fragment类的方法
    override fun createFragment(position: Int): Fragment {
        // Returns the instance that setData configured instead of building a new one.
        return fragmentLists.get(position)
    }

}
