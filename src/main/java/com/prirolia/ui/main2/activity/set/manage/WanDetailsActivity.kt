/*
 * Shows the devices under one WAN entry and lets the user open, favourite, move, rename or delete
 * each one. The screen is fed by an SnInfo pair passed as the serialized "info" extra: first
 * supplies the header icon and name, and second fills WanDeviceListAdapter. handlerData loads that
 * pair and registers MainHomeModel. The model's rename and delete callbacks then edit the adapter
 * list in place, and its result callbacks hide the loading indicator and show toasts. Move, rename
 * and delete first pass through verificationCode, which may put an account-verification dialog in
 * front of the action; after a move, the list is rebuilt from ManageModel.getWanInfo.
 */
package com.prirolia.ui.main2.activity.set.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.main.model.MainHomeModel
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.main2.activity.set.manage.model.ManageModel
import com.prirolia.ui.main2.adapter.WanDeviceListAdapter
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_wan_details.*

import java.io.Serializable

/**
 * Implements OnHomeListener so that roomModel, once given this activity through setHomeListener in
 * handlerData, reports its operation results to the callbacks at the bottom of the class.
 */
class WanDetailsActivity : BaseActivity(), MainHomeModel.OnHomeListener {

    /**
     * Holds the SnInfo last loaded by handlerData and stays null until an "info" extra of that
     * type arrives; onActivityResult uses its first.sn to find the refreshed entry.
     */
    private var new_info: SnInfo<BaseBean, List<BaseBean>>? = null
    private val adapter = WanDeviceListAdapter()
    private val model = ManageModel()
    val roomModel = MainHomeModel()
    /**
     * Labels for the long-press menu; their positions match the when branches in onItem (0
     * favourite toggle, 1 move, 2 rename, 3 delete). The list is mutable so slot 0 can be switched
     * between the add and cancel labels for each device.
     */
    private val arrays: MutableList<String> = arrayOf(
            Tool_Utlis.getResString(R.string.o_add_love), Tool_Utlis.getResString(R.string.o_device_move), Tool_Utlis.getResString(R.string.o_modify_name),
            Tool_Utlis.getResString(R.string.o_device_delete)
    ).toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wan_details)

        // initView attaches the adapter before handlerData writes adapter.datas, so the first data
        // set is drawn without a separate refresh.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_device_management))
        rv_wan_device_list.layoutManager = LinearLayoutManager(this)
        rv_wan_device_list.adapter = adapter
    }

    private fun initData() {
        handlerData(intent.getSerializableExtra("info"))
    }

    /**
     * Anything that is not an SnInfo, null included, is ignored: the header and list stay empty
     * and roomModel is never registered. The cast is unchecked because generic arguments are not
     * verified at runtime. toMutableList copies second, so rows removed from the adapter leave the
     * SnInfo's own list untouched.
     */
    private fun handlerData(any: Serializable?) {
        if (any is SnInfo<*, *>) {
            new_info = any as SnInfo<BaseBean, List<BaseBean>>?
            new_info?.run {
                iv_icon.setImageResource(DeviceIconUtil.icon(first))
                tv_name.text = first.name
                adapter.datas = second.toMutableList()
                // The delete callback sets the count again after it removes a row.
                tv_count.text = "共 ${second.size} 个设备"
            }
            // Registration happens only here, after a valid SnInfo has been accepted; onDestroy
            // pairs it with unregister.
            roomModel.register()
            roomModel.setHomeListener(this, this)
        }
    }

    override fun onDestroy() {
        roomModel.unregister()
        super.onDestroy()
    }

    private fun initListener() {
        roomModel.wanDetailsListener = object : MainHomeModel.OnWanDetailsListener {
            // first throws NoSuchElementException when no bean has the same sn, and the catch
            // swallows it, so a rename of a device not shown here changes nothing; a match gets
            // its name replaced and the whole list is redrawn.
            override fun modify(base: BaseBean) {
                adapter.datas?.let { beans ->
                    try {
                        beans.first { it?.sn == base.sn }.apply {
                            this!!.name = base.name
                            adapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {

                    }
                }
            }

            // indexOfFirst returns -1 when no sn matches, so the list and count stay as they are.
            // Example: with 3 beans, a match at index 1 leaves 2 beans and the count text reads 共
            // 2 个设备.
            override fun delete(base: BaseBean) {
                adapter.datas?.let { beans ->
                    val index = beans.indexOfFirst { it?.sn == base.sn }
                    if (index != -1) {
                        beans.removeAt(index)
                        adapter.notifyDataSetChanged()
                        tv_count.text = "共 ${beans.size} 个设备"
                    }
                }
            }
        }
        adapter.listener = object : WanDeviceListAdapter.OnitemClickListener {
            // For devices allowed through, the sn is stored as the current control device before
            // the bean is handed to DeviceIntentUtil.jump, so the stored value is already set when
            // the next screen starts.
            override fun item(base: BaseBean) {
                // 离线的 254 类设备只能在同一 WiFi 下控制
                if (base.type == 254) {
                    if (!base.isOnline) {
                        Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_device_identical_wifi_can_be_controlled))
                        return
                    }
                }
                MemoryUtil.setCurrentControlDev(base.sn)
                DeviceIntentUtil.jump(this@WanDetailsActivity, base)
            }

            // Slot 0 is reset on every press because arrays is shared between presses. isExist is
            // captured now, so branch 0 acts on the favourite state as it was when the menu
            // opened.
            override fun longClickItem(base: BaseBean) {
                //设备是否是常用设备
                val isExist = roomModel.isExistLove(base)
                if (isExist) {
                    arrays[0] = Tool_Utlis.getResString(R.string.o_cancel_love)
                } else {
                    arrays[0] = Tool_Utlis.getResString(R.string.o_add_love)
                }

                DialogWithNewOperation(this@WanDetailsActivity).setDatas_2(arrays).setDialogListener(object : DialogWithNewOperation.OnItemListener {
                    override fun onItem(position: Int) {
                        when (position) {
                            // Removing a favourite needs confirmation, and only button 1 in the
                            // tip dialog calls delLove; adding happens at once. In both cases the
                            // toast is shown right after the model call, without waiting for a
                            // result.
                            0 -> {
                                if (isExist) {
                                    DialogWithTip(this@WanDetailsActivity).apply {
                                        show()
                                        setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_love_device))
                                        setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_remove), R.color.text_default_1, R.color.red, object : SimpleOnCallBackListener() {
                                            override fun callBack(button: Int) {
                                                when (button) {
                                                    1 -> {
                                                        roomModel.delLove(base)
                                                        Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_remove_success))
                                                    }
                                                }
                                            }
                                        })
                                    }
                                } else {
                                    roomModel.addLove(base)
                                    Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_set_success))
                                }
                            }
                            // Request code 1 is the value onActivityResult checks; the device
                            // travels under the "BaseBean" key.
                            1 -> verificationCode {
                                startActivityForResult(Intent(this@WanDetailsActivity, DeviceMoveToRoomActivity::class.java).putExtra("BaseBean", base), 1)
                            }
                            2 -> verificationCode {
                                DialogWithEdit(this@WanDetailsActivity).apply {
                                    show()
                                    setTitle(Tool_Utlis.context.resources.getString(R.string.o_device_name_change))
                                    setMessage(base.name)
                                    // The filter caps input at 10 characters. An empty name is
                                    // rejected with a toast before the model is called, and the
                                    // outcome of modityDeviceName arrives through the
                                    // OnHomeListener callbacks below.
                                    setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                                    setTypeTwo(
                                            Tool_Utlis.context.resources.getString(R.string.o_cancel),
                                            Tool_Utlis.context.resources.getString(R.string.o_confirm),
                                            R.color.text_default_1,
                                            R.color.blue,
                                            object : SimpleOnCallBackListener() {
                                                override fun callBack(text: String, button: Int) {
                                                    when (button) {
                                                        1 -> {
                                                            if (TextUtils.isEmpty(text)) {
                                                                Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                                return
                                                            }
                                                            roomModel.modityDeviceName(base, text)
                                                        }
                                                    }
                                                }

                                            }
                                    )
                                }
                            }
                            3 -> verificationCode {
                                DialogWithTip(this@WanDetailsActivity).apply {
                                    show()
                                    setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_device))
                                    setTypeTwo(
                                        Tool_Utlis.context.resources.getString(R.string.o_cancel),
                                        Tool_Utlis.context.resources.getString(R.string.o_confirm),
                                        object : SimpleOnCallBackListener() {
                                            override fun callBack(button: Int) {
                                                when (button) {
                                                    1 -> {
                                                        // The loading indicator stays up until one of the
                                                        // model callbacks below, onError included, calls
                                                        // hideLoading.
                                                        Tool_Utlis.showLoading(this@WanDetailsActivity, this@WanDetailsActivity.getString(R.string.o_deleteing))
                                                        roomModel.deleteDevice(base)
                                                    }
                                                }
                                            }

                                        }
                                    )
                                }
                            }
                        }
                    }

                }).show()

            }
        }
    }

    /**
     * Runs function directly unless a guard dialog is needed. The guard applies when the stored
     * user name appears in getVerificationCodeAccount and the stored suffix and host both equal
     * the fixed values below. Example: accounts ["a","b"] with user "b" give a match, but a
     * different host still runs function at once. In the dialog path function runs only from
     * onCallback, followed by dismiss, so closing the dialog any other way skips the action.
     */
    fun verificationCode(function: () -> Unit) {
        val accounts = ArrayList<String>()
        OverLayerVerificationCode.getVerificationCodeAccount().forEach {
            if (it == Tool_SharePreference.getUserName()) {
                accounts.add(it)
            }
        }

        val host = Tool_SharePreference.getHost()
        if (accounts.size > 0 && "20000" == Tool_SharePreference.getSuffix() && "203.0.113.10" == host) {
            DialogWithMainAccountVerification(this@WanDetailsActivity).apply {
                show()
                listener = object : DialogWithMainAccountVerification.CallbackListener {
                    override fun onCallback() {
                        function()
                        dismiss()
                    }

                }
            }
        } else {
            function()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 1, the move screen, triggers a reload. The entry whose
        // header sn equals the current one is taken from getWanInfo and passed back through
        // handlerData to redraw the header and list. If none matches, first throws, the catch
        // swallows it, and the old view stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                new_info?.apply {
                    model.getWanInfo().run {
                        try {
                            handlerData(this.first { it.first.sn == this@apply.first.sn })
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Every result callback calls hideLoading, so the indicator shown before deleteDevice is
     * dismissed whichever result comes back; callbacks such as this one show no toast.
     */
    override fun onDatas(datas: List<RoomBean>) {
        Tool_Utlis.hideLoading(this)
    }

    override fun onRoomDeleteResult() {
        Tool_Utlis.hideLoading(this)
    }

    override fun onRoomAddResult() {
        Tool_Utlis.hideLoading(this)
    }

    override fun onCommonAddResult() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getString(R.string.o_tip_add_success))
    }

    override fun onDeviceDeleteResult() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getString(R.string.o_tip_delete_success))
    }

    override fun onDeviceNameRepeat() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getString(R.string.o_tip_device_name_is_repeat))
    }

    override fun onDeviceAddResult() {
        Tool_Utlis.hideLoading(this)
    }

    override fun onDeviceModifyResult() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getString(R.string.o_tip_modify_success))
    }

    /**
     * Shown as a delete failure whatever the value of type.
     */
    override fun onShuntExists(type: Int) {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getString(R.string.o_tip_delete_fail))
    }

    /**
     * Required by OnHomeListener; clicks reported through it are ignored here.
     */
    override fun onClick(view: View, i: Int) {}

    /**
     * Codes 10 and 606 both show the delete-failure message, 107 the device-not-existing message
     * and 620 the already-added-to-common message; any other code only hides the loading
     * indicator.
     */
    override fun onError(code: Int) {
        Tool_Utlis.hideLoading(this)
        when (code) {
            10 -> Tool_Utlis.showToast(getResources().getString(R.string.o_tip_delete_fail))
            606 -> Tool_Utlis.showToast(getResources().getString(R.string.o_tip_delete_fail))
            107 -> Tool_Utlis.showToast(getResources().getString(R.string.o_tip_device_no_existence))
            620 -> Tool_Utlis.showToast(getResources().getString(R.string.o_tip_device_added_common))
        }
    }
}
