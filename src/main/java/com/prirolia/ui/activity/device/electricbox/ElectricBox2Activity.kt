/*
 * Shows an electric box's child circuits in a list and passes the list's actions (clear a fault,
 * rename, open details, switch power) to ElectricBox2Model. The model sends data back through
 * OnPageStateListener callbacks, which fill the adapter's rows and names. onCreate reads the bean,
 * builds the views, registers the model, sets the listener and asks for names. onStart asks again
 * for current data each time the screen shows, and onDestroy unregisters the model. Detail screens
 * get model.baseData when it is set, otherwise the bean from the intent.
 */
package com.prirolia.ui.activity.device.electricbox

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.bean.RoadNameBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_ChildBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.electricbox.adapter.ElectricBox2Adapter
import com.prirolia.ui.activity.device.electricbox.model.ElectricBox2Model
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_electric_box.*

class ElectricBox2Activity : BaseActivity(), ElectricBox2Model.OnPageStateListener {

    private val model = ElectricBox2Model()
    // Set in onCreate from the "BaseBean" extra before any other method reads it.
    private lateinit var baseBean : BaseBean
    // Its data and names come only from the model callbacks.
    private val adapter = ElectricBox2Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_box)

        // Must come before initView and initData, because both read baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getString(R.string.o_device_info))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
    }

    private fun initData() {
        // Paired with unregister in onDestroy.
        model.register()
        model.setPageStateListener(baseBean, this)
        model.getRoadName()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning from a detail screen requests fresh values.
        model.readArgs()
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initListener() {
        adapter.listener = object : ElectricBox2Adapter.OnItemListener {
            // After clearError, the row's malfunctionState is set to 4 and redrawn at once,
            // without waiting for a device reply.
            override fun clear(view: View, childId: Int, bean: ExtraDevice2Es10001_ChildBean) {
                model.clearError(childId)
                bean.malfunctionState = 4
                adapter.notifyDataSetChanged()
            }

            // The dialog is prefilled with the current name and limited to 8 characters; only code
            // 1 sends the name, and empty text shows a toast instead.
            override fun editName(view: View, childId: Int, name: String) {
                val dialog = DialogWithEdit(this@ElectricBox2Activity)
                dialog.show()
                dialog.setTitle(getResString(R.string.o_modify_name))
                dialog.setMessage(name)
                dialog.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
                dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                    override fun callBack(text: String, code: Int) {
                        if(code == 1) {
                            if(TextUtils.isEmpty(text)) { Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_name)); return }
                            model.changeName(childId, text)
                        }
                    }
                })
            }

            override fun setChildArgs(view: View, childId: Int, name: String) {
                // Passes the newest known bean, the child id and the row name for the title.
                startActivity(Intent(this@ElectricBox2Activity, ElectricBoxInfo2Activity::class.java).putExtra("BaseBean", model.baseData?:baseBean).putExtra("childId", childId).putExtra("titleName", name))
            }

            override fun onSwitch(view: View, childId: Int, b: Boolean) {
                model.setPower(childId, b)
            }
        }
    }

    // Only the title-bar text view is handled; it opens the device info screen.
    override fun onClick(view: View, i: Int) {
        when(i) {
            R.id.txt -> {
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData?:baseBean))
            }
        }
    }

    // Left empty, so child detail data is ignored on this screen.
    override fun onChildData(electricData1: Int, electricData: ExtraDevice2E_EelectricBean, alertData: ExtraDevice2Es10001_AlertBean) {
    }

    override fun onHomeData(list: List<ExtraDevice2Es10001_ChildBean>) {
        adapter.data = list
    }

    override fun onNameData(list: List<RoadNameBean>) {
        adapter.names = list
    }

    // Both loading callbacks have no effect here.
    override fun hideLoading() {
    }

    override fun showLoading() {
    }
}
