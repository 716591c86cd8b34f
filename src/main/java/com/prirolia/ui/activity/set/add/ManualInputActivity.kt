/*
 * Lets the user type a serial number or UID by hand, then sends them to the matching pairing or
 * add-device screen. onCreate reads a required "OPType" extra that selects one of four modes and
 * loads either a RoomBean or a BaseBean from the intent. initView uses the same mode to set the
 * input hint and maximum length. A click on the txt view trims the input and passes it to
 * judgeSNorUID, which rejects empty text and hands the rest to a validator for that mode. Each
 * validator either starts the next activity, usually closing this one, or shows a retry toast.
 */
package com.prirolia.ui.activity.set.add

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.device.lock.LockDoorMDeputyAddViceActivity
import com.prirolia.ui.activity.device.smartcontroller.SmartControllerPairMethodActivity
import com.prirolia.ui.activity.device.socket.SocketPairActivity
import com.prirolia.ui.activity.publics.SelectTypeActivity
import com.prirolia.utils.DeviceDistinguish
import com.prirolia.utils.TelecontrollerPairUtil
import com.prirolia.utils.Tool_Utlis

class ManualInputActivity : BaseActivity(){

    private var OPType: String = "none"
    /**
     * Filled only in the TimerPlug, SmartController and lockDoorMDeputy modes, and forwarded
     * unchanged to the next screen; roomBean is filled only in the "none" mode.
     */
    private var baseBean: BaseBean? = null
    private var roomBean: RoomBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_input)

        // The extra must be present, because !! throws at creation if it is missing. A value
        // outside the four handled modes matches no branch, so both beans stay null, no hint or
        // length limit is set, and clicks do nothing.
        OPType = intent.getStringExtra("OPType")!!


        when (OPType) {

            "none" -> roomBean = intent.getSerializableExtra("Roombean") as RoomBean
            "TimerPlug" -> baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
            "SmartController" -> baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

            "lockDoorMDeputy" -> baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        }

        initView()
    }


    private fun initView() {
        initTitle(getResString(R.string.o_manual_inputs))
        initTxt(getResString(R.string.o_next))

        // The length limits are 23 in the "none" mode, 26 for TimerPlug and SmartController, and
        // 14 for the lock mode. The 14 matches the exact length that scanResultLockDoorMDeputy
        // requires.
        when (OPType) {
            "none" -> {
                (findViewById(R.id.edit_sn_uid) as EditText).setHint(getResString(R.string.o_tip_input_sn_or_uid))
                (findViewById(R.id.edit_sn_uid) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(23))
            }

            "TimerPlug" -> {
                (findViewById(R.id.edit_sn_uid) as EditText).setHint(getResString(R.string.o_tip_input_correct_sn))
                (findViewById(R.id.edit_sn_uid) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(26))
            }

            "SmartController" -> {
                (findViewById(R.id.edit_sn_uid) as EditText).setHint(getResString(R.string.o_tip_input_correct_sn))
                (findViewById(R.id.edit_sn_uid) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(26))
            }
            "lockDoorMDeputy" -> {
                (findViewById(R.id.edit_sn_uid) as EditText).setHint(getResString(R.string.o_tip_input_vice_lock_sn))
                (findViewById(R.id.edit_sn_uid) as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14))
            }

        }

    }

    override fun onClick(v: View, id: Int) {
        // Clicks on any other view are ignored. Surrounding whitespace is trimmed before any
        // check, so input made only of spaces counts as empty.
        if (id == R.id.txt) {
            val temp = (findViewById(R.id.edit_sn_uid) as EditText).text.toString()
          judgeSNorUID(temp.trim())
        }
    }

    private fun judgeSNorUID(temp: String){


        when (OPType) {
            "none" -> {

                if (TextUtils.isEmpty(temp)) {
                    isEmpty()
                    return
                }
                // DeviceDistinguish turns the text into a DeviceTypeBean. A null result means the
                // code was not recognised, and it gets the same hint toast as empty input.
                val type = DeviceDistinguish().getDeviceDistinguish(temp)
                if (type != null) {
                    scanresult(type)
                } else {
                    isEmpty()
                }
            }



            "TimerPlug" -> {
                if (TextUtils.isEmpty(temp)) {
                    isEmpty2()
                    return
                }
                // This reads the field again instead of using temp. After trimming, both values
                // are equal, so the result is the same.
                val SN = (findViewById(R.id.edit_sn_uid) as EditText).text.toString()
                scanResultTimerPlug(SN.trim())
            }

            "SmartController" -> {
                if (TextUtils.isEmpty(temp)) {
                    isEmpty2()
                    return
                }
                val SN = (findViewById(R.id.edit_sn_uid) as EditText).text.toString()
                scanResultSmartController(SN.trim())
            }

            "lockDoorMDeputy" -> {
                if (TextUtils.isEmpty(temp)) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_vice_lock_sn))
                    return
                }
                val SN = (findViewById(R.id.edit_sn_uid) as EditText).text.toString()
                scanResultLockDoorMDeputy(SN.trim())

            }

        }

    }



    // Routes to the add/config screen matching the device type code recognised by DeviceDistinguish
    private fun scanresult(type: DeviceTypeBean) {
        // Branches on the numeric type code in the parsed bean. Each branch forwards only the
        // fields that its target screen reads. Codes 3 and 6 send no Roombean, and any code not
        // listed here gives the retry toast.
        when (type.type) {
            1 -> {
                // Assigning to intent replaces the intent that this activity itself returns. Any
                // later read of intent in this activity sees the new Intent, not the one that
                // started it.
                intent = Intent(this, AddDeviceActivity::class.java)
                intent.putExtra("DeviceTypeDistinguish", type.type)
                intent.putExtra("sn", type.sn)
                intent.putExtra("pwd", type.pwd)
                intent.putExtra("Roombean",roomBean)
                startActivity(intent)
                // Closes this screen after launching the next one, so pressing back from the next
                // screen skips manual input.
                onBackPressed()
            }

            6 -> {

                intent = Intent(this, SelectTypeActivity::class.java)
                intent.putExtra("DeviceTypeDistinguish", type.type)
                intent.putExtra("uid", type.uid)
                // Sends an empty "rc" and a fixed "type" of 1000 together with the UID.
                intent.putExtra("rc", "")
                intent.putExtra("type", 1000)
                startActivity(intent)
                onBackPressed()

            }

            8 -> {
                intent = Intent(this, ConfigInfoActivity::class.java)
                intent.putExtra("DeviceTypeDistinguish", type.type)
                intent.putExtra("mac", type.mac)
                intent.putExtra("configType", "GateWay")
                intent.putExtra("configMode", "BLE_MODE")
                intent.putExtra("Roombean",roomBean)

                startActivity(intent)
                onBackPressed()
            }
            2 -> {
                intent = Intent(this, AddSingleDeviceActivity::class.java)
                intent.putExtra("sn", type.sn)
                intent.putExtra("pwd", type.pwd)
                intent.putExtra("Roombean",roomBean)
                startActivity(intent)
                onBackPressed()
            }
            4 -> {
                intent = Intent(this, AddSafeDeviceActivity::class.java)
                intent.putExtra("DeviceTypeDistinguish", type.type)
                intent.putExtra("sn", type.sn)
                intent.putExtra("pwd", type.pwd)
                intent.putExtra("subtype", type.subtype)
                intent.putExtra("Roombean",roomBean)
                startActivity(intent)
                onBackPressed()
            }
            5 -> {
                intent = Intent(this, AddDeviceActivity::class.java)
                intent.putExtra("DeviceTypeDistinguish", type.type)
                intent.putExtra("sn", type.sn)
                intent.putExtra("pwd", type.pwd)
                intent.putExtra("Roombean",roomBean)
                startActivity(intent)
                onBackPressed()
            }
            3 -> {
                intent = Intent(this, ConfigInfoActivity::class.java)
                intent.putExtra("DeviceTypeDistinguish", type.type)
                intent.putExtra("uid", type.uid)
                intent.putExtra("configType", "WSDKCamera")
                intent.putExtra("configMode", "")
                startActivity(intent)
                onBackPressed()

            }

            // Unlike the other branches, this one sends a fixed pwd of "123" instead of the parsed
            // one. It also does not call onBackPressed, so this screen stays underneath.
            10 -> {
                intent = Intent(this, AddSingleDeviceActivity::class.java)
                intent.putExtra("DeviceTypeDistinguish", type.type)
                intent.putExtra("sn", type.sn)
                intent.putExtra("pwd", "123")
                intent.putExtra("Roombean",roomBean)
                startActivity(intent)

            }
            else -> error()
        }

    }


    private fun scanResultLockDoorMDeputy(codeStr: String) {
        val barcode = StringBuffer(codeStr)
        // Example: "C15255" followed by eight more characters is 14 long and passes. A
        // 13-character code, or one with a different first six characters, ends in the retry
        // toast.
        if (barcode.length == 14) {
            val type = barcode.substring(0, 6)

            if (type == "C15255") {
                // Sends the whole 14-character code as "sn", together with the BaseBean received
                // in onCreate.
                startActivity(Intent(this, LockDoorMDeputyAddViceActivity::class.java).putExtra("BaseBean", baseBean).putExtra("sn", barcode.toString()))
                onBackPressed()

            } else {
                error()
            }
        } else {
            error()
        }

    }


    private fun scanResultTimerPlug(codeStr: String) {

        // A new TelecontrollerPairUtil is created on each call. Its distinguish result alone
        // decides whether the code is accepted.
        val telecontrollerPairUtil = TelecontrollerPairUtil()
        if (telecontrollerPairUtil.distinguish(codeStr)) {
            startActivity(Intent(this, SocketPairActivity::class.java).putExtra("BaseBean", baseBean).putExtra("sn", codeStr))
            onBackPressed()
        } else {
            error()
        }
    }

    private fun scanResultSmartController(codeStr: String) {

        val telecontrollerPairUtil = TelecontrollerPairUtil()
        // Uses the same check as the TimerPlug mode; only the target activity differs.
        if (telecontrollerPairUtil.distinguish(codeStr)) {
            startActivity(Intent(this, SmartControllerPairMethodActivity::class.java).putExtra("BaseBean", baseBean).putExtra("sn", codeStr))
            onBackPressed()
        } else {
            error()
        }
    }

    /**
     * This is the shared rejection path for every validator and for unknown type codes. It shows a
     * toast and leaves the input in place for editing.
     */
    fun error() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_again_input))
    }



    /**
     * Used only in the "none" mode, both for empty text and for codes that DeviceDistinguish
     * cannot read.
     */
    fun isEmpty() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_input_sn_or_uid))
    }
    /**
     * Used for empty input in the TimerPlug and SmartController modes; the lock mode shows its own
     * hint text instead.
     */
    fun isEmpty2() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_input_correct_sn))
    }
}
