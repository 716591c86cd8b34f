/*
 * A sort screen that takes a list of BaseBean entries from the "data" extra and shows it in the
 * adapter of BaseSortActivity. The finish button renumbers each entry, stores the list for the
 * current user name through PriroliaDBOperation and returns RESULT_OK.
 */
package com.prirolia.ui.main2.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.main2.activity.publics.BaseSortActivity
import com.prirolia.utils.Tool_SharePreference

class LoveDeviceSortActivity : BaseSortActivity<BaseBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }


    private fun initView() {
        initTitle(getResString(R.string.o_sort_love_device))
        initTxt(getResString(R.string.o_carry_out), R.color.blue)
    }


    private fun initData() {
        // The caller must put a MutableList of BaseBean under "data"; the cast has no check.
        var data = intent.getSerializableExtra("data") as MutableList<BaseBean>
        getAdapter().datas = data
    }


    override fun onClick(view: View, position: Int) {
        // position carries a view id here, and only the text button's id saves.
        if (position == R.id.txt) {
            var datas = getAdapter().datas
            datas?.let {
                // order follows the adapter's current list position, so the first entry gets 0 and
                // the third gets 2.
                for ((index,o) in it.withIndex()) o.order = index
                var userName = Tool_SharePreference.getUserName()
                PriroliaDBOperation.getInstance().insertAllLoveBase(it as ArrayList<BaseBean>, userName)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
