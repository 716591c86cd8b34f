/*
 * Runs an EsptouchTask inside an AsyncTask to provision devices with the access point's SSID,
 * BSSID and password, and reports results to a ConfigStateListener. start packs its arguments as
 * byte arrays in a fixed order, which doInBackground reads by index. Each found device triggers
 * configSuccess, and the task is then interrupted. onPostExecute reports configTimeOut when the
 * first result is neither cancelled nor successful. stop interrupts the Esptouch task and cancels
 * the AsyncTask.
 */
package com.prirolia.config

import android.app.Activity
import android.os.AsyncTask
import com.prirolia.config.jade.esptouch.EsptouchTask
import com.prirolia.config.jade.esptouch.IEsptouchResult
import com.prirolia.config.jade.esptouch.IEsptouchTask
import com.prirolia.config.jade.esptouch.util.ByteUtil
import com.prirolia.config.jade.esptouch.util.EspNetUtil
import com.prirolia.sdk.tool.Tool_Log4Trace
import java.lang.ref.WeakReference
import java.net.InetAddress

class JadeSafeGateWayOneKeyConfig {

    /**
     * Cleared in onPostExecute only when the result list is not empty.
     */
    private var mTask: EsptouchAsyncTask4? = null
    private var listener: ConfigStateListener? = null

    fun setConfigListener(li: ConfigStateListener) {
        this.listener = li
    }

    /**
     * 开始配网
     * @param activity 上下文信息
     * @param ssid  ssid
     * @param bssid 移动终端当前连接wifi的MAC地
     * @param password 连接wifi的密码
     */
    fun start(activity: Activity, ssid: String, bssid: String, password: String, deviceCount: Int) {
        Tool_Log4Trace.showError("开始配置")
        mTask = EsptouchAsyncTask4(activity)
        // doInBackground reads elements 0 to 3 in this order; deviceCount travels as decimal text,
        // so 3 becomes "3" and is parsed back to 3.
        mTask!!.execute(ssid.toByteArray(),
                EspNetUtil.parseBssid2bytes(bssid),
                ByteUtil.getBytesByString(password),
                deviceCount.toString().toByteArray(),
                "0".toByteArray())
    }

    fun stop() {
        Tool_Log4Trace.showError("停止配置")
        mTask?.cancelEsptouch()
        mTask?.cancel(true)
    }

    private inner class EsptouchAsyncTask4(activity: Activity) : AsyncTask<ByteArray, Void, List<IEsptouchResult>>() {
        /**
         * The lock makes cancelEsptouch either run before the task exists, which the isCancelled
         * check turns into an empty list, or after it exists, so it can be interrupted.
         */
        private val mLock: Any
        private val mActivity: WeakReference<Activity>
        private var mEsptouchTask: IEsptouchTask? = null

        init {
            mLock = Any()
            mActivity = WeakReference(activity)
        }

        internal fun cancelEsptouch() {
            synchronized(mLock) {
                cancel(true)
                if (mEsptouchTask != null) {
                    mEsptouchTask!!.interrupt()
                }
            }
        }

        override fun doInBackground(vararg params: ByteArray): List<IEsptouchResult> {
            // The activity may already be garbage-collected, in which case null is passed to
            // EsptouchTask.
            val activity = mActivity.get()
            var taskResultCount = -1
            synchronized(mLock) {
                if (isCancelled) return ArrayList()
                val apSsid = params[0]
                val apBssid = params[1]
                val apPassword = params[2]
                val taskResultCountStr = params[3]
                // An empty count string gives -1.
                taskResultCount = if (taskResultCountStr.isEmpty()) -1 else String(taskResultCountStr).toInt()
                mEsptouchTask = EsptouchTask(apSsid, apBssid, apPassword, activity)
                mEsptouchTask!!.setEsptouchListener { result ->
                    val bssid = result.bssid
                    val inetAddress = result.inetAddress
                    Tool_Log4Trace.showError("mac:$bssid" + "   ip:" + inetAddress.hostAddress)
                    listener?.configSuccess(bssid,inetAddress)
                    // The task is interrupted after the first reported device, so
                    // executeForResults returns early.
                    mEsptouchTask?.interrupt()
                }
            }
            // executeForResults runs outside the lock, so cancelEsptouch can take the lock and
            // interrupt the task while it is running.
            return mEsptouchTask?.executeForResults(taskResultCount) ?: ArrayList()
        }

        override fun onPostExecute(result: List<IEsptouchResult>) {
            // When the list is empty, nothing is reported and mTask keeps its reference.
            if (result.isNotEmpty()) {
                val firstResult = result[0]
                if (!firstResult.isCancelled) {
                    // This calls the outer stop, which cancels this task after it has already
                    // finished.
                    stop()
                    if (!firstResult.isSuc) {
                        listener?.configTimeOut()
                    }
                }
                mTask = null
            }

        }
    }


    interface ConfigStateListener {
        /**
         * 配网成功
         * @param mac  设备mac
         * @param address 设备ip地址
         */
        fun configSuccess(mac: String, address: InetAddress)

        /**
         * 配网超时
         */
        fun configTimeOut()
    }

}
