/*
 * Shows the scene list passed in by the caller for reordering and saves the resulting order
 * through MainSceneModel. The model is registered, with this activity as listener, when data is
 * loaded and unregistered on destroy. A save shows a loading dialog that each model callback
 * hides, and only a successful save shows a toast and closes the screen.
 */
package com.prirolia.ui.main2.activity.scene

import android.os.Bundle
import android.view.View
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.main2.activity.publics.BaseSortActivity
import com.prirolia.utils.Tool_Utlis

/**
 * 场景排序
 */
class SceneSortActivity : BaseSortActivity<SceneBean>(), MainSceneModel.OnSceneListener {

    val model = MainSceneModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_sort_scene))
        initTxt(getResString(R.string.o_carry_out),R.color.blue)
    }

    private fun initData() {
        // The caller must put a serializable mutable list of SceneBean under "data", or this cast
        // fails.
        val datas = intent.getSerializableExtra("data") as MutableList<SceneBean>
        getAdapter().datas = datas
        model.register()
        model.setSceneListener(this)

    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                val datas = getAdapter().datas
                // With no list there is nothing to save, so no loading dialog is shown.
                datas?:return
                Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
                model.save(datas)
            }
        }
    }

    override fun onSaveResult() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
        finish()
    }

    override fun onDatas(datas: List<SceneBean>) {}
    override fun onModifyResult() { Tool_Utlis.hideLoading(this) }
    override fun onError() { Tool_Utlis.hideLoading(this) }



}
