/*
 * Shows and edits which scenes a door lock triggers when it unlocks and when it raises its hijack,
 * lockpick, bad-key and door-open alarms, plus up to four time periods that limit the unlock
 * linkage. Door_Uart_Linkage_Model is registered in onCreate and unregistered in onDestroy. It
 * reports scene names through the listener callbacks, which write each name into its row or fall
 * back to the not-set label. Tapping a row opens Door_Uart_SelectSceneActivity with that row's
 * scene key beans, and long-pressing a row offers to cancel the linkage by saving empty values for
 * those keys. Time periods are kept as one underscore-joined string in layout_open's
 * R.id.doorlock_unlock tag. timeSplit draws that string into tv_time1 to tv_time4, and each edit
 * rebuilds the string and saves it through PublicCmd.
 */
package com.prirolia.ui.activity.fdevice.door

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.bean.LockDoorBean
import com.prirolia.bean.SceneKeyBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_TimeZone
import com.prirolia.ui.activity.fdevice.door.model.Door_Uart_Linkage_Model
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithSelectTimePeriod
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_lockdoor_uart_linkage.*
import kotlinx.android.synthetic.main.activity_lockdoor_uart_linkage.view.*
import java.text.SimpleDateFormat

class Door_Uart_LinkageActivity: BaseActivity(),Door_Uart_Linkage_Model.OnCurrentStateListener,Door_Uart_Linkage_Model.OnOpenDoorDataListener,View.OnLongClickListener {
    /**
     * Device whose linkage is shown, read from the "BaseBean" intent extra in onCreate; if the
     * extra is missing, the cast there throws.
     */
    lateinit var baseBean:BaseBean

    private var lockDoorBean:LockDoorBean? = null //数据

    /**
     * Source of the scene key beans and of every callback below; its register and unregister calls
     * are paired with onCreate and onDestroy.
     */
    val model = Door_Uart_Linkage_Model()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_uart_linkage)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // initView reads baseBean, so baseBean must be assigned before this call.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_linkage_system))
        // For the device with factory code 278, type 6 and subtype 1, the hijack, not-closed and
        // illegal-key alarm rows are hidden; all other rows stay visible.
        if (baseBean.factorycode == 278) {
            if (baseBean.factorytype == 6) {
                if (baseBean.factorysubtype == 1) {
                    layout_alert_hijack.visibility = View.GONE
                    layout_alert_not_closed.visibility = View.GONE
                    layout_alert_illegal_key.visibility = View.GONE
                }
            }
        }
    }

    private fun initData() {
        // register is called first and readArgs last, after both listeners have been attached for
        // baseBean.
        model.register()
        model.setCurrentStateListener(baseBean,this)
        model.setOpenDoorDataListener(baseBean,this)
        model.readArgs()
    }

    private fun initListener() {
        layout_open.setOnClickListener(this)
        layout_alert_hijack.setOnClickListener(this)
        layout_alert_lock.setOnClickListener(this)
        layout_alert_illegal_key.setOnClickListener(this)
        layout_alert_not_closed.setOnClickListener(this)
        layout_open.setOnClickListener(this)
        layout_open.setOnLongClickListener(this)
        layout_time.setOnClickListener(this)
        tv_time1.setOnClickListener(this)
        tv_time2.setOnClickListener(this)
        tv_time3.setOnClickListener(this)
        tv_time4.setOnClickListener(this)
        // Each alarm row's long press clears only that row's scene keys, while layout_open goes
        // through onLongClick, which also handles the unlock-time keys; returning true consumes
        // the press.
        layout_alert_hijack.setOnLongClickListener {
            clearLinkage(model.getHijackSceneKeyBeans())
            true
        }
        layout_alert_lock.setOnLongClickListener {
            clearLinkage(model.getLockpickSceneKeyBeans())
            true
        }
        layout_alert_illegal_key.setOnLongClickListener {
            clearLinkage(model.getBadkeySceneKeyBeans())
            true
        }
        layout_alert_not_closed.setOnLongClickListener {
            clearLinkage(model.getDooropenSceneKeyBeans())
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    /**
     * Each row opens the scene picker with the beans for its event, passed as the "SceneKeyBeans"
     * extra.
     */
    override fun onClick(view: View,id:Int) {
        when (id) {
            R.id.layout_open -> {
                val unLockSceneKeyBeans = model.getUnLockSceneKeyBeans()
                startActivity(Intent(this,Door_Uart_SelectSceneActivity::class.java).putExtra("SceneKeyBeans",unLockSceneKeyBeans))
            }
            R.id.layout_alert_hijack -> {
                val hijackSceneKeyBeans = model.getHijackSceneKeyBeans()
                startActivity(Intent(this,Door_Uart_SelectSceneActivity::class.java).putExtra("SceneKeyBeans",hijackSceneKeyBeans))
            }
            R.id.layout_alert_lock -> {
                val lockpickSceneKeyBeans = model.getLockpickSceneKeyBeans()
                startActivity(Intent(this,Door_Uart_SelectSceneActivity::class.java).putExtra("SceneKeyBeans",lockpickSceneKeyBeans))
            }
            R.id.layout_alert_illegal_key -> {
                val badkeySceneKeyBeans = model.getBadkeySceneKeyBeans()
                startActivity(Intent(this,Door_Uart_SelectSceneActivity::class.java).putExtra("SceneKeyBeans",badkeySceneKeyBeans))
            }
            R.id.layout_alert_not_closed -> {
                val dooropenSceneKeyBeans = model.getDooropenSceneKeyBeans()
                startActivity(Intent(this,Door_Uart_SelectSceneActivity::class.java).putExtra("SceneKeyBeans",dooropenSceneKeyBeans))
            }
            R.id.tv_time1 -> {
                // When the first slot shows no range, such as the all-day label set by timeSplit,
                // tapping it writes an empty value to every unlock-time key instead of opening the
                // period picker.
                if (!(view as TextView).text.contains("-")) {
                    val map = hashMapOf<String, String>()
                    model.getUnLockTimeSceneKeyBeans().forEach {
                        map.put(it.key, "")
                    }
                    setSceneKey(baseBean.sn, map)
                    return
                }
                timeViewClick(view, 0)

            }
            // The later slots always open the picker; the index chooses which underscore-separated
            // period is replaced, appended or deleted.
            R.id.tv_time2 -> timeViewClick(view, 1)
            R.id.tv_time3 -> timeViewClick(view, 2)
            R.id.tv_time4 -> timeViewClick(view, 3)
        }
    }

    override fun onLongClick(v: View?): Boolean {
        // Only layout_open is handled here, yet true is returned for any view, so every long press
        // reaching this method is consumed.
        when(v?.id) {
            R.id.layout_open -> {
                clearLinkage(model.getUnLockSceneKeyBeans(),model.getUnLockTimeSceneKeyBeans())
            }
        }
        return true
    }

    override fun showLoading() {
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        Tool_Utlis.hideLoading(this)
    }

    /**
     * Shows a dialog with one entry. Choosing it saves an empty value for every key in list and,
     * when timeList is given, passes those time keys to receiveDeviceAdditionalInfoDelete instead
     * of blanking them. The device serial comes from list[0], so list must hold at least one bean.
     */
    fun clearLinkage(list:ArrayList<SceneKeyBean>,timeList:ArrayList<SceneKeyBean>? = null) {
        val operation = DialogWithSelectOperation(this, "", mutableListOf(getResString(R.string.o_linkage_cancel)), object : SimpleOnCallBackListener() {
            override fun callBack(v: String, position: Int) {
                if (position == 0) {
                    val map = hashMapOf<String,String>()
                    list.forEach {
                        map[it.key] = ""
                    }
                    setSceneKey(list[0].sn, map)

                    if (timeList != null) {
                        val timeMap = hashMapOf<String,String>()
                        timeList.forEach {
                            timeMap[it.key] = ""
                        }
                        delSceneKey(list[0].sn, timeMap)
                    }
                }
            }
        })
        operation.show()
        operation.hiddenTitle()
        operation.setCancelable(true)
    }

    /**
     * Both helpers hand the key-to-value map to PublicCmd; when getInstance returns null, nothing
     * is sent.
     */
    fun setSceneKey(sn:String, map:HashMap<String,String>) {
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(sn,map)
    }

    fun delSceneKey(sn:String, map:HashMap<String,String>) {
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoDelete(sn,map)
    }

    /**
     * 挟持报警
     */
    override fun hijack(sceneName: String) {
        // Every alarm callback shows the scene name, or the not-set label when the name is empty;
        // lockpick, badkey and dooropen repeat this pattern.
        if (!TextUtils.isEmpty(sceneName)) {
            tv_alert_hijack.text = sceneName
        } else {
            tv_alert_hijack.text = getResString(R.string.o_not_set)
        }
    }

    /**
     * 锁撬报警
     */
    override fun lockpick(sceneName: String) {
        if (!TextUtils.isEmpty(sceneName)) {
            tv_alert_lock.text = sceneName
        } else {
            tv_alert_lock.text = getResString(R.string.o_not_set)
        }
    }

    /**
     * 非法用户报警
     */
    override fun badkey(sceneName: String) {
        if (!TextUtils.isEmpty(sceneName)) {
            tv_alert_illegal_key.text = sceneName
        } else {
            tv_alert_illegal_key.text = getResString(R.string.o_not_set)
        }
    }

    /**
     * 门未关报警
     */
    override fun dooropen(sceneName: String) {
        if (!TextUtils.isEmpty(sceneName)) {
            tv_alert_not_closed.text = sceneName
        } else {
            tv_alert_not_closed.text = getResString(R.string.o_not_set)
        }
    }

    /**
     * 不带时间场景名称
     */
    override fun unlock(sceneName: String) {
        // If the first slot is still empty or shows not-set when a scene name arrives, the periods
        // are redrawn from the tag that unlockTime stored earlier, so periods received before the
        // name still appear.
        if (!TextUtils.isEmpty(sceneName)) {
            tv_sceneNmae.text = sceneName
            layout_open.run {
                if (layout_open != null && isHasData(tv_time1.text.toString())) {
                    val tag = getTag(R.id.doorlock_unlock)
                    timeSplit(this, if (tag is String) tag else "")
                }
            }
        } else {
            tv_sceneNmae.text = getResString(R.string.o_not_set)
            // With no scene, the period slots collapse to a single not-set label in the first
            // slot.
            timeNotSet(layout_open)
        }
    }

    /**
     * 开门联动解锁带时间
     */
    override fun unlockTime(sceneName: String) {
        // The raw period string is always stored on layout_open, even when it is not drawn, so
        // that unlock and the edit handlers can read it later.
        layout_open.setTag(R.id.doorlock_unlock, sceneName)
        val text = tv_sceneNmae.text.toString()
        // Periods are drawn here only once a scene name is shown; otherwise unlock may draw them
        // when the name arrives.
        if (text.trim().equals(getResString(R.string.o_not_set))) {

        } else {
            timeSplit(layout_open, sceneName)
        }
    }

    override fun onData(lockDoorBean: LockDoorBean) {
        this.lockDoorBean = lockDoorBean
    }

    /**
     * 解析时间线
     */
    private fun timeSplit(view: View?,str:String) {
        if (view == null) {
            return
        }
        // An empty string means no time restriction: slot 1 shows the all-day label and slot 2
        // becomes the add button.
        if (TextUtils.isEmpty(str)) {
            view.tv_time1.text = getResString(R.string.o_all_day)
            view.tv_time2.text = getResString(R.string.o_add)
            view.tv_time2.visibility = View.VISIBLE
            view.tv_time3.visibility = View.INVISIBLE
            view.tv_time4.visibility = View.INVISIBLE
            clearAdd(view)
            setAdd(view.tv_time2)
            return
        }

        // Each underscore-separated part is one period; for example,
        // "08:00:00-12:00:59_14:00:00-18:00:59" gives two. With n periods, the first n slots are
        // filled and slot n+1 becomes the add button. At four periods no add button is shown, and
        // more than four parts match no branch, so the slots stay as they were.
        val split = str.split("_")
        when(split.size) {
            1 -> {
                view.tv_time1.text = timeFormat(split[0])
                view.tv_time2.text = getResString(R.string.o_add)
                view.tv_time2.visibility = View.VISIBLE
                view.tv_time3.visibility = View.INVISIBLE
                view.tv_time4.visibility = View.INVISIBLE
                clearAdd(view)
                setAdd(view.tv_time2)

            }
            2 -> {
                view.tv_time1.text = timeFormat(split[0])
                view.tv_time2.text = timeFormat(split[1])
                view.tv_time3.text = getResString(R.string.o_add)
                view.tv_time2.visibility = View.VISIBLE
                view.tv_time3.visibility = View.VISIBLE
                view.tv_time4.visibility = View.INVISIBLE
                clearAdd(view)
                setAdd(view.tv_time3)
            }
            3 -> {
                view.tv_time1.text = timeFormat(split[0])
                view.tv_time2.text = timeFormat(split[1])
                view.tv_time3.text = timeFormat(split[2])
                view.tv_time4.text = getResString(R.string.o_add)
                view.tv_time2.visibility = View.VISIBLE
                view.tv_time3.visibility = View.VISIBLE
                view.tv_time4.visibility = View.VISIBLE
                clearAdd(view)
                setAdd(view.tv_time4)
            }
            4 -> {
                view.tv_time1.text = timeFormat(split[0])
                view.tv_time2.text = timeFormat(split[1])
                view.tv_time3.text = timeFormat(split[2])
                view.tv_time4.text = timeFormat(split[3])
                view.tv_time2.visibility = View.VISIBLE
                view.tv_time3.visibility = View.VISIBLE
                view.tv_time4.visibility = View.VISIBLE
                clearAdd(view)
            }
        }
    }

    /**
     * 便签+号清除
     */
    private fun clearAdd(v:View) {
        // Resets all four slots to the plain centered style, so the setAdd call that follows
        // leaves exactly one slot styled as the add button.
        Tool_Utlis.clearImage(v.tv_time1)
        Tool_Utlis.clearImage(v.tv_time2)
        Tool_Utlis.clearImage(v.tv_time3)
        Tool_Utlis.clearImage(v.tv_time4)
        v.tv_time1.setTextColor(getResColor(R.color.text_default_1))
        v.tv_time2.setTextColor(getResColor(R.color.text_default_1))
        v.tv_time3.setTextColor(getResColor(R.color.text_default_1))
        v.tv_time4.setTextColor(getResColor(R.color.text_default_1))
        v.tv_time1.gravity = Gravity.CENTER
        v.tv_time2.gravity = Gravity.CENTER
        v.tv_time3.gravity = Gravity.CENTER
        v.tv_time4.gravity = Gravity.CENTER
        v.tv_time1.setPadding(0,0,0,0)
        v.tv_time2.setPadding(0,0,0,0)
        v.tv_time3.setPadding(0,0,0,0)
        v.tv_time4.setPadding(0,0,0,0)

    }

    /**
     * 线添加+号
     */
    private fun setAdd(textView:TextView) {
        // Styles the slot as the add button: a 10 by 10 dp icon, blue text, 20 dp left padding, 6
        // dp between icon and text, and left-aligned, vertically centered text.
        Tool_Utlis.setImage(this, textView, R.drawable.ic_add_blue2_nor, 1, Tool_Utlis.dp2px(10).toInt(), Tool_Utlis.dp2px(10).toInt())
        textView.setTextColor(getResColor(R.color.blue))
        textView.setPadding(Tool_Utlis.dp2px(20).toInt(),0,0,0)
        textView.compoundDrawablePadding = Tool_Utlis.dp2px(6).toInt()
        textView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
    }


    /**
     * 时间转换
     */
    private fun timeFormat(str:String) :String{
        // Splits a stored period such as "08:00:00-12:00:59" into start and end and keeps only the
        // hour and minute of each, dropping the seconds. Each pair passes through
        // Tool_TimeZone.getTimeZone with true and is formatted as HH:mm, giving the HH:mm-HH:mm
        // text the slots show.
        val split = str.split("-")
        val split1 = split[0].split(":")
        val split2 = split[1].split(":")
        val format = SimpleDateFormat("HH:mm")
        val calendar1 = Tool_TimeZone.getTimeZone(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), true)
        val calendar2 = Tool_TimeZone.getTimeZone(Integer.parseInt(split2[0]), Integer.parseInt(split2[1]), true)
        val s1 = format.format(calendar1)
        val s2 = format.format(calendar2)
        return s1 + "-" + s2
    }


    /**
     * 拆分时间线
     */
    private fun timeViewClick(view:View,index:Int) {
        // Reads the slot's displayed HH:mm-HH:mm text to preset the picker; without a range, all
        // four values start at 0.
        val str = (view as TextView).text.toString()
        val isHas = str.contains("-")
        var houTime = 0
        var minuteTime = 0
        var houTime2 = 0
        var minuteTime2 = 0
        if (isHas) {
            val split = str.split("-")
            val split1 = split[0].split(":")
            val split2 = split[1].split(":")

            houTime = split1[0].toInt()
            minuteTime = split1[1].toInt()
            houTime2 =  split2[0].toInt()
            minuteTime2 =  split2[1].toInt()
        }

        val period = DialogWithSelectTimePeriod(this,houTime,minuteTime,houTime2,minuteTime2, object : SimpleOnTimeListener() {
            override fun callBack(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
                // Saving converts the chosen times with getTimeZone using false, the opposite flag
                // to timeFormat, and writes the start seconds as 00 and the end seconds as 59.
                val startCalendar = Tool_TimeZone.getTimeZone(startHour, startMin, false)
                val endCalendar = Tool_TimeZone.getTimeZone(endHour, endMin, false)
                // The period string is read from the tag of the view three parents above the slot,
                // which is expected to be layout_open, where unlockTime stores it.
                val tag = (view.parent.parent.parent as View).getTag(R.id.doorlock_unlock)
                // dataMerge places the new period at index: with the tag "A_B", index 1 gives
                // "A_NEW" and index 2 gives "A_B_NEW".
                val s = dataMerge(tag, getFormat(startCalendar.hours) + ":" + getFormat(startCalendar.minutes) + ":00-" + getFormat(endCalendar.hours) + ":" + getFormat(endCalendar.minutes) + ":59", index)

                val map = hashMapOf<String,String>()
                // The same merged string is written to every unlock-time key.
                model.getUnLockTimeSceneKeyBeans().forEach {
                    map[it.key] = s
                }
                setSceneKey(baseBean.sn, map)
            }

            override fun cancel() {
                // For an existing period, the cancel button acts as delete: the period at index is
                // dropped and the rest are rejoined with underscores, so "A_B_C" minus index 1
                // gives "A_C". Removing the only period saves an empty string, which timeSplit
                // shows as all day.
                if (isHas) {//有值才走
                    val tag = (view.parent.parent.parent as View).getTag(R.id.doorlock_unlock)
                    if (tag is String) {
                        val split = tag.split("_").toMutableList()
                        split.removeAt(index)

                        var s = ""
                        split.forEachIndexed { index, s1 ->
                            s += s1
                            if (index != split.size - 1) {
                                s+="_"
                            }
                        }

                        val map = hashMapOf<String,String>()
                        model.getUnLockTimeSceneKeyBeans().forEach {
                            map[it.key] = s
                        }
                        setSceneKey(baseBean.sn, map)
                    }
                }
            }
        })
        period.show()
        period.setTitle(getResString(R.string.o_detection_period))
        // The cancel button reads as delete, in red, only when the slot already holds a range,
        // matching the delete branch in cancel.
        if (isHas) {
            period.setCancel(getResString(R.string.o_delete), getResColor(R.color.red))
        } else {
            period.setCancel(getResString(R.string.o_cancel), getResColor(R.color.text_default_8))
        }
        period.setConfirm(getResString(R.string.o_save))
    }

    /**
     * Replaces part i of an underscore-joined string, or appends s when re has fewer than i + 1
     * parts; a null, non-String or empty re yields s alone. For re "A_B", i 0 gives "NEW_B" and i
     * 5 gives "A_B_NEW", because exactly one part is appended whatever the gap.
     */
    fun dataMerge(re:Any?,s:String,i:Int):String {
        if (re is String && re != "") {
            val split = re.split("_").toMutableList()
            if (split.size < i + 1) {
                return re + "_" + s
            } else {
                split[i] = s
                var str = ""
                split.forEachIndexed { index, s1 ->
                    str += s1
                    if (index != split.size - 1) {
                        str+="_"
                    }
                }
                return str
            }
        } else {
            return s
        }
    }

    fun getFormat(hour:Int) :String {
        // Zero-pads to two digits, so 7 becomes "07"; the value is used for minutes as well as
        // hours.
        return String.format("%02d",hour)
    }

    private fun timeNotSet(view: View?) {
        if (view == null) {
            return
        }
        view.tv_time1.text = getResString(R.string.o_not_set)
        view.tv_time2.visibility = View.INVISIBLE
        view.tv_time3.visibility = View.INVISIBLE
        view.tv_time4.visibility = View.INVISIBLE
    }

    private fun isHasData(text:String):Boolean {
        // True when the text is empty or equals the not-set label.
        return TextUtils.isEmpty(text) || getResString(R.string.o_not_set).equals(text)
    }
}
