/*
 * Lets the user set a six-digit dynamic password with a start and end date and time for a lock,
 * then hands them to LockDoorMainModel.timeSlot. The password and the ten time fields are shared
 * state with two writers: the picker dialogs opened from onClick, and the model's callbacks
 * onPassword, onStartTime and onEndTime. Both writers refresh the matching labels through the four
 * set… helpers. The year, month and day fields use 0 as "unset", and hour and minute use -1,
 * because 0 is a real hour and minute. onCreate reads the intent extras before building the view,
 * and the model is registered in initData and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.lock

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.lock.model.LockDoorMainModel
import com.prirolia.ui.dialog.DialogWithSelectHourMinute
import com.prirolia.ui.dialog.DialogWithSelectYearMonthDay
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_lockdoor_apartment_dynamic_set_time.*
import java.util.Calendar

/**
 * 锁 - 公寓 - 动态密码 - 界面
 */
class LockDoorApartmentDynamicSetTimeActivity : BaseActivity(), LockDoorMainModel.onDynamicSetTimeListener {

    //设备对象
    private lateinit var baseBean : BaseBean
    //锁SN
    private var lockSN = ""
    //动态密码 - 是否是新增
    private var isNew = true
    //动态密码 - 是否隐藏密码
    private var isHide = true
    //动态密码 - 密码
    private var str_pwd = ""
    //动态密码 - 开始时间
    private var start_year = 0
    //动态密码 - 开始时间
    private var start_month = 0
    //动态密码 - 开始时间
    private var start_day = 0
    //动态密码 - 开始时间
    private var start_hour = -1
    //动态密码 - 开始时间
    private var start_minute = -1
    //动态密码 - 结束时间
    private var end_year = 0
    //动态密码 - 结束时间
    private var end_month = 0
    //动态密码 - 结束时间
    private var end_day = 0
    //动态密码 - 结束时间
    private var end_hour = -1
    //动态密码 - 结束时间
    private var end_minute = -1

    //门锁Model层 - 处理业务逻辑
    private var lockDoorMainModel : LockDoorMainModel? = null

    /**
     * Creates the model on first use and then returns that same instance, so register, the
     * listener setup, timeSlot and unregister all act on one object.
     */
    private fun getLockDoorMainModel() : LockDoorMainModel {
        if (lockDoorMainModel == null) {
            lockDoorMainModel = LockDoorMainModel()
        }
        return lockDoorMainModel!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockdoor_apartment_dynamic_set_time)

        // The cast to the non-null BaseBean throws if the "BaseBean" extra is missing, so callers
        // must always supply it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        lockSN = intent.getStringExtra("lockSN")
        isNew = intent.getBooleanExtra("isNew", true)
        // initView reads isNew, so the extras must be read before it runs.
        initView()
        initData()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_lockdoor_dynamic_password_set))
        payPwdEditText.initStyle(R.drawable.bg_edit_num, 6, 0.33f, R.color.line, R.color.text_default_1, 20)
        if (isNew) {
            // A new password gets the first child of payPwdEditText focused and the soft keyboard
            // shown after a 200 delay; an existing one keeps the keyboard hidden.
            Tool_Utlis.runOnUIThread(Runnable {//弹出键盘
                payPwdEditText.getChildAt(0).isFocusable = true
                payPwdEditText.getChildAt(0).isFocusableInTouchMode = true
                payPwdEditText.getChildAt(0).requestFocus()
                val inputManager = payPwdEditText.getChildAt(0).context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(payPwdEditText.getChildAt(0), 0)
            }, 200)
        } else {
            Tool_Utlis.hideInputWindow(this)
        }
        // str_pwd is overwritten with whatever text the callback delivers, so it may hold partial
        // input; the keyboard is hidden only once the text reaches pwdlength.
        payPwdEditText.setOnTextFinishListener({
            this.str_pwd = it
            if (it.length == payPwdEditText.pwdlength) {//输入的总长度 根据方法判断
                val imm =  payPwdEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(payPwdEditText.windowToken, 0)
            }
        })
    }

    /**
     * Registers first, then passes baseBean and this, so the model's results arrive in onPassword,
     * onStartTime and onEndTime.
     */
    private fun initData() {
        //业务逻辑通信
        getLockDoorMainModel().register()
        //设置动态密码 - 回调
        getLockDoorMainModel().setDynamicSetTimeListener(baseBean, this)
    }

    /**
     * Pairs with the register call in initData on the same lazily created model.
     */
    override fun onDestroy() {
        super.onDestroy()
        //业务逻辑通信
        getLockDoorMainModel().unregister()
    }

    override fun onClick(view: View, id: Int) {
        // Every click hides the keyboard before branching, including the show/hide toggle.
        Tool_Utlis.hideInputWindow(this)
        if (id == R.id.layout_start_left) {//开始日期
            var defaultYear_start = this.start_year
            var defaultMonth_start = this.start_month
            var defaultDay_start = this.start_day
            // Only when all three date fields are still 0 does the dialog open on today's date.
            // Otherwise it reopens on the last picked or model-supplied date.
            if (start_year == 0 && start_month == 0 && start_day == 0) {
                val cd = Calendar.getInstance()
                val currentTime = System.currentTimeMillis()
                cd.timeInMillis = currentTime
                defaultYear_start = cd[Calendar.YEAR]
                defaultMonth_start = cd[Calendar.MONTH] + 1//月份从0开始
                defaultDay_start = cd[Calendar.DAY_OF_MONTH]
            }
            // The year picker is bounded to 2018–2099. The callback stores the choice and
            // refreshes the left start label.
            val dialogYearMonthDay = DialogWithSelectYearMonthDay(this, 2018, 2099, defaultYear_start, defaultMonth_start, defaultDay_start, object : SimpleOnTimeListener() {
                override fun callBack(year: Int, month: Int, day: Int) {
                    start_year = year
                    start_month = month
                    start_day = day
                    setStartYearMonthDay(start_year, start_month, start_day)
                }
            })
            dialogYearMonthDay.show()
            dialogYearMonthDay.setCancelable(true)
        } else if (id == R.id.layout_start_right) {//开始时间
            var defaultHour_start = start_hour
            var defaultMinute_start = start_minute
            // -1 marks "not chosen" because 0 is a valid hour or minute. For example, 00:00 picked
            // by the user stays as 0, 0 and is not replaced with the current time.
            if (start_hour == -1 && start_minute == -1) {
                val cd = Calendar.getInstance()
                val currentTime = System.currentTimeMillis()
                cd.timeInMillis = currentTime
                defaultHour_start = cd[Calendar.HOUR_OF_DAY]//小时
                defaultMinute_start = cd[Calendar.MINUTE]//分钟
            }
            val dialogHourMinute = DialogWithSelectHourMinute(this, defaultHour_start, defaultMinute_start,  object : SimpleOnTimeListener() {
                override fun callBack(hour: Int, minute: Int) {
                    start_hour = hour
                    start_minute = minute
                    setStartHourMinute(start_hour, start_minute)
                }
            })
            dialogHourMinute.show()
            dialogHourMinute.setCancelable(true)
        } else if (id == R.id.layout_end_left) {//结束日期
            var defaultYear_end = this.end_year
            var defaultMonth_end = this.end_month
            var defaultDay_end = this.end_day
            if (end_year == 0 && end_month == 0 && end_day == 0) {
                val cd = Calendar.getInstance()
                val currentTime = System.currentTimeMillis()
                cd.timeInMillis = currentTime
                defaultYear_end = cd[Calendar.YEAR]
                defaultMonth_end = cd[Calendar.MONTH] + 1//月份从0开始
                defaultDay_end = cd[Calendar.DAY_OF_MONTH]
            }
            // Same picker and year bounds as the start date, but the choice goes to the end fields
            // and the left end label.
            val dialogYearMonthDay = DialogWithSelectYearMonthDay(this, 2018, 2099, defaultYear_end, defaultMonth_end, defaultDay_end, object : SimpleOnTimeListener() {
                override fun callBack(year: Int, month: Int, day: Int) {
                    end_year = year
                    end_month = month
                    end_day = day
                    setEndYearMonthDay(end_year, end_month, end_day)
                }
            })
            dialogYearMonthDay.show()
            dialogYearMonthDay.setCancelable(true)
        } else if (id == R.id.layout_end_right) {//结束时间
            var defaultHour_end = this.end_hour
            var defaultMinute_end = this.end_minute
            if (end_hour == -1 && end_minute == -1) {
                val cd = Calendar.getInstance()
                val currentTime = System.currentTimeMillis()
                cd.timeInMillis = currentTime
                defaultHour_end = cd[Calendar.HOUR_OF_DAY]//小时
                defaultMinute_end = cd[Calendar.MINUTE]//分钟
            }
            // The callback stores the picked hour and minute in end_hour and end_minute and
            // refreshes the right end label.
            val dialogHourMinute = DialogWithSelectHourMinute(this, defaultHour_end, defaultMinute_end, object : SimpleOnTimeListener() {
                override fun callBack(hour: Int, minute: Int) {
                    end_hour = hour
                    end_minute = minute
                    setEndHourMinute(end_hour, end_minute)
                }
            })
            dialogHourMinute.show()
            dialogHourMinute.setCancelable(true)
        } else if (id == R.id.layout_save) {//保存
            // Checks run in order and only the first failure shows a toast. The password must be
            // exactly 6 characters. A date or time counts as missing only when all of its fields
            // still hold their unset value.
            if (TextUtils.isEmpty(this.str_pwd) || this.str_pwd.length != 6) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_input_password_length_six))
            } else if (this.start_year == 0 && this.start_month == 0 && this.start_day == 0) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_input_correct_length_time_slot))
            } else if (this.start_hour == -1 && this.start_minute == -1) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_input_correct_length_time_slot))
            } else if (this.end_year == 0 && this.end_month == 0 && this.end_day == 0) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_input_correct_length_time_slot))
            } else if (this.end_hour == -1 && this.end_minute == -1) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_input_correct_length_time_slot))
            } else {
                // After timeSlot is called, the toast is shown and the screen closes at once,
                // without waiting for any reply from the model.
                getLockDoorMainModel().timeSlot(start_year, start_month, start_day,
                        start_hour, start_minute, end_year, end_month, end_day, end_hour, end_minute, str_pwd)
                Tool_Utlis.showToast(resources.getString(R.string.o_has_been_sent))//已经发送指令
                onBackPressed()
            }
        } else if (id == R.id.img_sh) {//显示隐藏
            // isHide flips on each tap. The same value picks the eye icon and is passed to
            // setShowPwd, so the icon and the field stay in step.
            isHide = !isHide
            img_sh.setImageResource(if(isHide) R.drawable.ic_hide_pwd else R.drawable.ic_show_pwd)
            payPwdEditText.setShowPwd(isHide)
        }
    }

    /**
     * The model supplies an existing password. The field is re-initialised with pwd and the same
     * style arguments as in initView, so the boxes show it.
     */
    override fun onPassword(pwd: String) {//密码 - 回调
        this.str_pwd = pwd
        payPwdEditText.initStyle(pwd, R.drawable.bg_edit_num, 6, 0.33f, R.color.line, R.color.text_default_1, 20)
    }
    /**
     * All five start fields are set together, so the save checks treat the start as chosen and
     * both start labels refresh.
     */
    override fun onStartTime(s_year : Int, s_month : Int, s_day  : Int, s_hour : Int, s_minute : Int) {//开始时间 - 回调
        this.start_year = s_year
        this.start_month = s_month
        this.start_day = s_day
        this.start_hour = s_hour
        this.start_minute  = s_minute
        setStartYearMonthDay(start_year, start_month, start_day)
        setStartHourMinute(start_hour, start_minute)
    }
    /**
     * Mirrors onStartTime for the end fields and the two end labels.
     */
    override fun onEndTime(e_year : Int, e_month : Int, e_day  : Int, e_hour : Int, e_minute : Int) {//结束时间 - 回调
        this.end_year = e_year
        this.end_month = e_month
        this.end_day = e_day
        this.end_hour = e_hour
        this.end_minute = e_minute
        setEndYearMonthDay(end_year, end_month, end_day)
        setEndHourMinute(end_hour, end_minute)
    }

    /**
     * 设置 - 开始日期
     */
    private fun setStartYearMonthDay(s_year : Int, s_month : Int, s_day : Int) {
        // The year is not padded, but month and day are padded to two digits. For example, 2024,
        // 3, 5 becomes "2024", the year string, "03", the month string, "05", then the day string.
        val sb_start = StringBuffer()
                .append(s_year).append(getResString(R.string.o_year))
                .append(String.format("%02d", s_month)).append(getResString(R.string.o_month))
                .append(String.format("%02d", s_day)).append(getResString(R.string.o_day))
        txt_start_time_left.text = sb_start.toString()
    }

    /**
     * 设置 - 开始时间
     */
    private fun setStartHourMinute(s_hour : Int, s_minute : Int) {
        // Both parts are zero-padded. For example, 9 and 5 become "09:05".
        val sb_start = StringBuffer()
        sb_start.append(String.format("%02d", s_hour)).append(":")
                .append(String.format("%02d", s_minute))
        txt_start_time_right.text = sb_start.toString()
    }

    /**
     * 设置 - 结束时间
     */
    private fun setEndHourMinute(e_hour : Int, e_minute : Int) {
        // Same format as the start time. For example, 23 and 0 become "23:00".
        val sb_end = StringBuffer()
        sb_end.append(String.format("%02d", e_hour)).append(":")
                .append(String.format("%02d", e_minute))
        txt_end_time_right.text = sb_end.toString()
    }

    /**
     * 设置 - 结束日期
     */
    private fun setEndYearMonthDay(e_year : Int, e_month : Int, e_day : Int) {
        // Same layout as the start date. For example, 2030, 12, 1 becomes "2030", the year string,
        // "12", the month string, "01", then the day string.
        val sb_end = StringBuffer()
                .append(e_year).append(getResString(R.string.o_year))
                .append(String.format("%02d", e_month)).append(getResString(R.string.o_month))
                .append(String.format("%02d", e_day)).append(getResString(R.string.o_day))
        txt_end_time_left.text = sb_end.toString()
    }

}
