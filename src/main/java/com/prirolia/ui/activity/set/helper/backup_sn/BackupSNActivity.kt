/*
 * Backs up the current account's device names and serial numbers into preferences and shows when
 * the last backup was made. initData reads the stored JSON for the user and passes a state code to
 * backupsState, which switches the backup card and hint text. backups() queries the database off
 * the main thread and writes a timestamped BackupsSNBean as JSON under "backups_sn", keyed by user
 * name. After a two-second animation it calls initData again to show the new time.
 */
package com.prirolia.ui.activity.set.helper.backup_sn

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import com.google.gson.Gson
import com.prirolia.BaseActivity
import com.prirolia.BaseApplication
import com.prirolia.bean.BackupsSNBean
import com.prirolia.bean.SNBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.dialog.DialogWithHelp
import com.prirolia.util.PFUtils
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_backups_sn.*

class BackupSNActivity : BaseActivity() {

    // One Gson instance serialises the backup in backups() and parses it back in backupsState.
    private var gson = Gson()
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backups_sn)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_backup_sn))
        cl_backups.visibility = View.VISIBLE
        initTxt(getResString(R.string.o_help))
    }

    private fun initData() {
        // When s is "no_value", no user name is available, so nothing is read and the views keep
        // their initial state.
        if ("no_value" == s) {
            Tool_Utlis.showToast("获取不到账号信息，请重新登录");
            return
        }
        (PFUtils.get(BaseApplication.getInstance(), "backups_sn", s, "-1") as String).apply {
            if ("-1" == this){
                backupsState(state = "-1")
            }else{
                backupsState(state = "0",backupsSn = this)
            }
        }
    }

    private fun initListener() {
        cl_backups.setOnClickListener(this)
        tv_backups.setOnClickListener(this)
    }

    override fun onClick(view: View, id: Int) {
        when(id){
            R.id.cl_backups -> startActivity(Intent(this,BackupsSNDesActivity::class.java).putExtra("user", s))
            R.id.tv_backups -> backups()
            R.id.txt -> DialogWithHelp(this,"备份SN功能说明",content()).show()
        }
    }

    // Re-read from preferences on every access, so it reflects the user name stored at that
    // moment.
    private val s: String
        get() = Tool_SharePreference.getUserName()

    private fun backups() {
        try {
            Tool_ThreadPool.getCachedThreadPool().execute {
                val account = Tool_SharePreference.getUserName()
                val dbOperation = PriroliaDBOperation.getInstance()
                val list = dbOperation.queryBaseList(account)
                // The list is built on the pool thread and every view change happens here on the
                // UI thread. An empty list shows a hint and writes nothing, so an earlier backup
                // stays in place.
                runOnUiThread {
                    if (list.size == 0) {
                        Tool_Utlis.showToast(getResString(R.string.backup_hint_2))
                        return@runOnUiThread
                    }
                    //执行动画
                    iv_anim.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate))
                    // Disabled so a second tap cannot start another backup until the delayed reset
                    // enables it again.
                    tv_backups.isEnabled = false
                    tv_backups.text = getResString(R.string.backup_being)
                    val list1 = arrayListOf<SNBean>()
                    for (bean in list){
                        val bean = SNBean(bean.name, bean.sn)
                        list1.add(bean)
                    }
                    // Only name and sn are copied into each SNBean. The time uses minute
                    // precision, so a backup at 14:05:37 is stored as "… 14:05".
                    val bean = BackupsSNBean(Tool_Utlis.getDateTime(0, "yyyy-MM-dd HH:mm"), list1)
                    val json = gson.toJson(bean)
                    PFUtils.put(this, "backups_sn", s, json)
                    // The save has already finished above; the 2000 ms delay only keeps the
                    // animation visible before the button is restored and initData reloads the
                    // time.
                    handler.postDelayed({
                        iv_anim.clearAnimation()
                        tv_backups.isEnabled = true
                        tv_backups.text = getResString(R.string.backup_now)
                        initData()
                    }, 2000)
                }
            }
        }catch (e : Exception){
            backupsState(state = "-99")
        }
    }

    private fun backupsState(state : String,backupsSn : String? = null) {
        when(state){
            "0" -> {
                cl_backups.visibility = View.VISIBLE
                tv_hint.visibility = View.GONE
                backupsSn?.let {
                    val bean = gson.fromJson(it,BackupsSNBean::class.java)
                    tv_time.text = bean.time
                } ?: let {
                    tv_time.text = ""
                }
            }
            //从未备份过
            "-1" -> {
                // INVISIBLE keeps the card's space in the layout while the blue "never backed up"
                // hint shows.
                cl_backups.visibility = View.INVISIBLE
                tv_hint.visibility = View.VISIBLE
                tv_hint.text = getResString(R.string.backup_hint_1)
                tv_hint.setTextColor(getResColor(R.color.blue))
            }
            //获取数据时发生了异常
            "-99" -> {
                tv_hint.visibility = View.VISIBLE
                tv_hint.text = getResString(R.string.backup_hint_3)
                tv_hint.setTextColor(getResColor(R.color.red))
            }
        }
    }

    private fun content() : String{
         return getResString(R.string.backup_sn_help_1) + "\n\n" +
                getResString(R.string.backup_sn_help_2) + "\n\n" +
                getResString(R.string.backup_sn_help_3) + "\n\n" +
                getResString(R.string.backup_sn_help_4)
    }

}
