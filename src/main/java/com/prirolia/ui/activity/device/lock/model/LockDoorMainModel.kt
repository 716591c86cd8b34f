/*
 * Drives one door-lock device screen: it holds the current device bean, turns the bean's state
 * fields into callbacks on four listener interfaces, and sends lock commands through
 * PublicControl. Each setXxxListener call stores the bean, records in action which resolution to
 * rerun on later updates, resolves once right away, and then looks up the lock SN. The SN comes
 * from the local database or, if none is stored there, from an additional-info request whose reply
 * arrives in initListener as type 103. Commands run on a cached thread pool and use whatever
 * lockSN holds when each task runs.
 */
package com.prirolia.ui.activity.device.lock.model

import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device19
import com.prirolia.sdk.bean.device.Device19_s2
import com.prirolia.sdk.bean.device.Device19_s3
import com.prirolia.sdk.bean.device.Device19_s4
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import java.security.SecureRandom
import java.util.Calendar

class LockDoorMainModel : BaseDeviceModel() {

    /**
     * Created lazily on the first type-103 event and reused after that.
     */
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    private var currentStateListener: onCurrentStateListener? = null
    private var pairViceLockListener: onPairViceLockListener? = null
    private var dynamicSetListener: onDynamicSetListener? = null
    private var dnamicSetTimeListener: onDynamicSetTimeListener? = null
    /**
     * Selects which resolution method initListener reruns when a matching bean update arrives;
     * only the most recent setter's value counts.
     */
    private var action = CON_BEAN_BACK
    private var imei: String = "000000000000000"
    /**
     * Set on a pool thread when the database has no SN; the next type-103 event uses it to decide
     * whether to wake the lock and hide loading, then clears it.
     */
    private var isLoadSN = false
    /**
     * Passed to every lock command except pairViceLock; replaced from the database or from a
     * type-103 reply.
     */
    var lockSN: String = "00000000"

    companion object {
        private val CON_BEAN_BACK = 0

        // 配对副锁
        private val CON_PAIR_VICELOCK_BACK = 1

        // 精准开门
        private val CON_EXACT_DOORS_BACK = 2

        // 时间段信息
        private val TIME_SLOT_BACK = 3
    }

    /**
     * All four setters store the bean first so the immediate resolution reads it, then start the
     * SN lookup. Earlier listeners are not cleared, but later updates only reach the one whose
     * action is current.
     */
    fun setCurrentStateListener(base: BaseBean, listener: onCurrentStateListener) {
        setBaseBean(base)
        this.currentStateListener = listener
        action = CON_BEAN_BACK
        resolutionBeanState()
        getLockSN_2()
    }

    fun setPairViceLockListener(base: BaseBean, listener: onPairViceLockListener) {
        setBaseBean(base)
        this.pairViceLockListener = listener
        action = CON_PAIR_VICELOCK_BACK
        resolutionViceState()
        getLockSN_2()
    }

    fun setDynamicSetListener(base: BaseBean, listener: onDynamicSetListener) {
        setBaseBean(base)
        this.dynamicSetListener = listener
        action = CON_EXACT_DOORS_BACK
        resolutionDynamicSetState()
        getLockSN_2()
    }

    fun setDynamicSetTimeListener(base: BaseBean, listener: onDynamicSetTimeListener) {
        setBaseBean(base)
        this.dnamicSetTimeListener = listener
        // No initListener branch handles TIME_SLOT_BACK, so the time-slot listener is fed once
        // here and later bean updates only replace the bean.
        action = TIME_SLOT_BACK
        resolutionDynamicTimeSetState()
        getLockSN_2()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.getObj()
        // Each branch that carries a bean compares its SN with the held bean, so updates for other
        // devices are ignored.
        when (event.getType()) {
            9 -> {
                val bean = obj as BaseBean
                if (getBaseBean()?.getSn() == bean.getSn()) {
                    setBaseBean(bean)
                    when (action) {
                        CON_BEAN_BACK -> resolutionBeanState()
                        CON_PAIR_VICELOCK_BACK -> resolutionViceState()
                        CON_EXACT_DOORS_BACK -> resolutionDynamicSetState()
                    }
                }
            }
            // Type 19 only refreshes the held bean without calling any listener.
            19 -> {
                val bean = obj as BaseBean
                if (getBaseBean()?.getSn() == bean.getSn()) {
                    setBaseBean(bean)
                }
            }
            103 -> {
                if (deviceAdditionalUtil == null) deviceAdditionalUtil = DeviceAdditionalUtil()
                // With no bean held yet this returns before isLoadSN is cleared, so a pending load
                // stays pending.
                val bean = getBaseBean() ?: return
                val infoBean =
                    deviceAdditionalUtil?.analysisLock(bean.getSn(), obj as AdditionalInfoBean)
                // An empty or null sn from analysisLock reports onSNError and leaves lockSN
                // unchanged.
                if (TextUtils.isEmpty(infoBean?.sn)) {
                    currentStateListener?.onSNError()
                } else {
                    lockSN = infoBean?.sn ?: "00000000"
                    // Only a lookup started by getLockSN_2 wakes the lock and hides loading here;
                    // a reply arriving without one just updates lockSN.
                    if (isLoadSN) {
                        awakenLock()
                        currentStateListener?.hideLoading()
                    }
                }
                isLoadSN = false
            }
            252 -> {
                val bean = obj as BaseBean
                if (getBaseBean()?.getSn() == bean.getSn()) {
                    setBaseBean(bean)
                    when (action) {
                        CON_BEAN_BACK -> resolutionBeanState()
                        CON_PAIR_VICELOCK_BACK -> resolutionViceState()
                        CON_EXACT_DOORS_BACK -> resolutionDynamicSetState()
                    }
                }
            }
        }
    }

    /******************************************** 方法判断区  */

    /**
     * 主锁常规判断
     */
    @Synchronized
    private fun resolutionBeanState() {
        val bean = getBaseBean()
        // The -1 defaults keep every check below false for beans that are none of the four types,
        // so nothing is reported for them.
        var AlertState = -1
        var UnlockEnable = -1
        var UnlockState = -1
        if (bean is Device19) {
            AlertState = bean.getAlertState()
            UnlockEnable = bean.getUnlockEnable()
            UnlockState = bean.getUnlockState()
        } else if (bean is Device19_s2) {
            AlertState = bean.getAlertState()
            UnlockEnable = bean.getUnlockEnable()
            UnlockState = bean.getUnlockState()
        } else if (bean is Device19_s3) {
            AlertState = bean.getAlertState()
            UnlockEnable = bean.getUnlockEnable()
            UnlockState = bean.getUnlockState()
        } else if (bean is Device19_s4) {
            AlertState = bean.getAlertState()
            UnlockEnable = bean.getUnlockEnable()
            UnlockState = bean.getUnlockState()
        }
        // Alert checks run before the unlock checks and return early; e.g. AlertState 20 with
        // UnlockEnable 9 reports only onAlertState(20).
        if (AlertState == 33) {
            currentStateListener?.onCloseLockState()
            return
        } else if (AlertState == 32) {
            currentStateListener?.onAlertState(32)
            return
        } else if (AlertState in 17..22) {
            currentStateListener?.onAlertState(AlertState)
            return
        }
        // UnlockEnable 7 to 13 or 30 reports the outcome from UnlockState: 5 gives
        // onUnLockSuccess, any other value such as 3 gives onUnLockFail; other UnlockEnable values
        // report nothing.
        when (UnlockEnable) {
            7, 8, 9, 10, 11, 12, 13 -> {
                if (UnlockState == 5) currentStateListener?.onUnLockSuccess() else currentStateListener?.onUnLockFail()
                return
            }
            30 -> {
                if (UnlockState == 5) currentStateListener?.onUnLockSuccess() else currentStateListener?.onUnLockFail()
                return
            }
            else -> {
            }
        }
    }

    /**
     * 主锁配对副锁判断
     */
    private fun resolutionViceState() {
        val bean = getBaseBean()
        // Only a Device19_s2 bean produces this callback; other bean types report nothing.
        if (bean is Device19_s2) {
            pairViceLockListener?.isHasVice(bean.isHasViceLock())
        }
    }

    /**
     * 主锁精准开门判断
     */
    private fun resolutionDynamicSetState() {
        val bean = getBaseBean()
        // Only a Device19_s4 bean is read; it reports both the switch state and whether a
        // permission password exists.
        if (bean is Device19_s4) {
            dynamicSetListener?.isDynamicSwitch(bean.isPermissionEnable())
            dynamicSetListener?.isHasDynamicTime(bean.isHasPermissionPWD)
        }
    }

    /**
     * 主锁精准开门判断 (app主动请求)
     */
    private fun resolutionDynamicTimeSetState() {
        val bean = getBaseBean()
        if (bean is Device19_s4) {
            // With a stored password the listener gets the password plus the stored start and end;
            // without one it only gets a start of now, with no password or end.
            if (bean.isHasPermissionPWD) {
                dnamicSetTimeListener?.onPassword(bean.permissionPWD)
                dnamicSetTimeListener?.onStartTime(
                    bean.startYear,
                    bean.startMonth,
                    bean.startDay,
                    bean.startHour,
                    bean.startMinute
                )
                dnamicSetTimeListener?.onEndTime(
                    bean.endYear,
                    bean.endMonth,
                    bean.endDay,
                    bean.endHour,
                    bean.endMinute
                )
            } else {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                // Calendar.MONTH is zero-based, so March (2) is passed as 3.
                dnamicSetTimeListener?.onStartTime(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
                )
            }
        }
    }

    /**
     * 检查传递的SN
     */
    private fun getLockSN_2() {
        // Runs on a pool thread, so the database query and the showLoading callback here happen
        // off the caller's thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val snList = PriroliaDBOperation.getInstance().queryLockDoorSN(getBaseBean()?.getSn())
            if (!TextUtils.isEmpty(snList)) {
                lockSN = snList
                awakenLock()
            } else {
                // Set before the request is sent so the type-103 reply finds it.
                isLoadSN = true
                PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.getSn())
                currentStateListener?.showLoading()
            }
        }
    }

    /******************************************** 接口回调区  */

    /**
     * 检测设备SN号
     */
    interface onCurrentStateListener {
        fun showLoading()

        fun hideLoading()

        fun onSNError()

        fun onCloseLockState()

        fun onUnLockSuccess()

        fun onUnLockFail()

        /**
         * Receives the raw AlertState, which is 32 or a value in 17..22.
         */
        fun onAlertState(stateCode: Int)
    }

    /**
     * 回调是否已配对副锁
     */
    interface onPairViceLockListener {
        fun isHasVice(isHas: Boolean)
    }

    /**
     * 回调精准开门开关及是否已设置时间段
     */
    interface onDynamicSetListener {
        fun isDynamicSwitch(isOpen: Boolean)

        fun isHasDynamicTime(isHas: Boolean)
    }

    /**
     * 回调精准开门密码及时间段
     */
    interface onDynamicSetTimeListener {
        /**
         * Called only when the bean already has a permission password.
         */
        fun onEndTime(e_year: Int, e_month: Int, e_day: Int, e_hour: Int, e_minute: Int)

        fun onPassword(pwd: String)

        fun onStartTime(s_year: Int, s_month: Int, s_day: Int, s_hour: Int, s_minute: Int)
    }


    /******************************************** 场景通信命令区 */

    /**
     * 临时开门  ( App -> Net )
     */
    fun remotePasOpenLock(password: String) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // The lock is woken first and given 300 ms before the open command is sent.
            PublicControl.getInstance().con19_AwakenLock(getBaseBean(), lockSN)
            Thread.sleep(300L)
            PublicControl.getInstance().con19_RemotePasOpenLock(
                getBaseBean(),
                lockSN,
                imei,
                password
            )
        }

    }

    /**
     * 修改开锁密码 ( App -> Net )
     */
    fun setChangePas(dynamicPWD: String) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PublicControl.getInstance().con19_AwakenLock(getBaseBean(), lockSN)
            Thread.sleep(300L)
            // Same wake, wait, then command order as remotePasOpenLock.
            PublicControl.getInstance().con19_ChangePas(getBaseBean(), lockSN, imei, dynamicPWD)
        }

    }

    /**
     * 唤醒主锁 ( App -> Net )
     */
    fun awakenLock() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PublicControl.getInstance().con19_AwakenLock(getBaseBean(), lockSN)
        }
    }


    /**
     * 让主锁睡眠 ( App -> Net )
     */
    fun sleepLock() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PublicControl.getInstance().con19_SleepLock(getBaseBean(), lockSN)
        }

    }

    /**
     * 让主锁配对副锁  ( App -> Net )
     */
    fun pairViceLock(sn: String, time: Int) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // Uses the given sn rather than lockSN, and forwards time unchanged.
            PublicControl.getInstance().con19_PairViceLock(getBaseBean(), sn, time)
        }
    }


    /************************************** 精准开门  */

    /**
     * 校准设备时间  ( App -> Net )
     */
    fun timeCalibration() {
        // Time is captured on the calling thread, so the device receives the moment this method
        // was called, not when the task runs; the month again gets +1.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        Tool_ThreadPool.getCachedThreadPool()
            .execute {
                PublicControl.getInstance().con19_SynTime(
                    getBaseBean(),
                    lockSN,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND)
                )
            }
    }

    /**
     * 设置精准开门 (临时授权密码) ( App -> Net )
     */
    fun permissionsPWDEnable(isOn: Boolean) {
        Tool_ThreadPool.getCachedThreadPool()
            .execute { PublicControl.getInstance().con19_PermissionsPWDEnable(getBaseBean(), lockSN, isOn)
        }
    }

    /**
     * 设置精准开门时间段 ( App -> Net )
     */
    fun timeSlot(
        s_year: Int, s_month: Int, s_day: Int, s_hour: Int, s_minute: Int,
        e_year: Int, e_month: Int, e_day: Int, e_hour: Int, e_minute: Int,
        pwd: String
    ) {
        Tool_ThreadPool.getCachedThreadPool()
            .execute {
                // Arguments are forwarded unchanged; nothing here checks that the start precedes
                // the end.
                PublicControl.getInstance().con19_TimeSlot(
                    getBaseBean(),
                    lockSN,
                    s_year, s_month, s_day, s_hour, s_minute,
                    e_year, e_month, e_day, e_hour, e_minute,
                    pwd
                )
            }
    }

    /************************************** 随机出码  */

    /**
     * 随机生成6位密码
     */
    fun generateRandomCode(): String {
        // The do-while runs six times, each appending one digit 0..9, giving a six-character
        // string that may start with zero, e.g. "047193".
        val ran = SecureRandom()
        val sb = StringBuffer()
        var i = 0
        do {
            i++
            sb.append(ran.nextInt(10))
        } while (i < 6)
        return if (TextUtils.isEmpty(sb)) "276982" else sb.toString()
    }

    /************************************** 联动设置  */

    /**
     * 设置远程联动
     */
    fun setLinkage() {
        // Unlike the lock commands this runs on the calling thread; the map holds one entry and is
        // saved under the device SN.
        val paramsMap = HashMap<String, String>()
        paramsMap["TRIGGER_劫持报警"] = "F86B715ED47444AAB83676D4F5303D72"
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(getBaseBean()?.getSn(), paramsMap)
    }
}
