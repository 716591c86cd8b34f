/*
 * Shows, saves or clears a 4-digit management password for the device passed in as "baseBean".
 * Type 16 devices use ManagementModel keyed by sn, and type 46 devices use ElectricBoxModel bound
 * to the bean. initListener installs the matching callbacks before initData registers and reads
 * the current password, which then fills the field. The save text (txt) writes the entered digits,
 * and tv_clear asks for confirmation before writing an empty password. A reported success shows a
 * toast and finishes. For other types neither model is registered or called, so save and clear do
 * nothing.
 */
package com.prirolia.ui.activity.set.helper.management

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.bean.RoadNameBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.ui.activity.device.electricbox.model.ElectricBoxModel
import com.prirolia.ui.activity.set.helper.management.model.ManagementModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.NumberInputFilter
import kotlinx.android.synthetic.main.activity_management_set.*

/**
 * 管理密码设置界面
 */
class ManagementSetActivity : BaseActivity(){

    // Assigned from the intent extra at the start of onCreate; every later step branches on its
    // type.
    private lateinit var baseBean: BaseBean

    // Both models are always constructed, but only the one matching baseBean.type is registered,
    // used and unregistered.
    private val model = ManagementModel()

    private val electric_model = ElectricBoxModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_management_set)
        baseBean = intent.getSerializableExtra("baseBean") as BaseBean
        initView()
        initListener()
        initData()
    }


    private fun initView(){
        initTitle(getResString(R.string.o_management_set_password))
        initTxt(getResString(R.string.o_save))
        tv_device_name.setText(baseBean.name)
    }

    private fun initListener(){
        tv_clear.setOnClickListener(this)
        // Phone keypad plus NumberInputFilter and a length limit of 4.
        et_password.inputType = InputType.TYPE_CLASS_PHONE
        et_password.filters = arrayOf(NumberInputFilter(), InputFilter.LengthFilter(4))
        et_password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Save and clear are enabled only at exactly four characters: "123" disables both
                // and "1234" enables both. The cursor is moved to the end after every change,
                // including text loaded by setText.
                if (!TextUtils.isEmpty(s)) {
                    if (s?.length == 4) {
                        tv_clear.isEnabled = true
                        txt?.isEnabled = true
                    } else {
                        tv_clear.isEnabled = false
                        txt?.isEnabled = false
                    }
                    et_password.setSelection(s?.length ?: 0)
                } else {
                    tv_clear.isEnabled = false
                    txt?.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        when(baseBean.type){
            16->{

                // A stored password that arrives through onSaveData is shown unless empty. Because
                // it goes through setText, the watcher enables the buttons when it has four
                // characters.
                model.set_listener = (object : ManagementModel.ManagementSetListener{
                    override fun onClear() {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_clear_success))
                        finish()
                    }

                    override fun onSave() {
                        Tool_Utlis.showToast(getResString(R.string.o_save_success))
                        finish()
                    }

                    override fun onSaveData(data: String?) {
                        if (!TextUtils.isEmpty(data)){
                            et_password.setText(data)
                        }
                    }
                })
            }

            46->{
                // onPwd fills the field like onSaveData. onPwdResult finishes on success but shows
                // a failure toast and stays otherwise. Clearing also reports through onPwdResult,
                // so it shows the save messages.
                electric_model.setPageStateListener(baseBean,object : ElectricBoxModel.OnPageStateListener {
                    override fun onPwd(pwd: String) {
                        if (!TextUtils.isEmpty(pwd)){
                            et_password.setText(pwd)
                        }
                    }

                    override fun onPwdResult(isPwdResult: Boolean) {
                        if (isPwdResult){
                            Tool_Utlis.showToast(getResString(R.string.o_save_success))
                            finish()
                        }else{
                            Tool_Utlis.showToast(getResString(R.string.o_save_fail))
                        }
                    }

                    // Loading callbacks and the other page callbacks are left empty; this screen
                    // only uses the password ones.
                    override fun showLoading() {

                    }

                    override fun hideLoading() {

                    }

                    override fun onAlerlResult(isAlerlResult: Boolean) {}
                    override fun onChildData(electricData: ExtraDevice2E_EelectricBean,alertData:ExtraDevice2E_AlertBean) {}
                    override fun onHomeData(list: List<ExtraDevice2E_ChildBean>) {}
                    override fun onNameData(list: List<RoadNameBean>) {}

                })

            }

        }
    }

    private fun initData(){
        when(baseBean.type){
            16->{
                model.register()
                // sn is set on the model before the read, which also receives the same sn.
                model.sn = baseBean.sn
                model.readSaveData(baseBean.sn)
            }
            46->{
                electric_model.register()
                electric_model.readPassword()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only the model that initData registered for this type.
        when(baseBean.type){
            16->{
                model.unregister()
            }
            46->{
                electric_model.unregister()
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        when(id){
            R.id.txt ->{
                when(baseBean.type){
                    16->{
                        // The trimmed field text is sent; the button is enabled only when it holds
                        // four characters.
                        model.setSaveData(baseBean.sn,et_password.text.toString().trim())
                    }
                    46->{
                        electric_model.setPassword(et_password.text.toString().trim())
                    }
                }
            }

            R.id.tv_clear->{
                // The dialog is shown before its message and buttons are set. Only callback
                // position 1 clears, by writing an empty password through the same calls the save
                // path uses.
                var dialog = DialogWithTip(this)
                dialog.show()
                dialog.setMessage(getResString(R.string.o_tip_is_delete_management_pwd))
                dialog.setTypeTwo(
                    getResString(R.string.o_cancel),
                    getResString(R.string.o_clear),
                    R.color.text_default_1,
                    R.color.red,
                    object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            super.callBack(position)
                            if (position == 1){
                                when(baseBean.type){
                                    16->{
                                        model.setSaveData(baseBean.sn,"")
                                    }
                                    46->{
                                        electric_model.setPassword("")
                                    }
                                }
                            }
                        }
                })
            }
        }
    }
}
