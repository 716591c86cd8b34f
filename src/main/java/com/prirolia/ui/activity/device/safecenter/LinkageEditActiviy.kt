/*
 * Edits one linkage rule by showing its trigger condition and action devices, and lets the user
 * rename or delete the rule, change its condition, and add or remove action devices. The launching
 * intent supplies the BaseBean, the LinkageTriggerBean and a device list. Every request goes
 * through one lazily created LinkageModel, which is registered in initData and unregistered in
 * onDestroy. Results come back through the OnLinkageEditListener callbacks, which hide the loading
 * indicator. onData replaces the held rule with the fresh entry whose keycode matches, and
 * setState then redraws the screen.
 */
package com.prirolia.ui.activity.device.safecenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.LinkageTriggerActionBean
import com.prirolia.sdk.bean.LinkageTriggerBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.safecenter.adapter.LinkageDeviceAdapter
import com.prirolia.ui.activity.device.safecenter.model.LinkageModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowWithLinkageEdit
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_safecenter_linkage_edit.*
import java.util.ArrayList

/**
 * Des 联动编辑
 */

class LinkageEditActiviy : BaseActivity(), LinkageModel.OnLinkageEditListener {

    private var linkageModel: LinkageModel? = null

    /**
     * Creates the model on the first call and returns that same instance afterwards, so
     * registration, the listener and every later request share one model.
     */
    private fun getLinkageModel(): LinkageModel? {
        if (linkageModel == null) {
            linkageModel = LinkageModel()
        }
        return linkageModel
    }

    //联动数据
    private lateinit var linkageTriggerBean: LinkageTriggerBean

    //适配器
    private var linkageDeviceAdapter: LinkageDeviceAdapter? = null

    /**
     * Built on the first tap of the more button and reused after that, so its callback object is
     * created only once.
     */
    private var popWindowWithLinkageEdit: PopWindowWithLinkageEdit? = null

    //联动的设备信息
    private var linkageTriggerActionBean: LinkageTriggerActionBean? = null

    //BaseBean
    private lateinit var baseBean: BaseBean

    /**
     * Passed on unchanged to the condition picker.
     */
    private var devicelist: ArrayList<BaseBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safecenter_linkage_edit)

        // All three extras are cast to non-null types, so the launching screen must supply each
        // key or the cast throws.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        linkageTriggerBean = intent.getSerializableExtra("LinkageTriggerBean") as LinkageTriggerBean
        devicelist = intent.getSerializableExtra("Devicelist") as ArrayList<BaseBean>
        initView()
        initData()
    }

    private fun initView() {
        initImg(R.drawable.selector_ic_more_white)
        val context = this
        linkageDeviceAdapter = LinkageDeviceAdapter(context)
        // Tapping an action item asks for confirmation. The item is stored in
        // linkageTriggerActionBean so the dialog callback can read its device sn later.
        linkageDeviceAdapter?.setOnItemListener(object : LinkageDeviceAdapter.CallBackListener_LinkageTriggerAction_position {
            override fun callBack(linkage: LinkageTriggerActionBean, position: Int) {
                linkageTriggerActionBean = linkage
                val dialog = DialogWithTip(this@LinkageEditActiviy)
                dialog.show()
                dialog.setMessage(getResString(R.string.o_tip_is_delete_this_device))
                dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        when (type) {
                            0 -> {
                            }

                            // Type 1 is the confirm button and type 0 (cancel) does nothing. The
                            // device is removed from the rule identified by keycode, and an empty
                            // sn is sent when the action has no device.
                            1 -> {
                                //是否删除设备？
                                getLinkageModel()?.deleteLinkageDevice(linkageTriggerBean.keycode, linkageTriggerActionBean?.baseBean?.sn
                                        ?: "")
                            }

                        }
                    }
                })
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = linkageDeviceAdapter

        // Fills the screen from the intent's bean before any model data arrives. The adapter must
        // already exist here, or the action list would not be handed over.
        setState()
    }

    /**
     * Registers the model before setting the listener, and onDestroy undoes the registration.
     */
    private fun initData() {
        getLinkageModel()?.register()
        getLinkageModel()?.setLinkageEditListener(baseBean, this)
    }

    override fun onDestroy() {
        getLinkageModel()?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        // Hides the soft keyboard before handling any click.
        Tool_Utlis.hideInputWindow(this)
        when (id) {
            R.id.btn//重命名/删除联动
            -> {
                if (popWindowWithLinkageEdit == null) {
                    popWindowWithLinkageEdit = PopWindowWithLinkageEdit(this, object : SimpleOnCallBackListener() {
                        override fun callBack(type: Int) {
                            when (type) {
                                // Opens the name editor with the current name, and request code
                                // 104 is matched in onActivityResult.
                                0//重命名
                                -> startActivityForResult(Intent(this@LinkageEditActiviy, EditActivity::class.java).putExtra("type", 104).putExtra("linkageName", linkageTriggerBean.name), 104)

                                1//删除
                                -> {
                                    val dialog = DialogWithTip(this@LinkageEditActiviy)
                                    dialog.show()
                                    dialog.setMessage(getResString(R.string.o_tip_is_delete_this_linkage))
                                    dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                                        override fun callBack(type: Int) {
                                            when (type) {
                                                0 -> {
                                                }

                                                1 -> {
                                                    val keycode = linkageTriggerBean.keycode
                                                    val condition = linkageTriggerBean.condition?.baseBean
                                                    val linkageModel = getLinkageModel()
                                                    // Deletes the rule by keycode, together with its
                                                    // name and its condition device sn, with empty
                                                    // strings substituted for missing values. The
                                                    // loading indicator stays until onDeleteSuccess or
                                                    // onDeleteFail.
                                                    linkageModel?.deleteLinkage(1, keycode, linkageTriggerBean.name
                                                            ?: "", condition?.sn ?: "")
                                                    Tool_Utlis.showLoading(this@LinkageEditActiviy, getResString(R.string.o_deleteing))
                                                }
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
                // Anchors the popup directly below btn with no offset.
                popWindowWithLinkageEdit?.showAsDropDown(btn, 0, 0)
            }
            // Request code 1 is handled in onActivityResult as a condition change.
            R.id.layout_condition -> startActivityForResult(Intent(this, LinkageConditionActiviy::class.java).putExtra("Devicelist", devicelist), 1)
            // Started without expecting a result, so added devices appear only when the model
            // delivers new data to onData.
            R.id.img_add -> {
                //跳转添加设备
                startActivity(Intent(this, LinkageAddDeviceActivity::class.java).putExtra("BaseBean", getLinkageModel()?.baseData).putExtra("LinkageTriggerBean", linkageTriggerBean))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen leaves the rule untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            104//修改名称
            -> if (data != null) {
                val name = data.getStringExtra("linkageName")
                val keycode = linkageTriggerBean.keycode
                val condition = linkageTriggerBean.condition?.baseBean
                val linkageModel = getLinkageModel()

                // Changes only the name and keeps the condition device and trigger type, with the
                // trigger type defaulting to 0 when the condition has none.
                linkageModel?.editLinkage(1, keycode, name
                        ?: "", condition?.sn ?: "", linkageTriggerBean?.condition?.triggerType
                        ?: 0)
                Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
            }

            1//修改条件
            -> if (data != null) {
                // Defaults to -1 if the picker returned no trigger type. That value is passed on
                // as is, together with the current name.
                val tType = data.getIntExtra("tType", -1)
                val id = data.getStringExtra("id")
                val linkageModel = getLinkageModel()
                linkageModel?.editLinkage(1, linkageTriggerBean.keycode, linkageTriggerBean.name, id, tType)
                Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
            }
        }
    }

    /**
     * Only shows feedback. The redrawn content comes from onData, not from this callback.
     */
    override fun onEditSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
        Tool_Utlis.hideLoading(this)
    }

    override fun onEditFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_modify_fail))
        Tool_Utlis.hideLoading(this)
    }

    override fun onDeleteSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
        Tool_Utlis.hideLoading(this)
        // A deleted rule has nothing left to edit, so the screen closes.
        onBackPressed()
    }

    override fun onDeleteFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_fail))
        Tool_Utlis.hideLoading(this)
    }

    override fun onDeleteDeviceSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
        Tool_Utlis.hideLoading(this)
    }

    override fun onData(datas: ArrayList<LinkageTriggerBean>) {
        // The search runs on a pooled thread, and each redraw is posted to the UI thread because
        // setState touches views. For example, with incoming keycodes A, B and C and a held rule
        // B, only B replaces the bean and setState runs once.
        Tool_ThreadPool.getCachedThreadPool().execute {
            for (data in datas) {
                if (data.keycode == linkageTriggerBean.keycode) {
                    linkageTriggerBean = data
                    Tool_Utlis.runOnUIThread(Runnable {
                        setState()
                    })
                }

            }
        }

    }

    /**
     * Redraws everything from linkageTriggerBean: the title is the rule name and the icon comes
     * from the condition device.
     */
    private fun setState() {
        val bean = linkageTriggerBean.condition
        val b = bean.baseBean
        initTitle(linkageTriggerBean.name)
        img_icon.setImageResource(DeviceIconUtil.icon(b))
        // Builds the device name, three spaces and a trigger label. For example, a device named
        // Door with triggerType 1 gives Door followed by the trigger string. A trigger type other
        // than 0, 1 or 2 appends no label.
        val str = StringBuffer(b.name)
        str.append("   ")

        // 触发类型：0 电量低，1 触发，2 故障
        when (bean.triggerType) {
            2 -> str.append(getResString(R.string.o_burstn))

            0 -> str.append(getResString(R.string.o_power_low))

            1 -> str.append(getResString(R.string.o_trigger))
        }

        txt_condition.text = str.toString()

        // The adapter receives the rule's action list directly.
        if (linkageDeviceAdapter != null) {
            linkageDeviceAdapter?.datas = linkageTriggerBean.actionlist
        }
        // The empty placeholder is shown only for an empty action list, and the visibility checks
        // skip assignments that would not change anything.
        if (linkageTriggerBean.actionlist.size > 0) {
            if (layout_no_record.visibility == View.VISIBLE)
                layout_no_record.visibility = View.GONE
        } else {
            if (layout_no_record.visibility == View.GONE)
                layout_no_record.visibility = View.VISIBLE
        }

    }
}
