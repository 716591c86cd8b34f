/*
 * Shows a screen for editing one value, chosen by the integer "type" extra (100 to 115), and
 * returns the edited text to the caller. onCreate reads the current value from the extra whose key
 * matches the field name. initView then sets the title, the prefilled text, the hint, the input
 * type and, for some codes, a text watcher. Tapping the txt control trims the text and passes it
 * to result, which checks it and sends it back with RESULT_OK under the same key before closing.
 * The only state shared across these steps is type, set once in onCreate and read by initView and
 * result; a missing type (-1) closes the screen at once.
 */
package com.prirolia.ui.activity.publics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.utils.MoneyTextWatcher
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_edit.*

class EditActivity : BaseActivity() {

    // Edit mode passed in by the caller; -1 means none
    private var type = -1
    // Each of these fields holds the incoming value for one type code. Only the field matching the
    // launch type is filled, so the rest stay "" and are never read.
    private var price = ""
    private var deviceName = ""
    private var roomName = ""
    private var keyName = ""
    private var frontTimeOut = ""
    private var backTimeOut = ""
    private var linkageName = ""
    private var noteName = ""
    private var wifiPassWord = ""
    private var limitedPower = ""
    private var remainingBattery = ""
    private var overProtection = ""
    private var electricityWarning = ""
    private var leakageProtection = ""
    private var electricName = ""
    private var lechangeRC = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        // If the extra is absent, the -1 default makes both initView and result close the screen.
        // A code outside 100..115 matches no branch: the screen stays open with only the save
        // label, and saving just hides the keyboard.
        type = intent.getIntExtra("type", -1)
        when (type) {
            // The extra key is always the same as the field name and as the key result writes
            // back. For example, a caller sending type 105 must put "deviceName" and will read
            // "deviceName" from the result Intent.
            100 -> price = intent.getStringExtra("price")
            101 -> keyName = intent.getStringExtra("keyName")
            102 -> frontTimeOut = intent.getStringExtra("frontTimeOut")
            103 -> backTimeOut = intent.getStringExtra("backTimeOut")
            104 -> linkageName = intent.getStringExtra("linkageName")
            105 -> deviceName = intent.getStringExtra("deviceName")
            106 -> roomName = intent.getStringExtra("roomName")
            107 -> noteName = intent.getStringExtra("noteName")
            108 -> wifiPassWord = intent.getStringExtra("wifiPassWord")
            109 -> limitedPower = intent.getStringExtra("limitedPower")
            110 -> remainingBattery = intent.getStringExtra("remainingBattery")
            111 -> overProtection = intent.getStringExtra("overProtection")
            112 -> electricityWarning = intent.getStringExtra("electricityWarning")
            113 -> leakageProtection = intent.getStringExtra("leakageProtection")
            114 -> electricName = intent.getStringExtra("electricName")
            115 -> lechangeRC = intent.getStringExtra("lechangeRC")
        }
        // Must run after type and the matching value are read, because initView prefills the
        // EditText from those fields.
        initView()
    }

    // Builds the single shared editText for the current type. The input type set here limits what
    // the keyboard offers, and result relies on that for its numeric parsing.
    private fun initView() {
        // The save label goes to initTxt for every type before the type switch, including -1.
        val save = resources.getString(R.string.o_save)
        initTxt(save)
        when (type) {
            -1 -> onBackPressed()
            100 -> {
                val title = resources.getString(R.string.o_electricity_price)
                initTitle(title)
                editText.setText(price)
                editText.hint = getResString(R.string.o_tip_input_price)
                // The decimal flag lets a dot be typed for the price, and MoneyTextWatcher is
                // attached only for this code.
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                editText.addTextChangedListener(MoneyTextWatcher(editText))
            }
            101 -> {
                val title = resources.getString(R.string.o_heater_modify_the_key_name)
                initTitle(title)
                editText.setText(keyName)
                editText.hint = getResString(R.string.o_tip_input_key_name)
                // Plain text with no extra checks here; result only rejects empty input for this
                // code.
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            102 -> {
                val title = resources.getString(R.string.o_front_end_point_timeout)
                initTitle(title)
                editText.setText(frontTimeOut)
                editText.hint = getResString(R.string.o_tip_input_time_out)
                // Digits only, with no sign or decimal flag, so result can parse the timeout with
                // toIntOrNull and apply its limit of 10000.
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            103 -> {
                val title = resources.getString(R.string.o_back_end_point_timeout)
                initTitle(title)
                editText.setText(backTimeOut)
                editText.hint = getResString(R.string.o_tip_input_time_out)
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            104 -> {
                val title = resources.getString(R.string.o_linkage_name)
                initTitle(title)
                editText.setText(linkageName)
                editText.hint = getResString(R.string.o_range_3)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            105 -> {
                val title = resources.getString(R.string.o_device_name_change)
                initTitle(title)
                editText.setText(deviceName)
                editText.hint = getResString(R.string.o_tip_input_device_name)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            106 -> {
                val title = resources.getString(R.string.o_room_name_change)
                initTitle(title)
                editText.setText(roomName)
                editText.hint = getResString(R.string.o_tip_input_room_name)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            107 -> {
                val title = resources.getString(R.string.o_modify_note)
                initTitle(title)
                editText.setText(noteName)
                editText.hint = getResString(R.string.o_tip_input_note)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            108 -> {
                val title = resources.getString(R.string.o_camera_wifi_password)
                initTitle(title)
                editText.setText(wifiPassWord)
                editText.hint = getResString(R.string.o_tip_input_wifi_pwd)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            109 -> {
                val title = resources.getString(R.string.o_electric_box_l_p)
                initTitle(title)
                editText.setText(limitedPower)
                // The hint is a literal, not a resource, and it matches the 100..16000 range that
                // result enforces for code 109.
                editText.hint = "100W-16000W"
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            110 -> {
                val title = resources.getString(R.string.o_electric_box_r_b)
                initTitle(title)
                editText.setText(remainingBattery)
                // This numeric field gets no range check in result, only the empty check.
                editText.hint = getResString(R.string.o_tip_input)
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            111 -> {
                val title = resources.getString(R.string.o_electric_box_o_p)
                initTitle(title)
                editText.setText(overProtection)
                // This hint matches the 30..85 check in result for code 111. The decimal flag is
                // needed so a value such as 36.5 can be typed.
                editText.hint = "30°C-85°C"
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Allow at most one digit after the decimal point
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Runs after each edit. For example, typing 36.55 splits into "36" and
                        // "55"; the length is 2, so the last typed 5 is deleted and 36.5 remains.
                        // That deletion fires this callback again, now with a length of 1, so it
                        // stops.
                        if (s != null && s.contains(".")) {
                            val split = s.split(".")
                            var length = 0
                            if (split != null) {
                                // When the text ends in a dot, as in "36.", the second part is
                                // empty, so the length is 0 and nothing is deleted.
                                length = split[1]?.length ?: 0
                            }
                            if (length > 1) deleteChar(editText)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                })
            }
            112 -> {
                val title = resources.getString(R.string.o_electric_box_e_w)
                initTitle(title)
                editText.setText(electricityWarning)
                editText.hint = getResString(R.string.o_tip_input)
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            113 -> {
                val title = resources.getString(R.string.o_electric_box_l_p1)
                initTitle(title)
                editText.setText(leakageProtection)
                editText.hint = getResString(R.string.o_tip_input)
                // Same decimal input and one-digit watcher as code 111, but result applies no
                // range to this value.
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Allow at most one digit after the decimal point
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s != null && s.contains(".")) {
                            val split = s.split(".")
                            var length = 0
                            if (split != null) {
                                length = split[1]?.length ?: 0
                            }
                            if (length > 1) deleteChar(editText)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                })
            }
            114 -> {
                val title = resources.getString(R.string.o_device_name_custom)
                initTitle(title)
                editText.setText(electricName)
                editText.hint = getResString(R.string.o_tip_input_name)
                editText.inputType = InputType.TYPE_CLASS_TEXT
                // Only code 114 fills tv_des with an extra description; no other branch touches
                // it.
                tv_des.text = getResString(R.string.o_electric_box_hint)
            }
            115 -> {
                val title = resources.getString(R.string.o_device_safety_password)
                initTitle(title)
                // Plain text input, so the code entered here is shown as typed.
                editText.setText(lechangeRC)
                editText.hint = getResString(R.string.o_tip_input_security_code)
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    }

    // Removes the character just before the cursor. It relies on the cursor sitting right after
    // the character just typed, which is where it sits during normal typing.
    private fun deleteChar(editText: EditText) {
        val index = editText.selectionStart
        editText.text.delete(index - 1, index)
    }

    // Closes with a slide-out-to-right animation. The result branches call setResult before this,
    // so the value is delivered. A system back press sets no result, so the caller gets the
    // platform's default cancelled result.
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.anim_out_to_right)
    }

    // Only the txt control is handled; any other id is ignored.
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Trimming makes whitespace-only input count as empty in the checks in result.
                val content = editText.text.toString().trim()
                result(content)
            }
        }
    }

    // Hides the soft keyboard first, for every type, even when validation then fails and the
    // screen stays open. Each branch either shows a toast and returns, keeping the screen, or
    // builds an Intent with one extra, sets RESULT_OK and closes.
    fun result(content: String) {
        Tool_Utlis.hideInputWindow(this)
        when (type) {
            -1 -> onBackPressed()
            100 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_price))
                    return
                }
                val data = Intent()
                data.putExtra("price", content)
                // Must come before onBackPressed, because setResult after finish would not reach
                // the caller.
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            101 -> {
                if (TextUtils.isEmpty(content)) {
                    // Unlike the other branches, the toast reuses the title string rather than a
                    // tip string.
                    Tool_Utlis.showToast(getResString(R.string.o_heater_modify_the_key_name))
                    return
                }
                val data = Intent()
                data.putExtra("keyName", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            102 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_time_out))
                    return
                }
                // TYPE_CLASS_NUMBER without the signed or decimal flags keeps input to digits, so
                // toIntOrNull() sees a plain non-negative number. Text longer than Int range is
                // treated as out of range. The same limit of 10000 applies to 103.
                if ((content.toIntOrNull() ?: Int.MAX_VALUE) > 10000) {
                    Tool_Utlis.showToast(getResString(R.string.o_range_2))
                    return
                }
                val data = Intent()
                data.putExtra("frontTimeOut", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            103 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_time_out))
                    return
                }
                // Same limit of 10000 as code 102. For example, 10001 is refused, while 0 and
                // 10000 are accepted.
                if ((content.toIntOrNull() ?: Int.MAX_VALUE) > 10000) {
                    Tool_Utlis.showToast(getResString(R.string.o_range_2))
                    return
                }
                val data = Intent()
                data.putExtra("backTimeOut", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            104 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_linkage_name))
                    return
                }
                val data = Intent()
                data.putExtra("linkageName", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            105 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_device_name))
                    return
                }
                val data = Intent()
                data.putExtra("deviceName", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            106 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_room_name))
                    return
                }
                val data = Intent()
                data.putExtra("roomName", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            107 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_note))
                    return
                }
                val data = Intent()
                data.putExtra("noteName", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            108 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_wifi_pwd))
                    return
                }
                val data = Intent()
                data.putExtra("wifiPassWord", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            109 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                    return
                }
                // Parse failure maps to Int.MAX_VALUE, which lands above 16000 and is refused. For
                // example, 50 is refused, and 100 and 16000 are accepted.
                val value = content.toIntOrNull() ?: Int.MAX_VALUE
                if (value < 100 || value > 16000) {
                    // The range text in the toast is a literal and has to be kept in step with the
                    // hint set in initView.
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input) + "100W-16000W")
                    return
                }
                val data = Intent()
                data.putExtra("limitedPower", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            110 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                    return
                }
                // No bounds are applied here, so any non-empty digit string is returned.
                val data = Intent()
                data.putExtra("remainingBattery", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            111 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                    return
                }
                // Unlike the integer branches, a parse failure here maps to 0f, which is below 30
                // and so is also refused. For example, "." gives 0f and is refused, 85.5 is above
                // 85 and refused, and 30 is accepted.
                val value = content.toFloatOrNull() ?: 0f
                if (value < 30 || value > 85) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input) + "30°C-85°C")
                    return
                }
                val data = Intent()
                // The original trimmed text is returned, not the parsed float, so the caller sees
                // exactly what was typed, for example 36.5.
                data.putExtra("overProtection", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            112 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                    return
                }
                val data = Intent()
                data.putExtra("electricityWarning", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            113 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                    return
                }
                // Only emptiness is checked. The one-decimal limit comes from the watcher attached
                // in initView, not from this branch.
                val data = Intent()
                data.putExtra("leakageProtection", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            114 -> {
                if (TextUtils.isEmpty(content)) {
                    // Reuses the same tip string as the hint set for code 114 in initView.
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_name))
                    return
                }
                val data = Intent()
                data.putExtra("electricName", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
            115 -> {
                if (TextUtils.isEmpty(content)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_security_code))
                    return
                }
                val data = Intent()
                // The security code is returned as typed, with only the empty check applied.
                data.putExtra("lechangeRC", content)
                setResult(Activity.RESULT_OK, data)
                onBackPressed()
            }
        }
    }
}
