/*
 * Shows the 16 controls of a smart controller and lets the user rename them on a separate screen.
 * The list arrives as JSON in the "list" extra; when that is absent, a default of 16 unnamed
 * controls, each with four sub-controls, is built instead. Tapping a row opens
 * SmartControllerNameModifyActivity with the tapped index and the whole list as JSON under request
 * code 100. A result of 200 carrying JSON in "data" replaces the list and refreshes the adapter.
 */
package com.prirolia.ui.activity.device.smartcontroller

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolia.BaseActivity
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.bean.SmartControllerSubControlBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.smartcontroller.adapter.SmartControllerControlListAdapter
import kotlinx.android.synthetic.main.activity_smartcontroller_control_list.*
import java.io.Serializable

class SmartControllerControlListActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean

    /**
     * Stays null after onCreate when the "list" extra is missing, because Gson returns null for
     * null input.
     */
    var list: List<SmartControllerControlBean>? = null

    val adapter: SmartControllerControlListAdapter = SmartControllerControlListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartcontroller_control_list)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        list = Gson().fromJson(intent.getStringExtra("list"), object : TypeToken<List<SmartControllerControlBean>>() {}.type)
        initView()
        initData()
        initListener()
    }

    override fun onClick(view: View, position: Int) {

    }

    private fun initView() {
        initTitle(getResString(R.string.o_smartcontroller_control_list))
        rv_control.layoutManager = LinearLayoutManager(this)
        rv_control.adapter = adapter
    }

    private fun initData() {
        if (list == null) {
            val list1 = ArrayList<SmartControllerControlBean>()
            // Controls are numbered 0..15 and sub-controls 1..4, the same numbering the main
            // screen sends with its commands.
            for (i in 0..15) {

                val subControlList = ArrayList<SmartControllerSubControlBean>()
                for (j in 1..4) {
                    subControlList.add(SmartControllerSubControlBean("", j))
                }
                list1.add(SmartControllerControlBean("", i, subControlList))
            }
            list = list1
        }
        adapter.data = list
    }

    private fun initListener() {
        adapter.listener = object : SmartControllerControlListAdapter.OnClickListener {
            override fun onclick(bean: SmartControllerControlBean?, index: Int) {
                // An index of -1 counts as no valid row, so nothing opens.
                if (bean != null && index != -1) {
                    val subControlList = bean.subs
                    startActivityForResult(
                        Intent(
                            this@SmartControllerControlListActivity,
                            SmartControllerNameModifyActivity::class.java
                        ).putExtra("index", index).putExtra("list", Gson().toJson(list))
                            .putExtra("BaseBean", baseBean as Serializable), 100
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 100 with result 200 is handled; any other result, such as backing out,
            // leaves the list unchanged.
            100 ->
                if (resultCode == 200) {
                    val resultStr = data?.getStringExtra("data")
                    val list_back = Gson().fromJson<List<SmartControllerControlBean>>(resultStr, object : TypeToken<List<SmartControllerControlBean>>() {}.type)
                    // If the returned JSON is missing or parses to null, the current list is kept.
                    if (list_back != null) {
                        this.list = list_back
                        adapter.data = this.list
                    }
                }
        }
    }
}
