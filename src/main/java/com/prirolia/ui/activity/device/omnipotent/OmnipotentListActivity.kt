/*
 * Shows the child devices of one parent device, passed in as a BaseBean, in a grid where the user
 * can open, add or delete them. OmnipotentMianModel is created lazily, registered in initData and
 * unregistered in onDestroy. While registered, it sends the child list, the last position and
 * delete progress back through the OnCurrentChildTypeListener methods. The adapter's operation
 * callback leads through a one-entry menu and a confirmation dialog to delChildDevice, and tapping
 * a child opens OmnipotentMainActivity.
 */
package com.prirolia.ui.activity.device.omnipotent

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.omnipotent.adapter.OmnipotentListAdapter
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentMianModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_omnipotent_list.*

class OmnipotentListActivity : BaseActivity(), OmnipotentMianModel.OnCurrentChildTypeListener {
    private lateinit var baseBean: BaseBean
    private var omnipotentListAdapter: OmnipotentListAdapter? = null
    // Menu entries for the operation dialog. The delete label is its only entry, and the selection
    // callback below does not check which entry was picked.
    val arrays: MutableList<String> = mutableListOf(getResString(R.string.o_delete))
    // type and number are written when the operation dialog opens and read only when deletion is
    // confirmed, so they describe the child whose dialog was opened last.
    private var type: Int = 1
    var number: Int = 1
    // Set by the model through onLastPosition. It stays 0 until that callback arrives, and it is
    // sent to the add screen as "Position".
    private var lastPosition: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omnipotent_list)
        // The launching intent must carry a BaseBean under "BaseBean", or this cast fails.
        // initView and initData both read baseBean.
        baseBean = this.intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
        // Grid column count: 3 in portrait, 6 in landscape
        var orientation = 3
        // Any other orientation value, such as undefined, keeps the default of 3 columns.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 3
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 6
        }
        recyclerView.layoutManager = GridLayoutManager(this@OmnipotentListActivity, orientation)
        omnipotentListAdapter = OmnipotentListAdapter(this@OmnipotentListActivity)
        omnipotentListAdapter?.setOnItemLisenter(object : OmnipotentListAdapter.OnItemListener {
            override fun callBackOperation(view: View, childNumber: Int, childType: Int, position: Int) {
                type = childType
                number = childNumber
                // The dialog gets an empty title, which is hidden after show below. Choosing any
                // entry opens the delete confirmation.
                var operation = DialogWithSelectOperation(this@OmnipotentListActivity, "", arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(name: String, value: Int) {
                        var dialogWithChoose = DialogWithTip(this@OmnipotentListActivity)
                        dialogWithChoose.show()
                        dialogWithChoose.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_device))
                        dialogWithChoose.setTypeTwo(
                            Tool_Utlis.context.resources.getString(R.string.o_cancel),
                            Tool_Utlis.context.resources.getString(R.string.o_confirm),
                            object : SimpleOnCallBackListener() {
                                override fun callBack(value: Int) {
                                    // Only a callback value of 1 deletes; any other value does
                                    // nothing.
                                    if (value == 1) {
                                        // The second argument is the child type stored in type.
                                        getModel()?.delChildDevice(number, type)
                                    }
                                }
                            })
                    }
                })
                operation.show()
                operation.hiddenTitle()
                operation.setCancelable(true)
            }

            // Opening a child passes both the parent device and the tapped child bean on to the
            // control screen.
            override fun callBackOnClick(view: View, extraDevice20ChildBean: ExtraDevice20_ChildBean) {

                startActivity(Intent(this@OmnipotentListActivity, OmnipotentMainActivity::class.java)
                    .putExtra("BaseBean", baseBean)
                    .putExtra("ExtraDevice20_ChildBean", extraDevice20ChildBean)
                )

            }

        })
        recyclerView.adapter = omnipotentListAdapter

    }

    private var model: OmnipotentMianModel? = null
    // Creates the model on the first call and returns the same instance afterwards, so register,
    // listener setup, delete and unregister all act on one model.
    fun getModel(): OmnipotentMianModel {
        if (model == null) {
            model = OmnipotentMianModel()
        }
        return model!!
    }

    // After this the model answers through onResult, onLastPosition and the delete callbacks on
    // this activity.
    private fun initData() {
        getModel()?.register()
        getModel()?.setCurrentChildTypeListener(baseBean, this@OmnipotentListActivity)
    }


    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) {
            startActivity(Intent(this@OmnipotentListActivity, DeviceInfoActivity::class.java)
                .putExtra("BaseBean", baseBean)
            )
        } else if (id == R.id.tv_add) {
            startActivity(Intent(this@OmnipotentListActivity, OmnipotentAddActivity::class.java)
                .putExtra("BaseBean", baseBean)
                .putExtra("Position", lastPosition)
                .putExtra("isChange", false)
                .putExtra("isAdd", true)
            )
        }
    }


    override fun onDestroy() {
        getModel()?.unregister()
        super.onDestroy()
    }

    // Each list the model delivers replaces the whole adapter data.
    override fun onResult(list: List<ExtraDevice20_ChildBean>) {
        omnipotentListAdapter?.data = list
    }

    override fun onLastPosition(lastPosition: Int) {
        this.lastPosition = lastPosition
    }

    override fun onNoOnline() {
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_no_online))
    }


    // Shows the loading indicator with the deleting label; each of the three delete outcomes below
    // hides it again.
    override fun onShowLoading() {
        Tool_Utlis.showLoading(this@OmnipotentListActivity,getResString(R.string.o_deleteing))
    }

    override fun onHideLoading() {
        Tool_Utlis.hideLoading(this@OmnipotentListActivity)
    }

    // Success, failure and timeout each hide the loading indicator, clear pending handler messages
    // and then show their own toast.
    override fun onDeleteSuccess() {
        onHideLoading()
        Tool_Utlis.clearHanderMessage()
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_success))
    }

    override fun onDeleteFail() {
        onHideLoading()
        Tool_Utlis.clearHanderMessage()
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))
    }

    override fun onDeleteTimeout() {
        onHideLoading()
        Tool_Utlis.clearHanderMessage()
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_timeout))
    }



}
