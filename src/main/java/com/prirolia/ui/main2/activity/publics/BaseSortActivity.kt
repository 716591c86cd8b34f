/*
 * Shows a vertical list that the user can reorder by dragging, with a generic adapter holding
 * items of type T. An ItemTouchHelper built from RecDragItemTouchCallBack reports drags to
 * itemViewListener. That listener passes each move to the adapter and plays a zoom animation when
 * a row is picked up and when it is released. Subclasses fill the list through getAdapter and can
 * turn on extend views with their listener.
 */
package com.prirolia.ui.main2.activity.publics

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.main2.adapter.BaseSortAdapter
import com.prirolia.view.recyclerviewItemTouch.OnItemViewListener
import com.prirolia.view.recyclerviewItemTouch.RecDragItemTouchCallBack
import kotlinx.android.synthetic.main.activity_base_sort.*

/**
 * 数据排序的基类
 */
open class BaseSortActivity<T> : BaseActivity() {
    // A single adapter is created with the activity, before onCreate. getAdapter hands out this
    // same instance so subclass data lands in the list that is shown.
    private val adapter = BaseSortAdapter<T>()
    protected fun getAdapter() : BaseSortAdapter<T> {
        return adapter
    }

    private val itemViewListener = object : OnItemViewListener() {
        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            super.onItemMove(fromPosition, toPosition)
            // Each reported move is passed to the adapter with its from and to positions, so the
            // data order follows the dragged row.
            adapter.onItemMove(fromPosition, toPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // zoom_big plays on pick-up and zoom_small in clearView on release, so a held row
            // looks raised until it is dropped.
            viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(this@BaseSortActivity, R.anim.zoom_big))
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(this@BaseSortActivity, R.anim.zoom_small))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_sort)
        _initView()
    }

    private fun _initView() {
        rv_sort_list.layoutManager = LinearLayoutManager(this)
        rv_sort_list.adapter = adapter
        val back =  RecDragItemTouchCallBack(true, itemViewListener)
        val itemTouchHelper = ItemTouchHelper(back)
        // The touch helper is attached only after the adapter is set on rv_sort_list, so drags act
        // on the adapter's rows.
        itemTouchHelper.attachToRecyclerView(rv_sort_list)
    }

    override fun onClick(view: View, i: Int) {
    }

    /**
     * 是否显示扩展View
     */
    protected fun setShowExtend(isShow : Boolean) {
        adapter.isShowExtend = isShow
    }

    /**
     * 设置扩展监听器
     */
    protected fun setExtendListener(l : BaseSortAdapter.ExtendListener<T>) {
        adapter.listener = l
    }
}
