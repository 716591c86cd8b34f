/*
 * Edits four linkage rules for one device: temperature below or above a threshold, and humidity
 * below or above a threshold. Each rule has its own included row (include1 to include4). A row
 * shows its threshold, its scene name and up to four time periods. Each row keeps two view tags:
 * temp_humi_tag1 holds the model's time key for that rule, and temp_humi_tag2 caches the last
 * period string the model reported. Values arrive only through the OnDataListener callbacks once
 * the model is registered and has read its args. Every edit is sent as a single key/value pair
 * through PublicCmd, and the local fields change only when a callback reports the new value.
 */
package com.prirolia.ui.activity.device.temphumi

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_TimeZone
import com.prirolia.ui.activity.device.lock.LockDoorSelectSceneActivity
import com.prirolia.ui.activity.device.temphumi.model.TempHumiLinkageModel
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithSelectTimePeriod
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_temp_humi_linkage_system.*
import java.text.SimpleDateFormat
import java.util.HashMap

class TempHumiLinkageSystemActivity : BaseActivity(), TempHumiLinkageModel.OnDataListener, View.OnLongClickListener {

    /**
     * Registered in initData and unregistered in onDestroy. It also supplies the key strings used
     * as row tags and as save keys.
     */
    private val model = TempHumiLinkageModel()

    /**
     * Read from the "BaseBean" intent extra, so the extra must be present: a null casts with an
     * exception. Its sn addresses every save.
     */
    lateinit var baseBean: BaseBean

    /**
     * The threshold defaults are shown until the model's *_value callbacks replace them. They are
     * also the prefilled text of the edit dialog. They stay strings because they are only
     * displayed and echoed back.
     */
    private var TEMP_LESS      = "20"
    private var TEMP_BIGGER    = "30"
    private var HUMIDITY_LESS    = "50"
    private var HUMIDITY_BIGGER    = "50"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp_humi_linkage_system)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // initView runs before initData so each row already carries its tag1 key before any model
        // callback can refer to it.
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        // Each row and its four time slots and edit icon route clicks back to this activity, where
        // they are handled by view id. Only the rows themselves get long-click handling.
        for (v in arrayOf(include1, include2, include3, include4)) {
            v.setOnClickListener(this)
            v.setOnLongClickListener(this)
            v.findViewById<TextView>(R.id.tv_time1).setOnClickListener(this)
            v.findViewById<TextView>(R.id.tv_time2).setOnClickListener(this)
            v.findViewById<TextView>(R.id.tv_time3).setOnClickListener(this)
            v.findViewById<TextView>(R.id.tv_time4).setOnClickListener(this)
            v.findViewById<ImageView>(R.id.iv_edit_name).setOnClickListener(this)
        }
    }

    private fun initData() {
        // The order is register, then attach the listener for this device, then readArgs, so the
        // data that readArgs produces has a listener to reach.
        model.register()
        model.setOnDataListener(baseBean, this)
        model.readArgs()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_linkage_system))

        setTempLess()
        setTempBigger()
        setHumiLess()
        setHumiBigger()

        // All four rows use the time-period layout, which is hidden until this point.
        include1.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        include2.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        include3.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        include4.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE

        // These keys identify a row later. The time slots and edit icon climb to the row and read
        // tag1 to learn which rule they belong to and which key to save periods under.
        include1.setTag(R.id.temp_humi_tag1, model.TRIGGERTIME_temp_less)
        include2.setTag(R.id.temp_humi_tag1, model.TRIGGERTIME_temp_bigger)
        include3.setTag(R.id.temp_humi_tag1, model.TRIGGERTIME_humi_less)
        include4.setTag(R.id.temp_humi_tag1, model.TRIGGERTIME_humi_bigger)
    }

    private fun setTempLess() {
        // The label is built from the current field. For example, with the default it reads as the
        // temperature text, then the less-than text, then " 20℃".
        include1.findViewById<TextView>(R.id.tv_id).text = getString(R.string.o_temp) + getString(R.string.o_less_than) + " " + TEMP_LESS + "℃"
    }

    private fun setTempBigger() {
        include2.findViewById<TextView>(R.id.tv_id).text = getString(R.string.o_temp) + getString(R.string.o_greater_than) + " " + TEMP_BIGGER + "℃"
    }

    private fun setHumiLess() {
        include3.findViewById<TextView>(R.id.tv_id).text = getString(R.string.o_airpurifier_humidity) + getString(R.string.o_less_than) + " " + HUMIDITY_LESS + "%RH"
    }

    private fun setHumiBigger() {
        include4.findViewById<TextView>(R.id.tv_id).text = getString(R.string.o_airpurifier_humidity) + getString(R.string.o_greater_than) + " " + HUMIDITY_BIGGER + "%RH"
    }

    /**
     * A row click opens scene selection with that rule's bean from the model. Time slots and the
     * edit icon are matched by id, so the same handler serves all four rows.
     */
    override fun onClick(view: View, id: Int) {
        if (id == R.id.include1) {
            startActivity(Intent(this, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getTempLessBean()))
        } else if (id == R.id.include2) {
            startActivity(Intent(this, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getTempBiggerBean()))
        } else if (id == R.id.include3) {
            startActivity(Intent(this, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getHumiLessBean()))
        } else if (id == R.id.include4) {
            startActivity(Intent(this, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getHumiBiggerBean()))
        } else if (id == R.id.tv_time1) {
            view as TextView
            // A first slot without "-" shows the not-set or all-day text rather than a range.
            // Tapping it saves an empty period string under the row's tag1 key. Three parents up
            // from a time slot is the include row, so this depends on the layout depth.
            val has = view.text.toString().contains("-")
            if (!has) {
                val tag = (view.parent.parent.parent as View).getTag(R.id.temp_humi_tag1)
                setSceneKey(baseBean.sn, (view.parent.parent.parent as View).getTag(R.id.temp_humi_tag1).toString(), "")
            } else {
                // A first slot that already shows a range opens the period dialog for index 0. The
                // other slots always open it with their index (1 to 3).
                timeViewClick(view, 0)
            }
        } else if (id == R.id.tv_time2) {
            timeViewClick(view, 1)
        } else if (id == R.id.tv_time3) {
            timeViewClick(view, 2)
        } else if (id == R.id.tv_time4) {
            timeViewClick(view, 3)
        } else if (id == R.id.iv_edit_name) {
            val dialogWithEdit = DialogWithEdit(this)
            dialogWithEdit.show()
            // The edit icon sits two levels below the row, one less than the time slots, so it
            // climbs only two parents.
            val tag = (view.parent.parent as View).getTag(R.id.temp_humi_tag1)

            var last = ""
            var title = ""
            var hint = ""
            var less = 0
            var bigger = 0
            var SAVE_FLAG = ""

            // The row's tag selects the prefill value, the title, the hint, the 0 to 100 bounds
            // and the model key the new threshold is saved under.
            if (tag == model.TRIGGERTIME_temp_less) {
                last = TEMP_LESS
                title = getString(R.string.o_aircenter_set_up_temp)
                hint = "0℃~100℃"
                less = 0
                bigger = 100
                SAVE_FLAG = model.temp_less_value
            } else if (tag == model.TRIGGERTIME_temp_bigger) {
                last = TEMP_BIGGER
                title = getString(R.string.o_aircenter_set_up_temp)
                hint = "0℃~100℃"
                less = 0
                bigger = 100
                SAVE_FLAG = model.temp_bigger_value
            } else if (tag == model.TRIGGERTIME_humi_less) {
                last = HUMIDITY_LESS
                title = getString(R.string.o_set_humidity)
                hint = "0%RH~100%RH"
                less = 0
                bigger = 100
                SAVE_FLAG = model.humi_less_value
            } else if (tag == model.TRIGGERTIME_humi_bigger) {
                last = HUMIDITY_BIGGER
                title = getString(R.string.o_set_humidity)
                hint = "0%RH~100%RH"
                less = 0
                bigger = 100
                SAVE_FLAG = model.humi_bigger_value
            } else {
                // An unrecognised tag is marked with "-1" so the dialog is closed again before any
                // of its fields are set.
                last = "-1"
            }

            if (last == "-1") {
                dialogWithEdit.dismiss()
                return
            }

            dialogWithEdit.setTitle(title)
            dialogWithEdit.setHint(hint)
            dialogWithEdit.setInputType(InputType.TYPE_CLASS_NUMBER)
            dialogWithEdit.setMessage(last)
            // Number input plus a three-character limit keeps entries short. Values such as 150
            // still get through and are caught by the range check below.
            dialogWithEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(3)))
            dialogWithEdit.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                override fun callBack(str: String, position: Int) {
                    // Position 1 is the second (confirm) button. Empty or out-of-range input shows
                    // a toast and returns before dismiss, so the dialog stays open for another
                    // try.
                    if (position == 1) {
                        if (TextUtils.isEmpty(str)) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input_value))
                            return
                        }
                        val parseInt = str.toInt()
                        if (parseInt < less || parseInt > bigger) {
                            Tool_Utlis.showToast(getResString(R.string.o_tip_input) + hint)
                            return
                        } else {
                            // The value is saved in its parsed form, so "050" is stored as "50".
                            // The label only changes once the model echoes the value back through
                            // a *_value callback.
                            setSceneKey(baseBean.sn, SAVE_FLAG, parseInt.toString())
                        }
                        dialogWithEdit.dismiss()
                    } else {
                        dialogWithEdit.dismiss()
                    }
                }
            }, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with model.register() in initData.
        model.unregister()
    }

    // 不设置任何情况下的显示
    private fun timeNotSet(view: View?) {
        // Used when a rule has no scene. The first slot shows the not-set text and the other three
        // are hidden, so no periods can be edited.
        view?.let {
            it.findViewById<TextView>(R.id.tv_time1).text = getResString(R.string.o_not_set)
            it.findViewById<TextView>(R.id.tv_time2).visibility = View.INVISIBLE
            it.findViewById<TextView>(R.id.tv_time3).visibility = View.INVISIBLE
            it.findViewById<TextView>(R.id.tv_time4).visibility = View.INVISIBLE
        }
    }

    // 设置的时间段拆分
    private fun timeSplit(view: View?, time: String) {
        // The period string holds zero to four ranges joined by "_". An empty string shows all day
        // in slot 1 with an add slot in slot 2. With n ranges, slots 1 to n show the formatted
        // ranges and slot n+1 becomes the add slot. Four ranges leave no add slot. Five or more
        // pieces match no branch and leave the slots unchanged. clearAdd resets all four slots
        // first, so only one of them carries the add styling.
        view?.let {
            if (TextUtils.isEmpty(time)) {
                it.findViewById<TextView>(R.id.tv_time1).text = getResString(R.string.o_all_day)
                it.findViewById<TextView>(R.id.tv_time2).text = getResString(R.string.o_add)
                it.findViewById<TextView>(R.id.tv_time2).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_time3).visibility = View.INVISIBLE
                it.findViewById<TextView>(R.id.tv_time4).visibility = View.INVISIBLE
                clearAdd(it)
                setAdd(it.findViewById<TextView>(R.id.tv_time2))
            } else {
                val split = time.split("_")
                when(split.size) {
                    1 -> {
                        it.findViewById<TextView>(R.id.tv_time1).text = timeFormat(split[0])
                        it.findViewById<TextView>(R.id.tv_time2).text = getResString(R.string.o_add)
                        it.findViewById<TextView>(R.id.tv_time2).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tv_time3).visibility = View.INVISIBLE
                        it.findViewById<TextView>(R.id.tv_time4).visibility = View.INVISIBLE
                        clearAdd(it)
                        setAdd(it.findViewById<TextView>(R.id.tv_time2))
                    }
                    2 -> {
                        it.findViewById<TextView>(R.id.tv_time1).text = timeFormat(split[0])
                        it.findViewById<TextView>(R.id.tv_time2).text = timeFormat(split[1])
                        it.findViewById<TextView>(R.id.tv_time3).text = getResString(R.string.o_add)
                        it.findViewById<TextView>(R.id.tv_time2).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tv_time3).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tv_time4).visibility = View.INVISIBLE
                        clearAdd(it)
                        setAdd(it.findViewById<TextView>(R.id.tv_time3))
                    }
                    3 -> {
                        it.findViewById<TextView>(R.id.tv_time1).text = timeFormat(split[0])
                        it.findViewById<TextView>(R.id.tv_time2).text = timeFormat(split[1])
                        it.findViewById<TextView>(R.id.tv_time3).text = timeFormat(split[2])
                        it.findViewById<TextView>(R.id.tv_time4).text = getResString(R.string.o_add)
                        it.findViewById<TextView>(R.id.tv_time2).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tv_time3).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tv_time4).visibility = View.VISIBLE
                        clearAdd(it)
                        setAdd(it.findViewById<TextView>(R.id.tv_time4))
                    }
                    4 -> {
                        it.findViewById<TextView>(R.id.tv_time1).text = timeFormat(split[0])
                        it.findViewById<TextView>(R.id.tv_time2).text = timeFormat(split[1])
                        it.findViewById<TextView>(R.id.tv_time3).text = timeFormat(split[2])
                        it.findViewById<TextView>(R.id.tv_time4).text = timeFormat(split[3])
                        it.findViewById<TextView>(R.id.tv_time2).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tv_time3).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tv_time4).visibility = View.VISIBLE
                        clearAdd(it)
                    }
                }
            }
        }
    }

    /**
     * The input must be "h:m[:s]-h:m[:s]". Only hour and minute of each end are used, and seconds
     * are dropped. Each end goes through Tool_TimeZone with true before formatting as HH:mm. For
     * example, "08:00:00-17:30:59" becomes two HH:mm values joined by "-". Input missing "-" or
     * ":" makes the index access throw.
     */
    private fun timeFormat(time: String): String {
        val split = time.split("-")
        val ts = split[0].split(":")
        val ts1 = split[1].split(":")
        val simpleDateFormat = SimpleDateFormat("HH:mm")
        val startTime = simpleDateFormat.format(Tool_TimeZone.getTimeZone(ts[0].toInt(), ts[1].toInt(), true))
        val endTime = simpleDateFormat.format(Tool_TimeZone.getTimeZone(ts1[0].toInt(), ts1[1].toInt(), true))
        return startTime + "-" + endTime
    }

    /**
     * Marks a slot as the add entry with a blue icon and text, left padding and left alignment,
     * which clearAdd later undoes.
     */
    private fun setAdd(textView: TextView) {
        Tool_Utlis.setImage(this, textView, R.drawable.ic_add_blue2_nor, 1, Tool_Utlis.dp2px(10).toInt(), Tool_Utlis.dp2px(10).toInt())
        textView.setTextColor(getResColor(R.color.blue))
        textView.setPadding(Tool_Utlis.dp2px(20).toInt(), 0, 0, 0)
        textView.compoundDrawablePadding = Tool_Utlis.dp2px(6).toInt()
        textView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
    }

    /**
     * Restores all four slots to default colour, centred text, no icon and no padding before a new
     * layout is applied.
     */
    private fun clearAdd(view: View) {
        Tool_Utlis.clearImage(view.findViewById<TextView>(R.id.tv_time1))
        Tool_Utlis.clearImage(view.findViewById<TextView>(R.id.tv_time2))
        Tool_Utlis.clearImage(view.findViewById<TextView>(R.id.tv_time3))
        Tool_Utlis.clearImage(view.findViewById<TextView>(R.id.tv_time4))
        view.findViewById<TextView>(R.id.tv_time1).setTextColor(getResColor(R.color.text_default_1))
        view.findViewById<TextView>(R.id.tv_time2).setTextColor(getResColor(R.color.text_default_1))
        view.findViewById<TextView>(R.id.tv_time3).setTextColor(getResColor(R.color.text_default_1))
        view.findViewById<TextView>(R.id.tv_time4).setTextColor(getResColor(R.color.text_default_1))
        view.findViewById<TextView>(R.id.tv_time1).gravity = Gravity.CENTER
        view.findViewById<TextView>(R.id.tv_time2).gravity = Gravity.CENTER
        view.findViewById<TextView>(R.id.tv_time3).gravity = Gravity.CENTER
        view.findViewById<TextView>(R.id.tv_time4).gravity = Gravity.CENTER
        view.findViewById<TextView>(R.id.tv_time1).setPadding(0, 0, 0, 0)
        view.findViewById<TextView>(R.id.tv_time2).setPadding(0, 0, 0, 0)
        view.findViewById<TextView>(R.id.tv_time3).setPadding(0, 0, 0, 0)
        view.findViewById<TextView>(R.id.tv_time4).setPadding(0, 0, 0, 0)
    }

    /**
     * postion is the slot index, 0 to 3. A slot text containing "-" is an existing range that
     * timeFormat produced, and it is parsed to prefill the dialog. Any other text, such as the add
     * label, opens the dialog at 00:00 to 00:00.
     */
    private fun timeViewClick(view: View, postion: Int) {
        val textView = view as TextView
        val time = textView.text.toString()
        var startHour = 0
        var startMinute = 0
        var endHour = 0
        var endMinute = 0
        var has = false
        if (time.contains("-")) {
            has = true
            val split = time.split("-")
            val ts = split[0].split(":")
            val ts1 = split[1].split(":")
            startHour = ts[0].toInt()
            startMinute = ts[1].toInt()
            endHour = ts1[0].toInt()
            endMinute = ts1[1].toInt()
        }

        val dialog = DialogWithSelectTimePeriod(this, startHour, startMinute, endHour, endMinute, object : SimpleOnTimeListener() {
            override fun callBack(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
                // The picked times go back through Tool_TimeZone with false, mirroring the true
                // used in timeFormat. The range is stored with :00 and :59 seconds. For example,
                // if the conversion gives 8:05 and 17:30, the result is "08:05:00-17:30:59".
                val tv_start = Tool_TimeZone.getTimeZone(startHour, startMinute, false)
                val tv_end = Tool_TimeZone.getTimeZone(endHour, endMinute, false)
                val merge = dataMerge( (view.parent.parent.parent as View).getTag(R.id.temp_humi_tag2), getFormat(tv_start.hours) + ":" + getFormat(tv_start.minutes) + ":00" + "-" + getFormat(tv_end.hours) + ":" + getFormat(tv_end.minutes) + ":59", postion)
                // The whole merged string is saved under the row's tag1 key. The slots are redrawn
                // only when the model reports it back through a time_* callback.
                setSceneKey(baseBean.sn, (view.parent.parent.parent as View).getTag(R.id.temp_humi_tag1).toString(), merge)
            }

            override fun cancel() {
                // For an existing range the cancel button acts as delete. The range at postion is
                // removed from the cached tag2 string and the rest is saved, so "a_b_c" with
                // postion 1 becomes "a_c", and deleting the only range saves "". For a new slot,
                // cancel does nothing.
                if (has) {
                    val tag = (view.parent.parent.parent as View).getTag(R.id.temp_humi_tag2)
                    if (tag is String) {
                        val split = tag.split("_").toMutableList()
                        split.removeAt(postion)
                        var data = ""
                        for ((position, value) in split.withIndex()) {
                            data += value
                            if (position != split.size - 1) {
                                data += "_"
                            }
                        }
                        Log.e("zl", split.toString())
                        setSceneKey(baseBean.sn, (view.parent.parent.parent as View).getTag(R.id.temp_humi_tag1).toString(), data)
                    }
                }
            }
        })
        dialog.show()
        dialog.setTitle(getResString(R.string.o_detection_period))
        // The cancel button is relabelled in red as delete when an existing range is open, which
        // matches the delete behaviour in cancel().
        if (has) {
            dialog.setCancel(getResString(R.string.o_delete), getResColor(R.color.red))
        } else {
            dialog.setCancel(getResString(R.string.o_cancel), getResColor(R.color.text_default_8))
        }
        dialog.setConfirm(getResString(R.string.o_save))
    }

    /**
     * Replaces or appends one range in the "_"-joined string. With re "A_B" and add "C", postion 1
     * gives "A_C" and postion 2 gives "A_B_C". Any postion past the end appends, so postion 3 on
     * two pieces also gives "A_B_C". A non-string or empty re returns add alone.
     */
    private fun dataMerge(re: Any?, add: String, postion: Int): String {
        if (re is String && !TextUtils.isEmpty(re)) {
            val split = re.split("_").toMutableList()
            if (split.size < postion + 1) {
                return re + "_" + add
            } else {
                split[postion] = add
                var data = ""
                for ((position, value) in split.withIndex()) {
                    data += value
                    if (position != split.size - 1) {
                        data += "_"
                    }
                }
                return data
            }
        }
        return add
    }

    private fun getFormat(int: Int): String {
        // Pads to two digits, so 7 becomes "07", which keeps stored ranges in HH:mm:ss form.
        return String.format("%02d", int)
    }

    /**
     * Sends a one-entry map of key to value for the device. If PublicCmd.getInstance() is null,
     * the safe call skips the send without any error.
     */
    private fun setSceneKey(sn: String, tag: String, value: String) {
        val hashMap = HashMap<String?, String?>()
        hashMap[tag] = value
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, hashMap)
    }

    /**
     * Has the same effect as setSceneKey with an empty value.
     */
    private fun delSceneKey(sn: String, tag: String) {
        val hashMap = HashMap<String?, String?>()
        hashMap[tag] = ""
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, hashMap)
    }

    // ----------------------- 监听 -----------------------

    override fun tempLess_value(value: String) {
        // Each threshold callback stores the value and rebuilds its row label. The value is also
        // what the edit dialog prefills next time.
        TEMP_LESS = value
        setTempLess()
    }

    override fun tempBigger_value(value: String) {
        TEMP_BIGGER = value
        setTempBigger()
    }

    override fun humiLess_value(value: String) {
        HUMIDITY_LESS = value
        setHumiLess()
    }

    override fun humiBigger_value(value: String) {
        HUMIDITY_BIGGER = value
        setHumiBigger()
    }

    /**
     * An empty scene name shows not set and hides the period slots. Otherwise the name is shown
     * and the periods are drawn from the string cached in tag2, or as all day if none has arrived
     * yet.
     */
    override fun tempLess(value: String) {
        if (TextUtils.isEmpty(value)) {
            include1.findViewById<TextView>(R.id.tv_sceneNmae).text = getResString(R.string.o_not_set)
            timeNotSet(include1)
        } else {
            include1.findViewById<TextView>(R.id.tv_sceneNmae).text = value
            val tag = include1.getTag(R.id.temp_humi_tag2)
            timeSplit(include1, if (tag is String) tag else "")
        }
    }

    override fun tempBigger(value: String) {
        if (TextUtils.isEmpty(value)) {
            include2.findViewById<TextView>(R.id.tv_sceneNmae).text = getResString(R.string.o_not_set)
            timeNotSet(include2)
        } else {
            include2.findViewById<TextView>(R.id.tv_sceneNmae).text = value
            val tag = include2.getTag(R.id.temp_humi_tag2)
            timeSplit(include2, if (tag is String) tag else "")
        }
    }

    override fun humiLess(value: String) {
        if (TextUtils.isEmpty(value)) {
            include3.findViewById<TextView>(R.id.tv_sceneNmae).text = getResString(R.string.o_not_set)
            timeNotSet(include3)
        } else {
            include3.findViewById<TextView>(R.id.tv_sceneNmae).text = value
            val tag = include3.getTag(R.id.temp_humi_tag2)
            timeSplit(include3, if (tag is String) tag else "")
        }
    }

    override fun humiBigger(value: String) {
        if (TextUtils.isEmpty(value)) {
            include4.findViewById<TextView>(R.id.tv_sceneNmae).text = getResString(R.string.o_not_set)
            timeNotSet(include4)
        } else {
            include4.findViewById<TextView>(R.id.tv_sceneNmae).text = value
            val tag = include4.getTag(R.id.temp_humi_tag2)
            timeSplit(include4, if (tag is String) tag else "")
        }
    }

    override fun time_tempLess(value: String) {
        // The period string is cached in tag2 even when no scene is set, so a later scene callback
        // can draw it. It is drawn now only if the scene label is not the not-set text. With this,
        // the scene and period callbacks can arrive in either order.
        include1.setTag(R.id.temp_humi_tag2, value)
        val text = include1.findViewById<TextView>(R.id.tv_sceneNmae).text.toString()
        if (text.trim() != getString(R.string.o_not_set)) {
            timeSplit(include1, value)
        }
    }

    override fun time_tempBigger(value: String) {
        include2.setTag(R.id.temp_humi_tag2, value)
        val text = include2.findViewById<TextView>(R.id.tv_sceneNmae).text.toString()
        if (text.trim() != getString(R.string.o_not_set)) {
            timeSplit(include2, value)
        }
    }

    override fun time_humiLess(value: String) {
        include3.setTag(R.id.temp_humi_tag2, value)
        val text = include3.findViewById<TextView>(R.id.tv_sceneNmae).text.toString()
        if (text.trim() != getString(R.string.o_not_set)) {
            timeSplit(include3, value)
        }
    }

    override fun time_humiBigger(value: String) {
        include4.setTag(R.id.temp_humi_tag2, value)
        val text = include4.findViewById<TextView>(R.id.tv_sceneNmae).text.toString()
        if (text.trim() != getString(R.string.o_not_set)) {
            timeSplit(include4, value)
        }
    }

    override fun showLoading() {
        // Called by the model around its loading work, so the loading indicator follows the
        // model's own timing.
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        Tool_Utlis.hideLoading(this)
    }

    /**
     * A long press on a row offers to cancel that rule's linkage. Returning true consumes the
     * event, so the row's click does not also open scene selection.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.include1 -> {
                clearLinkage(model.TRIGGER_temp_less, model.TRIGGERTIME_temp_less)
            }
            R.id.include2 -> {
                clearLinkage(model.TRIGGER_temp_bigger, model.TRIGGERTIME_temp_bigger)
            }
            R.id.include3 -> {
                clearLinkage(model.TRIGGER_humi_less, model.TRIGGERTIME_humi_less)
            }
            R.id.include4 -> {
                clearLinkage(model.TRIGGER_humi_bigger, model.TRIGGERTIME_humi_bigger)
            }
        }
        return true
    }

    /**
     * Offers a single option. Choosing it (position 0) saves an empty value for the trigger key.
     * If a time key is given, a second, separate save empties that key too. Dismissing the dialog
     * changes nothing.
     */
    private fun clearLinkage(flag: String, timeFlag: String = "") {
        val dialogWithSelectOperation = DialogWithSelectOperation(this, "", mutableListOf(getResString(R.string.o_linkage_cancel)), object : SimpleOnCallBackListener() {
            override fun callBack(str: String, position: Int) {
                if (position == 0) {
                    setSceneKey(baseBean.sn, flag, "")
                    if ("" != timeFlag) {
                        delSceneKey(baseBean.sn, timeFlag)
                    }
                }
            }
        })
        dialogWithSelectOperation.show()
        dialogWithSelectOperation.hiddenTitle()
        dialogWithSelectOperation.setCancelable(true)
    }

}
