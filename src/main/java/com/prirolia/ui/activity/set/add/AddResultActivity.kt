/*
 * Shows the outcome of a batch add as one scrolling list, with failures first and then successes.
 * Each non-empty group is preceded by a header row that carries the group's count. onCreate reads
 * both lists from the intent before initView builds the combined list and gives it to the adapter.
 */
package com.prirolia.ui.activity.set.add

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.ui.activity.set.add.adapter.AddResultAdapter
import kotlinx.android.synthetic.main.activity_add_result.*

class AddResultActivity : BaseActivity() {

    /**
     * 成功数据集合
     */
    private lateinit var successList: List<SnInfo<String, String>>

    /**
     * 错误数据集合
     */
    private lateinit var failList: List<SnInfo<String, String>>
    private val adapter = AddResultAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_result)
        // Both lists must be read before initView uses them; a missing extra makes the non-null
        // cast throw.
        failList = intent.getSerializableExtra("failList") as ArrayList<SnInfo<String, String>>
        successList = intent.getStringArrayListExtra("successList") as List<SnInfo<String, String>>
        initView()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_add_result))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
        val dataList = ArrayList<SnInfo<String, String>>()
        // An empty group adds neither header nor rows. For example, 2 failures and 0 successes
        // give three entries: a header ending in (2), then the two failed items.
        if (failList.isNotEmpty()) {
            dataList.add(
                SnInfo(
                    "${getResString(R.string.o_tip_add_fail)} (${failList.size})",
                    "",
                    intArrayOf()
                )
            )
            dataList.addAll(failList)
        }
        // Success rows always come after any failure rows, so the order of these two blocks sets
        // the display order.
        if (successList.isNotEmpty()) {
            dataList.add(
                SnInfo(
                    "${getResString(R.string.o_tip_add_success)} (${successList.size})",
                    "",
                    intArrayOf()
                )
            )

            dataList.addAll(successList)
        }
        adapter.list = dataList
    }

    override fun onClick(view: View, pos: Int) {
    }
}
