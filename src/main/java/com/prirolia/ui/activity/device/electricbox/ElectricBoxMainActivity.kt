/*
 * Shows an electric box's child circuits in a list and sends commands for them through
 * ElectricBoxModel, with this activity as the model's page-state listener. onCreate reads the
 * BaseBean extra, sets up the title and list, then initData registers the model, shows a loading
 * dialog and requests road names and the password. The password arrives in onPwd, which issues the
 * first readArgs and sets isShow. Row data then arrives in onHomeData, which fills the adapter and
 * drops the dialog. Adapter row actions either build gate-bean lists for the model or open
 * EditActivity, whose result returns through onActivityResult.
 */
package com.prirolia.ui.activity.device.electricbox

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.bean.RoadNameBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_GateBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.electricbox.adapter.ElectricBoxAdapter
import com.prirolia.ui.activity.device.electricbox.model.ElectricBoxModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithProgressLoading
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_electric_box_main.*

/**
 * 电箱主界面
 */
class ElectricBoxMainActivity : BaseActivity(), ElectricBoxModel.OnPageStateListener {

    // Set once in onCreate from the "BaseBean" extra; casting a missing extra (null) to the
    // non-null type throws, so the screen needs that extra.
    private lateinit var baseBean: BaseBean
    // Nulled after its first dismissal, so later callbacks that use ?. no longer touch it.
    private var dialogWithProgressLoading: DialogWithProgressLoading? = null
    // Becomes true only after the first onPwd, so onStart does not call readArgs before the
    // password step has run.
    var isShow = false // 是否显示
    val adapter: ElectricBoxAdapter = ElectricBoxAdapter()// 列表数据适配器
    val model: ElectricBoxModel = ElectricBoxModel()// Model
    // -1 means no edit is pending; set by onModifyName and checked in onActivityResult, but never
    // reset.
    var currentModifyChildId: Int = -1 // 当前编辑的子设备Id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_box_main)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
        initListener()
    }

    /**
     * 监听事件
     */
    private fun initListener() {
        adapter.listener = object : ElectricBoxAdapter.OnItemClickListener {
            override fun setChildArgs(view: View, childId: Int, name: String) {
                // Prefers the model's base data when it has any and falls back to the intent's
                // copy; the same fallback is used in onClick.
                startActivity(Intent(this@ElectricBoxMainActivity, ElectricBoxInformationActivity::class.java)
                        .putExtra("BaseBean", model.getBaseData() ?: baseBean)
                        .putExtra("childId", childId)
                        .putExtra("titleName", name))
            }

            // A null total sends nothing.
            override fun onSwitch(view: View, childId: Int, isOpen: Boolean, total: Int?) {
                if (total == null) {
                    return
                }

                // Builds one gate bean per circuit numbered 1..total and enables only the one
                // whose index equals childId. For example, total 3, childId 2, isOpen true gives
                // [default, enabled with open true and close false, default]. A total of 0 gives
                // an empty range, so an empty list is sent.
                val list = ArrayList<ExtraDevice2E_GateBean>()
                for (index in 1..total) {
                    val extraDevice2E_GateBean = ExtraDevice2E_GateBean()
                    if (childId == index) {
                        extraDevice2E_GateBean.isEnable = true
                        extraDevice2E_GateBean.isMalfunctionOpen = isOpen
                        extraDevice2E_GateBean.isMalfunctionClose = !isOpen
                    }
                    list.add(extraDevice2E_GateBean)
                }

                model.setSwitch(list)
            }

            override fun onLeakageProtectionTest(view: View, childId: Int, total: Int?) {
                if (total == null) {
                    return
                }

                // Same positional list as onSwitch, but the matching bean carries the leak-test
                // flag instead of open/close flags.
                val list = ArrayList<ExtraDevice2E_GateBean>()
                for (index in 1..total) {
                    val extraDevice2E_GateBean = ExtraDevice2E_GateBean()
                    if (childId == index) {
                        extraDevice2E_GateBean.isEnable = true
                        extraDevice2E_GateBean.isLeakTest = true
                    }
                    list.add(extraDevice2E_GateBean)
                }

                model.setSwitch(list)
            }

            override fun onModifyName(view: View, childId: Int, name: String) {
                // Remembered here because the edited name only comes back later, in
                // onActivityResult.
                currentModifyChildId = childId
                jump(114, "electricName", name, 111)
            }

            override fun onClearException(view: View, childId: Int) {
                // The toast is shown right after the request is issued, without waiting for any
                // reply.
                model.clearException(childId)
                Tool_Utlis.showToast(getResString(R.string.o_electric_box_hint1))
            }
        }

        layout_timer.setOnClickListener(this)
    }

    // Puts a single string extra under name1; requestCode comes back unchanged to
    // onActivityResult.
    private fun jump(type: Int, name1: String, value1: String, requestCode: Int) {
        val intent = Intent(this, EditActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra(name1, value1)
        // 启动
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_original)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        model.register()
        // The listener is attached before getRoadName and readPassword are issued.
        model.setPageStateListener(baseBean, this)
        model.getRoadName()
        dialogWithProgressLoading = DialogWithProgressLoading(this, getResString(R.string.o_loading)).apply {
            setCanceledOnTouchOutside(false)
        }
        // Stays visible until onHomeData or a non-empty onPwd cancels it.
        dialogWithProgressLoading?.show()
        hidePswLayout()
        // The list container stays hidden until onHomeData makes it visible.
        llt_container.visibility = View.GONE
        model.readPassword()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        initTitle(baseBean.getName())
        initTxt(resources.getString(R.string.o_device_info))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Re-reads on every return to the screen, but only once onPwd has run.
        if (isShow) {
            model.readArgs()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                startActivity(Intent(this, DeviceInfoActivity::class.java)
                        .putExtra("BaseBean", model.getBaseData() ?: baseBean))
            }

            R.id.layout_timer -> startActivity(Intent(this, TimerActivity::class.java)
                    .putExtra("BaseBean", model.getBaseData() ?: baseBean))
        }
    }

    override fun onHomeData(list: List<ExtraDevice2E_ChildBean>) {
        adapter.setData(list)
        dialogWithProgressLoading?.apply {
            if (isShowing) {
                cancel()
            }
        }
        // Dropped so that a later onPwd or onHomeData does not cancel it again.
        dialogWithProgressLoading = null
        llt_container.visibility = View.VISIBLE

        if (list.isEmpty()) {
            // Also true when getBaseData() is null, so a missing base bean shows the offline toast
            // too.
            if (model.getBaseData()?.isOnline != true) {
                Tool_Utlis.showToast(getResString(R.string.on_device_off))
            }
        }
    }

    override fun onChildData(electricData: ExtraDevice2E_EelectricBean, alertData: ExtraDevice2E_AlertBean) {
    }

    override fun onNameData(list: List<RoadNameBean>) {
        adapter.list = list
    }

    override fun onPwdResult(isPwdResult: Boolean) {

    }

    override fun onPwd(pwd: String) {
        // An empty password removes the password layout. Otherwise the password is stored and
        // shown, and the loading dialog is dismissed. Both paths then read the arguments.
        if (TextUtils.isEmpty(pwd)) {
            reMovePswLayout()
        } else {
            currentPsw = pwd
            showPswLayout()
            dialogWithProgressLoading?.apply {
                if (isShowing) {
                    cancel()
                }
            }
            dialogWithProgressLoading = null
        }
        model.readArgs()
        isShow = true
    }

    override fun showLoading() {
        // INVISIBLE rather than GONE keeps the space of these views while loading.
        layout_timer.visibility = View.INVISIBLE
        rv_list.visibility = View.INVISIBLE
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        layout_timer.visibility = View.VISIBLE
        rv_list.visibility = View.VISIBLE
        Tool_Utlis.hideLoading(this)
    }

    override fun onAlerlResult(isAlerlResult: Boolean) {

    }

    override fun removeLayout() {
        // Asks for the arguments again only while the adapter has no road-name list.
        if (adapter.list.isNullOrEmpty()) {
            model.readArgs()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Acts only on an OK result for request 111 while a child edit is pending; a null name
            // is ignored.
            if (requestCode == 111 && currentModifyChildId != -1) {
                val childName = data?.getStringExtra("electricName")
                childName?.also {
                    model.changeName(currentModifyChildId, childName)
                }
            }
        }
    }
}
