/*
 * Shows one scene received in the intent under "SceneBean" (its icon, its name and the devices it
 * contains) and lets the user edit or delete a device, add devices or open pairing. The activity
 * registers with SceneModel as its ListListener in initData and unregisters in onDestroy, so
 * device lists and the results of modify and delete reach the result callbacks only between those
 * calls. resultList keeps the latest list, which the add action forwards to SceneAddDeviceActivity
 * along with the model's scene. Device edits and deletes go through verificationCode, which may
 * first ask for main-account verification.
 */
package com.prirolia.ui.main2.activity.scene

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.scene.model.SceneModel
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.main2.adapter.SceneDeviceListAdapter
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.SceneIconUtil
import com.prirolia.utils.SceneModelSetUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class SceneDeviceListActivity : BaseActivity(), SceneModel.ListListener {
    override fun sceneTitle(name: String) {
    }

    val sceneModel = SceneModel()
    private lateinit var sceneBean: SceneBean
    /**
     * Created on the first item tap and reused for later taps.
     */
    var sceneModelSetUtil: SceneModelSetUtil? = null
    private val adapter = SceneDeviceListAdapter()
    /**
     * Stays null until the first resultList call, so onClick sends an empty list in that case.
     */
    private var sceneBaseBeanList: ArrayList<SceneBaseBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scene_device_list)

        // The cast throws if the extra is missing, and it must run before initView because the
        // header views read sceneBean.
        sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean

        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.sence_details))

        initImg(R.drawable.selector_scene_add)


        val nameTv = findViewById<TextView>(R.id.tv_name)
        val iconIv = findViewById<ImageView>(R.id.iv_icon)
        val sceneIconUtil = SceneIconUtil()
        iconIv.setImageResource(sceneIconUtil.iconDefault3(sceneBean.imageno))
        nameTv.text = sceneBean.name

        findViewById<RecyclerView>(R.id.rv_wan_device_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_wan_device_list).adapter = adapter
    }

    private fun initData() {
        sceneModel.register()
        // Must come after register; the model gets this scene so it can report its device list
        // back through resultList.
        sceneModel.setListListener(this, sceneBean)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_scene_pair).setOnClickListener(this)

        adapter.listener = object : SceneDeviceListAdapter.OnitemClickListener {
            override fun item(info: SnInfo<SceneBaseBean, String>) {
                verificationCode {
                    val sceneBaseBean = info.first
                    if (sceneModelSetUtil == null) {
                        sceneModelSetUtil = SceneModelSetUtil()
                    }
                    // The type and bean of the tapped device choose the edit dialog, and the
                    // edited bean is handed to modifySceneDevice; the !! throws if the dialog
                    // calls back with null.
                    sceneModelSetUtil?.showDialog(this@SceneDeviceListActivity, sceneBaseBean.baseBean.type, sceneBaseBean.baseBean, false, object : CallBackListener_basebean {
                        override fun callBack(baseBean: BaseBean?) {
                            sceneModel.modifySceneDevice(baseBean!!)
                        }

                    })
                }
            }

            override fun onLongClickItem(info: SnInfo<SceneBaseBean, String>) {
                verificationCode {
                    val sceneBaseBean = info.first
                    DialogWithTip(this@SceneDeviceListActivity).apply {
                        show()
                        setMessage(getResString(R.string.o_tip_is_delete_this_device))
                        // Only a callback value of 1 deletes the device; any other value leaves it
                        // in the scene.
                        setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                            override fun callBack(value: Int) {
                                if (value == 1) {
                                    sceneModel.deleteSceneDevice(sceneBaseBean)
                                }
                            }
                        })
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        // Unregistering before super stops the model from calling back into an activity that is
        // being destroyed.
        sceneModel.unregister()

        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                val intent = Intent(this, SceneAddDeviceActivity::class.java).putExtra("SceneBean", sceneModel.sceneBean)
                // Falls back to an empty list when no resultList has arrived yet.
                startActivity(intent.putExtra("sceneBaseBeanList", sceneBaseBeanList ?: ArrayList<SceneBaseBean>()))
            }
            R.id.tv_scene_pair -> {
                // Pairing opens only for a non-empty shortnumber, because ScenePairActivity reads
                // that extra with !! and would throw without it.
                if (!TextUtils.isEmpty(sceneBean.shortnumber)) {
                    val intent = Intent(this, ScenePairActivity::class.java)
                    startActivity(intent.putExtra("shortnumber", sceneBean.shortnumber))
                }
            }
        }
    }

    override fun resultList(list: ArrayList<SceneBaseBean>) {
        // Stores a separate copy of the list, so the add screen later receives this snapshot and
        // not the model's list object.
        sceneBaseBeanList = list.toMutableList() as ArrayList<SceneBaseBean>
        // The count shows the size of the converted device info, not the size of the raw list.
        val deviceListInfo = sceneModel.getDeviceListInfo(list)
        findViewById<TextView>(R.id.tv_count).text = "该模式下共有 " + deviceListInfo.size + " 个设备"
        adapter.datas = deviceListInfo
    }

    override fun resultChange() {
        Tool_Utlis.showToast(getString(R.string.o_tip_modify_success))
    }

    override fun resultDelete() {
        Tool_Utlis.showToast(getString(R.string.o_tip_delete_success))
    }

    /**
     * A deleted scene also hides the loading indicator and leaves this screen.
     */
    override fun resultSceneDelete() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getString(R.string.o_tip_delete_success))
        onBackPressed()
    }

    /**
     * Runs body at once unless the verification branch applies. In that case body runs only from
     * the dialog's callback, so closing the dialog another way skips the action.
     */
    private fun verificationCode(body:()->Unit){
        val verificationCodeAccount = OverLayerVerificationCode.getVerificationCodeAccount()
        val list = verificationCodeAccount.filter {
            it == Tool_SharePreference.getUserName()
        }
        // All three checks must hold: the current user name is in the verification account list,
        // and both the stored suffix and the stored host match these fixed values.
        if (list.isNotEmpty() && "20000" == Tool_SharePreference.getSuffix() && "203.0.113.10" == Tool_SharePreference.getHost()){
            val pwDialog = DialogWithMainAccountVerification(this)
            pwDialog.show()
            pwDialog.listener = object : DialogWithMainAccountVerification.CallbackListener{
                override fun onCallback() {
                    // The action runs before the dialog is dismissed.
                    body()
                    pwDialog.dismiss()
                }

            }
        } else {
            body()
        }
    }
}
