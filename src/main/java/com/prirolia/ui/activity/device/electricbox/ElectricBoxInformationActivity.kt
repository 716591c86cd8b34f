/*
 * Shows one child device of an electric box: its live readings and its alert settings, which the
 * user can edit. onCreate reads the BaseBean and childId extras, registers the ElectricBoxModel
 * and asks it for that child's arguments. The model answers through onChildData, which fills the
 * readings and stores the settings in alertData. Tapping a setting opens EditActivity, or a dialog
 * for the lock. Each returned value is written into alertData, marked by setDafuleData and sent
 * with model.setAlert. onAlerlResult then either redraws the settings or shows a failure toast.
 */
package com.prirolia.ui.activity.device.electricbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.bean.RoadNameBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.ui.activity.device.electricbox.model.ElectricBoxModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.dialog.DialogWithSelectValue
import com.prirolia.utils.Tool_Utlis

/**
 * 描述：电箱信息
 */
class ElectricBoxInformationActivity : BaseActivity(),
        ElectricBoxModel.OnPageStateListener {
    /**
     * Required extra, handed to the model so it knows which device the page belongs to.
     */
    private lateinit var baseBean: BaseBean
    /**
     * -1 means the extra was absent, and onCreate closes the page in that case.
     */
    private var childId = -1

    /**
     * Created with the activity and registered in initData; onDestroy unregisters it.
     */
    val model: ElectricBoxModel = ElectricBoxModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_box_information)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        childId = intent.getIntExtra("childId", -1)
        // Init runs only for a real child id, so the model is never queried with -1.
        if (childId == -1) finish()
        else {
            initView()
            initData()
            initListener()
        }
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.lyout_limited_power).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lyout_remaining_battery).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lyout_over_protection).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lyout_electricity_warning).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lyout_leakage_protection).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lyout_lock_control).setOnClickListener(this)
    }

    private fun initData() {
        // register comes before setPageStateListener and readChildArgs, so the callbacks for this
        // read can reach the page.
        model.register()
        model.setPageStateListener(baseBean, this)
        model.readChildArgs(childId)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initView() {
        val titleName = intent.getStringExtra("titleName")
        initTitle(titleName)
    }

    /**
     * Each editable row passes its current text, with the unit stripped, to EditActivity. For
     * example "500W" becomes "500" and "45.0°C" becomes "45.0". The request codes 1 to 5 match the
     * branches of onActivityResult.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.lyout_limited_power -> {
                val str = findViewById<TextView>(R.id.tv_limited_power).text.toString()
                jump(109, "limitedPower", str.trim().split("W")[0], 1)
            }
            R.id.lyout_remaining_battery -> {
                val str = findViewById<TextView>(R.id.tv_remaining_battery).text.toString()
                jump(110, "remainingBattery", str.trim().split("W.H")[0], 2)
            }
            R.id.lyout_over_protection -> {
                val str = findViewById<TextView>(R.id.tv_over_protection).text.toString()
                jump(111, "overProtection", str.trim().split("°C")[0], 3)
            }
            R.id.lyout_electricity_warning -> {
                val str = findViewById<TextView>(R.id.tv_electricity_warning).text.toString()
                jump(112, "electricityWarning", str.trim().split("W.H")[0], 4)
            }
            R.id.lyout_leakage_protection -> {
                val str = findViewById<TextView>(R.id.tv_leakage_protection).text.toString()
                jump(113, "leakageProtection", str.trim().split("mA")[0], 5)
            }
            R.id.lyout_lock_control -> {
                val str = findViewById<TextView>(R.id.tv_lock_control).text.toString()
                // The dialog opens only when the row does not already show the local-lock string.
                if (str.trim() != getResString(R.string.o_electric_box_local_lock)) {
                    val dialogWithSelectValue = DialogWithSelectValue(this, getResString(R.string.o_electric_box_select_lock), arrayListOf(getResString(R.string.o_electric_box_remote_lock), getResString(R.string.o_electric_box_clear_lock)), object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            when (position) {
                                0 -> {
                                    // 15 is the code setInfo shows as the remote-lock string, and
                                    // the value 13 below shows as the no-lock string.
                                    alertData?.let { it.lockControl = 15 }
                                    // Setting the flags before setAlert marks only the lock field,
                                    // since every other flag is reset to false.
                                    setDafuleData(isEnableLockControl = true)
                                    model.setAlert(childId, alertData)
                                }
                                1 -> {
                                    alertData?.let { it.lockControl = 13 }
                                    setDafuleData(isEnableLockControl = true)
                                    model.setAlert(childId, alertData)
                                }
                            }
                        }
                    })
                    dialogWithSelectValue.show()
                    dialogWithSelectValue.setCancelable(true)

                }
            }
        }
    }

    override fun onHomeData(list: List<ExtraDevice2E_ChildBean>) {
    }

    override fun onPwdResult(isPwdResult: Boolean) {
    }


    override fun onPwd(pwd: String) {
    }

    override fun onNameData(list: List<RoadNameBean>) {
    }

    // 为空时创建一份默认参数
    private var alertData: ExtraDevice2E_AlertBean? = null
        get() {
            if (field == null) field = ExtraDevice2E_AlertBean(true, true, true, true, true, true, 0, 0, 0, 0, 0, 0)
            return field
        }

    /**
     * The raw fields are scaled for display. Voltage, current and leakage are divided by 100, so
     * 22050 shows as "220.5V", and temperature is divided by 10, so 253 shows as "25.3°C". The
     * total power is shown unscaled.
     */
    override fun onChildData(electricData: ExtraDevice2E_EelectricBean, alertData: ExtraDevice2E_AlertBean) {
        // Keeping the model's bean means later edits change the values just received, not the
        // defaults.
        this.alertData = alertData
        findViewById<TextView>(R.id.tv_voltage).text = "${(electricData.validValueVoltage.toFloat() / 100)}V"
        //电流
        findViewById<TextView>(R.id.tv_current).text = "${electricData.validValueMa.toFloat() / 100}A"
        //漏电
        findViewById<TextView>(R.id.tv_leakage).text = "${electricData.leakageMa.toFloat() / 100}mA"
        //总用电量
        findViewById<TextView>(R.id.tv_total_power).text = "${electricData.electricity}W.H"
        //  温度
        findViewById<TextView>(R.id.tv_temperature).text = "${(electricData.temp.toFloat() / 10).toFloat()}°C"

        setInfo(alertData)
    }

    /**
     * Settings use the same scales that onActivityResult writes back: overheat and leakage
     * protection are stored in tenths, and the others are shown as stored. A lock code other than
     * 13, 14 or 15 leaves the lock text unchanged.
     */
    fun setInfo(alertData: ExtraDevice2E_AlertBean) {
        //限电系数
        findViewById<TextView>(R.id.tv_limited_power).text = "${alertData.limitedCoeff}W"
        //剩余电量
        findViewById<TextView>(R.id.tv_remaining_battery).text = "${alertData.remainingBattery}W.H"
        //过热保护
        findViewById<TextView>(R.id.tv_over_protection).text = "${(alertData.overheatProtectionValue.toFloat() / 10).toFloat()}°C"
        //电量预警
        findViewById<TextView>(R.id.tv_electricity_warning).text = "${alertData.limitedPowerWarningValue}W.H"
        //漏电保护
        findViewById<TextView>(R.id.tv_leakage_protection).text = "${(alertData.residualOperateCurrent.toFloat() / 10).toFloat()}mA"
        //锁控制
        when (alertData.lockControl) {
            13 -> findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_no_lock)
            14 -> findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_local_lock)
            15 -> findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_remote_lock)
        }
    }

    override fun onAlerlResult(isAlerlResult: Boolean) {
        // On success the page is redrawn from the locally edited alertData. The model's reply
        // supplies only a Boolean, not fresh values.
        if (isAlerlResult) alertData?.let { setInfo(it) }
        else Tool_Utlis.showToast(getResString(R.string.o_electric_box_set_fail))
    }

    private fun jump(type: Int, name: String, value: String, requestCode: Int) {
        // The value goes under a field-specific extra name, and onActivityResult reads the result
        // back under that same name.
        startActivityForResult(Intent(this, EditActivity::class.java).putExtra("type", type).putExtra(name, value), requestCode)
        overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_original)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit changes nothing and sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val str = data?.getStringExtra("limitedPower")
                    // This call passes true in the first position, which is isEnableLimitedCoeff.
                    // A null result writes 0, and non-numeric text makes toInt throw.
                    alertData?.let { it.limitedCoeff = str?.toInt() ?: 0 }
                    setDafuleData(true)
                    model.setAlert(childId, alertData)
                }
                2 -> {
                    val str = data?.getStringExtra("remainingBattery")
                    alertData?.let { it.remainingBattery = str?.toInt() ?: 0 }
                    setDafuleData(isEnableRemainingBattery = true)
                    model.setAlert(childId, alertData)
                }
                3 -> {
                    val str = data?.getStringExtra("overProtection")
                    // Entered degrees are stored in tenths, so "45.5" becomes 455, the inverse of
                    // setInfo's divide by 10.
                    alertData?.let { it.overheatProtectionValue = (str?.toFloat()?.times(10))?.toInt() ?: 0 }
                    setDafuleData(isEnableOverheatProtectionValue = true)
                    model.setAlert(childId, alertData)
                }
                4 -> {
                    val str = data?.getStringExtra("electricityWarning")
                    alertData?.let { it.limitedPowerWarningValue = str?.toInt() ?: 0 }
                    setDafuleData(isEnableLimitedPowerWarningValue = true)
                    model.setAlert(childId, alertData)
                }
                5 -> {
                    val str = data?.getStringExtra("leakageProtection")
                    // A null result writes 0 rather than leaving the old value; the text is parsed
                    // as tenths of a mA, so "2.5" becomes 25, matching setInfo's divide by 10. A lone
                    // "." shows the input prompt and nothing is sent.
                    alertData?.let { it.residualOperateCurrent = if (str != null) ((str.toFloatOrNull() ?: run { Tool_Utlis.showToast(getResString(R.string.o_tip_input_value)); return }) * 10).toInt() else 0 }
                    setDafuleData(isEnableResidualOperateCurrent = true)
                    model.setAlert(childId, alertData)
                }
            }
        }
    }

    /**
     * 写入开关参数
     */
    fun setDafuleData(isEnableLimitedCoeff: Boolean = false, isEnableLimitedPowerWarningValue: Boolean = false, isEnableLockControl: Boolean = false, isEnableOverheatProtectionValue: Boolean = false, isEnableRemainingBattery: Boolean = false, isEnableResidualOperateCurrent: Boolean = false) {
        alertData?.setEnableLimitedCoeff(isEnableLimitedCoeff)
        alertData?.setEnableLimitedPowerWarningValue(isEnableLimitedPowerWarningValue)
        alertData?.setEnableLockControl(isEnableLockControl)
        alertData?.setEnableOverheatProtectionValue(isEnableOverheatProtectionValue)
        alertData?.setEnableRemainingBattery(isEnableRemainingBattery)
        alertData?.setEnableResidualOperateCurrent(isEnableResidualOperateCurrent)
    }

    override fun showLoading() {
        // The content is hidden while loading so half-filled values are not shown, and hideLoading
        // makes it visible again.
        findViewById<LinearLayout>(R.id.layout_contain).visibility = View.INVISIBLE
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        findViewById<LinearLayout>(R.id.layout_contain).visibility = View.VISIBLE
        Tool_Utlis.hideLoading(this)
    }


}
