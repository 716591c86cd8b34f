/*
 * Base screen for the home activity: it loads the subclass layout, then scans for gateways and
 * background-music devices on a pool thread and reads the state of matching audio devices. It
 * binds the BLE broadcast service on every start, reacts to ResultEvent codes posted on EventBus
 * and schedules reconnects through a lazily created Handler. The background scan and onDestroy
 * share the destroyed flag and lock on the activity, so the JDManager device list is never created
 * after it has been torn down.
 */
package com.prirolia.ui.activity.home

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.ble.BleBroadcastManager
import com.prirolia.ble.BleBroadcastService
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.GateWayBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.music.manager.JDManager
import com.prirolia.utils.DeviceStateManage
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description : 首页主界面
 */
abstract class BaseMainActivity : BaseActivity() {


    /**
     * Backing field for handler1; stays null until a reconnect is scheduled or cancelled.
     */
    private var handler: Handler? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero means none yet.
     */
    private var exitTime: Long = 0
    /**
     * Creates the Handler on first access with the calling thread's Looper. Every caller here runs
     * on the main thread, so posted runnables run there too.
     */
    private val handler1: Handler?
        get() {
            val handler = this.handler ?: Handler()
            this.handler = handler
            return handler
        }


    private var serviceConnection: ServiceConnection? = null

    private var service: BleBroadcastService? = null

    /**
     * Written under the activity lock in onDestroy and read from the scan thread, so it must be
     * volatile for the pool thread to see the change.
     */
    @Volatile
    private var destroyed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        onCreate()
        // The five-second sleep gives startSearchCenter time to find gateways before the device
        // list is built and gateway online states are checked.
        Tool_ThreadPool.getCachedThreadPool().execute {
            Tool_Log4Trace.showInformation("开始搜索网管和聚点背景音乐")
            PublicServer.getInstance().startSearchCenter()
            Thread.sleep(5000)
            // Inside this lambda `this` is the activity, the same monitor onDestroy takes. So
            // initDeviceList either finishes before destroyDeviceList or is skipped once destroyed
            // is true.
            synchronized(this) {
                if (destroyed) return@execute
                JDManager.initDeviceList()
            }

            val deviceList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            // Only devices whose serial starts with one of these prefixes are kept; the last
            // prefix also matches in lower case.
            val audioList = deviceList.filter {
                it.sn.startsWith("025359") ||
                        it.sn.startsWith("035359") ||
                        it.sn.startsWith("235359") ||
                        it.sn.startsWith("2A5359", ignoreCase = true)
            }
            audioList.forEach {
                val pid = it?.pid
                // Devices whose pid has no gateway entry, or whose gateway is offline, are skipped
                // with no delay.
                val gatewayBean = MemoryUtil.gatewayMap[pid]
                if (null != gatewayBean) {
                    if (gatewayBean.isOnline) {
                        Thread.sleep(500)
                        // Checked after each 500 ms pause, so the loop stops within about one
                        // device after the activity is destroyed.
                        if (destroyed) return@execute
                        PublicControl.getInstance().con32_readState(gatewayBean, it?.sn)
                    }
                }
            }
        }

        // Lets events 256 and 258 start reconnect attempts while this screen exists.
        Tool_Utlis.isAgainConnect = true
        EventBus.getDefault().register(this)
        initConfig()
    }

    private fun initConfig() {
        // Only builds the connection; onStart does the binding, and onDestroy unbinds the same
        // object.
        serviceConnection = object : ServiceConnection {

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The component is matched by a substring of its name before the binder is cast to
                // BleBinder; the bound service is then handed to BleBroadcastManager.
                if (name.toString().contains(".BleBroadcastService")) {
                    this@BaseMainActivity.service = (service as BleBroadcastService.BleBinder).service
                    BleBroadcastManager.getInstance().init(this@BaseMainActivity.service)
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                if (name.toString().contains(".BleBroadcastService")) {
                }
            }

            override fun onBindingDied(name: ComponentName) {}
            override fun onNullBinding(name: ComponentName) {}
        }
    }

    /**
     * Runs on the main thread. Type 17 carries a BaseBean, 255 an ErrorBean and 257 a GateWayBean
     * in event.obj.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            1 -> //服务器重新登录
                this.reLanded()
            3 -> //服务器数据获取完毕
                this.reLandedResult()
            13, 15 -> {
                //添加设备
                this.onAddDeviceSuccess()
            }
            17 -> {
                //命令返回
                var baseBean: BaseBean = event.obj as BaseBean
                this.deleteDatas(baseBean)
            }
            255 -> {
                //登录错误
                run {
                    var errorBean: ErrorBean = event.obj as ErrorBean
                    this.errerResult(errorBean)
                }
            }
            256 -> //服务器局域网间联
                if (Tool_Utlis.isAgainConnect) {
                    this.droppedResult()
                }
            257 -> {
                //网管登录情况
                Tool_ThreadPool.getCachedThreadPool().execute {
                    val gatewayBean: GateWayBean = event.obj as GateWayBean
                    // The stored record key is "00" plus the gateway MAC; for MAC "A1B2" it
                    // queries "00A1B2", and connectLan uses the same key.
                    val baseBean = PriroliaDBOperation.getInstance().queryBase("00" + gatewayBean.mac, Tool_SharePreference.getUserName())
                    if (null != baseBean) {
                        baseBean.iscenter = true
                        baseBean.isOnline = true
                        DeviceStateManage.deviceStateRefresh(baseBean)
                        PublicServer.getInstance().connectLan("00" + gatewayBean.mac, gatewayBean.ip)
                    }
                }
            }
            258 -> //服务器 断开
                if (Tool_Utlis.isAgainConnect) {
                    //显示网络异常
                    Tool_Utlis.hideLoading(this@BaseMainActivity)
                    Tool_Utlis.showToast(resources.getString(R.string.o_tip_network_is_abnormal))
                    this.droppedResult()
                }
            else -> {}
        }
    }


    /**
     * Posted by droppedResult. The connect call itself is handed to the pool so the main-thread
     * Handler only schedules it; port 220 is used only when no port is stored.
     */
    private val runDropped: Runnable = Runnable {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PublicServer.getInstance().connect(Tool_SharePreference.getHost(), Tool_SharePreference.getPort()?.toInt() ?: 220, "")
        }
    }


    /**
     * Binds on each start with auto-create. A connection is only bound if initConfig has already
     * created it.
     */
    override fun onStart() {
        super.onStart()
        val serviceConnection = this.serviceConnection
        if (null != serviceConnection) {
            val serviceIntent = Intent(this, BleBroadcastService::class.java)
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    // State is deliberately not saved
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Unregistering from EventBus and cancelling the Handler first stops new reconnects. Then
     * destroyed is set under the lock so the scan thread stops.
     */
    override fun onDestroy() {
        super.onDestroy()
        val serviceConnection = this.serviceConnection
        if (null != serviceConnection) {
            unbindService(serviceConnection)
        }
        EventBus.getDefault().unregister(this)
        this.cancelHandler()
        PublicServer.getInstance().stopSearchCenter()
        synchronized(this) {
            destroyed = true
            JDManager.destroyDeviceList()
        }
        Tool_Utlis.clearHanderMessage()
        Tool_Log4Trace.showInformation("关闭搜索网管和聚点背景音乐")
    }

    /**
     * Deletes local records on a pool thread, chosen by type and then subtype. For example, type
     * 41 with subtype 2 deletes scene keys, while subtype 3 does nothing.
     */
    private fun deleteDatas(baseBean: BaseBean) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            when (baseBean.type) {
                1, 2, 3, 46 -> //删除路名
                    PriroliaDBOperation.getInstance().delRoadName(baseBean.sn)

                16 ->//网管修改密码
                    PriroliaDBOperation.getInstance().delManagementPassword(baseBean.sn)

                //删除空调管道
                20 ->//空调管道
                    if (baseBean.subtype == 4) PriroliaDBOperation.getInstance().delAirCentralZHAddress(baseBean.sn)

                41 -> {
                    when (baseBean.subtype) {
                        0, 1, 2 -> {
                            PriroliaDBOperation.getInstance().delSceneKey(baseBean.sn)
                        }
                        else -> {
                        }
                    }
                }

                43 -> {
                    when (baseBean.subtype) {
                        0, 1, 3, 4 -> {
                            PriroliaDBOperation.getInstance().delSmartControllerKey(baseBean.sn)
                        }
                        else -> {
                        }
                    }
                }
                23 -> {
                    PriroliaDBOperation.getInstance().delHeater(baseBean.sn)
                }
                25 -> {
                    PriroliaDBOperation.getInstance().delLockDoorSN(baseBean.sn)
                }
                //删除监控保存的信息
                255 -> {
                    when (baseBean.subtype) {
                        //Wsdk监控
                        0 -> {
                            PriroliaDBOperation.getInstance().delWSDKCamera(baseBean.sn)
                            PriroliaDBOperation.getInstance().delWSDKCameraLocation(baseBean.sn)
                        }
                        //萝卜连监控
                        3 -> {
                            PriroliaDBOperation.getInstance().delLitteApple(baseBean.sn)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Logs in again with the stored user name, password, suffix and app version code.
     */
    private fun reLanded() {
        PublicCmd.getInstance().receiveLogin(Tool_SharePreference.getUserName(), Tool_SharePreference.getPassWord(), Tool_SharePreference.getSuffix(), Tool_Utlis.getVersionCode())
    }

    /**
     * Clears any pending reconnect before requesting rooms, scenes and normal data in that order.
     */
    private fun reLandedResult() {
        this.cancelHandler()
        PublicCmd.getInstance().receiveRoomGet()
        PublicCmd.getInstance().receiveSceneGet()
        PublicCmd.getInstance().receiveNormalGet()
    }

    /**
     * Does nothing while already connected. Otherwise it cancels any earlier post so at most one
     * reconnect is pending, then runs runDropped 3000 ms later.
     */
    private fun droppedResult() {
        if (PublicServer.getInstance().isConnected) return
        this.cancelHandler()
        handler1?.postDelayed(runDropped, 3000)
    }

    /**
     * Code 8 reconnects at once without delay, 105 shows the device-offline toast, and any other
     * code is only logged.
     */
    private fun errerResult(errorBean: ErrorBean) {
        when (errorBean.code) {
            //登录错误
            8 -> PublicServer.getInstance().connect(Tool_SharePreference.getHost(), Tool_SharePreference.getPort()?.toInt() ?: 220, "")
            105 -> {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_no_online))
            }
            else -> Tool_Log4Trace.showError("Error main :" + errorBean.code)
        }
    }

    /**
     * Back is always handled by exit() and returns false; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                exit()
                return false
            }
            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * A second press more than 2000 ms after the toast shows it again. For example, presses at t=0
     * and t=1500 kill the process, but presses at t=0 and t=2500 only show two toasts.
     */
    private fun exit() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_click_the_exit_program_again))
            exitTime = System.currentTimeMillis()
        } else {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * handler1 always returns a Handler, so this removes every pending callback, including
     * runDropped.
     */
    private fun cancelHandler() {
        if (null != this.handler1) {
            handler1?.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Drops the view and passes only the id to the subclass.
     */
    override fun onClick(view: View, id: Int) {
        onClick(id)
    }

    //布局ID
    abstract fun getLayoutID(): Int

    abstract fun onCreate()

    abstract fun onAddDeviceSuccess()

    abstract fun onClick(id: Int)


}
