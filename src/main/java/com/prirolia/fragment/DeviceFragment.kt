/*
 * Shows one room's devices in a grid and handles taps on them. A plain tap opens the device's
 * screen, the power button switches it, and a long press opens a menu to move, add to common,
 * rename or delete it. The host supplies the room, the list and an OnOperationListener, and
 * add-common, rename and delete are handed to that listener rather than done here. upData swaps a
 * changed device into deviceLists in place and rebinds the adapter one second later through
 * hander, so a burst of updates gives one refresh. Move, rename and delete first pass through
 * verificationCode, which may ask for a main-account check.
 */
package com.prirolia.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.ConfigPlatfrom
import com.prirolia.adapter.HomeDeviceAdapter
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.interfaces.OnOperationListener
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.main.R
import com.prirolia.memory.MemoryUtil
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DevicePowerUtil
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_device.*

class DeviceFragment : AutoFragment() {
    // Receives the add-common, rename and delete requests from the long-press menu; while it is
    // null those menu entries do nothing.
    private var listener: OnOperationListener? = null//长按操作回调
    // Device last tapped or long-pressed; both item callbacks set it first, and the menu actions
    // read it afterwards.
    lateinit var baseBean: BaseBean
    // Room whose devices are shown; upData ignores every update while this is null.
    private var roomBean: RoomBean? = null
    // Grid span count, set from the screen orientation in initView.
    private var column = 2
    private val adapter = HomeDeviceAdapter()
    // Replaced whole by setDeviceList and edited in place by upData; the adapter is given this
    // same list object.
    private var deviceLists = mutableListOf<BaseBean>()
    // The position of each label is the type index handled in the long-press menu callback, so
    // reordering this list changes which action each entry runs.
    private val arrays = mutableListOf<String>(Tool_Utlis.getResString(R.string.o_move),Tool_Utlis.getResString(R.string.o_add_common_list),Tool_Utlis.getResString(R.string.o_modify_name), Tool_Utlis.getResString(R.string.o_device_delete))


    // Only used to delay and merge the refresh scheduled by upData.
    private val hander = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device, container, false)
    }
    // Listeners and the grid are set up before initData so the first bind shows any list that was
    // passed in before the view existed.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // Portrait gives 2 columns and landscape 4; any other orientation keeps the current value,
        // which starts at 2.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            column = 2
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column = 4
        }

        recyclerView.layoutManager = GridLayoutManager(activity, column)
        recyclerView.adapter = adapter
        adapter.setOnItemListener(object : CallBackListener_basebean_position {
            override fun callBack(view: View, baseBean: BaseBean, position: Int) {
                this@DeviceFragment.baseBean=baseBean
                // An offline device of type 254 is not opened: a toast is shown, and the current
                // control device is left unchanged.
                if (baseBean.type==254 && !baseBean.isOnline){
                    Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_device_identical_wifi_can_be_controlled))
                    return
                }
                // The serial number is recorded as the current control device before its screen is
                // opened.
                MemoryUtil.setCurrentControlDev(baseBean.sn)
                // Falls back to the application context cast to Activity when the fragment has no
                // activity.
                DeviceIntentUtil.jump(activity?:Tool_Utlis.context as Activity,baseBean)
            }

        })

        adapter.setOnItemLongListener(object : CallBackListener_basebean_position {
            override fun callBack(view: View, baseBean: BaseBean, position: Int) {
                this@DeviceFragment.baseBean = baseBean
                val context: Context = activity?:Tool_Utlis.context as Activity
                DialogWithSelectOperation(context, this@DeviceFragment.baseBean.name,arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(text: String, type: Int) {
                        // type is the index of the chosen label in arrays: 0 move, 1 add to
                        // common, 2 rename, 3 delete.
                        when (type) {
                            /** 移动设备 **/
                            0 -> verificationCode {
                                val intent = Intent(activity, DeviceMoveToRoomActivity::class.java)
                                startActivity(intent.putExtra("BaseBean", this@DeviceFragment.baseBean))
                            }

                            /** 添加到常用 **/
                            1 -> listener?.addCommon(this@DeviceFragment.baseBean.sn)

                            /** 修改设备名 **/
                            2 -> verificationCode {
                                val editDialog = DialogWithEdit(activity!!)
                                 editDialog.show()
                                 editDialog.setTitle(Tool_Utlis.context.resources.getString(R.string.o_device_name_change))
                                 editDialog.setMessage(this@DeviceFragment.baseBean.name)
                                 // The name field accepts at most 10 characters.
                                 editDialog.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                                 editDialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                     override fun callBack(text: String, type: Int) {
                                         // Type 0 is cancel and does nothing; type 1 is confirm.
                                         when (type) {
                                             /** 取消 **/
                                             0 -> {

                                             }
                                             /** 确认 **/
                                             1 -> {
                                                 // An empty name only shows a toast and sends no
                                                 // rename request.
                                                 if (TextUtils.isEmpty(text)) {
                                                     Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                     return
                                                 }
                                                 listener?.modityDeviceName(baseBean, text)
                                             }
                                         }
                                     }
                                 })

                            }

                            /** 删除设备 **/
                            3 -> verificationCode {
                                DialogWithTip(activity!!).run {
                                    show()
                                    setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_device))
                                    setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                                        // Only 1, the confirm button, deletes; any other value
                                        // leaves the device in place.
                                        override fun callBack(type: Int) {
                                            when (type) {
                                                /** 确定 **/
                                                1 -> this@DeviceFragment.listener?.deleteDevice(this@DeviceFragment.baseBean)
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    }
                }).run {
                    // The menu is shown and made cancelable, so back or an outside tap closes it
                    // without choosing an action.
                    show()
                    setCancelable(true)
                }
            }
        })

        adapter?.setOnItemPowerListener(object : CallBackListener_basebean_position {
            override fun callBack(view: View, baseBean: BaseBean, position: Int) {
                // The button's selected state is flipped first and that new state is sent as the
                // requested power state, e.g. unselected becomes selected and requests on.
                view.isSelected=!view.isSelected
                DevicePowerUtil.control(baseBean,view.isSelected)
            }

        })
    }

    fun initData() {
        // Binds deviceLists and shows either the empty-state layout or the grid; the safe calls
        // skip views that are not available.
        adapter.datas = deviceLists
        if (deviceLists.size == 0) {
            layout_no_device?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            layout_no_device?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Pending refreshes posted by upData are dropped so none runs after the fragment is
        // destroyed.
        hander.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun setRoomBean(roomBean: RoomBean) {
        this.roomBean = roomBean
    }

    fun setDeviceList(datas: MutableList<BaseBean>) {
        deviceLists = datas
        // An empty list gives the adapter a new empty list instead of datas, and each view's
        // visibility is only written when it has to change.
        if (datas.size == 0) {
            adapter.datas = mutableListOf<BaseBean>()
            if (recyclerView?.visibility == View.VISIBLE) {
                recyclerView?.visibility = View.GONE
            }
            if (layout_no_device?.visibility == View.GONE) {
                layout_no_device?.visibility = View.VISIBLE
            }
        } else {
            adapter.datas = deviceLists
            if (recyclerView?.visibility == View.GONE) {
                recyclerView?.visibility = View.VISIBLE
            }
            if (layout_no_device?.visibility == View.VISIBLE) {
                layout_no_device?.visibility = View.GONE
            }
        }
    }

    /**
     * 长按监听
     */
    fun setOperationListener(listener: OnOperationListener) {
        this.listener = listener
    }

    /**
     * 设备数据更新
     */
    fun upData(base: BaseBean){
        try {
            if (roomBean==null)return
            // Updates for a device whose groupid differs from this room's id are ignored.
            if (base.groupid!=roomBean?.id)return

            // Scans the whole list, so the last entry with a matching sn wins, e.g. matches at 1
            // and 3 give 3; a device not already in the list is not added.
            var index = -1
            deviceLists.forEachIndexed {i, itme ->
                if(itme.sn == base.sn){
                    index =i
                }
            }
            if (index == -1 )return
            // Removing and inserting at the same index keeps the list order, so the device keeps
            // its place in the grid.
            deviceLists.removeAt(index)
            deviceLists.add(index,base)
            // Clearing earlier posts before posting again means updates 300 ms apart cause one
            // initData call, one second after the last of them.
            hander.removeCallbacksAndMessages(null)
            hander.postDelayed({
                initData()
            }, 1000)
        }catch (e:Exception){

        }

    }

    private fun verificationCode(function: () -> Unit) {
        // The check applies when the logged-in user name appears among the verification-code
        // accounts.
        val verificationCodeAccount = OverLayerVerificationCode.getVerificationCodeAccount()
        val selectList = ArrayList<String>()
        for (members in verificationCodeAccount) {
            if (members == Tool_SharePreference.getUserName()) {
                selectList.add(members)
            }
        }
        // The dialog is shown only when that user matched and the platform suffix and host equal
        // these fixed values; otherwise the action runs at once.
        if (selectList.isNotEmpty() && "20000" == ConfigPlatfrom.getSuffix() && "203.0.113.10" == ConfigPlatfrom.getHost() ) {
            val mainAccountVerification = DialogWithMainAccountVerification(activity!!)
            mainAccountVerification.show()
            mainAccountVerification.listener = object : DialogWithMainAccountVerification.CallbackListener {
                // The action runs only when the dialog reports success, and the dialog is
                // dismissed after it; if that callback never fires, the action never runs.
                override fun onCallback() {
                    function()
                    mainAccountVerification.dismiss()
                }
            }
        } else {
            function()
        }
    }
}
