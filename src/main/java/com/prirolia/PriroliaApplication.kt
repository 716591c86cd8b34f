/*
 * Sets up app-wide services when the process starts: it turns on the Bugly flag, installs the
 * crash handler, initialises the two device managers and stores the account type, then starts the
 * iFlytek speech engine on a pooled thread. The update check is configured and started only after
 * the user has accepted the privacy terms. initUpdate must set every Beta option before its last
 * line calls Bugly.init.
 */
package com.prirolia

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.ui.UILifecycleListener
import com.prirolia.activities.MainActivity
import com.prirolia.main.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.ui.activity.device.music.manager.JDManager
import com.prirolia.ui.main2.activity.Main2Activity
import com.prirolia.utils.CrashHandler
import com.prirolia.utils.Tool_SharePreference

class PriroliaApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        BaseApplication.setBugly(true)
        // Bugly.init is called only inside initUpdate, so until privacy is accepted neither the
        // upgrade check nor the Bugly SDK is started.
        if (Tool_SharePreference.isShowPermitPrivacy()) {
            initUpdate()
        }
        Tool_Log4Trace.showError("手机品牌：${Build.BRAND}")
        CrashHandler.getInstance().init(this)
        JDManager.init(this)
        LittleAppleManager.init(this)
        // 配置账号类型
        Tool_SharePreference.setAccoutType(ConfigPlatfrom.getAccoutType())
        // 讯飞语音配置
        val run = Runnable {
            try {
                val param = "appid=YOUR_IFLYTEK_APP_ID"
                SpeechUtility.createUtility(this@PriroliaApplication, param)
                // 关闭日志
                Setting.setShowLog(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Tool_ThreadPool.getCachedThreadPool().execute(run)
    }

    private fun initUpdate() {
        // 设置启动延时10s
        Beta.initDelay = (5 * 2 * 1000).toLong()

        // 检查更新时的Toast提示文字内容
        Beta.strToastCheckingUpgrade = ""

        // 自定义升级对话框布局
        Beta.upgradeDialogLayoutId = R.layout.dialog_update

        // 更新弹窗的监听
        Beta.upgradeDialogLifecycleListener = object : UILifecycleListener<UpgradeInfo> {
            override fun onCreate(context: Context, view: View, upgradeInfo: UpgradeInfo) {
                RudenessScreenHelper.resetDensity(context, BaseApplication.getDesignWidth())
                // 升级弹窗全屏显示
                val activity = context as Activity
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                // The attributes are read, changed and then assigned back, because the window only
                // applies the new MATCH_PARENT size once the setter runs.
                val layoutParams = activity.window.attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                activity.window.attributes = layoutParams
            }

            override fun onStart(context: Context, view: View, upgradeInfo: UpgradeInfo) {}
            override fun onStop(context: Context, view: View, upgradeInfo: UpgradeInfo) {}


            override fun onResume(context: Context, view: View, upgradeInfo: UpgradeInfo) {}
            override fun onPause(context: Context, view: View, upgradeInfo: UpgradeInfo) {}
            override fun onDestroy(context: Context, view: View, upgradeInfo: UpgradeInfo) {}

        }

        // 只在主界面显示升级弹窗
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        // The upgrade dialog can appear on both main screens, the tabbed MainActivity and
        // Main2Activity.
        Beta.canShowUpgradeActs.add(Main2Activity::class.java)
        // This call comes last so that the delay, dialog layout, listener and allowed activities
        // above are already set when the SDK starts.
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }
}
