/*
 * Shows a list of rooms for reordering and saves the new order through RoomSortModel. The list
 * comes from the "data" extra and is put into the base screen's adapter. The model is registered
 * when the screen opens and unregistered in onDestroy. Tapping txt shows a loading indicator and
 * sends the adapter's list to the model. The model then calls the listener: on success the screen
 * closes, and on failure the fail message appears.
 */
package com.prirolia.ui.main2.activity.room

import android.os.Bundle
import android.view.View
import com.prirolia.other.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.room.model.RoomSortModel
import com.prirolia.ui.main2.activity.publics.BaseSortActivity
import com.prirolia.utils.Tool_Utlis

class RoomSortActivity : BaseSortActivity<RoomBean>() {

    val model = RoomSortModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_sort_room))
        initTxt(getResString(R.string.o_carry_out), R.color.blue)
    }

    private fun initData() {
        // The cast is unchecked, and it throws if the extra is missing, so callers must put a
        // serializable list of RoomBean under "data".
        val list = intent.getSerializableExtra("data") as MutableList<RoomBean>
        getAdapter().datas = list

        // The listener set below is how sortRoom reports its outcome.
        model.register()
        model.roomSortListener = object : RoomSortModel.RoomSortListener {
            override fun sucess() {
                Tool_Utlis.hideLoading(this@RoomSortActivity)
                finish()
            }

            override fun fail() {
                Tool_Utlis.hideLoading(this@RoomSortActivity)
                Tool_Utlis.showLoading(this@RoomSortActivity, getResString(R.string.o_tip_sort_fail))
            }
        }
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Nothing is sent while the adapter has no list.
                getAdapter().datas?.apply {
                    Tool_Utlis.showLoading(this@RoomSortActivity, getResString(R.string.o_saveing))
                    model.sortRoom(this)
                }
            }
        }
    }
}
