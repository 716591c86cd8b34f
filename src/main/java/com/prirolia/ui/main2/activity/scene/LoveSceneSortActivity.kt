/*
 * Shows the scenes passed in the "data" extra for reordering. Tapping txt hands the adapter's list
 * to MainSceneModel.saveLoveSort. It then closes the screen with RESULT_OK. The model is never
 * registered here, and no callback is waited for.
 */
package com.prirolia.ui.main2.activity.scene

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.main2.activity.publics.BaseSortActivity

class LoveSceneSortActivity : BaseSortActivity<SceneBean>() {

    val model = MainSceneModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_sort_love_scene))
        initTxt(getResString(R.string.o_carry_out), R.color.blue)
    }

    private fun initData() {
        // A missing extra makes this cast throw.
        val list = intent.getSerializableExtra("data") as MutableList<SceneBean>
        getAdapter().datas = list
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                getAdapter().datas?.apply {
                    // RESULT_OK is set right after the save call, so the caller gets it whenever
                    // the adapter has a list.
                    model.saveLoveSort(this)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }
}
