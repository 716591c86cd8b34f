/*
 * Lets the user pick one base from the current user's stored list and opens Wan1616PairActivity
 * for it. onCreate sets up the list view, starts a background query and then wires the row click.
 * The query runs on a cached thread pool and filters the rows there. It posts the result back to
 * the UI thread, which switches between the empty layout and the list before handing the rows to
 * the adapter. Tapping a row starts the pair screen with that bean as the "BaseBean" extra and
 * then calls onBackPressed.
 */
package com.prirolia.ui.activity.set.wan1616

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.set.wan1616.adapter.WanSelectAdapter
import com.prirolia.utils.Tool_SharePreference

import kotlinx.android.synthetic.main.activity_select_gateway.*

class WanSelectActivity : BaseActivity() {

    // Created with the activity so initData's callback and initListener both act on the same
    // instance the RecyclerView shows.
    val adapter = WanSelectAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_gateway)
        initView()
        initData()
        initListener()
    }

    override fun onClick(v: View, type: Int) {
    }

    private fun initView() {
        initTitle(getResString(R.string.o_selection_center))

        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initData() {
        Tool_ThreadPool.getCachedThreadPool()!!.execute(Runnable {
            val list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            val centerList = list.filter {
                // Null entries are dropped, and a row is kept when its type is 50, or when its
                // type is 14 and its subtype is 2; a type 14 row with subtype 1 is left out.
                it != null && (it.type == 50 || (it.type==14&&it.subtype==2))
            }
            // Views may only be touched on the UI thread, so visibility and adapter data are set
            // here rather than on the pool thread.
            runOnUiThread {
                if (centerList.size == 0) {
                    layout_no_select_wan.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    layout_no_select_wan.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
                // The datas setter calls notifyDataSetChanged, so assigning the filtered list
                // redraws the rows.
                adapter.datas = centerList
            }
        })
    }

    private fun initListener() {
        adapter.listener = object : CallBackListener_basebean_position {
            override fun callBack(v: View, bean: BaseBean, position: Int) {
                startActivity(Intent(this@WanSelectActivity,Wan1616PairActivity::class.java).putExtra("BaseBean",bean))
                // Runs after startActivity, so the pair screen is already requested when this
                // screen is backed out of.
                onBackPressed()
            }
        }
    }
}
