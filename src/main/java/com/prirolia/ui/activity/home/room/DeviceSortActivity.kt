/*
 * Lets the user reorder a list of BaseBean items passed in the launching intent under "data", then
 * saves that order through DeviceSortModel. The list goes into the adapter that BaseSortActivity
 * provides. Tapping the txt view shows a saving indicator and calls sortDevice. The model's
 * listener hides the indicator and closes the screen on success. The model is registered in
 * initData and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.home.room

import android.os.Bundle
import android.view.View

import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.home.room.model.DeviceSortModel
import com.prirolia.ui.main2.activity.publics.BaseSortActivity
import com.prirolia.ui.main2.adapter.BaseSortAdapter
import com.prirolia.utils.Tool_Utlis

class DeviceSortActivity : BaseSortActivity<BaseBean>() {


    val model = DeviceSortModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }


    private fun initView() {
        initTitle(getResString(R.string.o_sort_device))
        initTxt(getResString(R.string.o_carry_out), R.color.blue)
        setShowExtend(true)
        // Each item's extend action hands that item to model.location.
        setExtendListener(object : BaseSortAdapter.ExtendListener<BaseBean> {
            override fun extend(t: BaseBean) {
                model.location(t)
            }

        })
    }


    private fun initData() {
        // The launcher must put a list of BaseBean under "data"; if the extra is missing or of
        // another type, this cast throws.
        val list = intent.getSerializableExtra("data") as MutableList<BaseBean>
        getAdapter().datas = list
        model.register()
        model.deviceSortListener = object : DeviceSortModel.DeviceSortListener {
            // On success the screen closes; on failure it stays open with the reordered list still
            // in the adapter.
            override fun sucess() {
                Tool_Utlis.hideLoading(this@DeviceSortActivity)
                this@DeviceSortActivity.finish()
            }

            override fun fail() {
                Tool_Utlis.hideLoading(this@DeviceSortActivity)
                Tool_Utlis.showLoading(this@DeviceSortActivity, getResString(R.string.o_tip_sort_fail))
            }

        }
    }


    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }


    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) {
            val list = getAdapter().datas
            // When the adapter holds no list, the tap does nothing and no indicator appears.
            if (list != null) {
                Tool_Utlis.showLoading(this@DeviceSortActivity,getResString(R.string.o_saveing))
                model.sortDevice(list)
            }
        }
    }
}
