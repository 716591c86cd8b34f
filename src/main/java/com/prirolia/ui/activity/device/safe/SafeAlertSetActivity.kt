/*
 * Edits the alarm settings of one device: a WeChat-alert switch and a list of alert time periods.
 * Both are kept in a lazily created SafeAlertModel, which reports back through the
 * OnCurrentTypeAlertListener callbacks. User actions either go to the model (switch changes,
 * period toggles) or open SafeAlertTimePartAddorEditActivity with isNew and position extras. Model
 * callbacks set the switch without re-firing it, show or hide the list and add button, and hand
 * the periods to SafeAlertTimePartAdapter. Devices of type 44 get a confirmation dialog before the
 * alert is switched on or a period is added.
 */
package com.prirolia.ui.activity.device.safe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.AlarmConfigBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.safe.adapter.SafeAlertTimePartAdapter
import com.prirolia.ui.activity.device.safe.model.SafeAlertModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

/**
 * 报警设置
 */
class SafeAlertSetActivity : BaseActivity(), SafeAlertModel.OnCurrentTypeAlertListener {
    private var safeAlertModel: SafeAlertModel? = null

    /**
     * Creates the model on first use and returns the same instance afterwards, so every null-safe
     * call below reaches one model.
     */
    internal fun getSafeAlertModel(): SafeAlertModel? {
        if (safeAlertModel == null) {
            safeAlertModel = SafeAlertModel()
        }
        return safeAlertModel
    }

    private lateinit var baseBean: BaseBean
    private var safeAlertTimePartAdapter: SafeAlertTimePartAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_alert_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_alarm_set))
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        safeAlertTimePartAdapter = SafeAlertTimePartAdapter(this).apply {
            listener = object: SafeAlertTimePartAdapter.OnItemListener {
                override fun onSwitch(view: View, alarmConfigBean: AlarmConfigBean, position: Int, isChecked: Boolean) {
                    // Only the position and the new state go to the model; the bean passed to
                    // onSwitch is not used here.
                    getSafeAlertModel()?.setAlertTimePartSwitch(position, isChecked)
                }

                override fun CallBack(view: View, alarmConfigBean: AlarmConfigBean, position: Int) {
                    // Editing an existing period: isNew is false and position identifies the list
                    // entry.
                    startActivity(Intent(this@SafeAlertSetActivity, SafeAlertTimePartAddorEditActivity::class.java).putExtra("BaseBean", getSafeAlertModel()?.baseData).putExtra("isNew", false).putExtra("position", position))
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = safeAlertTimePartAdapter
        findViewById<SwitchButton>(R.id.switchButton).setOnCheckedChangeListener { compoundButton, isChecked ->
            //只有类型44的设备在开启微信提醒前需要弹框询问
            //如果确认，则执行开关，如果取消，则不再开关调整，页面开关恢复为关闭。
            if (baseBean.type != 44) {
                getSafeAlertModel()?.setWeChatAlertSwitch(isChecked)
            } else {
                if (isChecked) {
                    val tip = DialogWithTip(this@SafeAlertSetActivity)
                    tip.show()
                    tip.setMessage(R.string.o_tip_is_arming_state.getResString())
                    tip.setTypeTwo(R.string.o_cancel.getResString(), R.string.o_confirm.getResString(), object : SimpleOnCallBackListener() {
                        override fun callBack(value: Int) {
                            if (value == 1) {
                                getSafeAlertModel()?.setWeChatAlertSwitch(isChecked)
                            } else {
                                // Any value other than 1 (cancel) flips the switch back off
                                // without an event, so this listener does not run again and
                                // nothing is sent to the model.
                                findViewById<SwitchButton>(R.id.switchButton)?.setCheckedNoEvent(false)
                            }
                        }
                    })
                } else {
                    // Turning the alert off goes straight to the model without a dialog, even for
                    // type 44.
                    getSafeAlertModel()?.setWeChatAlertSwitch(isChecked)
                }
            }
        }
    }

    private fun initData() {
        // register comes before this activity is attached as listener, and onDestroy undoes it
        // with unregister.
        getSafeAlertModel()?.register()
        getSafeAlertModel()?.setOnCurrentTypeAlertListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getSafeAlertModel()?.unregister()
    }

    override fun onClick(view: View, i: Int) {
        if (i == R.id.txt_add) {
            //类型44的设备添加时段前需弹框确认
            if (baseBean.type != 44) {
                // A new period always opens with position 0; isNew true tells the editor it is an
                // addition.
                startActivity(Intent(this@SafeAlertSetActivity, SafeAlertTimePartAddorEditActivity::class.java).putExtra("BaseBean", getSafeAlertModel()?.baseData).putExtra("isNew", true).putExtra("position", 0))
            } else {
                val tip = DialogWithTip(this@SafeAlertSetActivity)
                tip.show()
                tip.setMessage(R.string.o_tip_is_arming_state.getResString())
                tip.setTypeTwo(R.string.o_cancel.getResString(), R.string.o_confirm.getResString(), object : SimpleOnCallBackListener() {
                    override fun callBack(value: Int) {
                        // Only confirm (value 1) opens the editor; cancelling leaves the screen
                        // unchanged.
                        if (value == 1) {
                            startActivity(Intent(this@SafeAlertSetActivity, SafeAlertTimePartAddorEditActivity::class.java).putExtra("BaseBean", getSafeAlertModel()?.baseData).putExtra("isNew", true).putExtra("position", 0))
                        }
                    }
                })
            }
        }
    }

    override fun weChatAlertSwitchState(isOpen: Boolean) {
        // The switch update is posted to the UI thread, and setCheckedNoEvent keeps this
        // model-driven change from reaching setWeChatAlertSwitch again.
        Tool_Utlis.runOnUIThread(Runnable {
            findViewById<SwitchButton>(R.id.switchButton).setCheckedNoEvent(isOpen)
        })
    }

    /**
     * Shows or hides the add button and the list together; timePartList can later change the add
     * button again, so whichever of the two runs last decides its visibility.
     */
    override fun isHasAlertTimePart(isHas: Boolean) {
        if (isHas) {
            findViewById<TextView>(R.id.txt_add).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(R.id.recyclerView).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.txt_add).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.recyclerView).setVisibility(View.GONE)
        }
    }

    override fun timePartList(list: List<AlarmConfigBean>) {
        // Only a list of exactly six periods hides the add button: with 5 it stays visible, with 6
        // it is gone.
        if (list.size == 6) {
            findViewById<TextView>(R.id.txt_add).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.txt_add).setVisibility(View.VISIBLE)
        }
        // Replaces the adapter's data with the reported periods.
        safeAlertTimePartAdapter?.datas = list
    }
}
