/*
 * Shows and edits a radar device's linkage settings: an open scene under key SCN_0, a close scene
 * under SCN_1 and a time period under SCN_CYCLE_0. onCreate reads the BaseBean extra, then
 * initData registers a RadarModel, attaches this activity as its linkage listener and requests the
 * current settings. Those settings come back through onLinkage, which stores the list in data and
 * refreshes the three labels. Clicks either open RadarSelectSceneActivity with the matching
 * SceneKeyBean or open a time-period dialog, and long presses ask the model to remove a scene or
 * clear the period.
 */
package com.prirolia.ui.activity.device.radar

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.bean.SceneKeyBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_TimeZone
import com.prirolia.ui.activity.device.radar.model.RadarModel
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithSelectTimePeriod
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_radar_linkage.*
import java.io.Serializable
import java.util.regex.Pattern

class RadarLinkageActivity : BaseActivity(), RadarModel.OnLinkageListener {

    /**
     * Set once in onCreate from the "BaseBean" extra, so the launching Intent must carry a
     * BaseBean under that name or the non-null cast throws.
     */
    private lateinit var baseBean: BaseBean
    /**
     * Null until the first onLinkage arrives; the click handlers treat null the same as a list
     * without the wanted key.
     */
    private var data: List<SceneKeyBean>? = null

    val model = RadarModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radar_linkage)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_linkage_sence))
    }

    private fun initData() {
        // Paired with unregister in onDestroy, so each registration is released when the screen
        // closes.
        model.register()
        model.setLinkageListener(baseBean, this)
        // The reply arrives through onLinkage rather than as a return value.
        model.getLinkageInfo()
    }

    private fun initListener() {
        layout_open.setOnClickListener(this)
        layout_open_time.setOnClickListener(this)
        layout_close.setOnClickListener(this)

        // Choosing the single entry deletes SCN_0 whatever index is reported. Returning true
        // consumes the long press, so the ordinary click that opens the scene picker does not fire
        // as well.
        layout_open.setOnLongClickListener {
            val o = DialogWithSelectOperation(this@RadarLinkageActivity, "",
                    mutableListOf(getResString(R.string.o_remove_scene_mode)),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(value: String, which: Int) {
                            model.deleteSceneKey("SCN_0")
                        }
                    })
            o.show()
            o.hiddenTitle()
            o.setCancelable(true)
            return@setOnLongClickListener true
        }

        layout_close.setOnLongClickListener {
            val o = DialogWithSelectOperation(this@RadarLinkageActivity, "",
                    mutableListOf(getResString(R.string.o_remove_scene_mode)),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(value: String, which: Int) {
                            model.deleteSceneKey("SCN_1")
                        }
                    })
            o.show()
            o.hiddenTitle()
            o.setCancelable(true)
            return@setOnLongClickListener true
        }

        layout_open_time.setOnLongClickListener {
            val o = DialogWithSelectOperation(this@RadarLinkageActivity, "",
                    mutableListOf(getResString(R.string.o_remove_time_period)),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(value: String, which: Int) {
                            // The period is cleared by sending an empty string for SCN_CYCLE_0,
                            // not by the deleteSceneKey call used for scenes.
                            model.setSceneKey("SCN_CYCLE_0", "")
                        }
                    })
            o.show()
            o.hiddenTitle()
            o.setCancelable(true)
            return@setOnLongClickListener true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(v: View, resId: Int) {
        when (resId) {
            R.id.layout_open -> {
                // Takes the first bean whose key is SCN_0. When data is null or holds no such
                // entry, it falls back to the model's placeholder bean for that key, so the picker
                // always receives a bean.
                var sceneKey = data?.filter { "SCN_0" == it.key }?.let {
                    if (it.isEmpty()) {
                        model.getNullSceneKeyBean("SCN_0")
                    } else {
                        it[0]
                    }
                } ?: model.getNullSceneKeyBean("SCN_0")
                startActivity(Intent(this@RadarLinkageActivity, RadarSelectSceneActivity::class.java)
                        .putExtra("SceneKeyBean", sceneKey as Serializable))
            }
            R.id.layout_open_time -> {
                // The time period can only be set once an "open" scene exists
                val list = data?.filter { "SCN_0" == it.key }
                if (list == null || list.isEmpty()) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_set_scene))
                    return
                }

                // trim(' ') strips only space characters, not other whitespace.
                var info = txt_open_time.text.toString().trim(' ')
                var startHour: Int = 0
                var startMinute: Int = 0
                var endHour: Int = 0
                var endMinute: Int = 0
                // Only text shaped like "08:30-22:15" seeds the dialog, giving a start of 8:30 and
                // an end of 22:15. Any other label text, such as the default written in onLinkage,
                // leaves all four values at 0, so the dialog opens at 00:00-00:00.
                if (Pattern.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d", info)) {
                    val split = info.split("-")
                    val start = split[0].split(":")
                    val end = split[1].split(":")
                    startHour = start[0].toInt()
                    startMinute = start[1].toInt()
                    endHour = end[0].toInt()
                    endMinute = end[1].toInt()
                }

                val d = DialogWithSelectTimePeriod(this@RadarLinkageActivity,
                        startHour, startMinute, endHour, endMinute,
                        object : SimpleOnTimeListener() {
                            override fun callBack(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
                                // The picked times pass through Tool_TimeZone.getTimeZone with
                                // false before formatting. The hours and minutes of its result are
                                // zero-padded into "HH:MM-HH:MM", so an unchanged 7:05 to 9:30 is
                                // sent as "07:05-09:30".
                                val start = Tool_TimeZone.getTimeZone(startHour, startMinute, false)
                                val end = Tool_TimeZone.getTimeZone(endHour, endMinute, false)
                                var time = "${getFormat(start.hours)}:${getFormat(start.minutes)}-${getFormat(end.hours)}:${getFormat(end.minutes)}"
                                model.setSceneKey("SCN_CYCLE_0", time)
                            }
                        })
                d.show()
                // Not cancelable, so the dialog can only be closed through its own controls.
                d.setCancelable(false)
            }

            R.id.layout_close -> {
                var sceneKey = data?.filter { "SCN_1" == it.key }?.let {
                    if (it.isEmpty()) {
                        model.getNullSceneKeyBean("SCN_1")
                    } else {
                        it[0]
                    }
                } ?: model.getNullSceneKeyBean("SCN_1")
                startActivity(Intent(this@RadarLinkageActivity, RadarSelectSceneActivity::class.java)
                        .putExtra("SceneKeyBean", sceneKey as Serializable))
            }
        }
    }

    /**
     * Pads to at least two digits: 7 becomes "07" and 12 stays "12", while a value over 99 keeps
     * all of its digits.
     */
    private fun getFormat(time: Int) = String.format("%02d", time)

    override fun onLinkage(data: List<SceneKeyBean>) {
        this@RadarLinkageActivity.data = data
        // All three labels are reset before the loop, so a key missing from the new list shows the
        // default text rather than a stale value. If a key appears more than once, the last entry
        // wins.
        txt_open.text = getResString(R.string.o_not_set)
        txt_close.text = getResString(R.string.o_not_set)
        txt_open_time.text = "无"
        data.forEach {
            when (it.key) {
                "SCN_0" -> {
                    txt_open.text = it.sceneName
                }
                "SCN_1" -> {
                    txt_close.text = it.sceneName
                }
                "SCN_CYCLE_0" -> {
                    txt_open_time.text = it.effectiveTime
                }
            }
        }
    }
}
