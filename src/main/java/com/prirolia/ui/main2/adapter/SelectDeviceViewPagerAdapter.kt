/*
 * Feeds one SeletDeviceFragment per room into a ViewPager2. Each fragment gets the room, its
 * devices, the shared listener and this adapter's four display flags, which are copied into that
 * fragment's list adapter. setSelectList, setFillterCode and getAllListAdapter only walk the
 * fragments that setData created, so they have no effect before setData runs. Fragments are kept
 * in this list and reused across setData calls, and each fragment's hashCode serves as its page
 * id.
 */
package com.prirolia.ui.main2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.main2.fragment.SeletDeviceFragment
import com.prirolia.ui.main2.listener.OnSelectDeviceListener

class SelectDeviceViewPagerAdapter(fm: FragmentActivity): FragmentStateAdapter(fm) {

    private val fragmentLists = mutableListOf<SeletDeviceFragment>()
    private val listAdapter = mutableListOf<SelectDeviceAdapter>()

    /**
     * These flags are copied only inside setData, so set them before calling it; later changes
     * don't reach existing pages.
     */
    var isShowFlag = false
    var isShowLocation = false
    var isShowJoin = false
    var itemClickable = true

    fun setData(datas: List<RoomBean>,listener:OnSelectDeviceListener) {
        if (fragmentLists.size == 0) {
            for(it in datas){
                fragmentLists.add(SeletDeviceFragment.newInstance().apply {
                    setRoomBean(it)
                    setDeviceList(it.deviceList)
                    setSelectDeviceListener(listener)
                    getAdapter().run {
                        isShowFlag = this@SelectDeviceViewPagerAdapter.isShowFlag
                        isShowLocation = this@SelectDeviceViewPagerAdapter.isShowLocation
                        isShowJoin = this@SelectDeviceViewPagerAdapter.isShowJoin
                        itemClickable = this@SelectDeviceViewPagerAdapter.itemClickable
                    }
                })
            }
        }else{
            // Resizes the fragment list to the room count, then reconfigures every fragment in
            // order. For example, 3 fragments and 5 rooms add 2 new fragments, while 5 fragments
            // and 3 rooms drop the last 2.
            if (datas.size > fragmentLists.size) {
                for (index in 1..datas.size - fragmentLists.size) {
                    fragmentLists.add(SeletDeviceFragment.newInstance())
                }
            }else if(datas.size < fragmentLists.size){
                for (index in 1..fragmentLists.size - datas.size) {
                    fragmentLists.removeAt(fragmentLists.size-1)
                }
            }

            datas.forEachIndexed { index, item ->
                fragmentLists[index].run {
                    setRoomBean(item)
                    setDeviceList(item.deviceList)
                    setSelectDeviceListener(listener)
                    getAdapter().run {
                        isShowFlag = this@SelectDeviceViewPagerAdapter.isShowFlag
                        isShowLocation = this@SelectDeviceViewPagerAdapter.isShowLocation
                        isShowJoin = this@SelectDeviceViewPagerAdapter.isShowJoin
                        itemClickable = this@SelectDeviceViewPagerAdapter.itemClickable
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the cached list from the fragments on each call, so callers always get the same
     * list object, and its contents change on the next call.
     */
    fun getAllListAdapter():List<SelectDeviceAdapter>{
        listAdapter.run {
            clear()
            fragmentLists.forEach {
                add(it.getAdapter())
            }
        }
        return listAdapter
    }

    fun setSelectList(list: List<BaseBean>){
        fragmentLists.forEach {
            it.setSelectList(list)
        }
    }

    fun setFillterCode(code:String){
        fragmentLists.forEach {
            it.setFillterCode(code)
        }
    }

    override fun getItemCount() =  fragmentLists.size
    override fun createFragment(position: Int): Fragment = fragmentLists[position]
    /**
     * getItemId and containsItem must agree so that, after notifyDataSetChanged, ViewPager2 can
     * tell which pages were removed and which fragments it can keep.
     */
    override fun getItemId(position: Int): Long = fragmentLists[position].hashCode().toLong()
    override fun containsItem(itemId: Long): Boolean = fragmentLists.any { it.hashCode().toLong() == itemId }
}
