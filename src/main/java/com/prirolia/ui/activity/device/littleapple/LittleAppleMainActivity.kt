/*
 * Shows the child devices of one parent device in a grid. The parent device arrives as a
 * serialized BaseBean. Tapping a tile opens a control screen chosen by subtype, and a long
 * operation offers rename or delete through dialogs. Each request goes out through PublicCmd and
 * arms a 10-second timeout on a main-looper handler. The timeout reports failure unless
 * LittleAppleModel first calls back onModifyResult or onDelResult. The model is registered in
 * onCreate and unregistered in onDestroy, and onRefresh reloads the list from the local database
 * on a pool thread before posting it to the adapter.
 */
package com.prirolia.ui.activity.device.littleapple

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.littleapple.adapter.LittleAppleAdapter
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleModel
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class LittleAppleMainActivity : BaseActivity(), LittleAppleModel.OnPagerListener {

    /**
     * The index order must match the type values handled in onOperate, where 0 starts a rename and
     * 1 starts a delete.
     */
    private val arrays = mutableListOf(getResString(R.string.o_modify_name), getResString(R.string.o_delete))

    private var adapter: LittleAppleAdapter? = null

    private lateinit var baseBean: BaseBean

    // Created on first access
    private var model: LittleAppleModel? = null
        get() {
            // The getter replaces null with a new model, so every model?. call in this class runs,
            // and each of them hits the same instance.
            field = field ?: LittleAppleModel()
            return field
        }

    // Timeouts for pending rename and delete requests
    private val modifyTimeout = Runnable { onModifyResult(false) }
    /**
     * Both timeouts are kept as fields so that removeCallbacks can match the exact instance that
     * was posted, because a fresh lambda would not be removed.
     */
    private val delTimeout = Runnable { onDelResult(false) }

    // Restores the previous name if the pending rename fails
    private var renameRollback: (() -> Unit)? = null

    // Created on first access, bound to the main looper
    private var handler: Handler? = null
        get() {
            field = field ?: Handler(Looper.getMainLooper())
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_main)

        // The launching Intent must carry a BaseBean under "BaseBean". If it is missing, this cast
        // throws and onCreate fails.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initListener()
        initData()
    }

    private fun initView() {

        val name = baseBean.getName()
        initTitle(name)
        val string = resources.getString(R.string.o_device_info)
        initTxt(string)
        val isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE

        // The grid has 6 columns in landscape and 3 in portrait, and the count is read once here.
        val spanCount = if (isLandscape) 6 else 3

        adapter = LittleAppleAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        recyclerView.adapter = adapter
    }

    private fun initListener() {
        adapter?.setOnItemLisenter(object : LittleAppleAdapter.OnItemListener {
            override fun onJump(view: View, data: BaseBean) {
                var clazz: Intent? = null
                val subtype = data.getSubtype()
                // Subtypes without a branch, such as 4, 8 or 9, leave clazz null, so tapping them
                // does nothing.
                when (subtype) {
                    0 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleCustomActivity::class.java)
                    1 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleBoxActivity::class.java)
                    2 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleTVActivity::class.java)
                    3 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleDVDActivity::class.java)
                    5 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleProjectorActivity::class.java)
                    6 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleFanActivity::class.java)
                    7 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleAirActivity::class.java)
                    10 -> clazz = Intent(this@LittleAppleMainActivity, LittleAppleNetworkBoxActivity::class.java)
                }
                if (clazz != null) {
                    clazz.putExtra("BaseBean", data)
                    startActivity(clazz)
                }
            }

            override fun onOperate(view: View, data: BaseBean) {
                DialogWithSelectOperation(this@LittleAppleMainActivity, "", arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(text: String, type: Int) {
                        when (type) {
                            0 -> {
                                val dialog = DialogWithEdit(this@LittleAppleMainActivity)
                                dialog.show()
                                dialog.setTitle(getResString(R.string.o_modify_name))
                                dialog.setMessage(data.getName())
                                // The length filter limits the new name to 10 characters.
                                dialog.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                                dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                    override fun callBack(text: String, type: Int) {
                                        if (type == 1) {
                                            // An empty name returns here, before the loading view
                                            // or timeout starts, so there is nothing to cancel.
                                            if (TextUtils.isEmpty(text)) {
                                                Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                return
                                            }
                                            Tool_Utlis.showLoading(this@LittleAppleMainActivity, getResString(R.string.o_modifying))

                                            // The 10-second timeout reports a failed rename unless
                                            // onModifyResult runs first, because that call removes
                                            // this callback.
                                            handler?.postDelayed(modifyTimeout, (10 * 1000).toLong())

                                            // The new name is set on the shared bean before the
                                            // device confirms it, so after a failure or timeout
                                            // the previous name is restored.
                                            val oldName = data.getName()
                                            renameRollback = { data.setName(oldName) }
                                            data.setName(text)
                                            // The bean already carries the new name when it is
                                            // sent. The outcome arrives later through
                                            // onModifyResult, from the model or from
                                            // modifyTimeout.
                                            PublicCmd.getInstance().receiveDeviceModify(data)
                                        }
                                    }
                                })
                            }
                            1 -> {
                                val dialogTip = DialogWithTip(this@LittleAppleMainActivity)
                                dialogTip.show()
                                dialogTip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_device))
                                dialogTip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                                    override fun callBack(type: Int) {
                                        if (type == 1) {
                                            Tool_Utlis.showLoading(this@LittleAppleMainActivity, getResString(R.string.o_deleteing))

                                            // A delete changes nothing on the bean locally, so
                                            // unlike a rename it needs no rollback.
                                            handler?.postDelayed(delTimeout, (10 * 1000).toLong())

                                            // The device is identified by its serial number alone.
                                            PublicCmd.getInstance().receiveDeviceDelete(data.getSn())
                                        }
                                    }
                                })
                            }
                        }
                    }
                }).apply {
                    show()
                    hiddenTitle()
                    setCancelable(true)
                }

            }
        })
    }

    private fun initData() {
        // The model is registered before this activity is set as the listener for the parent bean.
        // That listener later receives onRefresh, onDelResult, onModifyResult and onError.
        model?.register()
        model?.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // With a null token, every pending runnable is dropped, including both timeouts and any
        // queued list update. None of them can then touch the destroyed activity.
        handler?.removeCallbacksAndMessages(null)
        model?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // The parent bean is passed on so that the add screen knows which device to attach to.
            R.id.tv_add -> {
                val it = Intent(this, LittleAppleAddActivity::class.java)
                startActivity(it.putExtra("BaseBean", baseBean))
            }
            R.id.tv_set -> {
                val dialogTip = DialogWithTip(this)
                dialogTip.show()
                dialogTip.setMessage(getResString(R.string.o_tip_under_development))
                dialogTip.setTypeOne(getResString(R.string.o_oh_i_see))
            }
            R.id.txt -> {
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", baseBean))
            }
        }
    }

    override fun onRefresh() {
        // The database query runs on a pooled thread, and only the adapter update goes back to the
        // main looper.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName());
            val arrays = mutableListOf<BaseBean>()
            try {
                list.filter {
                    // The filter keeps records of type 252 whose pid equals this parent's serial
                    // number, so only this device's children are shown.
                    it.getType() == 252 && it.getPid() == baseBean.getSn()
                }.forEach {
                    arrays.add(it)
                }
                // The filtered list replaces the adapter data as a whole, and the update runs on
                // the main looper.
                handler?.post {
                    adapter?.datas = arrays
                }
            } catch (e: Exception) {
                // If filtering throws, the stack trace is printed and the adapter keeps its
                // previous list.
                e.printStackTrace()
            }
        }
    }

    override fun onDelResult(isSuccess: Boolean) {
        // This removes the pending timeouts from the handler, which cancels the 10-second
        // timeout posted when the delete started. Other queued runnables, such as a list update
        // from onRefresh, still run.
        handler?.removeCallbacks(delTimeout)
        handler?.removeCallbacks(modifyTimeout)
        // Posting through the handler runs hideLoading and the toast on the main looper, whichever
        // thread calls this method.
        handler?.post {
            Tool_Utlis.hideLoading(this)
            if (isSuccess) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
            } else {
                Tool_Utlis.showToast(getResString(R.string.o_tip_delete_fail))
            }
        }
    }

    override fun onModifyResult(isSuccess: Boolean) {
        // This works like onDelResult. Removing the timeouts cancels the rename timeout before the
        // real result is shown.
        handler?.removeCallbacks(modifyTimeout)
        handler?.removeCallbacks(delTimeout)
        handler?.post {
            // The rollback runs only on failure, including the timeout path where modifyTimeout
            // calls onModifyResult(false). It is cleared in both cases so that a later result
            // cannot restore a stale name.
            if (!isSuccess) renameRollback?.invoke()
            renameRollback = null
            Tool_Utlis.hideLoading(this)
            if (isSuccess) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
            } else {
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_fail))
            }
        }
    }

    override fun onError(code: Int) {
        // The queued timeouts are left in place, so a pending rename or delete still ends with its
        // failure toast after 10 seconds. A pending rename also rolls back its name unless a
        // result arrives first.
        Tool_Utlis.hideLoading(this)
    }
}
