/*
 * Shows a centred dialog for choosing an air-conditioner state (power, mode, fan speed,
 * temperature, vertical and horizontal swing) and returns the choice as an uppercase hex string
 * through OnCallBackListener. When the dialog is created, refresh() fills the selection from the
 * hex-encoded data of an existing DeviceFC, or from defaults when isNew is true. In the background
 * it also loads learned key codes for baseBean.sn and uses them to build an AirEvent_v2. Arrow
 * clicks step the air_* fields through setter methods that also update the labels. Confirm runs
 * save(), which encodes either the AirEvent_v2 key or a fallback underscore string, calls the
 * listener and dismisses; cancel only dismisses.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.bean.TestLittleAppleBean
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.littleapple.command.AirEvent_v2
import com.prirolia.ui.activity.device.littleapple.command.AirV3Command_v2
import com.prirolia.ui.activity.device.littleapple.command.AirV6Command_v2
import com.calvirio.sdk.model.KeyCode
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV
import java.util.Locale

/**
 * isNew chooses defaults over stored data; when it is false, baseBean must be a DeviceFC, since
 * refresh() casts it.
 */
class LittleAppleAirDialog(
    context: Context,
    private var isNew: Boolean,
    private var baseBean: BaseBean,
    private var listener: OnCallBackListener
) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * Whether the air conditioner is to be switched on; when it is false, save() sends the encoded
     * "off" and ignores every air_* field.
     */
    private var isOn: Boolean = false

    /**
     * The current selection. The init block gives each of these a value, so the lateinit fields
     * are set before any method reads them.
     */
    private lateinit var air_temp: Temp
    private lateinit var air_model: Mode
    private lateinit var air_speed: Speed
    private lateinit var air_windV: WindV
    private lateinit var air_windH: WindH

    private var tv_open: TextView? = null
    private var tv_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    private var tv_temp: TextView? = null
    private var iv_temp_left: ImageView? = null
    private var iv_temp_right: ImageView? = null
    private var tv_model: TextView? = null
    private var iv_mode_left: ImageView? = null
    private var iv_mode_right: ImageView? = null
    private var tv_speed: TextView? = null
    private var iv_speed_left: ImageView? = null
    private var iv_speed_right: ImageView? = null
    private var tv_windv: TextView? = null
    private var iv_windv_left: ImageView? = null
    private var iv_windv_right: ImageView? = null
    private var tv_windh: TextView? = null
    private var iv_windh_left: ImageView? = null
    private var iv_windh_right: ImageView? = null

    private var layout_air: LinearLayout? = null

    private var txt_title: TextView? = null

    /**
     * Built by initEvent() from the learned codes; while it is null, save() falls back to the
     * underscore string.
     */
    private var airEvent: AirEvent_v2? = null

    /**
     * Protocol version and zip read from the database row; version picks the AirEvent_v2 class in
     * initEvent(). These defaults hold until the background query posts its result.
     */
    private var version = 3
    private var zip = 1

    /**
     * Learned codes keyed by TestLittleAppleCodeBean.key; a duplicate key keeps the last code
     * read. The same map is handed to the AirEvent_v2 object when it is built.
     */
    private var codesMap = HashMap<String, KeyCode>()

    /**
     * Default selection: on, cooling, 26℃, speed S1, both swings off. refresh() resets to these
     * same values wherever it has no stored state to read.
     */
    init {
        isOn = true

        air_temp = Temp.T26
        air_model = Mode.COOL
        air_speed = Speed.S1
        air_windV = WindV.OFF
        air_windH = WindH.OFF
    }

    /**
     * Sizes the window to its content and centres it before wiring the views; initView() then runs
     * refresh(), so the dialog shows data as soon as it is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_litter_apple_air)

        val window = window
        val wlp = window!!.attributes
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER

        initView()
    }

    /**
     * Looks up every view and routes all clickable ones to onClick(). The lookups must come before
     * refresh(), because its setters write into these views.
     */
    private fun initView() {
        txt_title = findViewById<View>(R.id.txt_title) as TextView?

        tv_open = findViewById<View>(R.id.tv_open) as TextView?
        tv_close = findViewById<View>(R.id.tv_close) as TextView?
        txt_cancel = findViewById<View>(R.id.txt_cancel) as TextView?
        txt_confirm = findViewById<View>(R.id.txt_confirm) as TextView?

        tv_temp = findViewById<View>(R.id.tv_temp) as TextView?
        iv_temp_left = findViewById<View>(R.id.iv_temp_left) as ImageView?
        iv_temp_right = findViewById<View>(R.id.iv_temp_right) as ImageView?
        tv_model = findViewById<View>(R.id.tv_model) as TextView?
        iv_mode_left = findViewById<View>(R.id.iv_mode_left) as ImageView?
        iv_mode_right = findViewById<View>(R.id.iv_mode_right) as ImageView?
        tv_speed = findViewById<View>(R.id.tv_speed) as TextView?
        iv_speed_left = findViewById<View>(R.id.iv_speed_left) as ImageView?
        iv_speed_right = findViewById<View>(R.id.iv_speed_right) as ImageView?
        tv_windv = findViewById<View>(R.id.tv_windv) as TextView?
        iv_windv_left = findViewById<View>(R.id.iv_windv_left) as ImageView?
        iv_windv_right = findViewById<View>(R.id.iv_windv_right) as ImageView?
        tv_windh = findViewById<View>(R.id.tv_windh) as TextView?
        iv_windh_left = findViewById<View>(R.id.iv_windh_left) as ImageView?
        iv_windh_right = findViewById<View>(R.id.iv_windh_right) as ImageView?

        layout_air = findViewById<View>(R.id.layout_air) as LinearLayout?

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        tv_open?.setOnClickListener(this)
        tv_close?.setOnClickListener(this)
        iv_temp_left?.setOnClickListener(this)
        iv_temp_right?.setOnClickListener(this)
        iv_mode_left?.setOnClickListener(this)
        iv_mode_right?.setOnClickListener(this)
        iv_speed_left?.setOnClickListener(this)
        iv_speed_right?.setOnClickListener(this)
        iv_windv_left?.setOnClickListener(this)
        iv_windv_right?.setOnClickListener(this)
        iv_windh_left?.setOnClickListener(this)
        iv_windh_right?.setOnClickListener(this)

        refresh()
    }

    /**
     * Starts loading learned codes in the background, then decodes the stored state and pushes it
     * into the views through the setters, which also store each value. The database result is
     * posted back to the main thread, so the stored state is always shown first and the codes
     * arrive afterwards.
     */
    private fun refresh() {
        txt_title?.text = baseBean.name

        // The query runs off the UI thread. zip, version, codesMap and airEvent are then written
        // on the UI thread, so save() uses the learned codes only once this loop has run. Until
        // then save() sends the plain underscore string.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val bean: TestLittleAppleBean? =
                PriroliaDBOperation.getInstance().queryLitteApple(baseBean.sn)
            // When no row exists for the serial number, nothing is posted, so version stays 3,
            // codesMap stays empty and save() uses the fallback.
            if (bean != null) {
                Handler(Looper.getMainLooper()).post {
                zip = bean.zip
                version = bean.version
                val codes: List<TestLittleAppleCodeBean>? = bean.codes
                if (codes != null) {
                    for (codeBean in codes) {
                        if (codeBean != null && codeBean.key != null) {
                            val code = KeyCode()
                            code.kn = codeBean.kn
                            code.srcCode = codeBean.srcCode
                            codesMap[codeBean.key] = code
                        }
                        // Runs once per entry, including null ones, but only the first call with
                        // version 3, 5 or 6 creates the object; an empty or null code list never
                        // creates one.
                        initEvent()
                    }
                }
                }
            }
        }

        if (!isNew) {
            // Throws ClassCastException unless an existing scene is passed as a DeviceFC.
            val deviceFC = baseBean as DeviceFC
            // Fewer than three hex digits counts as no stored state and falls through to the "on"
            // defaults below.
            if (deviceFC.data != null && deviceFC.data.isNotEmpty() && deviceFC.data.length > 2) {
                // the stored data is the command string encoded as hex ASCII
                val stringBuffer = StringBuffer()
                // Two hex digits make one character, so an odd trailing digit is dropped. For
                // example, "6F6666" decodes to 'o', 'f', 'f', which is "off".
                for (i in 0 until deviceFC.data.length / 2) {
                    stringBuffer.append(
                        Integer.parseInt(deviceFC.data.substring(2 * i, 2 * (i + 1)), 16).toChar()
                    )
                }
                // "off" also resets the other fields to the defaults, so switching the dialog back
                // on starts from cooling at 26℃.
                if (stringBuffer.toString() == "off") {
                    isOn = false

                    air_temp = Temp.T26
                    air_model = Mode.COOL
                    air_speed = Speed.S1
                    air_windV = WindV.OFF
                    air_windH = WindH.OFF
                } else {
                    // A non-off value has the form mode_speed_temp_windV_windH, optionally
                    // followed by "_p0", as written by the fallback in save(). Trailing empty
                    // fields are dropped before the fields are read by position; a missing field
                    // reads as null.
                    val data: List<String> = stringBuffer.toString().split("_")
                    // copyOf(5) pads with null and cuts off the sixth "p0" field, so every command
                    // index below is valid. Example: five keys followed by "p0" split into six
                    // strings, of which the first five are kept; a string with only three fields
                    // leaves command[3] and command[4] null.
                    val command: Array<String?> = data.dropLastWhile { it.isEmpty() }.toTypedArray<String?>().copyOf(5)

                    // This is null only when every field was empty, such as a string made only of
                    // underscores; the device is then shown as on with the defaults.
                    if (command[0] == null) {
                        isOn = true

                        air_temp = Temp.T26
                        air_model = Mode.COOL
                        air_speed = Speed.S1
                        air_windV = WindV.OFF
                        air_windH = WindH.OFF
                    } else {
                        // Each field is matched against the enum keys; a value that matches none,
                        // or a null field, leaves that setting at its default.
                        if (command[0] == Mode.COOL.key) {
                            air_model = Mode.COOL
                        } else if (command[0] == Mode.HOT.key) {
                            air_model = Mode.HOT
                        }

                        if (command[1] == Speed.S1.key) {
                            air_speed = Speed.S1
                        } else if (command[1] == Speed.S2.key) {
                            air_speed = Speed.S2
                        } else if (command[1] == Speed.S3.key) {
                            air_speed = Speed.S3
                        }

                        // Only T16 to T30 are recognised; any other text keeps 26℃.
                        if (command[2] == Temp.T16.key) {
                            air_temp = Temp.T16
                        } else if (command[2] == Temp.T17.key) {
                            air_temp = Temp.T17
                        } else if (command[2] == Temp.T18.key) {
                            air_temp = Temp.T18
                        } else if (command[2] == Temp.T19.key) {
                            air_temp = Temp.T19
                        } else if (command[2] == Temp.T20.key) {
                            air_temp = Temp.T20
                        } else if (command[2] == Temp.T21.key) {
                            air_temp = Temp.T21
                        } else if (command[2] == Temp.T22.key) {
                            air_temp = Temp.T22
                        } else if (command[2] == Temp.T23.key) {
                            air_temp = Temp.T23
                        } else if (command[2] == Temp.T24.key) {
                            air_temp = Temp.T24
                        } else if (command[2] == Temp.T25.key) {
                            air_temp = Temp.T25
                        } else if (command[2] == Temp.T26.key) {
                            air_temp = Temp.T26
                        } else if (command[2] == Temp.T27.key) {
                            air_temp = Temp.T27
                        } else if (command[2] == Temp.T28.key) {
                            air_temp = Temp.T28
                        } else if (command[2] == Temp.T29.key) {
                            air_temp = Temp.T29
                        } else if (command[2] == Temp.T30.key) {
                            air_temp = Temp.T30
                        }

                        if (command[3] == WindV.OFF.key) {
                            air_windV = WindV.OFF
                        } else if (command[3] == WindV.ON.key) {
                            air_windV = WindV.ON
                        }

                        if (command[4] == WindH.OFF.key) {
                            air_windH = WindH.OFF
                        } else if (command[4] == WindH.ON.key) {
                            air_windH = WindH.ON
                        }
                    }
                }
            } else {
                isOn = true

                air_temp = Temp.T26
                air_model = Mode.COOL
                air_speed = Speed.S1
                air_windV = WindV.OFF
                air_windH = WindH.OFF
            }
        } else {
            isOn = true

            air_temp = Temp.T26
            air_model = Mode.COOL
            air_speed = Speed.S1
            air_windV = WindV.OFF
            air_windH = WindH.OFF
        }

        // Applies the decided state to the views; selectorOp also hides the settings panel when
        // the power is off.
        selectorOp(isOn)
        setTemp(air_temp)
        setModel(air_model)
        setSpeed(air_speed)
        setWindH(air_windH)
        setWindV(air_windV)
    }

    /**
     * Chooses the AirEvent_v2 class from version: V3 for 3 and 5, V6 for 6, none otherwise. An
     * existing object is kept, so a later call with 3, 5 or 6 does not replace it; any other
     * version clears it.
     */
    private fun initEvent() {
        when (version) {
            3, 5 -> {
                if (airEvent == null) {
                    airEvent = AirV3Command_v2(codesMap)
                }
            }
            6 -> {
                if (airEvent == null) {
                    airEvent = AirV6Command_v2(codesMap)
                }
            }

            else -> airEvent = null
        }
    }

    /**
     * Builds the command for the current selection, hands it to the listener as uppercase hex and
     * closes the dialog. refresh() reads this same format back when the dialog is reopened for an
     * existing scene.
     */
    private fun save() {
        if (isOn) {
            var finalValue = ""

            // The fallback joins the keys in the order mode, speed, temp, windV, windH, which
            // refresh() parses by position. It is used while no codes are loaded or no AirEvent_v2
            // exists for the version.
            finalValue = if (codesMap.size == 0 || airEvent == null) {
                air_model.key + "_" + air_speed.key + "_" + air_temp.key + "_" + air_windV.key + "_" + air_windH.key + "_p0"
            } else {
                // The arguments go in a different order from the fallback string. A null result
                // becomes an empty string, which encodes to an empty hex string.
                airEvent!!.getAirKey(
                    air_model,
                    air_speed,
                    air_windV,
                    air_windH,
                    air_temp
                ) ?: ""
            }

            listener.callBack(stringToAscii16(finalValue))
        } else {
            listener.callBack(stringToAscii16("off"))
        }
        dismiss()
    }

    /**
     * Stores the power state used by save() and toggles the selected look of the two buttons. The
     * settings panel is gone while the power is off, but the air_* values are kept.
     */
    private fun selectorOp(isOn: Boolean) {
        this.isOn = isOn
        if (isOn) {
            tv_open?.isSelected = true
            tv_close?.isSelected = false
            layout_air?.visibility = View.VISIBLE;
        } else {
            tv_open?.isSelected = false
            tv_close?.isSelected = true
            layout_air?.visibility = View.GONE;
        }
    }

    /**
     * Steps the temperature one degree down (left) or up (right), clamped to 16–30℃: left at T16
     * and right at T30 match no branch and do nothing.
     */
    private fun selectorTemp(isLeft: Boolean) {
        if (isLeft) {
            when (air_temp) {
                Temp.T17 ->
                    setTemp(Temp.T16)

                Temp.T18 ->
                    setTemp(Temp.T17)

                Temp.T19 ->
                    setTemp(Temp.T18)

                Temp.T20 ->
                    setTemp(Temp.T19)

                Temp.T21 ->
                    setTemp(Temp.T20)

                Temp.T22 ->
                    setTemp(Temp.T21)

                Temp.T23 ->
                    setTemp(Temp.T22)

                Temp.T24 ->
                    setTemp(Temp.T23)

                Temp.T25 ->
                    setTemp(Temp.T24)

                Temp.T26 ->
                    setTemp(Temp.T25)

                Temp.T27 ->
                    setTemp(Temp.T26)

                Temp.T28 ->
                    setTemp(Temp.T27)

                Temp.T29 ->
                    setTemp(Temp.T28)

                Temp.T30 ->
                    setTemp(Temp.T29)

                else -> {
                }
            }
        } else {
            when (air_temp) {
                Temp.T17 ->
                    setTemp(Temp.T18)

                Temp.T18 ->
                    setTemp(Temp.T19)

                Temp.T19 ->
                    setTemp(Temp.T20)

                Temp.T20 ->
                    setTemp(Temp.T21)

                Temp.T21 ->
                    setTemp(Temp.T22)

                Temp.T22 ->
                    setTemp(Temp.T23)

                Temp.T23 ->
                    setTemp(Temp.T24)

                Temp.T24 ->
                    setTemp(Temp.T25)

                Temp.T25 ->
                    setTemp(Temp.T26)

                Temp.T26 ->
                    setTemp(Temp.T27)

                Temp.T27 ->
                    setTemp(Temp.T28)

                Temp.T28 ->
                    setTemp(Temp.T29)

                Temp.T29 ->
                    setTemp(Temp.T30)

                Temp.T16 ->
                    setTemp(Temp.T17)

                else -> {
                }
            }
        }
    }

    /**
     * Stores the value and shows it in ℃; a Temp outside T16–T30 is stored but leaves the label
     * unchanged.
     */
    private fun setTemp(temp: Temp) {
        air_temp = temp
        when (temp) {
            Temp.T17 ->
                tv_temp?.text = "17℃"

            Temp.T18 ->
                tv_temp?.text = "18℃"

            Temp.T19 ->
                tv_temp?.text = "19℃"

            Temp.T20 ->
                tv_temp?.text = "20℃"

            Temp.T21 ->
                tv_temp?.text = "21℃"

            Temp.T22 ->
                tv_temp?.text = "22℃"

            Temp.T23 ->
                tv_temp?.text = "23℃"

            Temp.T24 ->
                tv_temp?.text = "24℃"

            Temp.T25 ->
                tv_temp?.text = "25℃"

            Temp.T26 ->
                tv_temp?.text = "26℃"

            Temp.T27 ->
                tv_temp?.text = "27℃"

            Temp.T28 ->
                tv_temp?.text = "28℃"

            Temp.T29 ->
                tv_temp?.text = "29℃"

            Temp.T30 ->
                tv_temp?.text = "30℃"

            Temp.T16 ->
                tv_temp?.text = "16℃"

            else -> {}
        }
    }

    /**
     * Left always selects cooling and right always selects heating; the arrows pick a mode rather
     * than cycle through modes.
     */
    private fun selectorModel(isLeft: Boolean) {
        if (isLeft) {
            setModel(Mode.COOL)
        } else {
            setModel(Mode.HOT)
        }
    }

    private fun setModel(model: Mode) {
        air_model = model
        when (model) {
            Mode.COOL ->
                tv_model?.text = context?.resources?.getString(R.string.o_cold)

            Mode.HOT ->
                tv_model?.text = context?.resources?.getString(R.string.o_heat)

            else -> {}
        }
    }

    /**
     * Steps the fan speed within S1–S3; left at S1 and right at S3 do nothing.
     */
    private fun selectorSpeed(isLeft: Boolean) {
        if (isLeft) {
            when (air_speed) {
                Speed.S2 ->
                    setSpeed(Speed.S1)

                Speed.S3 ->
                    setSpeed(Speed.S2)

                else -> {
                }
            }
        } else {
            when (air_speed) {
                Speed.S2 ->
                    setSpeed(Speed.S3)

                Speed.S1 ->
                    setSpeed(Speed.S2)

                else -> {
                }
            }
        }
    }

    /**
     * Stores the speed and shows its label; any other Speed value is stored with no change to the
     * label.
     */
    private fun setSpeed(speed: Speed) {
        air_speed = speed
        when (speed) {
            Speed.S2 ->
                tv_speed?.text = context?.resources?.getString(R.string.o_two)

            Speed.S3 ->
                tv_speed?.text = context?.resources?.getString(R.string.o_three)

            Speed.S1 ->
                tv_speed?.text = context?.resources?.getString(R.string.o_one)

            else -> {}
        }
    }

    /**
     * Left turns horizontal swing off and right turns it on.
     */
    private fun selectorWindH(isLeft: Boolean) {
        if (isLeft) {
            setWindH(WindH.OFF)
        } else {
            setWindH(WindH.ON)
        }
    }

    /**
     * Both swing setters use the same open and close labels.
     */
    private fun setWindH(windH: WindH) {
        air_windH = windH
        when (windH) {
            WindH.ON ->
                tv_windh?.text = context?.resources?.getString(R.string.o_open)

            WindH.OFF ->
                tv_windh?.text = context?.resources?.getString(R.string.o_close)

            else -> {}
        }
    }

    /**
     * Left turns vertical swing off and right turns it on.
     */
    private fun selectorWindV(isLeft: Boolean) {
        if (isLeft) {
            setWindV(WindV.OFF)
        } else {
            setWindV(WindV.ON)
        }
    }

    private fun setWindV(windV: WindV) {
        air_windV = windV
        when (windV) {
            WindV.ON ->
                tv_windv?.text = context?.resources?.getString(R.string.o_open)

            WindV.OFF ->
                tv_windv?.text = context?.resources?.getString(R.string.o_close)

            else -> {}
        }
    }

    /**
     * Dispatches by view id. Cancel dismisses without calling the listener; confirm goes through
     * save(), which calls it once and then dismisses.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_open ->
                selectorOp(true)

            R.id.tv_close ->
                selectorOp(false)

            R.id.iv_temp_left ->
                selectorTemp(true)

            R.id.iv_temp_right ->
                selectorTemp(false)

            R.id.iv_mode_left ->
                selectorModel(true)

            R.id.iv_mode_right ->
                selectorModel(false)

            R.id.iv_speed_left ->
                selectorSpeed(true)

            R.id.iv_speed_right ->
                selectorSpeed(false)

            R.id.iv_windv_left ->
                selectorWindV(true)

            R.id.iv_windv_right ->
                selectorWindV(false)

            R.id.iv_windh_left ->
                selectorWindH(true)

            R.id.iv_windh_right ->
                selectorWindH(false)

            R.id.txt_cancel -> {
                dismiss()
            }

            R.id.txt_confirm -> {
                save()
            }
        }
    }

    /**
     * Writes each character's code as hex without padding, then uppercases the result. Example:
     * "off" gives 6F, 66, 66, which becomes "6F6666". refresh() reads back two digits per
     * character, so a round trip holds only for character codes 0x10 to 0xFF.
     */
    private fun stringToAscii16(value: String): String {
        val sbu = StringBuffer()
        val chars = value.toCharArray()
        for (i in chars.indices) {
            sbu.append(Integer.toHexString(chars[i].toInt()))
        }
        return sbu.toString().uppercase(Locale.getDefault())
    }

    /**
     * Receives the encoded command once per confirm; it is not called on cancel.
     */
    interface OnCallBackListener {
        fun callBack(data: String)
    }
}
