/*
 * Shows a room's devices as a grid with an empty-state layout, and turns taps, long presses and
 * switch toggles into device actions. Clicks open the device's control screen. Switch toggles send
 * a power command. Long presses open a four-item menu whose choices are either forwarded to the
 * OnOperation2Listener or open a move screen or a dialog first. Move, rename and delete pass
 * through verificationCode, which can require main-account verification first. The host pushes
 * data through setDeviceList and update, and isShow holds back repaints until the fragment is
 * resumed.
 */
package com.prirolia.ui.main2.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.main2.activity.Main2Activity
import com.prirolia.ui.main2.adapter.RoomDeviceAdapter
import com.prirolia.ui.main2.listener.OnOperation2Listener
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.DevicePowerUtil
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_device2.*

class DeviceFragment : AutoFragment() {

    // Created with the fragment and exposed through getAdapter; its datas list is replaced by
    // setDeviceList and patched in place by update.
    private val adapter = RoomDeviceAdapter()

    fun getAdapter() = adapter

    // True only between onResume and onPause; update skips repainting while false, and onResume
    // repaints to catch up on those skipped changes.
    private var isShow = false

    var listener:OnOperation2Listener? = null
    // Menu labels whose order must match positions 0–3 in the onItem handler below; slot 0 is
    // rewritten on every long press to read add or cancel.
    private val arrays = mutableListOf(Tool_Utlis.getResString(R.string.o_add_love),  //添加喜爱
            Tool_Utlis.getResString(R.string.o_device_move), //设备移动
            Tool_Utlis.getResString(R.string.o_modify_name), //修改名称
            Tool_Utlis.getResString(R.string.o_device_delete))  //删除设备

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device2, container, false)
    }

    // initView must attach the layout manager and adapter before the listeners are wired, and it
    // also runs setListUI once the views exist.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        // Portrait gives 2 columns and landscape gives 6.
        if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            rv_list.layoutManager = GridLayoutManager(activity, 2)
        } else if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            rv_list.layoutManager = GridLayoutManager(activity, 6)
        }

        rv_list.adapter = adapter

        // Applies the empty-state toggle to any data set before the view existed, since
        // setListUI's view references are null-safe and would have done nothing then.
        setListUI()
    }

    private fun initListener() {
        adapter.listener = object : RoomDeviceAdapter.OnitemListener {
            override fun clickItem(view: View, base: BaseBean, position: Int) {
                //离线的0xfe类型设备无法点击
                if(base.type == 0xfe && !base.isOnline){
                    Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_device_identical_wifi_can_be_controlled))
                    return
                }

                // Stores the device's sn in MemoryUtil before navigating.
                MemoryUtil.setCurrentControlDev(base.sn)
                // If the fragment is detached, it falls back to Tool_Utlis.context cast to
                // Activity.
                DeviceIntentUtil.jump(activity ?: Tool_Utlis.context as Activity, base)
            }

            override fun longClickItem(view: View, base: BaseBean, position: Int) {
                activity?.let { act ->
                    val isExistLove = if (act is Main2Activity) {
                        act.roomModel.isExistLove(base)
                    } else false

                    // The label list is shared across long presses, so slot 0 must be reset each
                    // time or it would keep the previous device's label.
                    if (isExistLove) {
                        arrays[0] = Tool_Utlis.getResString(R.string.o_cancel_love)
                    } else {
                        arrays[0] = Tool_Utlis.getResString(R.string.o_add_love)
                    }

                    DialogWithNewOperation(act).setDatas_2(arrays).setDialogListener(object : DialogWithNewOperation.OnItemListener {
                        override fun onItem(position: Int) {
                            when (position) {
                                0 -> { //添加喜爱移除喜爱
                                    // Uses isExistLove as captured when the menu opened, so the
                                    // action matches the label the user saw.
                                    if (isExistLove) {
                                        listener?.delLove(base)
                                    } else {
                                        listener?.addLove(base)
                                    }
                                }
                                // Positions 1 to 3 run through verificationCode; position 0 does
                                // not.
                                1 -> {
                                    // 移动设备
                                    verificationCode {
                                        startActivity(Intent(activity, DeviceMoveToRoomActivity::class.java).putExtra("BaseBean", base))
                                    }
                                }
                                2 -> {
                                    verificationCode {
                                        DialogWithEdit(activity!!).apply {
                                            show()
                                            setTitle(Tool_Utlis.context.resources.getString(R.string.o_device_name_change)) //设备名称修改
                                            setMessage(base.name)
                                            // New names are capped at 10 characters.
                                            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))

                                            setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), //取消
                                                    Tool_Utlis.context.resources.getString(R.string.o_confirm), //确定
                                                    R.color.text_default_1, R.color.blue,
                                                    object : SimpleOnCallBackListener() {
                                                        override fun callBack(info: String, result: Int) {
                                                            // Only result 1 forwards the rename; an empty name
                                                            // shows a toast and nothing is sent.
                                                            if (result == 1) {
                                                                if(TextUtils.isEmpty(info)){
                                                                    Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                                    return
                                                                }
                                                                listener?.modityDeviceName(base, info)
                                                            }
                                                        }
                                                    })
                                        }
                                    }
                                }
                                3 -> {
                                    verificationCode {
                                        DialogWithTip(activity!!).apply {
                                            show()
                                            setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_device)) // 删除这个设备吗？
                                            setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), //取消
                                                    Tool_Utlis.context.resources.getString(R.string.o_confirm), //确定
                                                    object : SimpleOnCallBackListener() {
                                                        override fun callBack(result: Int) {
                                                            if (result == 1) {
                                                                // Deletion is only forwarded to the listener; this
                                                                // fragment's list is not changed here.
                                                                listener?.deleteDevice(base)
                                                            }
                                                        }
                                                    })
                                        }
                                    }
                                }
                            }
                        }
                    }).show()
                }
            }

            override fun switch_(view: View, base: BaseBean, position: Int) {
                // The selected state flips first, and the new value is passed to DevicePowerUtil
                // as the requested power state.
                view.isSelected = !view.isSelected
                DevicePowerUtil.control(base, view.isSelected)
            }
        }
    }

    private fun initData() {

    }

    fun setDeviceList(deviceList: List<BaseBean>){
        // Copies into a new mutable list so that later update calls write into this copy, not the
        // caller's list.
        adapter.datas = deviceList.toMutableList()
        setListUI()
    }

    private fun setListUI() {
        // A null datas list counts as size 0, so the empty layout is shown. Views are null-safe
        // because this can run before the view is created.
        if (adapter.datas?.size ?: 0 > 0) {
            layout_no_device?.visibility = View.GONE
            rv_list?.visibility = View.VISIBLE
        } else {
            layout_no_device?.visibility = View.VISIBLE
            rv_list?.visibility = View.GONE
        }
    }

    // Same effect as assigning the public listener property directly.
    fun setOperationListener(listener: OnOperation2Listener){
        this.listener = listener
    }

    //特定账号需先通过主账号验证再执行操作
    fun verificationCode(function: () -> Unit) {
        // Verification is required only when all three hold: the stored user name is in the
        // verification account list, the suffix equals "20000", and the host equals the given
        // address. Otherwise the action runs at once.
        if (OverLayerVerificationCode.getVerificationCodeAccount().filter { it == Tool_SharePreference.getUserName() }.size > 0
                && "20000" == Tool_SharePreference.getSuffix()
                && "203.0.113.10" == Tool_SharePreference.getHost()) {
            val verification = DialogWithMainAccountVerification(activity!!)
            verification.show()
            verification.listener = object : DialogWithMainAccountVerification.CallbackListener {
                override fun onCallback() {
                    // The action runs only from the dialog's callback and the dialog is dismissed
                    // afterwards; if the callback never fires, the action never runs.
                    function()
                    verification.dismiss()
                }
            }
        } else {
            function()
        }
    }

    fun update(index:Int, baseBean: BaseBean){
        // Replaces the item at index in place, and does nothing if datas is null. While the
        // fragment is paused, the repaint waits for onResume.
        adapter.datas?.set(index, baseBean)
        if(isShow){
            adapter.notifyData()
        }
    }

    override fun onPause() {
        super.onPause()
        isShow = false
    }

    /*-----------------------------------外部接口--------------------------------------------*/
    fun setRoomBean(it: RoomBean) {

    }

    override fun onResume() {
        super.onResume()
        isShow = true
        // Repaints on every resume so that updates skipped while paused become visible.
        adapter.notifyData()
    }

    companion object {
        /**
         * Makes newInstance callable as a static method from Java.
         */
        @JvmStatic
        fun newInstance() = DeviceFragment()
    }
}
