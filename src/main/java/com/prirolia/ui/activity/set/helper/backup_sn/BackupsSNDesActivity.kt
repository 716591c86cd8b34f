/*
 * Lists the device SN backup stored for one account and lets the user share it as a text file.
 * onCreate binds the adapter to the ListView first, then reads the account's stored JSON, parses
 * it with Gson into a BackupsSNBean and hands its snBean list to the adapter. When the button is
 * clicked, the adapter's list is written to sn_backups.txt on a worker thread, and a share chooser
 * is then opened on the UI thread. The same file path is used again in onDestroy, which deletes
 * the export.
 */
package com.prirolia.ui.activity.set.helper.backup_sn

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView

import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.prirolia.BaseActivity
import com.prirolia.BaseApplication
import com.prirolia.bean.BackupsSNBean
import com.prirolia.other.R
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.set.helper.backup_sn.adapter.BackupsSNDesAdapter
import com.prirolia.util.PFUtils
import com.prirolia.utils.Tool_Utlis

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

class BackupsSNDesActivity : BaseActivity() {

    /**
     * Backing field for defaultSPAdapter; it is created on first access rather than here.
     */
    private var adapter: BackupsSNDesAdapter? = null

    /**
     * Account taken from the "user" extra; it serves as the preference key and is also written as
     * the first line of the export.
     */
    private var user: String? = null
    //存储备份SN对象的
    private var backupsSNBean: BackupsSNBean? = null

    //获取适配器
    private val defaultSPAdapter: BackupsSNDesAdapter
        get() {
            // Reuses the cached adapter or creates one and stores it, so initView, initData and
            // onClick all work with the same instance.
            var adapter = this.adapter
            if (adapter == null) {
                adapter = BackupsSNDesAdapter()
            }
            this.adapter = adapter
            return adapter
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backups_sn_des)
        // initView must run before initData so the ListView already holds the adapter when data is
        // assigned and refreshed.
        initView()
        initData()
        initListener()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        initTitle(getResString(R.string.o_backup_sn))
        initImg(R.drawable.selector_ic_share_black_to_blue)

        val lv_backups = findViewById<ListView>(R.id.lv_backups)
        lv_backups.adapter = defaultSPAdapter
    }

    /**
     * 数据初始化
     */
    private fun initData() {

        // If the extra is missing or empty, nothing is loaded and the list shows zero rows.
        user = intent.getStringExtra("user")
        if (!TextUtils.isEmpty(user)) {
            // "-1" is the default returned when this account has no stored backup, so parsing is
            // skipped in that case.
            val backupsSNStr = PFUtils.get(BaseApplication.getInstance(),
                    "backups_sn", user, "-1") as String
            if ("-1" != backupsSNStr) {
                backupsSNBean = Gson().fromJson(backupsSNStr, BackupsSNBean::class.java)

                // Gson can return null, for example for empty JSON, so a null bean leads to a null
                // list and therefore zero rows.
                val snList = if (backupsSNBean == null) null else backupsSNBean!!.snBean
                if (defaultSPAdapter != null) {
                    defaultSPAdapter.datas = snList
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the exported file so that it does not remain after this screen is destroyed.
        val f = File(PFUtils.FILE_PATH + "/sn_backups.txt")
        if (f.exists()) {
            f.delete()
        }
    }

    /**
     * 设置监听事件
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.img_return -> onBackPressed()
            R.id.btn -> {
                // File I/O runs off the main thread. The UI step is posted after the try block, so
                // it also runs when writing failed.
                Tool_ThreadPool.getCachedThreadPool().execute({
                    try {
                        val f = File(PFUtils.FILE_PATH + "/sn_backups.txt")
                        // An existing file is deleted and recreated, so the append-mode writer
                        // below starts from an empty file.
                        if (!f.exists()) {
                            f.createNewFile()
                        } else {
                            f.delete()
                            f.createNewFile()
                        }

                        val bw = BufferedWriter(FileWriter(f, true))

                        val snList = if (defaultSPAdapter == null) null else defaultSPAdapter!!.datas

                        val sb = StringBuffer()

                        // With two SNs the output is an account line, a backup time line and two
                        // "name，SN：sn" lines, each ending in CRLF. An empty list writes an empty
                        // file.
                        if (snList != null && snList.size > 0) {
                            sb.append(getResString(R.string.account)).append(user).append("\r\n")
                            sb.append(getResString(R.string.backup_time)).append(if (backupsSNBean == null) null else backupsSNBean!!.time).append("\r\n")
                            for (sn in snList) {
                                sb.append(getResString(R.string.equipment_name)).append(sn.name).append("，SN：").append(sn.sn).append("\r\n")
                            }
                        }

                        bw.write(sb.toString())

                        bw.flush()

                        bw.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    runOnUiThread {
                        val f = File(PFUtils.FILE_PATH + "/sn_backups.txt")
                        // Only a missing file shows the hint toast. An existing but empty file is
                        // still shared.
                        if (!f.exists()) {
                            Tool_Utlis.showToast(getResString(R.string.backup_hint_4))
                        } else {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)

                            intent.type = "text/plain"
                            val cont: Context = this
                            var imageUri: Uri? = null
                            //7.0及以上需通过FileProvider共享文件
                            if (Build.VERSION.SDK_INT >= 24) {
                                imageUri = FileProvider.getUriForFile(cont, packageName + ".fileProvider", f)
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            } else {
                                // Below API 24 a plain file URI is shared.
                                imageUri = Uri.fromFile(f)
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }

                            val chooserIntent = Intent.createChooser(intent, "Share")
                            startActivity(chooserIntent)
                        }
                    }
                })
            }
            else -> {
            }
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {

    }
}
