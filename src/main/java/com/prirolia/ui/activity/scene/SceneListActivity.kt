/*
 * Shows the devices of one scene, passed in as a serialized "SceneBean" extra, in a grid under a
 * collapsing app bar whose title background fades in as it collapses. The activity registers
 * itself with a SceneModel as its ListListener in onCreate and unregisters in onDestroy. The
 * model's callbacks fill the grid, confirm edits and deletes, and close the screen once the scene
 * itself is deleted. Each user action first passes through verificationCode. A tap opens an
 * editor, a long press asks to delete a device, and the drop-down menu leads to add-device,
 * edit-scene or delete-scene flows.
 */
package com.prirolia.ui.activity.scene

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.prirolia.BaseActivity
import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.interfaces.CallBackListener_scenebasebean_position
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.scene.adapter.SceneDeviceAdapter
import com.prirolia.ui.activity.scene.model.SceneModel
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowWithSceneEdit
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.SceneIconUtil
import com.prirolia.utils.SceneModelSetUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.ZoomBehavior
import kotlinx.android.synthetic.main.activity_scene_list.*
import kotlin.math.abs

class SceneListActivity : BaseActivity(), SceneModel.ListListener {
    /**
     * Holds a copy of the latest list from resultList and is handed to SceneAddDeviceActivity as
     * an extra.
     */
    var sceneBaseBeanList = ArrayList<SceneBaseBean>()
    private var sceneModel: SceneModel? = null
    /**
     * Creates the model lazily, so register, every listener call and unregister all reach the same
     * instance.
     */
    private fun getSceneModel(): SceneModel {
        if (sceneModel == null) sceneModel = SceneModel()
        return sceneModel!!
    }

    /**
     * initView reads this, so it must be assigned before initView runs. The cast throws if the
     * extra is missing or has another type.
     */
    lateinit var sceneBean: SceneBean
    /**
     * Stays 2 for any orientation other than landscape.
     */
    private var column=2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_list)
        // The order matters: sceneBean is needed by initView, and iniData starts listening only
        // after initView has created the adapter that resultList fills.
        sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean
        initView()
        initListener()
        iniData()
    }

    private fun iniData() {
        // Registers before the listener and scene are set on the model.
        getSceneModel()?.register()
        getSceneModel()?.setListListener(this, sceneBean)
    }

    private fun initView() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            column=2
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column=4
        }
        iv_icon.setImageResource(SceneIconUtil().iconDefault(sceneBean.imageno))
        tv_model_name.text = sceneBean.name ?: ""
        val params: ViewGroup.LayoutParams = iv_title_bg.layoutParams
        // Grows the title background by the status bar height and pads the title row by the same
        // amount, so the title sits below the status bar.
        params.height = params.height + Tool_Utlis.stateBarHeght
        iv_title_bg.layoutParams=params
        rl_title?.setPadding(0, Tool_Utlis.stateBarHeght, 0, 0)
        var layoutParams: CoordinatorLayout.LayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Attaches ZoomBehavior to iv_img as the app bar's CoordinatorLayout behavior.
        layoutParams.behavior = ZoomBehavior(iv_img)
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Title background fades in as the app bar collapses
                val alpha: Float =
                    1 - (appBarLayout.height - abs(appBarLayout.y) - rl_title.height) / (appBarLayout.height.toFloat() - rl_title.height)
                // With an app bar height of 600 and a title height of 100, a y of 0 gives alpha 0,
                // a y of -250 gives 0.5 and a y of -500 gives 1.
                iv_title_bg.alpha = alpha
            }
        })

        // The adapter gets the same column count as the grid layout manager.
        adapter = SceneDeviceAdapter(column)
        recyclerView.layoutManager = GridLayoutManager(this, column)
        recyclerView.adapter = adapter
        adapter?.setOnItemListener(object : CallBackListener_scenebasebean_position {
            override fun callBack(view: View, sceneBaseBean: SceneBaseBean, position: Int) {
                verificationCode {
                    // The helper is created on the first tap and reused for later taps.
                    if (sceneModelSetUtil == null) sceneModelSetUtil = SceneModelSetUtil()
                    // The dialog is chosen by the device's type. The edited BaseBean goes to
                    // modifySceneDevice, and success comes back through resultChange.
                    sceneModelSetUtil?.showDialog(this@SceneListActivity, sceneBaseBean.baseBean.type,sceneBaseBean.baseBean, false, object : CallBackListener_basebean {
                        override fun callBack(baseBean: BaseBean) {
                            getSceneModel()?.modifySceneDevice(baseBean)
                        }


                    })
                }
            }
        })
        adapter?.setOnItemLongListener(object : CallBackListener_scenebasebean_position {
            override fun callBack(view: View, sceneBaseBean: SceneBaseBean, position: Int) {
                verificationCode {
                    // Keeps the pressed item in a field so that the confirm callback deletes it.
                    // Each long press overwrites the previous one.
                    this@SceneListActivity.sceneBaseBean = sceneBaseBean
                    val dialog = DialogWithTip(this@SceneListActivity)
                    dialog.show()
                    dialog.setMessage(getResString(R.string.o_tip_is_delete_this_device))
                    dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                        override fun callBack(which: Int) {
                            // A value of 1 is the second button, labelled confirm. Any other value
                            // leaves the device in place.
                            if (which == 1) {
                                this@SceneListActivity.sceneBaseBean?.let { getSceneModel()?.deleteSceneDevice(it) }
                            }
                        }
                    })
                }
            }
        })

    }

    private var sceneModelSetUtil: SceneModelSetUtil? = null
    private var adapter: SceneDeviceAdapter? = null
    var sceneBaseBean: SceneBaseBean? = null
    private fun initListener() {
        // Both buttons are handled by the onClick(view, id) override below.
        iv_return.setOnClickListener(this)
        iv_more.setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays a slide-out-to-right animation as the activity finishes.
        overridePendingTransition(0, R.anim.anim_out_to_right)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the model stops calling back into the closing
        // activity.
        getSceneModel()?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.iv_return -> {
                onBackPressed()
            }
            R.id.iv_more -> {
                // The popup is built on the first press and reused after that.
                if (popWindowWithSceneEdit == null) {
                    popWindowWithSceneEdit = PopWindowWithSceneEdit(this, object : SimpleOnCallBackListener() {
                        override fun callBack(which: Int) {
                            when (which) {
                                0 -> {
                                    verificationCode {
                                        // The scene passed here comes from the model's sceneBean,
                                        // not from this activity's field.
                                        startActivity(Intent(this@SceneListActivity, SceneAddDeviceActivity::class.java).putExtra("SceneBean", getSceneModel()?.sceneBean).putExtra("sceneBaseBeanList",sceneBaseBeanList))
                                    }
                                }
                                1 -> {
                                    verificationCode {
                                        // An isCreate of false opens the editor for the existing
                                        // scene.
                                        startActivity(Intent(this@SceneListActivity, SceneCreateOrEditActivity::class.java).putExtra("isCreate", false).putExtra("SceneBean", sceneBean))
                                    }
                                }
                                2 -> {
                                    verificationCode {
                                        var dialog = DialogWithTip(this@SceneListActivity)
                                        dialog.show()
                                        dialog.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_scene))
                                        dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), R.color.text_default_1, R.color.red, object : SimpleOnCallBackListener() {
                                            override fun callBack(which: Int) {
                                                if (which == 1) {
                                                    getSceneModel()?.deleteScene()
                                                    // The loading indicator stays until
                                                    // resultSceneDelete hides it.
                                                    Tool_Utlis.showLoading(this@SceneListActivity, getResString(R.string.o_deleteing))
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    })
                }
                popWindowWithSceneEdit?.showAsDropDown(iv_more, 0, 0)
            }
        }
    }

    // Accounts on the verification list must confirm with the main account before the action runs
    private fun verificationCode(function: () -> Unit) {
        // Keeps only the entries that equal the current user name, so a non-empty result means the
        // user is on the verification list.
        val accounts = OverLayerVerificationCode.getVerificationCodeAccount().filter { it == Tool_SharePreference.getUserName() }
        // Verification is needed only when the user is listed and the stored suffix and host both
        // match these fixed values. Otherwise the action runs at once.
        if (accounts.isNotEmpty() && "20000" == Tool_SharePreference.getSuffix() && "203.0.113.10" == Tool_SharePreference.getHost()) {
            val verification = DialogWithMainAccountVerification(this)
            verification.show()
            verification.listener = object : DialogWithMainAccountVerification.CallbackListener {
                override fun onCallback() {
                    // The action runs only through this callback. If the dialog closes any other
                    // way, the action never runs.
                    function.invoke()
                    verification.dismiss()
                }
            }
        } else {
            function.invoke()
        }
    }

    private var popWindowWithSceneEdit: PopWindowWithSceneEdit? = null
    override fun sceneTitle(name: String) {
        // Sets the screen title to the name the model reports.
        initTitle(name)
    }

    override fun resultList(list: ArrayList<SceneBaseBean>) {
        // Clears and refills the local copy, while the adapter receives the passed list itself.
        sceneBaseBeanList.clear()
        sceneBaseBeanList.addAll(list)
        adapter?.datas = list
    }

    override fun resultDelete() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_success))
    }

    override fun resultChange() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
    }

    /**
     * Reached after deleteScene. It hides the loading shown when the delete was confirmed, then
     * leaves the screen with the same exit animation as the back button.
     */
    override fun resultSceneDelete() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_success))
        onBackPressed()
    }

    /**
     * Turns raw offsets into three states. mCurrentState keeps EXPANDED and COLLAPSED from being
     * reported again on repeated offsets.
     */
    private abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
        private var mCurrentState = State.IDLE
        override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
            // An offset of 0 means fully expanded, and that is reported once each time the bar
            // reaches that state.
            if (i == 0) {
                if (mCurrentState !== State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED)
                }
                mCurrentState = State.EXPANDED
            } else if (Math.abs(i) >= appBarLayout.totalScrollRange) {
                // An offset whose size reaches totalScrollRange means fully collapsed, and that is
                // reported once when the bar enters that state.
                if (mCurrentState !== State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                mCurrentState = State.COLLAPSED
            } else {
                // IDLE is reported on every offset change between the two ends, not only on entry,
                // so the title alpha tracks the scroll continuously.
                onStateChanged(appBarLayout, State.IDLE)
                mCurrentState = State.IDLE
            }
        }

        abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
        enum class State {
            EXPANDED, COLLAPSED, IDLE
        }
    }

}
