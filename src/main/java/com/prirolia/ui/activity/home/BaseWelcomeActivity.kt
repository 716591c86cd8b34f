/*
 * Runs the launch screen, which either forces an app update, sends the user to login, or logs in
 * again with stored credentials and opens the main screen. `init` reads preferences and picks a
 * path. In the auto-login path, an EventBus chain (sign-in result, room list, device list) stores
 * data and replaces the 5 s fallback with a 500 ms jump to main. A handled login error cancels
 * every pending jump and opens login instead. Subclasses supply the layout, server host and port,
 * login suffix and both navigation targets.
 */
package com.prirolia.ui.activity.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.dialog.DialogWithUpdate
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseWelcomeActivity : BaseActivity() {
    /**
     * Created lazily by `getHandler`. The fallback, device-list and error paths share it, so
     * `removeCallbacksAndMessages(null)` cancels whichever jump is pending.
     */
    private var handler: Handler? = null
    /**
     * Both defaults are replaced in `init` unless the forced-update dialog returns early.
     */
    private var username = "username"
    private var password = "password"
    private var isRemember = false
    private var isLogin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        init()
        EventBus.getDefault().register(this)
    }

    private fun init() {
        // A forced update with a usable URL shows a dialog that cannot be cancelled. Both of its
        // buttons end the process, and the `return` skips login, so no jump is ever scheduled.
        if (Tool_Utlis.isNeedForceUpdate()) {
            val updateUrl = Tool_SharePreference.getUpdateUrl()
            // "no_value" is treated the same as an empty stored value.
            if (!TextUtils.isEmpty(updateUrl) && "no_value" != updateUrl) {
                val update = DialogWithUpdate(this, getResString(R.string.o_tip_will_be_easy_to_use_after_the_update), object : DialogWithUpdate.OnUpdatekListener {
                    override fun onClose() {
                        System.exit(0)
                    }

                    override fun onUpdate() {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)))
                        System.exit(0)
                    }
                })
                update.setTitle(getResString(R.string.o_version_is_low))
                update.setContentGravity(Gravity.CENTER)
                update.setCancelable(false)
                update.show()
                return
            }
        }
        username = Tool_SharePreference.getUserName()
        // `mode` stays 0 when the stored model is empty, "no_value" or not an integer, which
        // selects the regular password. A stored "1" selects the tenant password.
        var mode = 0
        val loginModelStr = Tool_SharePreference.getLoginModel()
        if ("" != loginModelStr && "no_value" != loginModelStr) {
            try {
                mode = Tool_SharePreference.getLoginModel().toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        if (mode == 1) {
            password = Tool_SharePreference.getTenantPassWord()
        } else {
            password = Tool_SharePreference.getPassWord()
        }
        isRemember = Tool_SharePreference.isRemember()
        isLogin = Tool_SharePreference.isLogin()
        // Host and port are saved before either branch runs, so they are stored even when the user
        // is sent to login.
        Tool_SharePreference.setHost(getHost())
        Tool_SharePreference.setPort(getPort().toString())
        // Any missing credential, or either flag being false, skips auto-login.
        if ("no_value" == username || "no_value" == password || !isRemember || !isLogin) {
            // This 2000 ms jump is posted through `Tool_Utlis`, not the local handler, so the
            // handler clears in this class do not cancel it.
            Tool_Utlis.runOnUIThread(Runnable {
                Tool_Utlis.clearHanderMessage()
                onJumpLogin()
                finish()
            }, 2000)
        } else {
            // The 5 s jump to main is a fallback: a device list (type 5) or a login error (code 7,
            // 109 or 623) clears this handler and replaces it.
            PublicServer.getInstance().connect(getHost(), getPort(), "")
            getHandler().postDelayed({
                Tool_Utlis.clearHanderMessage()
                onJumpMain()
                finish()
            }, 5000)
        }
    }

    /**
     * In the auto-login branch the handler is first created in `init` on the main thread, so the
     * no-argument `Handler()` binds to the main looper.
     */
    private fun getHandler(): Handler {
        if (handler == null) {
            handler = Handler()
        }
        return handler!!
    }

    /**
     * Delivered on the main thread. Each `event.type` value moves the login chain one step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            1 -> {
                // Sends the stored username and password, together with the subclass suffix and
                // the app version code.
                PublicCmd.getInstance().receiveLogin(username, password, getSuffix(), Tool_Utlis.getVersionCode())
            }
            3 -> {
                PublicCmd.getInstance().receiveRoomGet()
            }
            255 -> {
                errorResult(event.obj as ErrorBean)
            }
            105 -> {
                roomListResult(event.obj as MutableList<RoomBean>)
            }
            5 -> {
                // Cancels the 5 s fallback before the device list is stored.
                getHandler().removeCallbacksAndMessages(null)
                deviceListResult(event.obj as MutableList<BaseBean>)
            }
        }
    }

    private fun roomListResult(roomList: List<RoomBean>) {
        // Database writes run off the main thread. The device list is requested only after the
        // rooms are inserted, which keeps rooms ahead of devices.
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().insertAllRoom(roomList as ArrayList<RoomBean>, Tool_SharePreference.getUserName())
            PublicCmd.getInstance().receiveDeviceList()
        }
    }

    private fun deviceListResult(baseList: List<BaseBean>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().insertAllBase(baseList as ArrayList<BaseBean>, Tool_SharePreference.getUserName())
            // Device types that act as gateways
            var gatewayList = ArrayList<BaseBean>()
            baseList?.forEach { bean ->
                if (bean.type == 9 || bean.type == 14 || bean.type == 50 || bean.type == 45) {
                    gatewayList?.add(bean)
                }
            }
            // A gateway is added only when its `sn` is not yet in `gatewayMap`, so existing
            // entries are kept.
            gatewayList?.forEach { g ->
                if (MemoryUtil.gatewayMap[g.sn] == null) {
                    MemoryUtil.gatewayMap.put(g.sn, g)
                }
            }
            // Clearing again means a repeated device list restarts the 500 ms delay instead of
            // queuing a second jump.
            handler?.removeCallbacksAndMessages(null)
            getHandler()?.postDelayed({
                EventBus.getDefault().unregister(this@BaseWelcomeActivity)
                Tool_Utlis.clearHanderMessage()
                onJumpMain()
                finish()
            }, 500)
        }
    }

    private fun errorResult(errorBean: ErrorBean) {
        // Only these three codes send the user back to login; any other code is just logged, and
        // the 5 s fallback still opens main.
        when (errorBean.code) {
            7 -> {
                Tool_Utlis.showToast(getResString(R.string.o_tip_username_or_password_is_incorrect))
                loginError()
            }
            109 -> {
                Tool_Utlis.showToast(getResString(R.string.o_tip_username_wrong_password))
                loginError()
            }
            623 -> {
                Tool_Utlis.showToast(getResString(R.string.o_tip_username_not_exist))
                loginError()
            }
            else -> Tool_Log4Trace.showError("Error:" + errorBean.code)
        }
    }

    /**
     * Cancels the 5 s fallback so only the login screen opens.
     */
    private fun loginError() {
        getHandler().removeCallbacksAndMessages(null)
        Tool_Utlis.clearHanderMessage()
        onJumpLogin()
        finish()
    }

    abstract fun getLayoutID(): Int

    /**
     * Used both for the connection and for the value saved in preferences.
     */
    abstract fun getHost(): String

    abstract fun getPort(): Int

    /**
     * Sent as part of every login request.
     */
    abstract fun getSuffix(): String

    abstract fun onJumpLogin()

    abstract fun onJumpMain()

    override fun onClick(view: View, id: Int) {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
