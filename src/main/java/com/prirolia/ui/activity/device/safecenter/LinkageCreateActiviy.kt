/*
 * Builds a new linkage from a name the user types and a trigger condition picked on
 * LinkageConditionActiviy. The condition screen is started with request code 1, and its result
 * fills triggerType, triggerSafeID and triggerSafeName and updates the trigger row. The create
 * action checks both inputs, calls LinkageModel.createLinkage with keyCode, and waits under a
 * loading indicator for onCreateSuccess or onCreateFail. Once isFinished is set on success,
 * onBackPressed leaves without a prompt. Otherwise, any unsaved input brings up a confirmation
 * dialog first.
 */
package com.prirolia.ui.activity.device.safecenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.safecenter.model.LinkageModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.Tool_Utlis

import java.lang.StringBuffer

class LinkageCreateActiviy : BaseActivity(), LinkageModel.OnLinkageCreateListener {

    /**
     * Created on first read, so after the getter runs the ?. calls never see null.
     */
    private var linkageModel: LinkageModel?= null
    get() {
        if (null == field)
            field = LinkageModel()
        return field
    }

    /**
     * Set to 1 when the intent has no keyCode extra, and passed unchanged to createLinkage.
     */
    private var keyCode: Int = 1
    private var devicelist: ArrayList<BaseBean> = java.util.ArrayList()
    private lateinit var baseBean: BaseBean
    /**
     * -1 means no trigger has been chosen yet. The create step and onBackPressed both check for
     * it.
     */
    private var triggerType: Int = -1
    private var triggerSafeID: String = ""
    private var triggerSafeName: String = ""
    /**
     * Set only by onCreateSuccess, and read by onBackPressed to skip the exit prompt.
     */
    private var isFinished : Boolean = false   // 是否创建成功

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safecenter_linkage_create)
        this.baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        this.keyCode = intent.getIntExtra("keyCode", 1)
        this.devicelist = intent.getSerializableExtra("Devicelist") as ArrayList<BaseBean>
        initView()
        initData()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_linkage_create))
    }

    private fun initData() {
        linkageModel?.register()
        linkageModel?.setLinkageCreateListener(baseBean, this)
    }

    override fun onDestroy() {
        linkageModel?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, type: Int) {
        when(type){
            R.id.layout_condition ->{
                Tool_Utlis.hideInputWindow(this)
                // onActivityResult matches request code 1. The device list is forwarded so the
                // condition screen has devices to show.
                startActivityForResult(Intent(this, LinkageConditionActiviy::class.java).putExtra("Devicelist", devicelist), 1)
            }
            R.id.txt_create -> {
                Tool_Utlis.hideInputWindow(this)
                val linkageName = findViewById<EditText>(R.id.edit_name).text.toString().trim()
                if (TextUtils.isEmpty(linkageName)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_linkage_name))
                    return
                }
                // Both a condition type and a device sn from the condition screen are needed
                // before a create request is sent.
                if (triggerType == -1 || TextUtils.isEmpty(triggerSafeID)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_selector_trigger_condition))
                    return
                }

                linkageModel?.createLinkage(keyCode, linkageName, triggerSafeID, triggerType)
                // The loading indicator is hidden by onCreateSuccess or onCreateFail.
                Tool_Utlis.showLoading(this, "创建中")
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            // The defaults match the fields' unset values. A result without extras leaves
            // triggerType at -1 and triggerSafeID empty, so the create step still refuses.
            val tType = data?.getIntExtra("tType", -1)
            val type = data?.getIntExtra("type", 0)
            val subType = data?.getIntExtra("subtype", -1)
            val id = data?.getStringExtra("id")
            val name = data?.getStringExtra("name")
            this.triggerType = (tType ?: -1)
            this.triggerSafeID = (id ?: "")
            this.triggerSafeName = (name ?: "")
            // triggerType must be assigned above this call because setTriggerState reads it to
            // pick the label text.
            setTriggerState(id ?: "", type ?: 26, subType ?: 0, name ?: "")
        }
    }

    override fun onBackPressed() {
        Tool_Utlis.hideInputWindow(this)
        if (this.isFinished) {
            finish()
            return
        } else {
            // The screen closes without asking only when no trigger is picked and the name is
            // blank. For example, a typed name with no trigger still brings up the prompt.
            if (triggerType == -1) {
                val linkageName = findViewById<EditText>(R.id.edit_name).text.toString().trim()
                if (TextUtils.isEmpty(linkageName)
                        && TextUtils.isEmpty(triggerSafeID)
                        && TextUtils.isEmpty(triggerSafeName)) {
                    finish()
                    return
                }
            }
        }

        // Only a callback type of 1 finishes the activity; any other value leaves it open.
        with(DialogWithTip(this)) {
            show()
            setMessage(getResString(R.string.o_linkage_exit_without_saving_content))
            setTypeTwo(getResString(R.string.o_cancel),getResString(R.string.o_confirm), object : SimpleOnCallBackListener(){
                override fun callBack(type: Int) {
                    if (type == 1) {
                        this@LinkageCreateActiviy.finish()
                    }
                }
            })
        }
    }

    override fun onCreateSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_create_success))
        Tool_Utlis.hideLoading(this)
        // Set before onBackPressed so it finishes directly and skips the discard prompt.
        isFinished = true
        onBackPressed()
    }

    override fun onCreateFail() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_create_fail))
        // The screen stays open, so the user can retry with the same name and trigger.
        Tool_Utlis.hideLoading(this)
    }

    private fun setTriggerState(id: String, type: Int,subType : Int, name: String) {
        // The icon is shown once a trigger has been chosen.
        if (findViewById<ImageView>(R.id.img_icon).visibility == View.GONE) {
            findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.img_icon).setImageResource(DeviceIconUtil.icon(id, type,subType))
        // The label is the device name, three spaces, then a text chosen by triggerType 0, 1 or 2;
        // any other value shows the name alone. For example, triggerType 1 gives the name followed
        // by the o_trigger string.
        val sb = StringBuffer(name)
        sb.append("   ")
        when (this.triggerType) {
            0 -> { sb.append(getResString(R.string.o_power_low)) }
            1 -> { sb.append(getResString(R.string.o_trigger)) }
            2 -> { sb.append(getResString(R.string.o_burstn)) }
        }
        findViewById<TextView>(R.id.txt_condition).text = sb.toString()

    }


}
