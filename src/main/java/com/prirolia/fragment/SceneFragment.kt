/*
 * Shows the user's scenes in a grid where a tap opens a scene, a switch runs it, and a sort mode
 * reorders the scenes by dragging. MainSceneModel is registered once the activity exists and
 * answers through onDatas, onSaveResult, onModifyResult and onError, each of which stops the
 * pull-to-refresh spinner. The isSort flag gates the flow: while it is true, taps and switches do
 * nothing and incoming lists are dropped, so they cannot overwrite a drag in progress. sceneList
 * holds the last accepted list, which a confirmed sort replaces and a cancelled or hidden sort
 * puts back into the adapter.
 */
package com.prirolia.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.prirolia.ConfigPlatfrom
import com.prirolia.adapter.SceneAdapter
import com.prirolia.main.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.activity.scene.SceneCreateOrEditActivity
import com.prirolia.ui.activity.scene.SceneListActivity
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.HSwipeRefreshLayout
import com.prirolia.view.recyclerviewItemTouch.OnItemViewListener
import com.prirolia.view.recyclerviewItemTouch.RecDragItemTouchCallBack

import java.util.ArrayList

class SceneFragment : AutoFragment(), MainSceneModel.OnSceneListener, View.OnClickListener {
    /**
     * Last list accepted from the model or confirmed after sorting, and the list the adapter is
     * reset to when a sort is cancelled.
     */
    private var sceneList: List<SceneBean> = ArrayList()
    private var adapter: SceneAdapter? = null
    private var model: MainSceneModel? = null
    /**
     * Creates the model on first access and returns the same instance afterwards, so register,
     * unregister and every request reach one object.
     */
    private val getModel: MainSceneModel
        get() {
            if (model == null) {
                model = MainSceneModel()
            }
            return model!!
        }

    private var itemtouchhlper: ItemTouchHelper? = null
    private lateinit var recDragItemTouchCallBack: RecDragItemTouchCallBack
    /**
     * True while sort mode is shown, and changed only through updateUISort.
     */
    private var isSort = false
    /**
     * Queues list updates on the looper of the thread that created the fragment.
     */
    private val hander = Handler()


    /**
     * Grid column count, set from the orientation in initView; it stays 2 for any orientation
     * other than portrait or landscape.
     */
    private var column = 2
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scene, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initListener()
        // The model is registered only after the views and listeners exist, so its callbacks find
        // a built layout.
        getModel.register()
        getModel.setSceneListener(this)
    }

    override fun onDestroy() {
        // Matches the register call in onActivityCreated.
        getModel.unregister()
        super.onDestroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Pads the top bar by the status bar height so its content sits below the status bar.
        view?.findViewById<LinearLayout>(R.id.ll_bar)?.setPadding(0, Tool_Utlis.stateBarHeght, 0, 0)


        //横屏4列 竖屏两列
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            column = 2
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column = 4
        }
        adapter = SceneAdapter(column)
        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = GridLayoutManager(activity, column)
        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter

        /**-------------长按移动与拖动--------------*/
        recDragItemTouchCallBack = RecDragItemTouchCallBack(false, itemViewListener)
        itemtouchhlper = ItemTouchHelper(recDragItemTouchCallBack)
        itemtouchhlper?.attachToRecyclerView(view?.findViewById<RecyclerView>(R.id.recyclerView))



        // A tap opens the scene list screen with the bean under the key "SceneBean", but does
        // nothing during sorting.
        adapter?.setOnItemListener { view, sceneBean, position ->
            if (isSort) {
                return@setOnItemListener
            }
            startActivity(Intent(activity, SceneListActivity::class.java).putExtra("SceneBean", sceneBean))
        }

        adapter?.setOnSwithlistener { view, sceneBean, position ->
            if (isSort) {
                return@setOnSwithlistener
            }
            // Runs the scene by its id through the model. Any result comes back later through one
            // of the listener callbacks.
            getModel.onekeyScene(sceneBean.id)

        }
    }

    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    private fun initListener() {
        view?.findViewById<ImageView>(R.id.iv_sort)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener(this)

        view?.findViewById<ImageView>(R.id.iv_add)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_add)!!.setOnClickListener(this)

        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener {
            // Asks the model to reload. The spinner stays until onDatas, onSaveResult,
            // onModifyResult or onError clears it.
            getModel.refresh()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment leaves sort mode and discards unsaved drag changes, the same as the
        // cancel button.
        if (hidden) {
            updateUISort(false, true)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.prirolia.system.R.id.iv_sort -> {
                // Entering sort mode may first require the main account check in verificationCode.
                verificationCode { updateUISort(true) }
            }
            com.prirolia.system.R.id.tv_cancel -> {
                updateUISort(false, true)
            }
            com.prirolia.system.R.id.tv_ok -> {
                // With no scenes there is nothing to save, so the button returns and sort mode
                // stays open.
                if (sceneList.size == 0) {
                    return
                }
                // Copies the adapter's dragged order into sceneList, saves it, and leaves sort
                // mode without restoring, because sceneList already matches the screen.
                sceneList = (adapter?.datas as MutableList<SceneBean>).toMutableList()
                getModel.save(sceneList)
                updateUISort(false)
            }

            com.prirolia.system.R.id.tv_add, com.prirolia.system.R.id.iv_add -> {
                // Opens the editor in create mode.
                startActivity(Intent(activity, SceneCreateOrEditActivity::class.java).putExtra("isCreate", true))
            }
        }
    }

    /**
     * 主账号验证后执行
     */
    private fun verificationCode(function: () -> Unit) {
        // Keeps the stored verification accounts that equal the logged-in user name.
        val collect = OverLayerVerificationCode.getVerificationCodeAccount().filter { it == Tool_SharePreference.getUserName() }
        // The dialog appears only when the user is in that list and both platform values match.
        // Otherwise the action runs at once. For example, a user who is not in the list enters
        // sort mode immediately.
        if (collect.isNotEmpty() && ConfigPlatfrom.suffix == "20000" && ConfigPlatfrom.host == "203.0.113.10") {
            val tipDialog = DialogWithMainAccountVerification(activity!!)
            tipDialog.show()
            tipDialog.listener = object : DialogWithMainAccountVerification.CallbackListener {
                override fun onCallback() {
                    // The action runs before the dialog is dismissed, and only from the dialog's
                    // callback.
                    function()
                    tipDialog.dismiss()
                }

            }
        } else {
            function()
        }
    }

    /**
     * isRecover true resets the adapter to sceneList and drops the dragged order. false keeps the
     * order on screen.
     */
    private fun updateUISort(isSort: Boolean, isRecover: Boolean = false) {
        this.isSort = isSort
        recDragItemTouchCallBack.setSupport(isSort)
        if (isSort) {
            view?.findViewById<FrameLayout>(R.id.rl_sort)!!.setVisibility(View.VISIBLE)
            // Pull-to-refresh is disabled while sorting so a reload cannot start during a drag.
            view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setEnabled(false)
            // The sort bar uses a white status bar, and normal mode uses a transparent one; both
            // use dark status bar text.
            ImmersionBar.with(activity!!).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        } else {
            view?.findViewById<FrameLayout>(R.id.rl_sort)!!.setVisibility(View.GONE)
            view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setEnabled(true)
            ImmersionBar.with(activity!!).statusBarDarkFont(true).transparentStatusBar().init()
        }
        if (isRecover) {
            adapter?.datas = sceneList.toMutableList()
        }
    }

    override fun onDatas(datas: List<SceneBean>) {
        // Lists that arrive during sorting are ignored entirely, and sceneList is left unchanged.
        // This way, a cancel still restores the list from before the sort.
        if (isSort) {
            return
        }

        sceneList = datas
        // Discards any earlier update that has not run yet. If two lists arrive before the queue
        // runs, only the second is displayed.
        hander.removeCallbacksAndMessages(null)
        hander.post {
            view?.findViewById<View>(R.id.swipeRefreshLayout)?.run { view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false }
            // An empty list shows the no-scene layout and hides the grid. A non-empty list does
            // the reverse.
            if (datas.size == 0) {
                adapter?.datas = ArrayList<Any>() as MutableList<SceneBean>
                view?.findViewById<LinearLayout>(R.id.layout_no_scene)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
            } else {
                // toMutableList gives the adapter its own list, so reordering it does not change
                // the list the model passed in.
                adapter?.datas = datas.toMutableList()
                view?.findViewById<LinearLayout>(R.id.layout_no_scene)?.visibility = View.GONE
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
            }
        }

    }

    override fun onSaveResult() {
        view?.findViewById<View>(R.id.swipeRefreshLayout)?.run { view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false }
        // Reports a successful save.
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_save_success))
    }

    override fun onModifyResult() {
        view?.findViewById<View>(R.id.swipeRefreshLayout)?.run { view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false }
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
    }

    override fun onError() {
        // An error only stops the spinner and shows no message.
        view?.findViewById<View>(R.id.swipeRefreshLayout)?.run { view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false }
    }


    private val itemViewListener: OnItemViewListener = object : OnItemViewListener() {

        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            super.onItemMove(fromPosition, toPosition)
            // Forwards each drag step to the adapter, which reorders the datas list that the OK
            // button later reads.
            adapter?.onItemMove(fromPosition, toPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Enlarges the picked-up item, and clearView shrinks it back when it is released.
            viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_big));
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_small));
        }
    }
}
