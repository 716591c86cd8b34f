/*
 * Shows the user's common devices in a grid and lets them open an item, switch its power, rename
 * it, remove it, or drag items into a new order. Data arrives through the
 * MainCommonModel.OnCommonListener callbacks, mainly onDatas, and user actions go back out as
 * model calls such as refresh, getDatas, modityDeviceName, delete and save. The isSort flag is
 * shared state: while sort mode is on, taps, long presses, power toggles, device-state refreshes
 * and incoming data are all ignored, so a drag in progress is not overwritten. The model is
 * registered and given this fragment as listener in onActivityCreated, after the views and adapter
 * exist, and it is unregistered in onDestroy.
 */
package com.prirolia.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.prirolia.ConfigPlatfrom
import com.prirolia.adapter.CommonAdapter
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.main.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.NormalBean
import com.prirolia.ui.activity.home.main.model.MainCommonModel
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.DevicePowerUtil
import com.prirolia.utils.DeviceStateManage
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.HSwipeRefreshLayout
import com.prirolia.view.recyclerviewItemTouch.OnItemViewListener
import com.prirolia.view.recyclerviewItemTouch.RecDragItemTouchCallBack

class CommonFragment : AutoFragment(), MainCommonModel.OnCommonListener, View.OnClickListener {
    /**
     * Creates the model on first call and returns that same instance afterwards, so every caller
     * in this fragment talks to one model.
     */
    fun getModel(): MainCommonModel? {
        if (model == null) {
            model = MainCommonModel()
        }
        return model
    }
    /**
     * Grid span count. initView sets it to 2 in portrait and 4 in landscape, and any other
     * orientation value keeps the default of 2.
     */
    private var column = 2
    private var model: MainCommonModel? = null
    private var adapter: CommonAdapter? = null
    private var itemtouchhlper: ItemTouchHelper? = null
    private lateinit var recDragItemTouchCallBack: RecDragItemTouchCallBack
    /**
     * True while drag-to-reorder mode is on. Only updateUISort sets it.
     */
    private var isSort = false
    /**
     * Every post is preceded by removeCallbacksAndMessages(null), so only the latest queued task
     * runs. initRefresh and onDatas share this queue, which means each one can cancel the other's
     * pending task.
     */
    private val hander = Handler()
    /**
     * Item last tapped or long-pressed. Rename, delete and onActivityResult read it, so they rely
     * on a tap having set it first; otherwise the lateinit access throws.
     */
    lateinit var baseBean: BaseBean
    /**
     * Long-press menu entries. Their order matters, because the menu callback maps index 0 to
     * rename and index 1 to remove.
     */
    private val arrays: MutableList<String> =
        mutableListOf(Tool_Utlis.getResString(R.string.o_modify_name), Tool_Utlis.getResString(R.string.o_remove_common_list))
    /**
     * List position of the long-pressed item. It is kept here because inside the remove
     * confirmation the name position refers to the dialog button instead.
     */
    private var position: Int? = null
    /**
     * Last list received in onDatas. updateUISort restores the adapter from it when sorting is
     * cancelled, and while it is empty the sort confirm button does nothing.
     */
    private var normalList: List<NormalBean> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_common, container, false)
    }

    /**
     * The order matters: views and adapter are built first, so that model callbacks arriving right
     * after registration find the adapter and views ready.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initListener()
        getModel()?.register()
        getModel()?.setCommonListener(this)
        initRefresh()
    }

    override fun onDestroy() {
        getModel()?.unregister()
        super.onDestroy()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initView() {
        val ll_bar = view?.findViewById<LinearLayout>(R.id.ll_bar)
        ll_bar?.setPadding(0, Tool_Utlis.stateBarHeght, 0, 0)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            column = 2
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column = 4
        }
        adapter = CommonAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(activity, column)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The callback starts with false, and updateUISort later passes the isSort value to
        // setSupport.
        recDragItemTouchCallBack = RecDragItemTouchCallBack(false, itemViewListener)
        // This local value shadows the field. It is copied into the field on the next line so the
        // helper stays reachable.
        val itemtouchhlper = ItemTouchHelper(recDragItemTouchCallBack)
        this.itemtouchhlper = itemtouchhlper
        itemtouchhlper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        adapter?.setOnItemListener(object : CallBackListener_basebean_position {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            override fun callBack(view: View, b: BaseBean, p: Int) {
                if (isSort)
                    return
                baseBean = b
                // Items of type 254 open only while online; an offline one shows a toast instead.
                // All other items always go to DeviceIntentUtil.jump.
                if (b.type == 254) {
                    if (!b.isOnline) {
                        Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_device_identical_wifi_can_be_controlled))
                        return
                    }
                }
                DeviceIntentUtil.jump(activity!!, b)
            }
        })
        adapter?.setOnItemLongListener(object : CallBackListener_basebean_position {
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)

            @SuppressLint("ObjectAnimatorBinding")
            override fun callBack(view: View, b: BaseBean, p: Int) {
                if (isSort)
                    return
                baseBean = b
                position = p
                // Option 0 renames the item, but only after verificationCode allows it. Option 1
                // asks for confirmation before removing the item.
                DialogWithSelectOperation(activity!!, baseBean.name, arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {
                        when (position) {
                            0 -> { //修改设备名称
                                verificationCode {
                                    val dialog = DialogWithEdit(activity!!)
                                    dialog.show()
                                    dialog.setTitle(Tool_Utlis.context.resources.getString(R.string.o_device_name_change))
                                    dialog.setMessage(baseBean.name)
                                    // Limits the typed name to 10 characters.
                                    dialog.setFilters(arrayOf(InputFilter.LengthFilter(10)))
                                    dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                        override fun callBack(content: String, position: Int) {
                                            // Button index 1 is the confirm button. An empty name
                                            // shows a toast, and the model is not called.
                                            if (position == 1) {
                                                if (TextUtils.isEmpty(content)) {
                                                    Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                    return
                                                }
                                                getModel()?.modityDeviceName(baseBean, content)
                                            }
                                        }
                                    })
                                }
                            }
                            1 -> { //移除常用列表
                                val dialog = DialogWithTip(activity!!)
                                dialog.show()
                                dialog.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_common))
                                dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_remove), R.color.text_default_1, R.color.red, object : SimpleOnCallBackListener() {
                                    override fun callBack(position: Int) {
                                        if (position == 1) {
                                            // Here position is the tip dialog's button index, so
                                            // the stored list position is passed instead.
                                            getModel()?.delete(baseBean, this@CommonFragment.position ?: return)
                                            // The delete callbacks onDeleteResult and
                                            // onDeleteLeChangeFail hide this loading indicator
                                            // again.
                                            Tool_Utlis.showLoading(context, Tool_Utlis.context.resources.getString(R.string.o_deleteing))
                                        }
                                    }
                                })
                            }
                        }
                    }
                }).apply {
                    show()
                    setCancelable(true)
                }
            }
        })
        adapter?.setOnItemPowerListener(object : CallBackListener_basebean_position {
            override fun callBack(view: View, b: BaseBean, p: Int) {
                if (isSort)
                    return
                // The view's selected state is flipped first, and the new state is what gets sent.
                // For example, an unselected button becomes selected and control receives true.
                view.isSelected = !view.isSelected
                DevicePowerUtil.control(b, view.isSelected)
            }
        })
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_sort).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        requireView().findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The spinner started by the pull is cleared in onDatas and in each result callback.
            getModel()?.refresh()
        }
    }

    /**
     * Runs function at once unless all of these hold: the current user name appears among the
     * verification-code accounts, and the platform suffix and host equal the fixed values shown.
     * In that case function runs only from the verification dialog's onCallback, which also
     * dismisses the dialog.
     */
    fun verificationCode(function: () -> Unit) {
        val ids = OverLayerVerificationCode.getVerificationCodeAccount()
        val list = ArrayList<String>()
        // Keeps only ids equal to the current user name. A match that appears twice is added
        // twice, but only size > 0 is checked.
        for (id in ids) {
            if (id == Tool_SharePreference.getUserName()) {
                list.add(id)
            }
        }
        if (list.size > 0 && "20000" == ConfigPlatfrom.suffix && "203.0.113.10" == ConfigPlatfrom.host) {
            val dialogWithVerification = DialogWithMainAccountVerification(activity!!)
            dialogWithVerification.show()
            dialogWithVerification.listener = object : DialogWithMainAccountVerification.CallbackListener {
                override fun onCallback() {
                    function()
                    dialogWithVerification.dismiss()
                }
            }
        } else {
            function()
        }
    }

    @SuppressLint("CheckResult")
    private fun initRefresh() {
        DeviceStateManage.setNormalStateListener(object : DeviceStateManage.StateRefreshListener {
            override fun CallBack(baseBean: BaseBean) {
                if (isSort)
                    return
                // Drops any queued work, so a burst of state changes collapses into one getDatas
                // call on the handler's thread.
                hander.removeCallbacksAndMessages(null)
                hander.post {
                    getModel()?.getDatas()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. For request 105 the "deviceName" extra renames
        // baseBean; if the extra is missing, an empty string is sent.
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            105 -> {
                val extra = data?.getStringExtra("deviceName") ?: ""
                getModel()?.modityDeviceName(baseBean, extra)
                Tool_Utlis.showLoading(context, resources.getString(R.string.o_modifying))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding the fragment leaves sort mode and puts back normalList, so unsaved drags are
            // lost.
            updateUISort(false, true)
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            com.prirolia.system.R.id.iv_sort -> updateUISort(true)
            com.prirolia.system.R.id.tv_cancel -> updateUISort(false, true)
            com.prirolia.system.R.id.tv_ok -> {
                // Does nothing until some data has arrived. Otherwise it saves the adapter's
                // current, dragged order and adopts it as normalList.
                if (normalList.size == 0)
                    return
                normalList = (adapter?.getDatas() as MutableList<NormalBean>).toMutableList()
                getModel()?.save(normalList)
                // No recover is needed here, because the adapter already shows the saved order.
                updateUISort(false)
            }
        }
    }

    /**
     * Switches the sort flag and drag support together. Sort mode shows the rl_sort bar, disables
     * pull-to-refresh and sets a white status bar; leaving it hides the bar, re-enables refresh
     * and sets a transparent status bar. With isRecover the adapter is reset to normalList, which
     * discards the dragged order.
     */
    private fun updateUISort(isSort: Boolean, isRecover: Boolean = false) {
        this.isSort = isSort
        recDragItemTouchCallBack.setSupport(isSort)
        if (isSort) {
            requireView().findViewById<FrameLayout>(R.id.rl_sort).visibility = View.VISIBLE
            requireView().findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
            ImmersionBar.with(activity!!).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        } else {
            requireView().findViewById<FrameLayout>(R.id.rl_sort).visibility = View.GONE
            requireView().findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
            ImmersionBar.with(activity!!).statusBarDarkFont(true).transparentStatusBar().init()
        }
        if (isRecover) {
            adapter?.setDatas(normalList as ArrayList<NormalBean>)
        }
    }

    /**
     * Skipped in sort mode, so fresh data cannot reset a drag. normalList is updated at once,
     * while the views change later on the handler.
     */
    override fun onDatas(datas: List<NormalBean>) {
        if (isSort)
            return
        normalList = datas
        hander.removeCallbacksAndMessages(null)
        hander.post {
            view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            // An empty list clears the adapter, shows the no-common layout and hides the grid. Any
            // other list fills the adapter and does the reverse.
            if (datas.size == 0) {
                adapter?.setDatas(ArrayList())
                view?.findViewById<LinearLayout>(R.id.layout_no_common)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
            } else {
                adapter?.setDatas(datas)
                view?.findViewById<LinearLayout>(R.id.layout_no_common)?.visibility = View.GONE
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The four result callbacks share one shape: stop the refresh spinner, hide the loading
     * indicator, and show a toast for the outcome.
     */
    override fun onDeleteResult() {
        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_success))
    }

    override fun onModityResult() {
        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_save_success))
    }

    override fun onDeleteLeChangeFail() {
        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        Tool_Utlis.hideLoading(activity!!)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))
    }

    override fun onDeviceNameRepeat() {
        view?.findViewById<HSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_device_name_is_repeat))
    }

    /**
     * Built when the fragment is constructed, so it already exists when initView hands it to the
     * drag callback. Moves are forwarded to the adapter so the grid reorders live, and items zoom
     * up when picked and zoom back down when released.
     */
    private val itemViewListener = object : OnItemViewListener() {
        override fun onItemMove(oldPosition: Int, targetPosition: Int) {
            super.onItemMove(oldPosition, targetPosition)
            adapter?.onItemMove(oldPosition, targetPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            val anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_big)
            viewHolder.itemView.startAnimation(anim)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_small)
            viewHolder.itemView.startAnimation(anim)
        }
    }
}
