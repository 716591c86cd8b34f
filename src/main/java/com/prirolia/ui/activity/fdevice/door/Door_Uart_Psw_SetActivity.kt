/*
 * Edits one password slot on a door lock, either a new one or an existing entry passed in the
 * intent, and sends it to the lock through the model. The slot number, PIN digits and start/end
 * validity fields live in activity fields. initView fills them from the entry, the picker dialogs
 * change them, and the save or delete handler sends them. Save and delete set a pending flag, show
 * loading and post a 40-second failure runnable, then send timed commands from a pool thread. The
 * model's onPwdList callback clears the pending flag, cancels the runnable and closes the page.
 */
package com.prirolia.ui.activity.fdevice.door

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.fdevice.door.model.Door_Uart_Psw_model
import com.prirolia.ui.dialog.DialogWithDoorLockPW
import com.prirolia.ui.dialog.DialogWithSelectYearMonthDayHourMinute
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import java.util.Calendar

class Door_Uart_Psw_SetActivity : BaseActivity() , Door_Uart_Psw_model.OnListener {

    /**
     * Registered in initData and unregistered in onDestroy; while registered, its password-list
     * results arrive through onPwdList.
     */
    private val model=Door_Uart_Psw_model()
    private lateinit var baseBean:BaseBean
    /**
     * Existing entry as (number, PIN digits, "start - end" text); null means a new slot, and then
     * the delete button stays hidden.
     */
    private var data : Triple<Int,String,String>?=null
    /**
     * isSave and isDel are set just before commands are sent, so onPwdList knows which pending
     * operation an incoming list confirms.
     */
    private var isSave=false
    private var isDel=false
    /**
     * Slot index from the intent, 0 if absent; every save and delete command targets it.
     */
    private var number=0
    /**
     * Raw PIN digits without spaces; empty until loaded from the entry or entered in the dialog,
     * and sent as-is by setPsw and saveIteminfo.
     */
    var password=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_uart_psw_set)
        // The extra must be present, because the non-null cast throws otherwise.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        val data=intent.getSerializableExtra("data")
        number=intent.getIntExtra("number",0)
        if (data!=null){
            // Unchecked cast: the element types are erased at runtime, so a wrong payload fails
            // only where the fields are used.
            this.data=data as Triple<Int,String,String>
        }

        // initView reads the data field assigned above, so it must run after the extras are read.
        initView()
        initData()
        initListener()
    }

    /**
     * Defaults used for a new slot; the pickers open on these values and the save handler sends
     * them.
     */
    private var start_year=2020
    private var start_month=1
    private var start_day=1
    private var end_year=2020
    private var end_month=1
    private var end_day=1
    private var start_hour=0
    private var start_minute=0
    private var end_hour=0
    private var end_minute=0
    private fun initView() {
        val title=getString(R.string.o_set_password)
        initTitle(title)
        if (null!=data){
            findViewById<TextView>(R.id.tv_del).visibility=View.VISIBLE
            val (password,pwd,date)=data!!
            // The date parts use only "." and ":", so the single hyphen is the separator written
            // at save time; trim drops the spaces around it.
            val time=date.split("-")
            val start_time=time[0].trim()
            val end_time=time[1].trim()
            findViewById<TextView>(R.id.tv_start_time).text=start_time
            findViewById<TextView>(R.id.tv_end_time).text=end_time
            val sb=StringBuilder()
            // Shows the digits spaced apart, so "1234" appears as "1 2 3 4", while the password
            // field keeps them unspaced.
            pwd.forEach {
                sb.append(it).append(" ")
            }
            findViewById<TextView>(R.id.tv_pwd).text=sb.toString().trim()
            this.password=pwd
            // Parses "yyyy.MM.dd HH:mm" back into the fields, so the pickers open on the stored
            // times and a save without edits resends them.
            val time1=start_time.split(" ")
            val time2=time1[0].split(".")
            val time3=time1[1].split(":")
            start_year=time2[0].toInt()
            start_month=time2[1].toInt()
            start_day=time2[2].toInt()
            start_hour=time3[0].toInt()
            start_minute=time3[1].toInt()

            val time4=end_time.split(" ")
            val time5=time4[0].split(".")
            val time6=time4[1].split(":")
            end_year=time5[0].toInt()
            end_month=time5[1].toInt()
            end_day=time5[2].toInt()
            end_hour=time6[0].toInt()
            end_minute=time6[1].toInt()
        }
    }

    private fun initData() {
        // The listener is attached after register; onDestroy undoes the registration.
        model.register()
        model.setPageStateListener(baseBean,this)

    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.llt_unlock_pwd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_effective_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_failure_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_del).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    /**
     * i is compared against view ids to pick the clicked row or button.
     */
    override fun onClick(view: View, i: Int) {
        when (i) {
            R.id.llt_unlock_pwd -> {
                val pw = DialogWithDoorLockPW(this)
                pw.setOnCallBackListener(object : DialogWithDoorLockPW.OnCallBackListener {
                    override fun cancel() {
                        pw.dismiss()
                    }

                    override fun verification(code: String) {
                        password=code
                        val sb=StringBuilder()
                        code.forEach {
                            sb.append(it).append(" ")
                        }
                        findViewById<TextView>(R.id.tv_pwd).text=sb.toString().trim()
                        pw.dismiss()
                    }

                })
                pw.show()
                val title = getString(R.string.o_set_password)
                val tip = getString(R.string.o_tip_doorlock_set_password_hint4)
                val cancel = getString(R.string.o_cancel)
                val carry_out = getString(R.string.o_carry_out)
                pw.setParameter(title, tip, cancel, carry_out)
            }
            R.id.llt_effective_time -> {
                // The picker is limited to years 2020 to 2220 and opens on the current start
                // fields; the callback overwrites all five of them.
                DialogWithSelectYearMonthDayHourMinute(this,2020,2220,start_year,start_month,start_day,start_hour,start_minute,
                    object :SimpleOnTimeListener(){
                    override fun callBack(
                        year: Int,
                        month: Int,
                        day: Int,
                        hour: Int,
                        minute: Int
                    ) {
                        start_year=year
                        start_month=month
                        start_day=day
                        start_hour=hour
                        start_minute=minute
                        val date= formatTime(year,month,day,hour,minute)
                        findViewById<TextView>(R.id.tv_start_time).text=date
                    }
                }).show()
            }
            R.id.llt_failure_time -> {
                // Same as the start picker, but it writes the end fields and the failure-time
                // label.
                DialogWithSelectYearMonthDayHourMinute(this,2020,2220,end_year,end_month,end_day,end_hour,end_minute,
                    object :SimpleOnTimeListener(){
                        override fun callBack(
                            year: Int,
                            month: Int,
                            day: Int,
                            hour: Int,
                            minute: Int
                        ) {
                            end_year=year
                            end_month=month
                            end_day=day
                            end_hour=hour
                            end_minute=minute
                            val date= formatTime(year,month,day,hour,minute)
                            findViewById<TextView>(R.id.tv_end_time).text=date
                        }
                    }).show()
            }
            R.id.tv_del->{
                val dialog= DialogWithTip(this)
                dialog.show()
                dialog.setMessage(getResString(R.string.o_tip_door_lock_wake_up))
                dialog.setTypeTwo(getResString(R.string.o_cancel),getResString(R.string.o_confirm),object :
                    SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        // Type 1 is treated as the confirm button; any other value does nothing.
                        if (type==1){
                            isDel=true
                            Tool_Utlis.showLoading(this@Door_Uart_Psw_SetActivity,"")
                            // Failure timeout: if no password list arrives within 40 seconds, run1
                            // shows the delete-failed toast; onPwdList removes it from this same
                            // view.
                            findViewById<TextView>(R.id.tv_del).postDelayed(run1,40000)
                            // Runs off the UI thread because of the sleeps; the 200 ms pause
                            // separates the lock command from the record removal.
                            Tool_ThreadPool.executors.execute {
                                model.delPsw(number)
                                Thread.sleep(200)
                                model.delIteminfo(number)
                            }
                        }
                    }
                })
            }
            R.id.tv_next->{
                val dialog= DialogWithTip(this)
                dialog.show()
                dialog.setMessage(getResString(R.string.o_tip_door_lock_wake_up))
                dialog.setTypeTwo(getResString(R.string.o_cancel),getResString(R.string.o_confirm),object :
                    SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        if (type==1){
                            isSave=true
                            Tool_Utlis.showLoading(this@Door_Uart_Psw_SetActivity,"")
                            // The range string is built on the UI thread from the picker fields,
                            // in the same format initView later splits.
                            val start= formatTime(start_year,start_month,start_day,start_hour,start_minute)
                            val end=formatTime(end_year,end_month,end_day,end_hour,end_minute)
                            val time="$start - $end"
                            // Save timeout, posted on tv_next so onPwdList can remove it from that
                            // view.
                            findViewById<TextView>(R.id.tv_next).postDelayed(run,40000)
                            Tool_ThreadPool.executors.execute {

                                // The lock clock is synced first, so the effective and invalid
                                // times that follow are judged against the current time. All
                                // fields are read from one Calendar instance.
                                val now = Calendar.getInstance()
                                val year = now.get(Calendar.YEAR)
                                val month = now.get(Calendar.MONTH) + 1
                                val day = now.get(Calendar.DAY_OF_MONTH)
                                val minute = now.get(Calendar.MINUTE)
                                val hour = now.get(Calendar.HOUR_OF_DAY)
                                // The lock takes the year as an offset from 2000; the validity
                                // times below are sent the same way.
                                model.syncTime(year-2000,month,day,hour,minute)
                                Log.e("zl","${year-2000},${month},${day},${hour},${minute}")
                                // Each command is followed by a 200 ms pause before the next one
                                // is sent.
                                Thread.sleep(200)
                                model.setPsw(password,number)
                                Thread.sleep(200)
                                model.setTakeEffect(number,start_year-2000,start_month,start_day,start_hour,start_minute)
                                Thread.sleep(200)
                                model.setInvalid(number,end_year-2000,end_month,end_day,end_hour,end_minute)
                                Thread.sleep(200)
                                // Sent last, after the lock commands, with the same slot, PIN and
                                // range text that a later edit will parse.
                                model.saveIteminfo(number,password,time)
                            }
                        }
                    }
                })
            }
        }
    }
    // Runs when no password list arrives in time after saving
    val run= Runnable {
           // isSave stays set after this runs, so a list that arrives later still closes the page.
           Tool_Utlis.showToast(getString(R.string.o_tip_save_fail))
           Tool_Utlis.hideLoading(this)
       }

    // Runs when no password list arrives in time after deleting
    val run1= Runnable {
        Tool_Utlis.showToast(getString(R.string.o_tip_delete_fail))
        Tool_Utlis.hideLoading(this)
    }

    /**
     * Any list counts as success for the pending operation, whatever its contents. Each flag is
     * checked on its own, and a list that arrives with neither flag set is ignored.
     */
    override fun onPwdList(list: List<Triple<Int, String, String>>) {
        if (isSave){
            isSave=false
            Tool_Utlis.hideLoading(this)
            findViewById<TextView>(R.id.tv_next).removeCallbacks(run)
           finish()
        }
        if (isDel){
            isDel=false
            Tool_Utlis.hideLoading(this)
            findViewById<TextView>(R.id.tv_del).removeCallbacks(run1)
            finish()
        }
    }

    /**
     * Zero-pads month, day, hour and minute to two digits and leaves the year unpadded; month 3,
     * hour 8 and minute 7 become "03", "08" and "07". The result matches the pattern initView
     * parses.
     */
    fun formatTime(year:Int,month:Int,day:Int,hour:Int,minute:Int):String{
        val m=String.format("%02d",month)
        val d=String.format("%02d",day)
        val h=String.format("%02d",hour)
        val min=String.format("%02d",minute)
        return "$year" + "." +  "$m" + "." +  "$d" + " " +  "$h" + ":" + min

    }
}
