/*
 * Shows and edits the alarm linkage settings of one security device: for each trigger it shows the
 * linked scene and up to four time periods. The device bean from the intent decides which trigger
 * rows initView inflates. Each row's root view keeps its time key in safe_link_tag1 and its
 * current period string in safe_link_tag2. SafeLinkageModel reads the saved values and calls the
 * OnDataListener methods, which fill the scene names and, through timeSplit, the period slots.
 * Taps open LockDoorSelectSceneActivity or the period dialog, long presses offer to clear a
 * linkage, and each change is sent as a one-entry map through
 * PublicCmd.receiveDeviceAdditionalInfoSave.
 */
package com.prirolia.ui.activity.device.safe

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device15
import com.prirolia.sdk.bean.device.Device16
import com.prirolia.sdk.bean.device.Device1A
import com.prirolia.sdk.bean.device.Device1A_s2
import com.prirolia.sdk.bean.device.Device1A_s3
import com.prirolia.sdk.bean.device.Device1A_s4
import com.prirolia.sdk.bean.device.Device1A_s5
import com.prirolia.sdk.bean.device.Device1A_s6
import com.prirolia.sdk.bean.device.Device1As10001_s10006
import com.prirolia.sdk.bean.device.Device1As10007
import com.prirolia.sdk.bean.device.Device1As10008
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.device.Device2C
import com.prirolia.sdk.bean.device.Device2C_s1
import com.prirolia.sdk.bean.device.Device2C_s2
import com.prirolia.sdk.bean.device.Device2C_s3
import com.prirolia.sdk.bean.device.Device2C_s4
import com.prirolia.sdk.bean.device.Device2C_s5
import com.prirolia.sdk.bean.device.Device2C_s6
import com.prirolia.sdk.bean.device.Device2C_s7
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_TimeZone
import com.prirolia.ui.activity.device.lock.LockDoorSelectSceneActivity
import com.prirolia.ui.activity.device.safe.model.SafeLinkageModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithSelectTimePeriod
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_safe_linkage_system.*
import java.text.SimpleDateFormat

//告警联动系统
class SafeLinkageSystemActivity : BaseActivity(), View.OnLongClickListener, SafeLinkageModel.OnDataListener {
    /**
     * Device bean from the intent. It chooses the rows in initView and is handed to the model, and
     * its sn addresses every save. It is set in onCreate before any other use.
     */
    lateinit var baseBean: BaseBean

    /**
     * Scene-name label of each trigger row. It stays null when the device type does not build that
     * row, so the callbacks below update it only through safe calls.
     */
    private var tv_sceneName_magnetometer1: TextView? = null //门锁 other
    private var tv_sceneName_magnetometer2: TextView? = null //门锁 open
    private var tv_sceneName_magnetometer3: TextView? = null //门锁 暴力拆除
    private var tv_sceneName_infrared1: TextView? = null //红外 有人
    private var tv_sceneName_infrared2: TextView? = null //红外传感器 暴力拆除
    private var tv_sceneName_infrared3: TextView? = null //红外 有人移除
    private var tv_sceneName_flood1: TextView? = null //水浸
    private var tv_sceneName_gas1: TextView? = null //可燃气
    private var tv_sceneName_smoke1: TextView? = null //烟感
    private var tv_sceneName_radarMmWaveFall: TextView? = null //毫米波雷达跌倒 有人
    private var tv_sceneName_radarMmWaveFall2: TextView? = null //毫米波雷达跌倒 是否解除告警=>无人移除
    private var tv_sceneName_radarMmWaveFall3: TextView? = null //毫米跌倒 是否发生跌倒

    /**
     * Root view of each trigger row. It carries safe_link_tag1, the key its periods are saved
     * under, and safe_link_tag2, the stored period string. It also contains the four slots
     * tv_time1 to tv_time4.
     */
    private var v_sceneName_magnetometer1: View? = null //门锁 other
    private var v_sceneName_magnetometer2: View? = null //门锁 open
    private var v_sceneName_magnetometer3: View? = null //门锁 暴力拆除
    private var v_sceneName_infrared1: View? = null //红外 有人
    private var v_sceneName_infrared2: View? = null //红外 暴力拆除
    private var v_sceneName_infrared3: View? = null //红外 有人移除
    private var v_sceneName_flood1: View? = null //水浸
    private var v_sceneName_gas1: View? = null //可燃气
    private var v_sceneName_smoke1: View? = null //烟感
    private var v_sceneName_radarMmWaveFall: View? = null //毫米波雷达跌倒 有人
    private var v_sceneName_radarMmWaveFall2: View? = null //毫米波雷达跌倒 是否解除告警=>无人移除
    private var v_sceneName_radarMmWaveFall3: View? = null //毫米跌倒 是否发生跌倒

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_linkage_system)
        // The caller must put a BaseBean under "BaseBean", because the cast accepts nothing else.
        // The rows are built before initData starts the model, so the row fields already exist
        // when values come back.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    /**
     * A row tap opens the scene picker with the model bean for that trigger, and a slot tap edits
     * periods. The infrared and radar presence rows use the same beans, and both tamper rows use
     * getViolentForcibleBean, so each of those pairs edits one setting.
     */
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.layout_magnetometer1 -> {//门锁 other
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getOtherBean()))
            }
            R.id.layout_magnetometer2 -> {//门锁 open
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getOpenBean()))
            }
            R.id.layout_smoke1 -> {//烟感
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getAlarmBean()))
            }
            R.id.layout_infrared1 -> {//红外 有人
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getInfraredReyBean()))
            }
            R.id.layout_infrared3 -> {//红外 有人移除
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getInfraredReyRemoveBean()))
            }
            R.id.layout_flood1 -> {//水浸
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getWateInvadeBean()))
            }
            R.id.layout_gas1 -> {//可燃气
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getGaySceneKeyBean()))
            }
            R.id.layout_magnetometer3 -> {//门锁 暴力拆除
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getViolentForcibleBean()))
            }
            R.id.layout_infrared2 -> {//红外触发暴力拆除
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getViolentForcibleBean()))
            }
            // Radar rows reuse the infrared beans, which matches the infrared_rey and alarm_clear
            // keys that their long presses clear.
            R.id.layout_radarMmWaveFall1 -> {//毫米波雷达跌倒 有人
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getInfraredReyBean()))
            }
            R.id.layout_radarMmWaveFall2 -> {//毫米波雷达跌倒 无人移除
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getInfraredReyRemoveBean()))
            }
            R.id.layout_radarMmWaveFall3 -> {//毫米波雷达跌倒 跌倒
                startActivity(Intent(this@SafeLinkageSystemActivity, LockDoorSelectSceneActivity::class.java).putExtra("SceneKeyBean", model.getRadarMmWaveBean()))
            }
            // tv_time2 to tv_time4 map to period indexes 1 to 3 and always open the dialog. When
            // such a slot shows the add text, the dialog starts at 00:00 and dataMerge appends the
            // new period.
            R.id.tv_time1, R.id.tv_time2, R.id.tv_time3, R.id.tv_time4 -> {
                when (id) {
                    R.id.tv_time1 -> {
                        // A '-' means tv_time1 shows a period, which is then edited at index 0.
                        // Any other text, all day or not set, saves an empty string under the
                        // row's time key.
                        if ((v as TextView).text.toString().contains("-")) {
                            timeViewClick(v, 0)
                        } else {
                            // The time slot sits three parents below the row root that carries
                            // safe_link_tag1.
                            setSceneKey(baseBean.sn, (v.parent.parent.parent as View).getTag(R.id.safe_link_tag1).toString(), "")
                        }
                    }
                    R.id.tv_time2 -> timeViewClick(v, 1)
                    R.id.tv_time3 -> timeViewClick(v, 2)
                    R.id.tv_time4 -> timeViewClick(v, 3)
                }
            }
        }
    }

    /**
     * Opens the period picker for the slot at position, which is 0 to 3. A slot showing
     * "HH:mm-HH:mm", as produced by timeFormat, pre-fills the picker and makes its cancel action a
     * delete. Any other text starts the picker at 00:00-00:00.
     */
    private fun timeViewClick(v: View, position: Int) {
        var isHas = false

        var h = 0
        var m = 0
        var h1 = 0
        var m1 = 0

        val timeArray = (v as TextView).text.toString()
        if (timeArray.contains("-")) {
            isHas = true
            // Example: "08:00-09:30" gives h=8, m=0, h1=9 and m1=30.
            val s = timeArray.split("-")
            val ul1 = s[0].split(":")
            val ul2 = s[1].split(":")
            h = ul1[0].toInt()
            m = ul1[1].toInt()
            h1 = ul2[0].toInt()
            m1 = ul2[1].toInt()
        }

        val s = DialogWithSelectTimePeriod(this, h, m, h1, m1, object : SimpleOnTimeListener() {
            override fun callBack(sh: Int, sm: Int, eh: Int, em: Int) {
                // Picked times pass through Tool_TimeZone.getTimeZone with false before saving.
                // timeFormat makes the same call with true when it shows stored periods.
                val timezone1 = Tool_TimeZone.getTimeZone(sh, sm, false)
                val timezone2 = Tool_TimeZone.getTimeZone(eh, em, false)
                val old = (v.parent.parent.parent as View).getTag(R.id.safe_link_tag2)
                // The stored form is "HH:mm:00-HH:mm:59", with two-digit fields from getFormat. It
                // is merged at position into the list kept in safe_link_tag2, and the whole list
                // is saved under the row's time key.
                val s = dataMerge(old, "${getFormat(timezone1.hours)}:${getFormat(timezone1.minutes)}:00-${getFormat(timezone2.hours)}:${getFormat(timezone2.minutes)}:59", position)
                setSceneKey(baseBean.sn, ((v.parent as View).parent.parent as View).getTag(R.id.safe_link_tag1).toString(), s)
            }

            override fun cancel() {
                // This acts only when the slot held a period, which is also when the action is
                // labelled o_delete. The entry at position is removed from the safe_link_tag2 list
                // and the rest is saved; for example "a_b_c" at position 1 becomes "a_c". If the
                // tag was never set to a String, nothing is sent.
                if (isHas) {
                    val o = (v.parent.parent.parent as View).getTag(R.id.safe_link_tag2)
                    if (o is String) {
                        val split = o.split("_").toMutableList()
                        split.removeAt(position)
                        var s = ""
                        split.forEachIndexed { index, s1 ->
                            s += s1
                            if (index != split.size - 1) {
                                s += "_"
                            }
                        }
                        Log.e("zl", split.toString())
                        setSceneKey(baseBean.sn, ((v.parent as View).parent.parent as View).getTag(R.id.safe_link_tag1).toString(), s)
                    }
                }
            }
        })
        s.show()
        s.setTitle(getResString(R.string.o_detection_period))
        // Red delete when editing an existing period, plain cancel otherwise. This matches the
        // isHas check inside cancel().
        if (isHas) {
            s.setCancel(getResString(R.string.o_delete), getResColor(R.color.red))
        } else {
            s.setCancel(getResString(R.string.o_cancel), getResColor(R.color.text_default_8))
        }
        s.setConfirm(getResString(R.string.o_save))
    }

    /**
     * Puts period s at index i of the "_"-separated list re. A non-String or empty re returns s
     * alone. A list shorter than i+1 gets s appended at its end, not placed at i. Otherwise entry
     * i is replaced. Examples: with re "A_B", i=1 gives "A_s" and i=3 gives "A_B_s".
     */
    fun dataMerge(re: Any?, s: String, i: Int): String {
        if (re is String) {
            if (re == "") {
                return s
            }
            val ml = re.split("_").toMutableList()
            if (ml.size < i + 1) {
                return "${re}_$s"
            }
            ml[i] = s
            // Rejoins the entries with '_' and no trailing separator.
            var z = ""
            ml.forEachIndexed { index, s1 ->
                z += s1
                if (index != ml.size - 1) {
                    z += "_"
                }
            }
            return z
        }
        return s
    }

    /**
     * Pads to two digits with String.format, so 7 becomes "07" and 12 stays "12". It is used for
     * hours and minutes alike.
     */
    fun getFormat(hour: Int): String {
        return String.format("%02d", hour)
    }

    /**
     * A long press offers to clear a row's linkage. The trigger key is blanked, and so is the
     * row's time key if it has one. Returning true consumes the press, so the row's click does not
     * also fire afterwards.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.layout_magnetometer1 -> {//门锁 other
                clearLinkage(model.TRIGGER_other, model.TRIGGERTIME_other)
            }
            R.id.layout_magnetometer2 -> {//门锁 open
                clearLinkage(model.TRIGGER_open, model.TRIGGERTIME_open)
            }
            R.id.layout_magnetometer3 -> {//门锁 暴力拆除
                // Tamper rows pass no time key because they have no period slots, and clearLinkage
                // then skips the time delete.
                clearLinkage(model.TRIGGER_violent_forcible)
            }
            R.id.layout_smoke1 -> {//烟感
                clearLinkage(model.TRIGGER_alarm, model.TRIGGERTIME_alarm)
            }
            R.id.layout_infrared1 -> {//红外 有人
                clearLinkage(model.TRIGGER_infrared_rey, model.TRIGGERTIME_infrared_rey)
            }
            R.id.layout_infrared2 -> {//红外 暴力拆除
                clearLinkage(model.TRIGGER_violent_forcible)
            }
            R.id.layout_infrared3 -> {//红外 有人移除
                clearLinkage(model.TRIGGER_alarm_clear, model.TRIGGERTIME_alarm_clear)
            }
            R.id.layout_flood1 -> {//水浸
                clearLinkage(model.TRIGGER_wate_invade, model.TRIGGERTIME_wate_invade)
            }
            R.id.layout_gas1 -> {//可燃气
                clearLinkage(model.TRIGGER_gay, model.TRIGGERTIME_gay)
            }
            R.id.layout_radarMmWaveFall1 -> {//毫米波雷达跌倒 有人
                clearLinkage(model.TRIGGER_infrared_rey, model.TRIGGERTIME_infrared_rey)
            }
            R.id.layout_radarMmWaveFall2 -> {//毫米波雷达跌倒 无人移除
                clearLinkage(model.TRIGGER_alarm_clear, model.TRIGGERTIME_alarm_clear)
            }
            R.id.layout_radarMmWaveFall3 -> {//毫米波雷达跌倒 跌倒
                clearLinkage(model.TRIGGER_fall, model.TRIGGERTIME_fall)
            }
        }
        return true
    }

    /**
     * Shows a one-option list. Choosing it, at position 0, sends an empty value for key and, when
     * timekey is not empty, a second separate save with an empty value for timekey.
     */
    private fun clearLinkage(key: String, timekey: String = "") {
        val o = DialogWithSelectOperation(this, "", mutableListOf(getResString(R.string.o_linkage_cancel)), object : SimpleOnCallBackListener() {
            override fun callBack(value: String, position: Int) {
                when (position) {
                    0 -> {
                        setSceneKey(baseBean.sn, key, "")
                        if ("" != timekey) {
                            delSceneKey(baseBean.sn, timekey)
                        }
                    }
                }

            }
        })
        o.show()
        o.hiddenTitle()
        o.setCancelable(true)
    }

    /**
     * Sends one key and value for device sn, and an empty value is how this screen clears a
     * setting. When PublicCmd.getInstance() returns null, the safe call sends nothing.
     */
    fun setSceneKey(sn: String, key: String, value: String) {
        val map = HashMap<String, String>()
        map[key] = value
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, map)
    }

    /**
     * Used by clearLinkage for the time key. Its payload is the same as setSceneKey(sn, key, "").
     */
    private fun delSceneKey(sn: String, key: String) {
        val map = HashMap<String, String>()
        map[key] = ""
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn, map)
    }

    /**
     * Rows follow the concrete bean type, and the first matching branch wins. Device1A_s5 and
     * Device2C_s5 to s7 build no rows. Device1As10001_s10006 picks by subtype 10001 to 10005.
     * Device26 builds rows only when factorycode is 269 and factorytype is 7, choosing by
     * factorysubtype 1 to 5. Any other value leaves the list empty.
     */
    private fun initView() {
        initTitle(getResString(R.string.o_linkage_system))

        when (baseBean) {
            is Device15 -> initDoorLockView()//门锁
            is Device16 -> initSmokeView()//烟感
            is Device1A -> initInfrare()//红外传感器
            is Device1A_s2 -> initWater()//水浸
            is Device1A_s3 -> initGas()//可燃气
            is Device1A_s4 -> initSmokeView()//烟感
            is Device1A_s5 -> { //消防综合器

            }
            is Device1A_s6 -> initDoorLockView()//门锁
            is Device1As10001_s10006 -> {
                when ((baseBean as Device1As10001_s10006).subtype) {
                    10001 -> initDoorLockView()//门锁
                    // With false and true, the tamper row is dropped and the no-one-detected row
                    // is added.
                    10002 -> initInfrare(false, true)//红外 没有拆除告警,有是否有人，是否无人
                    10003 -> initSmokeView()//烟感
                    10004 -> initGas()//可燃气
                    10005 -> initWater()//水浸
                }
            }
            is Device1As10007 -> initRadarMmWaveFall()//毫米波雷达跌倒
            is Device1As10008 -> initRadarMmWave()//毫米波雷达
            is Device2C -> initDoorLockView()//门锁
            is Device2C_s1 -> initSmokeView()//烟感
            is Device2C_s2 -> initInfrare()//红外传感器
            is Device2C_s3 -> initWater()//水浸
            is Device2C_s4 -> initGas()//可燃气
            is Device2C_s5 -> {// 消防综合器

            }
            is Device2C_s6 -> {// 消防综合器

            }
            is Device2C_s7 -> {// 消防综合器

            }
            is Device26 -> {
                if ((baseBean as Device26).factorycode == 269) {
                    if ((baseBean as Device26).factorytype == 7) {
                        when ((baseBean as Device26).factorysubtype) {
                            1 -> initInfrare()// 第三方 红外传感器
                            2 -> initGas()// 第三方 可燃气
                            3 -> initSmokeView()// 第三方 烟感
                            4 -> initDoorLockView()// 第三方 门锁
                            5 -> initWater()// 第三方 水浸
                        }
                    }
                }
            }
        }
    }

    /**
     *  门锁
     */
    private fun initDoorLockView() {
        (0 .. 2).forEach { index ->
            val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
            // Rows are added in index order: tamper, shut-down on the "other" keys, then open. The
            // tamper row gets no safe_link_tag1, and its layout_time is never made visible, so it
            // has no period editing.
            when (index) {
                0 -> {
                    v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_violent_disassembly)
                    tv_sceneName_magnetometer3 = v.findViewById(R.id.tv_sceneNmae)
                    v_sceneName_magnetometer3 = v
                    // Row ids are set in code so that onClick and onLongClick can tell the rows
                    // apart, because every row comes from the same item layout.
                    v.id = R.id.layout_magnetometer3
                    initViewClick(v)
                }
                1 -> {
                    v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_shut_down)
                    // Key for this row's periods. timeViewClick and its dialog read it from the
                    // row root.
                    v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_other)
                    tv_sceneName_magnetometer1 = v.findViewById(R.id.tv_sceneNmae)
                    v_sceneName_magnetometer1 = v
                    v.id = R.id.layout_magnetometer1
                    v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
                    initViewClick(v)
                }
                2 -> {
                    v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_start_open)
                    v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_open)
                    tv_sceneName_magnetometer2 = v.findViewById(R.id.tv_sceneNmae)
                    v_sceneName_magnetometer2 = v
                    v.id = R.id.layout_magnetometer2
                    v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
                    initViewClick(v)
                }
            }
            layout_contain.addView(v)
        }
    }

    /**
     *  烟感
     */
    private fun initSmokeView() {
        // Single row on the alarm keys, filled by alarm() and time_alarm(). Its label uses the
        // same string resource as the gas row.
        val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_harmful_gas_excess)
        v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_alarm)
        tv_sceneName_smoke1 = v.findViewById(R.id.tv_sceneNmae)
        v_sceneName_smoke1 = v
        v.id = R.id.layout_smoke1
        v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v)
        layout_contain.addView(v)
    }

    /**
     *  红外
     */
    private fun initInfrare(isHasDisassemblyFun: Boolean = true, isHasNotDetectionPeopleFun: Boolean = false) {
        // The optional tamper row goes first, so rows read tamper, presence, then no one detected.
        if (isHasDisassemblyFun) {
            val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
            v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_violent_disassembly)
            tv_sceneName_infrared2 = v.findViewById(R.id.tv_sceneNmae)
            v_sceneName_infrared2 = v
            v.id = R.id.layout_infrared2
            initViewClick(v)
            layout_contain.addView(v)
        }

        // The presence row is always built. It shares the infrared_rey keys and the infraredRey
        // and time_infraredRey callbacks with the radar presence row.
        val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_has_detection_people)
        v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_infrared_rey)
        tv_sceneName_infrared1 = v.findViewById(R.id.tv_sceneNmae)
        v_sceneName_infrared1 = v
        v.id = R.id.layout_infrared1
        v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v)
        layout_contain.addView(v)


        if (isHasNotDetectionPeopleFun) {
            val av = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
            av.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_not_detection_people)
            // The "no one detected" row stores its periods under TRIGGERTIME_alarm_clear. Its
            // scene value comes through infraredReyRemote, and it is cleared with the
            // alarm_clear keys.
            av.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_alarm_clear)
            tv_sceneName_infrared3 = av.findViewById(R.id.tv_sceneNmae)
            v_sceneName_infrared3 = av
            av.id = R.id.layout_infrared3
            av.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
            initViewClick(av)
            layout_contain.addView(av)
        }
    }

    /**
     *  毫米波雷达跌倒
     */
    private fun initRadarMmWaveFall() {
        // Three rows are built: someone on the infrared_rey keys, unmanned on the alarm_clear
        // keys, and fall on the fall keys. The first two use the radarMmWaveFall fields, which
        // infraredRey and infraredReyRemote fill.
        val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_someone)
        v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_infrared_rey)
        tv_sceneName_radarMmWaveFall = v.findViewById(R.id.tv_sceneNmae)
        v_sceneName_radarMmWaveFall = v
        v.id = R.id.layout_radarMmWaveFall1
        v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v)
        layout_contain.addView(v)

        val v2 = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v2.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_unmanned)
        v2.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_alarm_clear)
        tv_sceneName_radarMmWaveFall2 = v2.findViewById(R.id.tv_sceneNmae)
        v_sceneName_radarMmWaveFall2 = v2
        v2.id = R.id.layout_radarMmWaveFall2
        v2.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v2)
        layout_contain.addView(v2)

        val v3 = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v3.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_has_people_fall_reality)
        v3.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_fall)
        tv_sceneName_radarMmWaveFall3 = v3.findViewById(R.id.tv_sceneNmae)
        v_sceneName_radarMmWaveFall3 = v3
        v3.id = R.id.layout_radarMmWaveFall3
        v3.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v3)
        layout_contain.addView(v3)
    }

    /**
     *  毫米波雷达
     */
    private fun initRadarMmWave() {
        // The same first two rows as initRadarMmWaveFall but without the fall row.
        // tv_sceneName_radarMmWaveFall3 and its row stay null, so fall() and time_fall() change
        // nothing here.
        val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_someone)
        v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_infrared_rey)
        tv_sceneName_radarMmWaveFall = v.findViewById(R.id.tv_sceneNmae)
        v_sceneName_radarMmWaveFall = v
        v.id = R.id.layout_radarMmWaveFall1
        v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v)
        layout_contain.addView(v)

        val v2 = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v2.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_unmanned)
        v2.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_alarm_clear)
        tv_sceneName_radarMmWaveFall2 = v2.findViewById(R.id.tv_sceneNmae)
        v_sceneName_radarMmWaveFall2 = v2
        v2.id = R.id.layout_radarMmWaveFall2
        v2.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v2)
        layout_contain.addView(v2)
    }

    /**
     *  水浸
     */
    private fun initWater() {
        // Single row on the wate_invade keys, filled by wateInvade() and time_wateInvade().
        val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_water_excess)
        v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_wate_invade)
        tv_sceneName_flood1 = v.findViewById(R.id.tv_sceneNmae)
        v_sceneName_flood1 = v
        v.id = R.id.layout_flood1
        v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v)
        layout_contain.addView(v)
    }

    /**
     *  可燃气
     */
    private fun initGas() {
        // Single row on the gay keys, filled by gay() and time_gay().
        val v = LayoutInflater.from(this).inflate(R.layout.item_lockdoor_id, layout_contain, false)
        v.findViewById<TextView>(R.id.tv_id).text = getResString(R.string.o_safe_harmful_gas_excess)
        v.setTag(R.id.safe_link_tag1, model.TRIGGERTIME_gay)
        tv_sceneName_gas1 = v.findViewById(R.id.tv_sceneNmae)
        v_sceneName_gas1 = v
        v.id = R.id.layout_gas1
        v.findViewById<LinearLayout>(R.id.layout_time).visibility = View.VISIBLE
        initViewClick(v)
        layout_contain.addView(v)
    }

    /**
     * The row root and all four slots send clicks here, but only the row root gets the long-press
     * handler.
     */
    private fun initViewClick(v: View) {
        v.setOnClickListener(this)
        v.setOnLongClickListener(this)
        listOf(v.findViewById<LinearLayout>(R.id.layout_time),
                v.findViewById<TextView>(R.id.tv_time1),
                v.findViewById<TextView>(R.id.tv_time2),
                v.findViewById<TextView>(R.id.tv_time3),
                v.findViewById<TextView>(R.id.tv_time4)).forEach {
            it.setOnClickListener(this)
        }
    }

    /**
     * Built with the activity, so its TRIGGER and TRIGGERTIME constants can be read in initView
     * before initData registers the model.
     */
    private val model = SafeLinkageModel()

    /**
     * register comes first, then the listener with the device bean, then readArgs. This way any
     * values read for this device reach the callbacks below.
     */
    private fun initData() {
        model.register()
        model.setOnDataListener(baseBean, this)
        model.readArgs()
    }

    /**
     * Every scene-name callback below follows this pattern. A non-empty name is shown and, if
     * tv_time1 still shows nothing or the not-set text, the periods already held in safe_link_tag2
     * are drawn. An empty name puts not set on the label and the slots. This lets periods that
     * time_gay stored earlier appear once a name arrives.
     */
    override fun gay(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_gas1?.text = str
            if (v_sceneName_gas1 != null) {
                // isHasData is true only for an empty or not-set slot, so slots that already show
                // periods are not redrawn here.
                if (isHasData(v_sceneName_gas1?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_gas1?.getTag(R.id.safe_link_tag2)
                    // A missing or non-String tag counts as an empty list, which timeSplit shows
                    // as all day.
                    timeSplit(v_sceneName_gas1, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_gas1?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_gas1)
        }
    }

    /**
     * Serves both the infrared presence row and the radar presence row. A screen builds only one
     * of them, and the other's fields stay null and are skipped.
     */
    override fun infraredRey(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_infrared1?.text = str
            if (v_sceneName_infrared1 != null) {
                if (isHasData(v_sceneName_infrared1?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_infrared1?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_infrared1, if (get is String) get else "")
                }
            }

            tv_sceneName_radarMmWaveFall?.text = str
            if (v_sceneName_radarMmWaveFall != null) {
                if (isHasData(v_sceneName_radarMmWaveFall?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_radarMmWaveFall?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_radarMmWaveFall, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_infrared1?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_infrared1)

            tv_sceneName_radarMmWaveFall?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_radarMmWaveFall)
        }
    }

    /**
     * Serves the infrared3 row and radar row 2, both saved and cleared on the alarm_clear keys.
     */
    override fun infraredReyRemote(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_infrared3?.text = str
            if (v_sceneName_infrared3 != null) {
                if (isHasData(v_sceneName_infrared3?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_infrared3?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_infrared3, if (get is String) get else "")
                }
            }

            tv_sceneName_radarMmWaveFall2?.text = str
            if (v_sceneName_radarMmWaveFall2 != null) {
                if (isHasData(v_sceneName_radarMmWaveFall2?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_radarMmWaveFall2?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_radarMmWaveFall2, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_infrared3?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_infrared3)

            tv_sceneName_radarMmWaveFall2?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_radarMmWaveFall2)
        }
    }

    /**
     * Both tamper rows share this value and have no period slots, so only the labels change.
     */
    override fun violentForcible(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_infrared2?.text = str
            tv_sceneName_magnetometer3?.text = str
        } else {
            tv_sceneName_infrared2?.text = getResString(R.string.o_not_set)
            tv_sceneName_magnetometer3?.text = getResString(R.string.o_not_set)
        }
    }

    /**
     * Water row, following the same pattern as gay().
     */
    override fun wateInvade(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_flood1?.text = str
            if (v_sceneName_flood1 != null) {
                if (isHasData(v_sceneName_flood1?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_flood1?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_flood1, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_flood1?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_flood1)
        }
    }

    /**
     * Door row on the "other" keys, labelled shut down in initDoorLockView.
     */
    override fun other(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_magnetometer1?.text = str
            if (v_sceneName_magnetometer1 != null) {
                if (isHasData(v_sceneName_magnetometer1?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_magnetometer1?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_magnetometer1, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_magnetometer1?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_magnetometer1)
        }
    }

    /**
     * Door row on the open keys.
     */
    override fun open(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_magnetometer2?.text = str
            if (v_sceneName_magnetometer2 != null) {
                if (isHasData(v_sceneName_magnetometer2?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_magnetometer2?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_magnetometer2, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_magnetometer2?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_magnetometer2)
        }
    }

    /**
     * Smoke row on the alarm keys.
     */
    override fun alarm(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_smoke1?.text = str
            if (v_sceneName_smoke1 != null) {
                if (isHasData(v_sceneName_smoke1?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_smoke1?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_smoke1, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_smoke1?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_smoke1)
        }
    }

    /**
     * Radar fall row, which only initRadarMmWaveFall builds.
     */
    override fun fall(str: String) {
        if (!TextUtils.isEmpty(str)) {
            tv_sceneName_radarMmWaveFall3?.text = str
            if (v_sceneName_radarMmWaveFall3 != null) {
                if (isHasData(v_sceneName_radarMmWaveFall3?.findViewById<TextView>(R.id.tv_time1)?.text.toString())) {
                    val get = v_sceneName_radarMmWaveFall3?.getTag(R.id.safe_link_tag2)
                    timeSplit(v_sceneName_radarMmWaveFall3, if (get is String) get else "")
                }
            }
        } else {
            tv_sceneName_radarMmWaveFall3?.text = getResString(R.string.o_not_set)
            timeNotSet(v_sceneName_radarMmWaveFall3)
        }
    }

    /**
     * True for "" or the o_not_set text. A drawn period or the all-day text gives false, despite
     * the name.
     */
    private fun isHasData(s: String): Boolean {
        return TextUtils.isEmpty(s) || getResString(R.string.o_not_set) == s
    }

    /**
     * Only tv_time1 gets text. Slots 2 to 4 become INVISIBLE, which keeps their space in the row.
     */
    private fun timeNotSet(v: View?) {
        v?.let {
            it.findViewById<TextView>(R.id.tv_time1).text = getResString(R.string.o_not_set)
            it.findViewById<TextView>(R.id.tv_time2).visibility = View.INVISIBLE
            it.findViewById<TextView>(R.id.tv_time3).visibility = View.INVISIBLE
            it.findViewById<TextView>(R.id.tv_time4).visibility = View.INVISIBLE
        }
    }

    /**
     * Draws a '_'-separated period list into the four slots. With n periods, slots 1 to n show
     * them and slot n+1 becomes the add button. An empty string shows all day in slot 1 and add in
     * slot 2. Four periods leave no add slot, and a list longer than four matches no branch and
     * leaves the slots unchanged. Example: "A_B" fills tv_time1 and tv_time2 and makes tv_time3
     * the add slot.
     */
    private fun timeSplit(v: View?, time: String) {
        v?.let {
            if (TextUtils.isEmpty(time)) {
                it.findViewById<TextView>(R.id.tv_time1).text = getResString(R.string.o_all_day)
                it.findViewById<TextView>(R.id.tv_time2).text = getResString(R.string.o_add)
                it.findViewById<TextView>(R.id.tv_time2).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_time3).visibility = View.INVISIBLE
                it.findViewById<TextView>(R.id.tv_time4).visibility = View.INVISIBLE
                // clearAdd resets all four slots before setAdd styles the new add slot, so the
                // slot that was add before loses its icon and colour.
                clearAdd(it)
                setAdd(it.findViewById<TextView>(R.id.tv_time2))
            } else {
                val split = time.split("_")
                when (split.size) {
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
     * Turns a stored "HH:mm:ss-HH:mm:ss" period into "HH:mm-HH:mm" for display. Seconds are
     * dropped, and each end's hour and minute go through Tool_TimeZone.getTimeZone with true, the
     * opposite flag to the one used when saving. For example, "08:00:00-09:30:59" is read as 8:00
     * and 9:30. The output is what timeViewClick parses back.
     */
    private fun timeFormat(time: String): String {
        val split1 = time.split("-")
        val t1 = split1[0].split(":")
        val t2 = split1[1].split(":")

        val simpleDateFormat = SimpleDateFormat("HH:mm")
        val st = simpleDateFormat.format(Tool_TimeZone.getTimeZone(t1[0].toInt(), t1[1].toInt(), true))
        val st2 = simpleDateFormat.format(Tool_TimeZone.getTimeZone(t2[0].toInt(), t2[1].toInt(), true))
        return "$st-$st2"
    }

    /**
     * Styles one slot as the add button: add icon, blue text, 20dp left padding, 6dp gap to the
     * icon, and left, vertically centred text.
     */
    private fun setAdd(v: View) {
        Tool_Utlis.setImage(this, v as TextView, R.drawable.ic_add_blue2_nor, 1, Tool_Utlis.dp2px(10).toInt(), Tool_Utlis.dp2px(10).toInt())
        v.setTextColor(getResColor(R.color.blue))
        v.setPadding(Tool_Utlis.dp2px(20).toInt(), 0, 0, 0)
        v.compoundDrawablePadding = Tool_Utlis.dp2px(6).toInt()
        v.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    }

    /**
     * Undoes setAdd on all four slots: no icon, default text colour, centred text and zero
     * padding.
     */
    private fun clearAdd(v: View) {

        Tool_Utlis.clearImage(v.findViewById<TextView>(R.id.tv_time1))
        Tool_Utlis.clearImage(v.findViewById<TextView>(R.id.tv_time2))
        Tool_Utlis.clearImage(v.findViewById<TextView>(R.id.tv_time3))
        Tool_Utlis.clearImage(v.findViewById<TextView>(R.id.tv_time4))

        v.findViewById<TextView>(R.id.tv_time1).setTextColor(getResColor(R.color.text_default_1))
        v.findViewById<TextView>(R.id.tv_time2).setTextColor(getResColor(R.color.text_default_1))
        v.findViewById<TextView>(R.id.tv_time3).setTextColor(getResColor(R.color.text_default_1))
        v.findViewById<TextView>(R.id.tv_time4).setTextColor(getResColor(R.color.text_default_1))

        v.findViewById<TextView>(R.id.tv_time1).gravity = Gravity.CENTER
        v.findViewById<TextView>(R.id.tv_time2).gravity = Gravity.CENTER
        v.findViewById<TextView>(R.id.tv_time3).gravity = Gravity.CENTER
        v.findViewById<TextView>(R.id.tv_time4).gravity = Gravity.CENTER

        v.findViewById<TextView>(R.id.tv_time1).setPadding(0, 0, 0, 0)
        v.findViewById<TextView>(R.id.tv_time2).setPadding(0, 0, 0, 0)
        v.findViewById<TextView>(R.id.tv_time3).setPadding(0, 0, 0, 0)
        v.findViewById<TextView>(R.id.tv_time4).setPadding(0, 0, 0, 0)
    }

    /**
     * Loading hooks of OnDataListener, shown through the shared Tool_Utlis indicator.
     */
    override fun showLoading() {
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        Tool_Utlis.hideLoading(this)
    }

    /**
     * Every period callback below follows this pattern. The string is always stored in
     * safe_link_tag2, where timeViewClick, dataMerge and the name callbacks read it. It is drawn
     * only when the row's scene label is not the not-set text, so a row with no linked scene keeps
     * its not-set slots.
     */
    override fun time_gay(str: String) {
        v_sceneName_gas1?.setTag(R.id.safe_link_tag2, str)
        val getTextData = tv_sceneName_gas1?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_gas1, str)
        }
    }

    /**
     * Feeds both presence rows. The one this screen did not build is null and skipped.
     */
    override fun time_infraredRey(str: String) {
        v_sceneName_infrared1?.setTag(R.id.safe_link_tag2, str)
        var getTextData = tv_sceneName_infrared1?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_infrared1, str)
        }

        v_sceneName_radarMmWaveFall?.setTag(R.id.safe_link_tag2, str)
        getTextData = tv_sceneName_radarMmWaveFall?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_radarMmWaveFall, str)
        }
    }

    /**
     * Feeds both no-one rows, infrared3 and radar row 2, in the same way.
     */
    override fun time_infraredReyRemote(str: String) {
        v_sceneName_infrared3?.setTag(R.id.safe_link_tag2, str)
        var getTextData = tv_sceneName_infrared3?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_infrared3, str)
        }

        v_sceneName_radarMmWaveFall2?.setTag(R.id.safe_link_tag2, str)
        getTextData = tv_sceneName_radarMmWaveFall2?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_radarMmWaveFall2, str)
        }
    }

    /**
     * Water row periods.
     */
    override fun time_wateInvade(str: String) {
        v_sceneName_flood1?.setTag(R.id.safe_link_tag2, str)
        val getTextData = tv_sceneName_flood1?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_flood1, str)
        }
    }

    /**
     * Periods for the door row on the "other" keys.
     */
    override fun time_other(str: String) {
        v_sceneName_magnetometer1?.setTag(R.id.safe_link_tag2, str)
        val getTextData = tv_sceneName_magnetometer1?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_magnetometer1, str)
        }
    }

    /**
     * Periods for the door row on the open keys.
     */
    override fun time_open(str: String) {
        v_sceneName_magnetometer2?.setTag(R.id.safe_link_tag2, str)
        val getTextData = tv_sceneName_magnetometer2?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_magnetometer2, str)
        }
    }

    /**
     * Smoke row periods.
     */
    override fun time_alarm(str: String) {
        v_sceneName_smoke1?.setTag(R.id.safe_link_tag2, str)
        val getTextData = tv_sceneName_smoke1?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_smoke1, str)
        }
    }

    /**
     * Radar fall row periods. This has no effect on screens built by initRadarMmWave.
     */
    override fun time_fall(str: String) {
        v_sceneName_radarMmWaveFall3?.setTag(R.id.safe_link_tag2, str)
        val getTextData = tv_sceneName_radarMmWaveFall3?.text.toString()
        if (getTextData.trim() != getResString(R.string.o_not_set)) {
            timeSplit(v_sceneName_radarMmWaveFall3, str)
        }
    }
}
