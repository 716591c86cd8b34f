/*
 * Drives the screen of a sixteen-key learning remote: a short tap sends a key through
 * LittleAppleCustomModel, and a long tap either renames the key or, in edit mode, has the model
 * learn that key's code. Calls run both ways. The activity calls register, control, study,
 * saveKeyName, save and addDevice, and the model answers through the OnPagerListener overrides,
 * which repaint keys, set the hint bar, show toasts or finish the screen. Each key view maps to a
 * fixed id from "key1" to "key16", and that mapping is repeated in the click, long-click, rename,
 * naming and repaint tables, so a change to one table must be made in all of them. The isNew and
 * isEdit flags decide what the title text button and long presses do.
 */
package com.prirolia.ui.activity.device.littleapple

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleCustomModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_little_apple_m_custom.*

class LittleAppleCustomActivity : BaseActivity(), LittleAppleCustomModel.OnPagerListener, View.OnLongClickListener {

    // Starts null and is created on first use by getModel. Code here should read it through
    // getModel rather than this field, so it never sees the null.
    private var model: LittleAppleCustomModel? = null
    // True when the intent carries any "isNew" string extra. In that case the screen adds a new
    // device instead of editing an existing one, and it starts in edit mode.
    private var isNew = false
    // Selects the long-press behaviour: true means a long press learns a key, and false means it
    // opens the rename dialog. It also selects what the title text button does.
    private var isEdit = false
    // Filled in onCreate before initView runs, and initView already reads its name. It also serves
    // as the fallback payload when getModel().getBaseData() returns null.
    private lateinit var baseBean: BaseBean
    // Created on the first tap of the title button and reused on later taps, so its position
    // callback is bound only once.
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    // Lazy accessor: it returns the existing model, or it builds one, stores it in model and
    // returns it. Repeated calls therefore share one instance and its registration and listener.
    fun getModel() = model ?: LittleAppleCustomModel().also { model = it }

    //region 初始化
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters here. The content view must be set before initView and initListener
        // touch the synthetic views, and baseBean and isNew must be read before initView uses
        // them. initData runs last so that model callbacks only arrive once the views and
        // listeners exist.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_m_custom)
        //获取界面传进来的设备对象
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        isNew = intent.getStringExtra("isNew") != null
        initView()
        initListener()
        initData()
    }

    private fun initData() {
        // register is paired with unregister in onDestroy. The listener is attached right after
        // it, and that attachment passes the device and the isNew flag to the model.
        getModel().register()
        getModel().setCurrentStateListener(baseBean, isNew, this@LittleAppleCustomActivity)
    }

    private fun initView() {
        // Both branches set the same title. They differ in the text button label and colour, in
        // whether the hint bar replaces the edit button, and in the starting isEdit value. A new
        // device starts in edit mode so that keys can be learned at once.
        if (isNew) {
            initTitle(baseBean.name)
            initTxt(getResString(R.string.o_carry_out), R.color.blue)
            studyState(STUDY_NONE, true)

            isEdit = true
        } else {
            initTitle(baseBean.name)
            initTxt(getResString(R.string.o_device_info), R.color.text_default_1)
            studyState(STUDY_NONE, false)

            isEdit = false
        }
    }

    // super.onDestroy runs first, and the model is unregistered afterwards. getModel would build a
    // fresh model at this point if none had been created yet.
    override fun onDestroy() {
        super.onDestroy()
        getModel().unregister()
    }

    private fun initListener() {
        // Every key gets the same two listeners. The key id is chosen by view id later, not by the
        // order used here: tv_off is registered before ll_boot, yet it maps to "key3" while
        // ll_boot maps to "key2".
        tv_on.setOnClickListener(this)
        tv_off.setOnClickListener(this)
        ll_boot.setOnClickListener(this)
        ll_add.setOnClickListener(this)
        ll_less.setOnClickListener(this)
        ll_up.setOnClickListener(this)
        ll_left.setOnClickListener(this)
        ll_down.setOnClickListener(this)
        ll_right.setOnClickListener(this)
        tv_m.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
        ll_back.setOnClickListener(this)
        ll_menu.setOnClickListener(this)
        ll_timer.setOnClickListener(this)
        ll_speed.setOnClickListener(this)
        ll_pause.setOnClickListener(this)

        // tv_edit only has a short-click handler. Within this class, onInitSuccess is the only
        // place that enables it.
        tv_edit.setOnClickListener(this)

        tv_on.setOnLongClickListener(this)
        tv_off.setOnLongClickListener(this)
        ll_boot.setOnLongClickListener(this)
        ll_add.setOnLongClickListener(this)
        ll_less.setOnLongClickListener(this)
        ll_up.setOnLongClickListener(this)
        ll_left.setOnLongClickListener(this)
        ll_down.setOnLongClickListener(this)
        ll_right.setOnLongClickListener(this)
        tv_m.setOnLongClickListener(this)
        tv_ok.setOnLongClickListener(this)
        ll_back.setOnLongClickListener(this)
        ll_menu.setOnLongClickListener(this)
        ll_timer.setOnLongClickListener(this)
        ll_speed.setOnLongClickListener(this)
        ll_pause.setOnLongClickListener(this)
    }

    override fun onClick(view: View, id: Int) {
        // R.id.txt and R.id.btn are not registered in initListener. Every other id handled in this
        // when is registered there.
        when (id) {
            // The text button works in three modes. In add mode it shows a loading dialog and asks
            // the model to add the device, and onAddSuccess or onAddFail later hides the loading.
            // In edit mode it saves and leaves edit mode. Otherwise it opens the device info
            // screen.
            R.id.txt -> if (isNew) {
                Tool_Utlis.showLoading(this, getResString(R.string.o_adding))
                getModel().addDevice()
            } else if (isEdit) {
                // The UI leaves edit mode right after save is called, without waiting for the
                // result. The outcome only shows up later as a toast from onSaveSuccess or
                // onSaveFail.
                getModel().save()
                initTxt(getResString(R.string.o_device_info), R.color.text_default_1)
                studyState(STUDY_NONE, false)

                isEdit = false
                // All sixteen keys are repainted to the unlearned grey look, including keys that
                // were learned successfully.
                restoreAllUI()
            } else
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel().getBaseData() ?: baseBean))

            R.id.btn -> {
                if (popWindowWithDeviceInfo == null)
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            // Position 0 opens the timer screen and position 1 opens device info.
                            // Any other position is ignored. Both screens receive the model's data
                            // when it has some, and baseBean otherwise.
                            when {
                                position == 0 -> startActivity(Intent(this@LittleAppleCustomActivity, TimerActivity::class.java).putExtra("BaseBean", getModel().getBaseData() ?: baseBean))
                                position == 1 -> startActivity(Intent(this@LittleAppleCustomActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel().getBaseData() ?: baseBean))
                            }
                        }
                    })
                popWindowWithDeviceInfo?.show(btn)
            }

            // Enters edit mode. The hint bar replaces the edit button, the text button becomes the
            // finish action, and showLearnedAlUI paints blue every key the model already holds a
            // code for, so the user can see which keys still need learning.
            R.id.tv_edit -> {
                hideImg()
                initTxt(getResString(R.string.o_carry_out), R.color.blue)

                studyState(STUDY_NONE, true)

                isEdit = true

                showLearnedAlUI()
            }
            // A short tap sends the key's fixed id to the model in every mode. A tap during edit
            // mode is sent as well.
            R.id.tv_on -> getModel().control("key1")
            R.id.ll_boot -> getModel().control("key2")
            R.id.tv_off -> getModel().control("key3")
            R.id.ll_add -> getModel().control("key4")
            R.id.ll_less -> getModel().control("key5")
            R.id.ll_up -> getModel().control("key6")
            R.id.ll_left -> getModel().control("key7")
            R.id.ll_down -> getModel().control("key8")
            R.id.ll_right -> getModel().control("key9")
            R.id.tv_m -> getModel().control("key10")
            R.id.tv_ok -> getModel().control("key11")
            R.id.ll_back -> getModel().control("key12")
            R.id.ll_menu -> getModel().control("key13")
            R.id.ll_timer -> getModel().control("key14")
            R.id.ll_speed -> getModel().control("key15")
            R.id.ll_pause -> getModel().control("key16")
        }
    }

    // The method always returns true. That consumes the long press, so no short-tap control
    // follows it. When isEdit is false, it opens a one-item menu whose only entry leads to
    // renaming the key. When isEdit is true, it starts learning that key.
    override fun onLongClick(v: View?): Boolean {
        if (!isEdit) {
            DialogWithSelectOperation(
                    this@LittleAppleCustomActivity, baseBean.name,
                    mutableListOf(Tool_Utlis.getResString(R.string.o_key_name_change)),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(content: String, position: Int) {
                            // The menu has one entry, so position 0 is the only rename path.
                            if (position == 0) {//名称修改

                                // The dialog is shown before the title, hint and text are set on
                                // it. The callback parameter named et below shadows this variable.
                                val et = DialogWithEdit(this@LittleAppleCustomActivity)
                                et.show()
                                et.setTitle(getResString(R.string.o_device_name_change))
                                et.setHint("名称长度不超过4个字")

                                // The edit box is pre-filled with the key's current label,
                                // trimmed. An id not listed here leaves the box empty.
                                when (v?.id) {
                                    R.id.tv_on -> et.setMessage(tv_name_on.text.toString().trim())
                                    R.id.ll_boot -> et.setMessage(tv_name_boot.text.toString().trim())
                                    R.id.tv_off -> et.setMessage(tv_name_off.text.toString().trim())
                                    R.id.ll_add -> et.setMessage(tv_name_add.text.toString().trim())
                                    R.id.ll_less -> et.setMessage(tv_name_less.text.toString().trim())
                                    R.id.ll_up -> et.setMessage(tv_name_up.text.toString().trim())
                                    R.id.ll_left -> et.setMessage(tv_name_left.text.toString().trim())
                                    R.id.ll_down -> et.setMessage(tv_name_down.text.toString().trim())
                                    R.id.ll_right -> et.setMessage(tv_name_right.text.toString().trim())
                                    R.id.tv_m -> et.setMessage(tv_name_m.text.toString().trim())
                                    R.id.tv_ok -> et.setMessage(tv_name_ok.text.toString().trim())
                                    R.id.ll_back -> et.setMessage(tv_name_back.text.toString().trim())
                                    R.id.ll_menu -> et.setMessage(tv_name_menu.text.toString().trim())
                                    R.id.ll_timer -> et.setMessage(tv_name_timer.text.toString().trim())
                                    R.id.ll_speed -> et.setMessage(tv_name_speed.text.toString().trim())
                                    R.id.ll_pause -> et.setMessage(tv_name_pause.text.toString().trim())
                                }

                                // The filter caps input at four characters, matching the hint.
                                // Text that reaches the callback is therefore at most four
                                // characters long.
                                et.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))

                                et.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                    override fun callBack(et: String, position: Int) {
                                        // Position 1 is the confirm button. Confirming with an
                                        // empty name shows a toast and saves nothing. Any other
                                        // position, such as cancel, also saves nothing, because of
                                        // the check that follows.
                                        if (position == 1 && TextUtils.isEmpty(et)) {
                                            Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_key_name))
                                            return
                                        }
                                        if (position != 1) return

                                        // The label on screen is not changed here. It changes only
                                        // if the model later reports the new names through
                                        // onKeyName.
                                        when (v?.id) {
                                            R.id.tv_on -> getModel().saveKeyName("key1", et)
                                            R.id.ll_boot -> getModel().saveKeyName("key2", et)
                                            R.id.tv_off -> getModel().saveKeyName("key3", et)
                                            R.id.ll_add -> getModel().saveKeyName("key4", et)
                                            R.id.ll_less -> getModel().saveKeyName("key5", et)
                                            R.id.ll_up -> getModel().saveKeyName("key6", et)
                                            R.id.ll_left -> getModel().saveKeyName("key7", et)
                                            R.id.ll_down -> getModel().saveKeyName("key8", et)
                                            R.id.ll_right -> getModel().saveKeyName("key9", et)
                                            R.id.tv_m -> getModel().saveKeyName("key10", et)
                                            R.id.tv_ok -> getModel().saveKeyName("key11", et)
                                            R.id.ll_back -> getModel().saveKeyName("key12", et)
                                            R.id.ll_menu -> getModel().saveKeyName("key13", et)
                                            R.id.ll_timer -> getModel().saveKeyName("key14", et)
                                            R.id.ll_speed -> getModel().saveKeyName("key15", et)
                                            R.id.ll_pause -> getModel().saveKeyName("key16", et)
                                        }
                                    }
                                })
                            }
                        }
                    }
            ).apply {
                // show is called before hiddenTitle and setCancelable, so those two apply to a
                // dialog that is already visible.
                this.show()
                this.hiddenTitle()
                this.setCancelable(true)
            }

            return true
        }

        //是否在状态学习状态中
        if (getModel().isLearnState()) return true

        // While the model is still learning one key, long presses on other keys are swallowed.
        // Otherwise the key is painted blue first, then the hint switches to the learning text,
        // and then the model starts learning that key id. Blue is kept on success and reverted on
        // failure.
        when (v?.id) {
            R.id.tv_on -> {//长按之后才可以学习
                showLearnedUI("key1")
                studyState(STUDY_ING, true)
                getModel().study("key1")
            }

            R.id.ll_boot -> {
                showLearnedUI("key2")
                studyState(STUDY_ING, true)
                getModel().study("key2")
            }

            R.id.tv_off -> {
                showLearnedUI("key3")
                studyState(STUDY_ING, true)
                getModel().study("key3")
            }

            R.id.ll_add -> {
                showLearnedUI("key4")
                studyState(STUDY_ING, true)
                getModel().study("key4")
            }

            R.id.ll_less -> {
                showLearnedUI("key5")
                studyState(STUDY_ING, true)
                getModel().study("key5")
            }

            R.id.ll_up -> {
                showLearnedUI("key6")
                studyState(STUDY_ING, true)
                getModel().study("key6")
            }

            R.id.ll_left -> {
                showLearnedUI("key7")
                studyState(STUDY_ING, true)
                getModel().study("key7")
            }

            R.id.ll_down -> {
                showLearnedUI("key8")
                studyState(STUDY_ING, true)
                getModel().study("key8")
            }

            R.id.ll_right -> {
                showLearnedUI("key9")
                studyState(STUDY_ING, true)
                getModel().study("key9")
            }

            R.id.tv_m -> {
                showLearnedUI("key10")
                studyState(STUDY_ING, true)
                getModel().study("key10")
            }

            R.id.tv_ok -> {
                showLearnedUI("key11")
                studyState(STUDY_ING, true)
                getModel().study("key11")
            }

            R.id.ll_back -> {
                showLearnedUI("key12")
                studyState(STUDY_ING, true)
                getModel().study("key12")
            }

            R.id.ll_menu -> {
                showLearnedUI("key13")
                studyState(STUDY_ING, true)
                getModel().study("key13")
            }

            R.id.ll_timer -> {
                showLearnedUI("key14")
                studyState(STUDY_ING, true)
                getModel().study("key14")
            }

            R.id.ll_speed -> {
                showLearnedUI("key15")
                studyState(STUDY_ING, true)
                getModel().study("key15")
            }

            R.id.ll_pause -> {
                showLearnedUI("key16")
                studyState(STUDY_ING, true)
                getModel().study("key16")
            }
        }
        return true
    }
    //endregion

    //region 界面UI变化逻辑
    override fun showLoading() {

        // The work is posted to the UI thread, so the model may call this from any thread.
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {

        // Unlike showLoading, this uses the two-argument runOnUIThread and passes 1000 along with
        // the hide action.
        Tool_Utlis.runOnUIThread({ Tool_Utlis.hideLoading(this) }, 1000)
    }

    /**
     * 学习状态成功
     */
    override fun learnSuccess(key: String, data: String) {
        Tool_Log4Trace.showError("学习成功")
        // Only the hint bar changes. The key stays blue, as painted when learning started, so it
        // reads as learned. key and data are not used here.
        studyState(STUDY_SUCCESS, true)
    }

    /**
     * 学习状态失败
     * 特点：失败要回退UI到刚长按第一次时的按键状态
     */
    override fun learnFail(key: String) {
        Tool_Log4Trace.showError("学习失败")
        studyState(STUDY_FAIL, true)

        // restoreUI always paints the key grey. A key that had been learned before and then fails
        // a retry therefore also shows as unlearned.
        restoreUI(key)
    }

    // The save toasts are the only feedback for save, because onClick has already left edit mode
    // by the time these arrive.
    override fun onSaveSuccess() {

        Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
    }

    override fun onSaveFail() {

        Tool_Utlis.showToast(getResString(R.string.o_tip_save_fail))
    }

    override fun onAddSuccess() {
        // The loading dialog was opened by the add branch of onClick, so both the success and the
        // fail callback must close it.
        Tool_Utlis.hideLoading(this)

        Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))

        // The caller receives RESULT_OK only on success. A failure keeps the screen open so the
        // user can try again.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onAddFail() {
        Tool_Utlis.hideLoading(this)

        Tool_Utlis.showToast(getResString(R.string.o_tip_add_fail))
    }

    override fun onInitSuccess() {

        // Until this runs, edit mode can only be reached through the isNew path.
        tv_edit.isEnabled = true
    }

    /**
     * 设置按键的名称,当有数据为空的时候,不处理改动
     * 功能包含默认和后来修改名称时候操作
     *
     * @param codes
     */
    override fun onKeyName(codes: ArrayList<TestLittleAppleCodeBean>) {
        // Entries with an empty or null name are skipped, so the layout's default label stays, and
        // keys outside key1 to key16 are ignored. For example, [key1 with "TV", key2 with ""]
        // changes only tv_name_on.
        codes.filter {
            !TextUtils.isEmpty(it.kn)
        }.forEach {
            when (it.key) {
                "key1" -> tv_name_on.setText(it.kn)
                "key2" -> tv_name_boot.setText(it.kn)
                "key3" -> tv_name_off.setText(it.kn)
                "key4" -> tv_name_add.setText(it.kn)
                "key5" -> tv_name_less.setText(it.kn)
                "key6" -> tv_name_up.setText(it.kn)
                "key7" -> tv_name_left.setText(it.kn)
                "key8" -> tv_name_down.setText(it.kn)
                "key9" -> tv_name_right.setText(it.kn)
                "key10" -> tv_name_m.setText(it.kn)
                "key11" -> tv_name_ok.setText(it.kn)
                "key12" -> tv_name_back.setText(it.kn)
                "key13" -> tv_name_menu.setText(it.kn)
                "key14" -> tv_name_timer.setText(it.kn)
                "key15" -> tv_name_speed.setText(it.kn)
                "key16" -> tv_name_pause.setText(it.kn)
            }
        }
    }

    /**
     * 显示按键学习后的UI,key1-16,根据不同的按键设置不同的背景和图片
     *
     * @param key
     */
    private fun showLearnedUI(key: String) {

        // Text keys (on, off, M, OK) get white text on the blue background. Icon keys swap to the
        // white version of their icon. An unknown key changes nothing.
        when (key) {
            "key1" //开
            -> {
                tv_on.setBackgroundResource(R.drawable.selector_round_100_blue)
                tv_on.setTextColor(getResColor(R.color.white))
            }
            "key2" //BOOT
            -> {
                ll_boot.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_boot.setImageResource(R.drawable.ic_little_apple_m_boot_white)
            }
            "key3" -> {
                tv_off.setBackgroundResource(R.drawable.selector_round_100_blue)
                tv_off.setTextColor(getResColor(R.color.white))
            }
            "key4" -> {
                ll_add.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_add.setImageResource(R.drawable.ic_little_apple_m_add_white)
            }
            "key5" -> {
                ll_less.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_less.setImageResource(R.drawable.ic_little_apple_m_less_white)
            }
            "key6" -> {
                ll_up.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_up.setImageResource(R.drawable.ic_little_apple_m_up_white)
            }
            "key7" -> {
                ll_left.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_left.setImageResource(R.drawable.ic_little_apple_m_left_white)
            }
            "key8" -> {
                ll_down.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_down.setImageResource(R.drawable.ic_little_apple_m_down_white)
            }
            "key9" -> {
                ll_right.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_right.setImageResource(R.drawable.ic_little_apple_m_right_white)
            }
            "key10" -> {
                tv_m.setBackgroundResource(R.drawable.selector_round_100_blue)
                tv_m.setTextColor(getResColor(R.color.white))
            }
            "key11" -> {
                tv_ok.setBackgroundResource(R.drawable.selector_round_100_blue)
                tv_ok.setTextColor(getResColor(R.color.white))
            }
            "key12" -> {
                ll_back.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_back.setImageResource(R.drawable.ic_little_apple_m_back_white)
            }
            "key13" -> {
                ll_menu.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_menu.setImageResource(R.drawable.ic_little_apple_m_menu_white)
            }
            "key14" -> {
                ll_timer.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_timer.setImageResource(R.drawable.ic_little_apple_m_timer_white)
            }
            "key15" -> {
                ll_speed.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_speed.setImageResource(R.drawable.ic_little_apple_m_speed_white)
            }
            "key16" -> {
                ll_pause.setBackgroundResource(R.drawable.selector_round_100_blue)
                iv_pause.setImageResource(R.drawable.ic_little_apple_m_pause_white)
            }
        }
    }

    /**
     * 进入学习状态时候显示已经学习成功的按键,覆盖灰色背景
     */
    private fun showLearnedAlUI() {
        // A null list paints nothing. TextUtils.isEmpty treats null as empty, so after the two
        // filters every key is non-null, and the key!! cannot fail. Entries without a learned
        // srcCode are skipped and keep their current look.
        getModel().getArrayListCodes()?.filter {
            !TextUtils.isEmpty(it.key)
        }?.filter {
            !TextUtils.isEmpty(it.srcCode)
        }?.forEach {
            showLearnedUI(it.key!!)
        }

    }


    /**
     * 恢复按键的UI,按键学习失败的时候使用
     */
    private fun restoreUI(key: String) {
        // This mirrors showLearnedUI: a grey background plus default text colour or the black
        // icon. Used on learning failure, it puts one key back to the unlearned look.
        when (key) {
            "key1" //开
            -> {
                tv_on.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                tv_on.setTextColor(getResColor(R.color.text_default_4))
            }
            "key2" //BOOT
            -> {
                ll_boot.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_boot.setImageResource(R.drawable.ic_little_apple_m_boot_black)
            }
            "key3" -> {
                tv_off.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                tv_off.setTextColor(getResColor(R.color.text_default_4))
            }
            "key4" -> {
                ll_add.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_add.setImageResource(R.drawable.ic_little_apple_m_add_black)
            }
            "key5" -> {
                ll_less.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_less.setImageResource(R.drawable.ic_little_apple_m_less_black)
            }
            "key6" -> {
                ll_up.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_up.setImageResource(R.drawable.ic_little_apple_m_up_black)
            }
            "key7" -> {
                ll_left.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_left.setImageResource(R.drawable.ic_little_apple_m_left_black)
            }
            "key8" -> {
                ll_down.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_down.setImageResource(R.drawable.ic_little_apple_m_down_black)
            }
            "key9" -> {
                ll_right.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_right.setImageResource(R.drawable.ic_little_apple_m_right_black)
            }
            "key10" -> {
                tv_m.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                tv_m.setTextColor(getResColor(R.color.text_default_4))
            }
            "key11" -> {
                tv_ok.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                tv_ok.setTextColor(getResColor(R.color.text_default_4))
            }
            "key12" -> {
                ll_back.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_back.setImageResource(R.drawable.ic_little_apple_m_back_black)
            }
            "key13" -> {
                ll_menu.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_menu.setImageResource(R.drawable.ic_little_apple_m_menu_black)
            }
            "key14" -> {
                ll_timer.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_timer.setImageResource(R.drawable.ic_little_apple_m_timer_black)
            }
            "key15" -> {
                ll_speed.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_speed.setImageResource(R.drawable.ic_little_apple_m_speed_black)
            }
            "key16" -> {
                ll_pause.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
                iv_pause.setImageResource(R.drawable.ic_little_apple_m_pause_black)
            }
        }
    }


    /**
     * 保存后,UI回退到没有学习状态时候的样子
     */
    private fun restoreAllUI() {
        // This is the same work as restoreUI, applied to all sixteen keys in turn. It is used
        // after save, when the screen leaves edit mode.
        tv_on.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        tv_on.setTextColor(getResColor(R.color.text_default_4))

        ll_boot.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_boot.setImageResource(R.drawable.ic_little_apple_m_boot_black)

        tv_off.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        tv_off.setTextColor(getResColor(R.color.text_default_4))

        ll_add.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_add.setImageResource(R.drawable.ic_little_apple_m_add_black)

        ll_less.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_less.setImageResource(R.drawable.ic_little_apple_m_less_black)

        ll_up.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_up.setImageResource(R.drawable.ic_little_apple_m_up_black)

        ll_left.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_left.setImageResource(R.drawable.ic_little_apple_m_left_black)

        ll_down.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_down.setImageResource(R.drawable.ic_little_apple_m_down_black)

        ll_right.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_right.setImageResource(R.drawable.ic_little_apple_m_right_black)

        tv_m.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        tv_m.setTextColor(getResColor(R.color.text_default_4))

        tv_ok.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        tv_ok.setTextColor(getResColor(R.color.text_default_4))

        ll_back.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_back.setImageResource(R.drawable.ic_little_apple_m_back_black)

        ll_menu.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_menu.setImageResource(R.drawable.ic_little_apple_m_menu_black)

        ll_timer.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_timer.setImageResource(R.drawable.ic_little_apple_m_timer_black)

        ll_speed.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_speed.setImageResource(R.drawable.ic_little_apple_m_speed_black)

        ll_pause.setBackgroundResource(R.drawable.selector_round_100_gray_to_gray2)
        iv_pause.setImageResource(R.drawable.ic_little_apple_m_pause_black)
    }

    // The view changes are posted with runOnUiThread because learnSuccess and learnFail can call
    // this from the model's side. isShow true shows the hint and hides the edit button, and false
    // does the reverse. A state outside 0 to 3 leaves the hint's text and background as they were.
    private fun studyState(state: Int, isShow: Boolean) {
        runOnUiThread {
            if (isShow) {
                tv_hint.visibility = View.VISIBLE
                tv_edit.visibility = View.GONE
            } else {
                tv_hint.visibility = View.GONE
                tv_edit.visibility = View.VISIBLE
            }

            if (state == STUDY_NONE) {
                tv_hint.setBackgroundResource(R.color.blue)
                tv_hint.text = "长按你想要学习的按键，进入该按键的学习状态"
            } else if (state == STUDY_ING) {
                tv_hint.setBackgroundResource(R.color.blue)
                tv_hint.text = "将原配遥控器正对准红外发射管，距离在3cm以内，然后按一下原配遥控器上的相应按键，等待学习完成"
            } else if (state == STUDY_SUCCESS) {
                tv_hint.setBackgroundResource(R.color.blue)
                tv_hint.text = "学习成功!再次长按其他按键进行学习，学习完成后点击完成"
            } else if (state == STUDY_FAIL) {
                // Only the fail state sets a literal colour. The other three states reuse the blue
                // resource.
                tv_hint.setBackgroundColor(Color.parseColor("#E74848"))
                tv_hint.text = "学习失败，请再次长按你想学习的按键，重新学习(请注意保持遥控器的距离)"
            }
        }
    }

    // These are plain vals compared with == inside studyState, and their values 0 to 3 matter only
    // for that comparison.
    companion object {
        val STUDY_NONE = 0//默认状态
        val STUDY_ING = 1//学习状态进行中
        val STUDY_SUCCESS = 2//学习状态成功
        val STUDY_FAIL = 3//学习状态失败
    }
    //endregion
}
