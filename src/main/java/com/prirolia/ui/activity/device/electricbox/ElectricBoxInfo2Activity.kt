/*
 * Shows the live readings and alert settings of one child circuit of an electric box, and lets the
 * user change those settings. onCreate reads the device bean and child id from the intent, then
 * wires ElectricBox2Model: it registers the model, attaches this activity as its page-state
 * listener and asks for the child's arguments, and onDestroy unregisters it. Results arrive
 * through onChildData, which fills every row. Each row click opens a dialog, and its confirmed
 * value is written into the row and passed to model.setAlert with the child id and a flag. Several
 * values travel as integers in tenths or hundredths, so the display divides and the inputs
 * multiply by 10 or 100.
 */
package com.prirolia.ui.activity.device.electricbox

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.bean.RoadNameBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice2E_EelectricBean
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_AlertBean
import com.prirolia.sdk.bean.device.ExtraDevice2Es10001_ChildBean
import com.prirolia.ui.activity.device.electricbox.model.ElectricBox2Model
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.utils.Tool_Utlis

class ElectricBoxInfo2Activity : BaseActivity(), ElectricBox2Model.OnPageStateListener {


    /**
     * Created with the activity. Its register call in initData is paired with unregister in
     * onDestroy.
     */
    private val model = ElectricBox2Model()

    private lateinit var baseBean: BaseBean

    /**
     * -1 marks a missing child id. onCreate closes the screen on it before any model call, so
     * every later use sees a real id.
     */
    private var childId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_box_info2)

        // The launching intent must carry a serializable BaseBean under this key. If it is absent,
        // the cast throws before the child id check.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        childId = intent.getIntExtra("childId", -1)

        // Returning right after finish skips initView, initData and initListener, so nothing is
        // requested from the model for this instance.
        if (childId == -1) {
            finish()
            return
        }

        initView()

        initData()

        initListener()

    }

    private fun initView() {
        val stringExtra = intent.getStringExtra("titleName")
        // The title text is taken as-is from the titleName extra.
        initTitle(stringExtra)
    }

    private fun initData() {

        // Registers first, then attaches this activity with the device bean, and only then
        // requests the child's arguments.
        model.register()

        model.setPageStateListener(baseBean, this)

        model.readChildArgs(childId)

    }

    override fun onDestroy() {

        super.onDestroy()

        // Matches the register call in initData and runs after the base class teardown.
        model.unregister()

    }

    /**
     * Each of the six setting rows routes its clicks to this activity, and onClick tells them
     * apart by view id.
     */
    private fun initListener() {

        findViewById<LinearLayout>(R.id.llt_p).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_b).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_o_p).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_e_w).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_l_p1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_l_c1).setOnClickListener(this)
    }

    /**
     * Every numeric branch follows one pattern: prefill the dialog with the row's text minus its
     * unit, validate on confirm (position 1), update the row, then send the value. Cancel changes
     * nothing. The row is updated before any reply, and a later onChildData for this child
     * overwrites it with the reported value.
     */
    override fun onClick(view: View, id: Int) {

        if (id == R.id.llt_p) { // 限制功率

            val powerStr = findViewById<TextView>(R.id.tv_limited_power).text.toString().trim()

            val dialog = DialogWithEdit(this)
            dialog.show()
            dialog.setTitle(getResString(R.string.o_electric_box_l_p))
            dialog.setDes(getResString(R.string.o_tip_electricbox_1))
            dialog.setHint("100W~16000W")
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER)
            // Splitting on the unit strips it, so "2000W" gives "2000". If the text holds no W,
            // the whole text is used.
            dialog.setMessage(powerStr.split("W")[0])
            // With the number-only input type, eight characters keep toInt below Int.MAX_VALUE.
            // The range check then narrows the value to 100..16000.
            dialog.setFilters(arrayOf(InputFilter.LengthFilter(8)))

            dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                override fun callBack(result: String, position: Int) {
                    if (position == 1) {
                        if (TextUtils.isEmpty(result)) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                            return
                        }

                        // Power is sent in whole watts, unscaled, so 2000 goes out as 2000.
                        val power = result.toInt()
                        if (power < 100 || power > 16000) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input) + "100W-16000W")
                            return
                        }

                        findViewById<TextView>(R.id.tv_limited_power).text = "${power}W"

                        model.setAlert(childId, ExtraDevice2Es10001_AlertBean.flag_LimitedCoeff, power)

                    }
                }
            })
        } else if (id == R.id.llt_b) { // 剩余电量

            val battery = findViewById<TextView>(R.id.tv_remaining_battery).text.toString().trim()

            val dialog = DialogWithEdit(this)
            dialog.show()
            dialog.setTitle(getResString(R.string.o_electric_box_r_b))
            dialog.setDes(getResString(R.string.o_tip_electricbox_2))
            dialog.setHint(getResString(R.string.o_tip_input))
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            // Strips the energy unit, so "12.3W.H" gives "12.3".
            dialog.setMessage(battery.split("W.H")[0])
            dialog.setFilters(arrayOf(InputFilter.LengthFilter(8)))

            dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                override fun callBack(result: String, position: Int) {
                    if (position == 1) {
                        if (TextUtils.isEmpty(result)) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                            return
                        }

                        // The device keeps this value in tenths, so the float is scaled by 10 and
                        // truncated: 12.34 becomes 123, shown as 12.3W.H. A non-numeric entry such
                        // as a lone "." shows the input prompt and nothing is sent.
                        val value = ((result.toFloatOrNull() ?: run { Tool_Utlis.showToast(getResString(R.string.o_tip_input_value)); return }) * 10).toInt()

                        findViewById<TextView>(R.id.tv_remaining_battery).text = "${value / 10f}W.H"

                        model.setAlert(childId, ExtraDevice2Es10001_AlertBean.flag_RemainingBattery, value)

                    }
                }
            })

        } else if (id == R.id.llt_o_p) { // 过热保护

            val over = findViewById<TextView>(R.id.tv_over_protection).text.toString().trim()

            val dialog = DialogWithEdit(this)
            dialog.show()
            dialog.setTitle(getResString(R.string.o_electric_box_o_p1))
            dialog.setDes(getResString(R.string.o_tip_electricbox_3))
            dialog.setHint(getResString(R.string.o_tip_input))
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            dialog.setMessage(over.split("°C")[0])
            dialog.setFilters(arrayOf(InputFilter.LengthFilter(8)))

            dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                override fun callBack(result: String, position: Int) {
                    if (position == 1) {
                        if (TextUtils.isEmpty(result)) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                            return
                        }

                        // A non-numeric entry such as "." shows the range prompt rather than the
                        // generic one.
                        val value = result.toFloatOrNull() ?: run { Tool_Utlis.showToast(getResString(R.string.o_tip_input) + "30°C-85°C"); return }
                        // The range is checked on the typed float before scaling, so 85.09 is
                        // rejected and 30 passes, going out as 300.
                        if (value < 30 || value > 85) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input) + "30°C-85°C")
                            return
                        }

                        // Stored in tenths and truncated, so 45.67 becomes 456 and shows as
                        // 45.6°C.
                        val temp = (value * 10).toInt()

                        findViewById<TextView>(R.id.tv_over_protection).text = "${temp / 10f}°C"

                        model.setAlert(childId, ExtraDevice2Es10001_AlertBean.flag_OverheatProtectionValue, temp)

                    }
                }
            })

        } else if (id == R.id.llt_e_w) { // 电量告警

            val warning = findViewById<TextView>(R.id.tv_electricity_warning).text.toString().trim()

            val dialog = DialogWithEdit(this)
            dialog.show()
            dialog.setTitle(getResString(R.string.o_electric_box_e_w1))
            dialog.setDes(getResString(R.string.o_tip_electricbox_4))
            dialog.setHint(getResString(R.string.o_tip_input))
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER)
            dialog.setMessage(warning.split("W.H")[0])
            dialog.setFilters(arrayOf(InputFilter.LengthFilter(8)))

            dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                override fun callBack(result: String, position: Int) {
                    if (position == 1) {
                        if (TextUtils.isEmpty(result)) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                            return
                        }

                        // Unlike the other numeric rows, this value gets no range check. The whole
                        // number is sent unscaled, so 500 goes out as 500 and shows as 500W.H.
                        val value = result.toInt()

                        findViewById<TextView>(R.id.tv_electricity_warning).text = "${value}W.H"

                        model.setAlert(childId, ExtraDevice2Es10001_AlertBean.flag_LimitedPowerWarningValue, value)

                    }
                }
            })

        } else if (id == R.id.llt_l_p1) { // 漏电保护

            val protect = findViewById<TextView>(R.id.tv_leakage_protection).text.toString().trim()

            val dialog = DialogWithEdit(this)
            dialog.show()
            dialog.setTitle(getResString(R.string.o_electric_box_l_p2))
            dialog.setDes(getResString(R.string.o_tip_electricbox_5))
            dialog.setHint(getResString(R.string.o_tip_input))
            dialog.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            dialog.setMessage(protect.split("mA")[0])
            dialog.setFilters(arrayOf(InputFilter.LengthFilter(8)))

            dialog.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                override fun callBack(result: String, position: Int) {
                    if (position == 1) {
                        if (TextUtils.isEmpty(result)) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                            return
                        }

                        // The leakage limit uses the same tenths encoding as remaining battery, so
                        // 30.5 becomes 305 and shows as 30.5mA.
                        val value = ((result.toFloatOrNull() ?: run { Tool_Utlis.showToast(getResString(R.string.o_tip_input_value)); return }) * 10).toInt()

                        findViewById<TextView>(R.id.tv_leakage_protection).text = "${value / 10f}mA"

                        model.setAlert(childId, ExtraDevice2Es10001_AlertBean.flag_ResidualOperateCurrent, value)

                    }
                }
            })

        } else if (id == R.id.llt_l_c1) { // 锁定控制

            // Item 0 is the remote-lock option and item 1 is the clear-lock option.
            DialogWithNewOperation(this).setDialogDatas(arrayListOf(getResString(R.string.o_electric_box_remote_lock), getResString(R.string.o_electric_box_clear_lock)))
                .setDialogListener(object : DialogWithNewOperation.OnItemListener {
                    override fun onItem(pos: Int) {
                        if (pos == 0) {
                            findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_remote_lock)

                            // 15 is the lock-control code that onChildData shows as remote lock.
                            model.setAlert(childId, ExtraDevice2Es10001_AlertBean.flag_LockControl, 15)

                        } else if (pos == 1) {
                            // Clearing writes 13, which onChildData shows as no lock, so the row
                            // uses that label rather than the clear-lock option text.
                            findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_no_lock)

                            model.setAlert(childId, ExtraDevice2Es10001_AlertBean.flag_LockControl, 13)

                        }
                    }
                }).show()

        }

    }

    override fun onChildData(childId: Int, electricData: ExtraDevice2E_EelectricBean, alertData: ExtraDevice2Es10001_AlertBean) {
        // Results for other children of the same box are ignored.
        if (childId != this.childId) return

        // Voltage and current arrive in hundredths, so 22050 shows as 220.5V.
        findViewById<TextView>(R.id.tv_v_value).text = "${electricData.validValueVoltage / 100f}V"
        findViewById<TextView>(R.id.tv_a_value).text = "${electricData.validValueMa / 100f}A"
        // The leakage reading is in hundredths, while the leakage setting below is in tenths: 1234
        // here shows as 12.34mA.
        findViewById<TextView>(R.id.tv_c_value).text = "${electricData.leakageMa / 100f}mA"
        // Energy and temperature are in tenths. Efficiency is shown raw, in watts.
        findViewById<TextView>(R.id.tv_p_value).text = "${electricData.electricity / 10f}W.H"
        findViewById<TextView>(R.id.tv_temp_value).text = "${electricData.temp / 10f}°C"
        findViewById<TextView>(R.id.tv_w_value).text = "${electricData.efficiency}W"

        // The setting rows use the same units the dialogs write, so a value sent through setAlert
        // reads back unchanged. For example, remainingBattery 123 shows as 12.3W.H.
        findViewById<TextView>(R.id.tv_limited_power).text = "${alertData.limitedCoeff}W"
        findViewById<TextView>(R.id.tv_remaining_battery).text = "${alertData.remainingBattery / 10f}W.H"
        findViewById<TextView>(R.id.tv_over_protection).text = "${alertData.overheatProtectionValue / 10f}°C"
        findViewById<TextView>(R.id.tv_electricity_warning).text = "${alertData.limitedPowerWarningValue}W.H"
        findViewById<TextView>(R.id.tv_leakage_protection).text = "${alertData.residualOperateCurrent / 10f}mA"

        val controlValue = alertData.lockControl
        // Code 14, local lock, can only be reported here, not chosen. Any code other than 13, 14
        // or 15 leaves the row text as it was.
        when (controlValue) {
            13 -> findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_no_lock) // 不锁定
            15 -> findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_remote_lock) // 远程锁定
            14 -> findViewById<TextView>(R.id.tv_lock_control).text = getResString(R.string.o_electric_box_local_lock) // 本地锁定
        }
    }

    override fun showLoading() {
        // INVISIBLE rather than GONE keeps the content's layout space while the loading indicator
        // shows, and hideLoading makes it visible again.
        findViewById<LinearLayout>(R.id.layout_contain).visibility = View.INVISIBLE

        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        findViewById<LinearLayout>(R.id.layout_contain).visibility = View.VISIBLE

        Tool_Utlis.hideLoading(this)
    }

    /**
     * The listener interface also delivers home and road-name lists, which this screen does not
     * use.
     */
    override fun onHomeData(list: List<ExtraDevice2Es10001_ChildBean>) {
    }

    override fun onNameData(list: List<RoadNameBean>) {
    }

}
