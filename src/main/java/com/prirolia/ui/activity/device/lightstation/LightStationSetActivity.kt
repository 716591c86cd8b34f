/*
 * Lists the scene keys of a light station device and lets the user change or clear them. A
 * LightStationSetlModel, registered in initData and unregistered in onDestroy, reports loading
 * state and the key list back to this activity as its listener. The list is handed to
 * LightStationSceneAdapter. Tapping a key opens LightStationSelectSceneActivity for it, and a long
 * press offers removal, which goes through the model.
 */
package com.prirolia.ui.activity.device.lightstation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.SceneKeyBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lightstation.adapter.LightStationSceneAdapter
import com.prirolia.ui.activity.device.lightstation.model.LightStationSetlModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_light_station_set.*

class LightStationSetActivity : BaseActivity(), LightStationSetlModel.OnCurrentStateListener {

    private var adapter: LightStationSceneAdapter? = null
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_light_station_set)

        // Read before initData, which passes it to the model. A missing extra makes the cast
        // throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initData()
    }

    private var model: LightStationSetlModel? = null

    // Creates one model lazily and keeps it, so register, setSceneKey and unregister all reach the
    // same instance.
    fun getModel(): LightStationSetlModel {
        if (model == null) {
            model = LightStationSetlModel()
        }

        return model!!
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        initTitle(getResString(R.string.o_lightstation_scene_set))

        adapter = LightStationSceneAdapter(this)
        adapter?.setOnItemLisenter(object : LightStationSceneAdapter.OnItemListener {
            override fun onCallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                // The tapped key's SceneKeyBean travels as the extra that
                // LightStationSelectSceneActivity reads for its sn, key and preselected scene.
                startActivity(Intent(this@LightStationSetActivity, LightStationSelectSceneActivity::class.java).putExtra("SceneKeyBean", sceneKeyBean))
            }
        })
        adapter?.setOnItemLongLisenter(object : LightStationSceneAdapter.OnItemListener {
            override fun onCallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                val arrays = mutableListOf<String>(getResString(R.string.o_remove_scene_mode))

                val dialog = DialogWithSelectOperation(this@LightStationSetActivity, "", arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(value: String, index: Int) {
                        // Neither the chosen value nor its index is checked, since the dialog has
                        // a single entry. The key is sent with an empty scene ID.
                        getModel()?.setSceneKey(sceneKeyBean.sn, sceneKeyBean.key, "")
                    }
                })
                dialog.show()
                dialog.hiddenTitle()
                dialog.setCancelable(true)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initData() {
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean, this)
    }

    override fun onClick(view: View, i: Int) {

    }

    override fun onDestroy() {
        // Pairs with register in initData and runs before super.onDestroy.
        getModel()?.unregister()

        super.onDestroy()
    }

    // Model callbacks are posted through runOnUIThread, so the loading dialog and the adapter are
    // touched on the UI thread whichever thread the model calls from.
    override fun showLoading() {
        Tool_Utlis.runOnUIThread(object : Runnable {
            override fun run() {
                Tool_Utlis.showLoading(this@LightStationSetActivity, getResString(R.string.o_loading))
            }
        })
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread(object : Runnable {
            override fun run() {
                Tool_Utlis.hideLoading(this@LightStationSetActivity)
            }
        })
    }

    override fun onDatas(data: MutableList<SceneKeyBean>) {
        Tool_Utlis.runOnUIThread(object : Runnable {
            override fun run() {
                // Assigns the model's list to the adapter's datas property in one step.
                adapter?.datas = data
            }
        })
    }
}
