/*
 * Shows the user's scenes in a grid and lets them run, open, favourite, rename or delete a scene.
 * It also reacts to scene-list callbacks from a MainSceneModel. The model is not created here:
 * initData takes the host Main2Activity's sceneModel and registers this fragment as its listener.
 * Refresh, run, love toggling and delete then go through that shared model, and results come back
 * through onDatas, onSaveResult, onModifyResult or onError. Rename and delete first pass through
 * verificationCode, which may put an account check dialog in front of the action.
 */
package com.prirolia.ui.main2.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.prirolia.other.R
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.activity.scene.SceneCreateOrEditActivity
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.main2.activity.Main2Activity
import com.prirolia.ui.main2.activity.scene.SceneDeviceListActivity
import com.prirolia.ui.main2.activity.scene.SceneSortActivity
import com.prirolia.ui.main2.adapter.SceneListAdapter
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.HSwipeRefreshLayout

/**
 * Serves as the model's OnSceneListener and as the click handler for the sort key, the add key and
 * the empty-state add text wired in initListener.
 */
class SceneFragment : AutoFragment(),
    MainSceneModel.OnSceneListener, View.OnClickListener {

    /**
     * Created with the fragment and kept when the view is recreated; initView attaches it to the
     * grid, onDatas replaces its datas wholesale, and onClick hands that list to the sort screen.
     */
    val adapter = SceneListAdapter()
    /**
     * Stays null unless the host is a Main2Activity; every use is a safe call, so without one the
     * actions are silently skipped.
     */
    var model: MainSceneModel? = null
    /**
     * Labels for the long-press menu, resolved once when the fragment is built; the dialog
     * listener maps indices 0, 1 and 2 to love toggle, rename and delete, and slot 0 is rewritten
     * on each long press.
     */
    private val arrays = mutableListOf(
        Tool_Utlis.getResString(R.string.o_add_love),
        Tool_Utlis.getResString(R.string.o_modify_name),
        Tool_Utlis.getResString(R.string.o_scene_delete)
    )


    companion object {

        // Takes no arguments, so the fragment carries no Bundle and depends on its host activity
        // for the model.
        @JvmStatic
        fun newInstance(): SceneFragment {
            return SceneFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_scene2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatus()
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        // Column count follows the orientation at view creation: 2 columns in portrait, 6 in
        // landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<RecyclerView>(R.id.rv_scene_list).layoutManager =
                GridLayoutManager(activity, 2)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<RecyclerView>(R.id.rv_scene_list).layoutManager =
                GridLayoutManager(activity, 6)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_scene_list).adapter = adapter
    }

    private fun initData() {
        activity?.let {
            if (it is Main2Activity) {
                // Reuses the activity's own model instead of building one, so the scene data is
                // whatever that activity's model holds.
                model = it.sceneModel
            }
        }
        model?.setSceneListener(this)
    }

    private fun initListener() {
        // Pull-to-refresh asks the model to reload; the spinner is stopped later by whichever
        // listener callback arrives.
        requireView().findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            model?.refresh()
        }

        requireView().findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_scene_sort).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_scene_add).setOnClickListener(this)
        // A tap runs the scene, the settings action opens its device list, and a long press opens
        // the operation menu.
        adapter.listener = object : SceneListAdapter.OnitemClickListener {
            override fun item(view: View, scenebean: SceneBean, position: Int) {
                model?.onekeyScene(scenebean.id)
            }

            override fun set(view: View, scenebean: SceneBean, position: Int) {
                // The whole SceneBean travels as an extra under the key SceneBean, so it must be a
                // type Intent.putExtra accepts.
                startActivity(
                    Intent(activity, SceneDeviceListActivity::class.java).putExtra(
                        "SceneBean",
                        scenebean
                    )
                )


            }

            override fun longClickItem(view: View, scenebean: SceneBean, position: Int) {
                // Read before the menu opens and captured by the dialog listener, so choice 0 acts
                // on the love state as it was when the menu appeared.
                var isExistLobve = false
                activity?.let { activity ->
                    isExistLobve = model?.isExistLove(scenebean) == true
                    if (isExistLobve) {
                        // Example: for a scene that is already a favourite, row 0 reads cancel
                        // love and choosing it asks for confirmation before removing; otherwise
                        // row 0 reads add love and adds at once.
                        arrays[0] = Tool_Utlis.getResString(R.string.o_cancel_love)
                    } else {
                        arrays[0] = Tool_Utlis.getResString(R.string.o_add_love)
                    }
                    DialogWithNewOperation(activity)
                        .setDatas_2(arrays)
                        .setDialogListener { position ->
                            when (position) {
                                0 -> {
                                    // Removing a favourite needs confirmation in a two-button tip,
                                    // and only callback result 1 removes it.
                                    if (isExistLobve) {
                                        val tip = DialogWithTip(activity)
                                        tip.show()
                                        tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_love_scene))
                                        tip.setTypeTwo(
                                            Tool_Utlis.context.resources.getString(R.string.o_cancel),
                                            Tool_Utlis.context.resources.getString(R.string.o_remove),
                                            R.color.text_default_1,
                                            R.color.red,
                                            object : SimpleOnCallBackListener() {
                                                override fun callBack(result: Int) {
                                                    if (result == 1) {
                                                        // The removal runs only when the captured activity
                                                        // is a Main2Activity, the same host that supplied
                                                        // the model.
                                                        if (activity is Main2Activity) {
                                                            model?.delLoveScene(scenebean)
                                                            Tool_Utlis.showToast(
                                                                Tool_Utlis.getResString(
                                                                    R.string.o_tip_remove_success
                                                                )
                                                            )
                                                        }

                                                    }
                                                }
                                            }
                                        )
                                    } else {
                                        // Adding needs no confirmation, and the success toast
                                        // appears right after the call without waiting for a model
                                        // callback.
                                        model?.addLoveScene(scenebean)
                                        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_set_success))
                                    }
                                }

                                // Rename opens the edit screen in edit mode (isCreate false) with
                                // the chosen scene; like delete, it runs only once
                                // verificationCode lets it through.
                                1 -> verificationCode {
                                    startActivity(
                                        Intent(
                                            activity,
                                            SceneCreateOrEditActivity::class.java
                                        ).putExtra("isCreate", false)
                                            .putExtra("SceneBean", scenebean)
                                    )
                                }
                                2 -> verificationCode {
                                    // Deleting a scene is confirmed the same way as removing a
                                    // favourite, and only callback result 1 proceeds.
                                    val tip = DialogWithTip(activity)
                                    tip.show()
                                    tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_scene))
                                    tip.setTypeTwo(
                                        Tool_Utlis.context.resources.getString(R.string.o_cancel),
                                        Tool_Utlis.context.resources.getString(R.string.o_confirm),
                                        R.color.text_default_1,
                                        R.color.red,
                                        object : SimpleOnCallBackListener() {
                                            override fun callBack(result: Int) {
                                                if (result == 1) {
                                                    // The loading indicator shown here is hidden in
                                                    // onDatas when the model delivers the refreshed
                                                    // list, or in onError when the request fails.
                                                    Tool_Utlis.showLoading(
                                                        activity,
                                                        Tool_Utlis.getResString(R.string.o_deleteing)
                                                    )
                                                    model?.deleteScene(scenebean.id)
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                        }
                        .show()
                }
            }


        }
    }

    /**
     * The host shows and hides this fragment without destroying its view, so the status-bar style
     * is reapplied each time it becomes visible, not only at view creation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setStatus()
        }
    }

    /**
     * Sets a white status bar with dark icons and makes the content fit below it.
     */
    private fun setStatus() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * All work is posted to the UI thread, so the model may call this from another thread; with no
     * activity attached the whole update, including the adapter data, is dropped.
     */
    override fun onDatas(datas: List<SceneBean>) {
        activity?.run {
            runOnUiThread {
                Tool_Utlis.hideLoading(activity)
                view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
                    it.isRefreshing = false
                }
                // Set before the view check, so a list that arrives while the view is gone is
                // still held by the adapter when initView reattaches it.
                adapter.datas = datas
                // Past this line the view exists, so the requireView calls below do not throw.
                if (view == null) return@runOnUiThread
                // An empty list hides the grid and the sort key and shows the empty-state layout;
                // any non-empty list does the reverse.
                if (datas.size == 0) {
                    requireView().findViewById<RecyclerView>(R.id.rv_scene_list).visibility =
                        View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_scene_sort).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_no_scene).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_scene_list).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_scene_sort).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_no_scene).visibility =
                        View.GONE
                }
                // The sort key's word shows and hides with the key.
                requireView().findViewById<TextView>(R.id.tv_scene_sort).visibility =
                    requireView().findViewById<ImageView>(R.id.iv_scene_sort).visibility
                // The count is joined into fixed text, so 4 scenes puts 4 between the two literal
                // parts.
                requireView().findViewById<TextView>(R.id.tv_count).text = "共 " + datas.size + " 个情景"
            }
        }


    }

    /**
     * Stops the spinner and shows a save toast without touching the list or the loading dialog.
     */
    override fun onSaveResult() {
        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
            it.isRefreshing = false
        }
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_save_success))
    }

    /**
     * Stops the spinner only; unlike onSaveResult it shows no toast.
     */
    override fun onModifyResult() {
        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
            it.isRefreshing = false
        }
    }

    /**
     * Hides the loading dialog opened by the delete flow and stops the spinner, so neither stays
     * on screen after a failed request.
     */
    override fun onError() {
        Tool_Utlis.hideLoading(activity)
        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
            it.isRefreshing = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The sort key is visible only after onDatas received a non-empty list; the adapter's
            // list goes under the key data, and a null list opens nothing.
            R.id.iv_scene_sort -> {
                adapter.let {
                    val arrary = it.datas
                    if (null != arrary)
                        startActivity(
                            Intent(
                                activity,
                                SceneSortActivity::class.java
                            ).putExtra("data", arrary as ArrayList<SceneBean>)
                        )
                }
            }
            // The header add key and the empty-state tv_add both open the create screen with
            // isCreate true and no scene.
            R.id.iv_scene_add -> {
                startActivity(
                    Intent(
                        activity,
                        SceneCreateOrEditActivity::class.java
                    ).putExtra("isCreate", true)
                )
            }

            R.id.tv_add -> {
                startActivity(
                    Intent(
                        activity,
                        SceneCreateOrEditActivity::class.java
                    ).putExtra("isCreate", true)
                )
            }
        }
    }

    /**
     * 二次验证
     */
    private fun verificationCode(function: () -> Unit) {
        // Keeps the accounts from OverLayerVerificationCode that equal the stored user name, so a
        // non-empty result means the current user is on that list.
        val verificationCodeAccount = OverLayerVerificationCode.getVerificationCodeAccount()
        var temp: MutableList<String> = mutableListOf()
        for (name in verificationCodeAccount) {
            if (name == Tool_SharePreference.getUserName()) {
                temp.add(name)
            }
        }
        //二次验证
        if (temp.size > 0 && Tool_SharePreference.getSuffix() == "20000" && Tool_SharePreference.getHost() == "203.0.113.10") {
            activity!!.let {
                var verification = DialogWithMainAccountVerification(it)
                verification.show()
                verification.listener = object : DialogWithMainAccountVerification.CallbackListener {
                    // The action runs only when the dialog reports through onCallback, and the
                    // dialog is dismissed afterwards; if the dialog closes without calling back,
                    // the action does not run.
                    override fun onCallback() {
                        function?.let {
                            it()
                        }
                        verification?.dismiss()
                    }
                }
            }
        } else {
            function?.let {
                function()
            }
        }

    }
}
