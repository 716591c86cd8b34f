/*
 * Shows a scene panel's keys in two tabs, scene keys and device keys, and lets the user open,
 * rename or remove a key, or post the whole list to an address read by scanning a code. onCreate
 * reads the BaseBean extra, builds the adapter and its three listeners, and then registers the
 * OfflineEditorModel with this activity as its state listener. The model reports back through
 * showLoading, hideLoading and onDatas, and each of these posts its UI work through
 * Tool_Utlis.runOnUIThread. The register call in initData is paired with the unregister call in
 * onDestroy.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.prirolia.BaseActivity
import com.prirolia.bean.SceneKeyBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.scenepanel.adapter.OfflineEditorAdapter
import com.prirolia.ui.activity.device.scenepanel.model.FlyThingsEntity
import com.prirolia.ui.activity.device.scenepanel.model.OfflineEditorModel
import com.prirolia.ui.activity.set.add.ScanCodeNewActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import java.io.IOException
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_offline_editor.*
import okhttp3.Call

class OfflineEditorActivity : BaseActivity(), OfflineEditorModel.OnCurrentStateListener {
    /**
     * Holds both key lists and baseData; setModel, synData and the device-info entries all read
     * from it.
     */
    val model = OfflineEditorModel()
    private lateinit var baseBean: BaseBean
    private var adapter: OfflineEditorAdapter? = null
    private var popWindowMoreOperation: PopWindowMoreOperation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_editor)
        // The activity needs a "BaseBean" extra: if the extra is absent, this cast to a non-null
        // BaseBean throws during onCreate.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        // Subtype 10011 gets the more icon, which opens the popup under R.id.btn; every other
        // subtype gets a device-info text, handled under R.id.txt.
        if (baseBean.subtype == 10011)
            initImg(R.drawable.selector_ic_more_black)
        else
            initTxt(getResString(R.string.o_device_info))

        adapter = OfflineEditorAdapter()
        adapter?.setOnItemLisenter(object : OfflineEditorAdapter.OnItemListener {
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                // The "DEV_" key prefix decides between the device setting screen and the scene
                // setting screen; both receive the tapped key and the panel's BaseBean.
                if (sceneKeyBean.key.startsWith("DEV_"))
                    startActivity(Intent(this@OfflineEditorActivity, OnlinePanelSetDeviceActivity::class.java)
                        .putExtra("SceneKeyBean", sceneKeyBean as Serializable)
                        .putExtra("BaseBean", baseBean as Serializable))
                else
                    startActivity(Intent(this@OfflineEditorActivity, OnlinePanelSetSceneActivity::class.java)
                        .putExtra("SceneKeyBean", sceneKeyBean as Serializable)
                        .putExtra("BaseBean", baseBean as Serializable))
            }
        })
        adapter?.setOnItemEditLisenter(object : OfflineEditorAdapter.OnItemListener {
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                val dialogWithEdit = DialogWithEdit(this@OfflineEditorActivity)
                dialogWithEdit.show()
                dialogWithEdit.setTitle(Tool_Utlis.context.resources.getString(R.string.o_heater_custom_name))
                dialogWithEdit.setMessage(sceneKeyBean.keyName)
                val cancel = Tool_Utlis.context.resources.getString(R.string.o_cancel)
                val confirm = Tool_Utlis.context.resources.getString(R.string.o_confirm)
                dialogWithEdit.setTypeTwo(cancel, confirm, R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                    override fun callBack(v0: String, p0: Int) {
                        // Only p0 == 1 (the confirm button) renames: the bean's keyName is changed
                        // in place and then saved, so cancelling leaves the name untouched.
                        if (p0 == 1) {
                            sceneKeyBean.keyName = v0
                            model.saveKeyCustomName(sceneKeyBean)
                        }
                    }
                })
            }
        })
        adapter?.setOnItemLongLisenter(object : OfflineEditorAdapter.OnItemListener {
            override fun CallBack(view: View, sceneKeyBean: SceneKeyBean, position: Int) {
                val list = ArrayList<String>()
                if (sceneKeyBean.key.startsWith("DEV_"))
                    list.add(getResString(R.string.o_remove_common_list))
                else
                    list.add(getResString(R.string.o_remove_scene_mode))
                // The callback ignores which entry was picked, so any selection removes the key:
                // delKey runs first, then the pair-remote call chosen by the same "DEV_" prefix
                // test used for taps.
                val operation = DialogWithSelectOperation(this@OfflineEditorActivity, "", list, object : SimpleOnCallBackListener() {
                    override fun callBack(v0: String, p0: Int) {
                        model.delKey(sceneKeyBean)
                        if (sceneKeyBean.key.startsWith("DEV_"))
                            model.devPairRemote(sceneKeyBean)
                        else
                            model.scenePairRemote(sceneKeyBean)
                    }
                })
                operation.show()
                operation.hiddenTitle()
                operation.setCancelable(true)
            }
        })
        // The adapter starts with no data; rows appear once the model calls onDatas and setModel
        // fills adapter.datas.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initData() {
        // Registration comes before the listener is set; onDestroy undoes it with unregister.
        model.register()
        model.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // model.baseData is passed as a nullable Serializable here, while the popup's
                // device-info entry falls back to baseBean when baseData is null.
                startActivity(Intent(this@OfflineEditorActivity, DeviceInfoActivity::class.java)
                    .putExtra("BaseBean", model.baseData as Serializable?))
            }

            R.id.btn -> {
                // The popup is built once, on the first tap, and the same instance is shown again
                // on every later tap.
                if (popWindowMoreOperation == null) {
                    popWindowMoreOperation = PopWindowMoreOperation(this)
                        .setData(mutableListOf(
                            Pair(R.drawable.ic_device_timer, getString(R.string.o_synchronous)),
                            Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                        ))
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                            override fun onOperation(position: Int) {
                                when (position) {
                                    // Request code 221 is the code onActivityResult checks before
                                    // it starts a sync; the scan screen gets "FlyThings" as its
                                    // operation type.
                                    0 -> startActivityForResult(
                                        Intent(this@OfflineEditorActivity, ScanCodeNewActivity::class.java)
                                            .putExtra("OPType", "FlyThings")
                                            .putExtra("BaseBean", baseBean as Serializable),
                                        221
                                    )

                                    1 -> startActivity(
                                        Intent(this@OfflineEditorActivity, DeviceInfoActivity::class.java)
                                            .putExtra("BaseBean", (model.baseData ?: baseBean) as Serializable)
                                    )
                                }
                            }
                        })
                }
                popWindowMoreOperation?.show(btn!!)
            }

            R.id.tv_scene -> {
                // Switching tabs only changes editModel and re-renders; no new data is fetched
                // from the model.
                editModel = 0
                setModel()
            }

            R.id.tv_dev -> {
                editModel = 1
                setModel()
            }
        }
    }

    /**
     * 0 selects the scene tab and 1 the device tab; the initial value 0 means the first onDatas
     * shows scene keys.
     */
    private var editModel = 0

    override fun showLoading() {
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.showLoading(this@OfflineEditorActivity, getResString(R.string.o_loading))
        }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.hideLoading(this@OfflineEditorActivity) }
    }

    override fun onDatas() {
        Tool_Utlis.runOnUIThread { setModel() }
    }

    /**
     * Marks the selected tab and swaps the adapter's data for that tab's list. For example, after
     * tv_dev is tapped, editModel is 1, tv_dev is selected and the rows come from getDevDatas.
     */
    private fun setModel() {
        tv_scene.isSelected = editModel == 0
        tv_dev.isSelected = editModel == 1
        if (editModel == 0)
            adapter?.datas = model.getSceneDatas()
        else
            adapter?.datas = model.getDevDatas()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 221) {
            synData(data?.getStringExtra("url") ?: "")
        }
    }

    /**
     * 将场景和设备数据同步到扫码得到的地址
     */
    private fun synData(url: String) {
        // With HTML escaping off, characters such as <, > and & in key names are written as-is in
        // the JSON.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        try {
            val entity = FlyThingsEntity()
            // setData takes ArrayLists, so these casts depend on the model returning ArrayList
            // instances for both lists.
            entity.setData(model.getSceneDatas() as ArrayList<SceneKeyBean>, model.getDevDatas() as ArrayList<SceneKeyBean>)
            // The request is asynchronous: the whole entity is sent as JSON in one "data" form
            // field, and both callbacks post their toast back to the UI thread.
            OkHttpUtils.post()
                .url("http://$url")
                .addParams("data", gson.toJson(entity).toString())
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        Tool_Utlis.runOnUIThread { Tool_Utlis.showToast(getResString(R.string.o_tip_syn_fail)) }
                    }

                    override fun onResponse(response: String, id: Int) {
                        Tool_Utlis.runOnUIThread { Tool_Utlis.showToast(getResString(R.string.o_tip_syn_success)) }
                    }
                })
        } catch (e: IOException) {
            // Reports the same failure toast that onError shows for a failed request.
            e.printStackTrace()
            Tool_Utlis.runOnUIThread { Tool_Utlis.showToast(getResString(R.string.o_tip_syn_fail)) }
        }
    }

}
