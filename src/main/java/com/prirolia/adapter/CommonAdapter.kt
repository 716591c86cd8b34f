/*
 * View creation and binding are delegated to an inner HomeDeviceAdapter that serves only for its
 * holders, binding and listeners. Its datas list holds each NormalBean's baseBean at the same
 * index as datas, and every change here must keep the two lists aligned. Item count and move
 * notices come from this adapter.
 */
package com.prirolia.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.sdk.bean.NormalBean
import java.util.Collections

/**
 * Favourites grid of the old main screen (CommonFragment): each row is a favourite's device, shown
 * and clicked as in HomeDeviceAdapter; in sort mode rows are dragged into a new order.
 */
class CommonAdapter : RecyclerView.Adapter<HomeDeviceAdapter.Holder>() {
    private val deviceAdapter = HomeDeviceAdapter()
    private var datas: MutableList<NormalBean> = mutableListOf()

    fun setDatas(list: List<NormalBean>) {
        // Copies the input, so later swaps do not touch the caller's list.
        datas = list.toMutableList()
        // Builds the parallel list the inner adapter binds from; index i there is
        // datas[i].baseBean.
        deviceAdapter.datas = datas.map { it.baseBean }.toMutableList()
        notifyDataSetChanged()
    }

    fun getDatas(): List<NormalBean> = datas

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Both lists are swapped together; for example, a move from 0 to 1 swaps index 0 and 1 in
        // each. A drag reports one step at a time, where a swap equals a move.
        Collections.swap(datas, fromPosition, toPosition)
        Collections.swap(deviceAdapter.datas, fromPosition, toPosition)
        // Notifies this adapter, the one attached to the list, not the inner one.
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setOnItemListener(li: CallBackListener_basebean_position?) = deviceAdapter.setOnItemListener(li)

    fun setOnItemLongListener(li: CallBackListener_basebean_position?) = deviceAdapter.setOnItemLongListener(li)

    fun setOnItemPowerListener(li: CallBackListener_basebean_position) = deviceAdapter.setOnItemPowerListener(li)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDeviceAdapter.Holder = deviceAdapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: HomeDeviceAdapter.Holder, position: Int) = deviceAdapter.onBindViewHolder(holder, position)

    override fun getItemCount(): Int = datas.size
}
