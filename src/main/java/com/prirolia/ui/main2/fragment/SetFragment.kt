/*
 * Settings screen fragment that shows the app version and sends taps on its rows to other
 * activities, dialogs or an update check. onViewCreated runs setStatus, initView, initData and
 * initListener in that order. The fragment itself is the one click listener, and onClick switches
 * on the view id. Account management goes through verificationCode, which may put a verification
 * dialog before the navigation. The version row either hands off to Bugly's Beta.checkUpgrade or
 * runs detectVersion, which downloads a JSON list on a pooled thread, compares version codes and
 * posts a dialog or a toast back to the UI thread.
 */
package com.prirolia.ui.main2.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.beta.Beta
import com.prirolia.BaseApplication
import com.prirolia.bean.BrandBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.set.add.ConfigTypeActivity
import com.prirolia.ui.activity.set.help.HelpActivity
import com.prirolia.ui.activity.set.helper.HelperActivity
import com.prirolia.ui.activity.set.user.AccountManagerActivity
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.dialog.DialogWithUpdate
import com.prirolia.ui.main2.activity.set.manage.ManageMainActivity
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_set.*
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList

class SetFragment : AutoFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance() = SetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_set, container, false)

    /**
     * Views are wired only after onCreateView has returned the inflated layout, because the
     * synthetic view references used by initView and initListener resolve against the fragment's
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatus()
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        txt_version.text = Tool_Utlis.getVersionName()
    }

    private fun initData() {

    }

    private fun initListener() {
        layout_config_device.setOnClickListener(this)
        layout_device_manage.setOnClickListener(this)
        layout_helper.setOnClickListener(this)
        layout_account_management.setOnClickListener(this)
        layout_common_problem.setOnClickListener(this)
        layout_about_us.setOnClickListener(this)
        layout_version_update.setOnClickListener(this)
        tv_exit.setOnClickListener(this)
    }

    /**
     * Each time the fragment becomes visible again after being hidden, the status bar style is
     * reapplied; hiding it changes nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            setStatus()
        }
    }

    /**
     * The status bar gets the background color with dark icons, and fitsSystemWindows keeps the
     * content below it.
     */
    private fun setStatus() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.background)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * v is nullable, so a null view gives a null id and matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_config_device -> {
                startActivity(Intent(activity, ConfigTypeActivity::class.java))
            }
            R.id.layout_device_manage -> {
                startActivity(Intent(activity, ManageMainActivity::class.java))
            }
            R.id.layout_helper -> {
                startActivity(Intent(activity, HelperActivity::class.java))
            }
            // Unlike the other rows, the navigation here is wrapped in a lambda so that
            // verificationCode can defer it until its dialog calls back.
            R.id.layout_account_management -> {
                verificationCode {
                    startActivity(
                        Intent(
                            activity,
                            AccountManagerActivity::class.java
                        )
                    )
                }
            }
            R.id.layout_common_problem -> {
                // Opens HelpActivity with the integer extra "type" set to 1.
                startActivity(
                    Intent(activity, HelpActivity::class.java)
                        .putExtra("type", 1)
                )
            }
            R.id.layout_about_us -> {
                // The About screen is started by a class name string through Tool_Utlis.jump
                // rather than by a class reference.
                Tool_Utlis.jump(activity, "com.prirolia.activities.other.AboutActivity", null)
            }
            R.id.layout_version_update -> {
                // When isBugly is true, Bugly does the check. Otherwise a loading indicator is
                // shown first, and detectVersion hides it again from its finally block.
                if (BaseApplication.isBugly()) {
                    Beta.checkUpgrade(true, false)
                } else {
                    Tool_Utlis.showLoading(activity, Tool_Utlis.getResString(R.string.o_checking))
                    detectVersion()
                }
            }
            R.id.tv_exit -> {
                // The dialog is shown before its message and buttons are set, and the two-button
                // callback reports the tapped button as an index.
                DialogWithTip(activity!!)
                    .apply {
                        show()
                        setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_exit_this_account_number))
                        setTypeTwo(
                            Tool_Utlis.context.resources.getString(R.string.o_cancel),
                            Tool_Utlis.context.resources.getString(R.string.o_exit),
                            R.color.blue,
                            R.color.red,
                            object : SimpleOnCallBackListener() {
                                override fun callBack(index: Int) {
                                    when (index) {
                                        // Index 1 is the exit button, and any other index does
                                        // nothing. On exit, the reconnect flag and the login flag
                                        // are cleared before the server exit and the jump to
                                        // login. The host activity is finished last.
                                        1 -> {
                                            Tool_Utlis.isAgainConnect = false
                                            Tool_SharePreference.setLogin(false)
                                            PublicServer.getInstance().exit()
                                            Tool_Utlis.jump(activity, "com.prirolia.activities.login.LoginActivity", null)
                                            activity?.finish()
                                        }
                                    }
                                }
                            }
                        )
                    }
            }
        }
    }

    /**
     * Runs function at once unless three conditions all hold: the stored user name appears in the
     * verification account list, and the stored suffix and host equal the fixed values below. Only
     * then is a main-account verification dialog shown first. For example, a matching name with a
     * different host skips the dialog.
     */
    private fun verificationCode(function: () -> Unit) {
        var listA = OverLayerVerificationCode.getVerificationCodeAccount().filter {
            it == Tool_SharePreference.getUserName()
        }
        if (listA.isNotEmpty() && Tool_SharePreference.getSuffix() == "20000" && Tool_SharePreference.getHost() == "203.0.113.10") {
            DialogWithMainAccountVerification(activity!!)
                .apply {
                    show()
                    // function is invoked from the dialog's onCallback, and the dialog is
                    // dismissed right after it.
                    this.listener = object : DialogWithMainAccountVerification.CallbackListener {
                        override fun onCallback() {
                            function()
                            dismiss()
                        }
                    }
                }
        } else {
            function()
        }
    }

    /**
     * 检测版本更新
     */
    private fun detectVersion() {
        // All network I/O runs on a pooled cached thread, and every UI change is posted back
        // through Tool_Utlis.runOnUIThread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            // The URL is the platform web base followed by a fixed JSON path.
            val url = URL(com.prirolia.ConfigPlatfrom.getWeb() + "/rsq/path/upgradePath.json")
            val connection = url.openConnection()
            var conn: HttpURLConnection? = null
            var iputStream: InputStream? = null
            val buffer = StringBuffer()
            try {
                conn = connection as HttpURLConnection
                conn.doInput = true
                conn.useCaches = false
                // The 30-second connect and read timeouts bound how long the loading indicator can
                // stay up.
                conn.connectTimeout = 30000
                conn.readTimeout = 30000
                conn.connect()
                iputStream = conn.inputStream
                // A non-200 status only prints a message, and the finally block still hides the
                // loading indicator.
                if (conn.responseCode != 200) {
                    println("网络错误异常！!!!")
                } else {
                    //建立IO流
                    val reader =
                        BufferedReader(InputStreamReader(iputStream))
                    // Lines are joined without separators, which keeps valid JSON intact because
                    // line breaks between tokens are only whitespace.
                    var line: String? = reader.readLine()
                    while (line != null) {
                        buffer.append(line)
                        line = reader.readLine()
                    }
                    //利用Gson解析数据
                    val appList: ArrayList<BrandBean> =
                        Gson().fromJson(
                            buffer.toString(),
                            object : TypeToken<ArrayList<BrandBean>>() {}.type
                        )
                    // packageName is read from the fragment's activity and is null once the
                    // fragment is detached, in which case no entry matches.
                    val packageName = activity?.packageName
                    val versionCode = Tool_Utlis.getVersionCode()
                    for (brandBean in appList) {
                        // Every entry whose appid equals this package has its appurl stored as the
                        // update URL, even when no update turns out to be needed.
                        if (packageName == brandBean.appid && activity != null) {
                            Tool_SharePreference.setUpdateUrl(brandBean.appurl)
                            // version is a string parsed with toInt, so a non-numeric value throws
                            // and lands in the catch. For example, an installed versionCode of 41
                            // with an entry version of "42" shows the update dialog, while "41" or
                            // lower shows the latest-version toast.
                            if (versionCode < brandBean.version.toInt()) {
                                //最低支持版本
                                Tool_SharePreference.setMinVersion(brandBean.minVersion)
                                Tool_Utlis.runOnUIThread {
                                    Tool_Utlis.hideLoading(activity)
                                    // Falls back to the application context when the activity has
                                    // gone.
                                    DialogWithUpdate(
                                        activity ?: Tool_Utlis.context,
                                        brandBean.content,
                                        object : DialogWithUpdate.OnUpdatekListener {
                                            // The update button opens appurl with an ACTION_VIEW
                                            // intent.
                                            override fun onUpdate() {
                                                startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse(brandBean.appurl)
                                                    )
                                                )
                                            }

                                            override fun onClose() {

                                            }

                                        }).show()
                                }
                            } else {
                                Tool_Utlis.runOnUIThread {
                                    Tool_Utlis.hideLoading(activity)
                                    Tool_Utlis.showToast(
                                        Tool_Utlis.getResString(R.string.o_tip_currently_the_latest_version)
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any failure, whether network, parsing or number format, is only printed, so the
                // user sees nothing beyond the indicator disappearing.
                e.printStackTrace()
            } finally {
                // This runs on every outcome, so the indicator is dismissed even after errors; the
                // success paths also hide it earlier.
                Tool_Utlis.runOnUIThread { Tool_Utlis.hideLoading(activity) }
                if (iputStream != null) {
                    iputStream.close()
                }
                if (conn != null) {
                    conn.disconnect()
                }
            }
        }
    }
}
