/*
 * Edits a custom remote, learning key codes through a LittleApple blaster and naming them.
 * setCurrentStateListener must run first: for an existing remote it loads cached codes, then asks
 * the cloud for them, and in every case it binds the blaster and prepares learning. study and
 * saveKeyName change the shared codes bean, and edited records those keys so codes that arrive
 * later cannot overwrite them. save or addDevice start a store, and events 15, 103 and 255 report
 * its outcome. adding and savingSn track which request is still waiting.
 */
package com.prirolia.ui.activity.device.littleapple.model

import android.os.Handler
import android.os.Looper
import com.calvirio.sdk.wifi.listener.IDeviceControllerListener
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.TestLittleAppleBean
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.utils.DeviceAdditionalUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * A custom remote of a LittleApple IR blaster: its keys (key1..key16) are learned through the
 * blaster and named by the user. A new one (baseBean is then the blaster) is added as a type-252
 * device of subtype 0 under it; an existing one (baseBean is the remote) saves its codes as its
 * additional info.
 */
class LittleAppleCustomModel : BaseDeviceModel() {

    private var listener: OnPagerListener? = null
    /**
     * Chooses the add path (addDevice, event 15) or the save path, and decides whether existing
     * codes are loaded.
     */
    private var isNew = false
    /**
     * The starting bean is empty; setCodes replaces it with the loaded one.
     */
    private var codes = TestLittleAppleBean().apply {
        version = 1
        zip = 1
        codes = ArrayList()
    }
    /**
     * Non-null while a learning request is pending; isLearnState reads it.
     */
    private var learningKey: String? = null
    /**
     * Holds keys learned or renamed locally; their code and name take priority in setCodes.
     */
    private val edited = HashSet<String>()
    /**
     * Set by addDevice and cleared by the matching event 15 or by event 255.
     */
    private var adding = false
    /**
     * The serial of a store that is waiting for its additional-info echo (event 103).
     */
    private var savingSn: String? = null
    private val main = Handler(Looper.getMainLooper())

    fun setCurrentStateListener(base: BaseBean, isNew: Boolean, listener: OnPagerListener) {
        baseBean = base
        this.isNew = isNew
        this.listener = listener
        if (!isNew) {
            Tool_ThreadPool.getCachedThreadPool().execute {
                // The database is read on a pool thread, and setCodes is posted to the main
                // thread; the cloud load is requested whether or not a cached copy exists.
                PriroliaDBOperation.getInstance().queryLitteApple(base.sn)?.takeIf { it.codes != null }?.let { main.post { setCodes(it) } }
                PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(base.sn)
            }
        }
        LittleAppleManager.initControl(object : LittleAppleManager.OnInitControlListener {
            override fun onInitSuccess() {
                // For a new remote baseBean is the blaster itself; otherwise the blaster is the
                // remote's parent, pid.
                val blaster = if (isNew) base.sn else base.pid
                // The blaster is matched by its serial without the first two characters. When
                // nothing matches, no control device is set, but learning is still prepared.
                LittleAppleManager.getDeviecList().firstOrNull { it.macAddress == blaster?.substring(2) }?.let {
                    LittleAppleManager.setContolDevice(it, object : IDeviceControllerListener {
                        override fun didUpdateNetStatus(device: GizWifiDevice, netStatus: GizWifiDeviceNetStatus) {}

                        override fun didSetCustomInfo(result: GizWifiErrorCode, device: GizWifiDevice) {}

                        override fun didGetHardwareInfo(result: GizWifiErrorCode, device: GizWifiDevice, hardwareInfo: ConcurrentHashMap<String, String>) {}
                    })
                }
                LittleAppleManager.initStudy()
                // This uses the non-null parameter, not the field, and runs on the main thread.
                main.post { listener.onInitSuccess() }
            }
        })
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val any = event.obj
        when (event.type) {
            15 -> {
                val bean = any as BaseBean
                // Only a device added under this blaster while adding counts; its new serial
                // becomes the id under which the codes are stored.
                if (!adding || bean.pid != baseBean?.sn) return
                adding = false
                codes.id = bean.sn
                store(bean.sn)
            }
            103 -> {
                val info = any as AdditionalInfoBean
                // The echo of our own store means success; for an existing remote, any other info
                // about it replaces the codes and refreshes the cache.
                if (info.id == savingSn) {
                    savingSn = null
                    if (isNew) listener?.onAddSuccess() else listener?.onSaveSuccess()
                } else if (!isNew && info.id == baseBean?.sn) {
                    val bean = DeviceAdditionalUtil().analysisLittleApple(info)
                    // setCodes runs before the null check; it returns at once when there are no
                    // codes.
                    setCodes(bean)
                    if (bean.codes != null) {
                        Tool_ThreadPool.getCachedThreadPool().execute {
                            bean.id = baseBean?.sn
                            bean.type = baseBean?.subtype ?: 0
                            PriroliaDBOperation.getInstance().replaceLitteApple(bean)
                        }
                    }
                }
            }
            // Any event 255 fails a pending add or save, and it is ignored when nothing is
            // pending.
            255 -> {
                if (adding || savingSn != null) {
                    adding = false
                    savingSn = null
                    if (isNew) listener?.onAddFail() else listener?.onSaveFail()
                }
            }
        }
    }

    private fun setCodes(bean: TestLittleAppleBean) {
        if (bean.codes == null) return
        // Edited keys keep their local values: if a learned key3 is missing from the loaded codes,
        // it is appended with its learned code; empty local values keep the loaded ones.
        codes.codes.filter { it.key in edited }.forEach { old ->
            val cur = bean.codes.firstOrNull { it.key == old.key } ?: TestLittleAppleCodeBean("", old.key, "").also { bean.codes.add(it) }
            if (!old.srcCode.isNullOrEmpty()) cur.srcCode = old.srcCode
            if (!old.kn.isNullOrEmpty()) cur.kn = old.kn
        }
        codes = bean
        // The listener gets a copy of the list, although the entries are shared.
        val keys = ArrayList(bean.codes)
        main.post { listener?.onKeyName(keys) }
    }

    fun getArrayListCodes(): ArrayList<TestLittleAppleCodeBean>? = codes.codes

    /**
     * Finds the entry for a key or appends an empty one, so renaming an unused key creates it.
     */
    private fun code(key: String): TestLittleAppleCodeBean =
        codes.codes.firstOrNull { it.key == key } ?: TestLittleAppleCodeBean("", key, "").also { codes.codes.add(it) }

    fun isLearnState(): Boolean = learningKey != null

    /** Learns the key's code through the blaster; without a reachable blaster it fails at once. */
    fun study(key: String) {
        // Without a connected blaster learning fails at once, and learningKey stays unchanged.
        if (LittleAppleManager.driverControl == null) {
            listener?.learnFail(key)
            return
        }
        learningKey = key
        LittleAppleManager.setLearnListener(object : LittleAppleManager.OnStudyListener {
            override fun onData(data: String) {
                // Both outcomes clear learningKey. A learned code is kept in memory and is saved
                // only by a later save or store.
                learningKey = null
                edited.add(key)
                code(key).srcCode = data
                listener?.learnSuccess(key, data)
            }

            override fun onFail() {
                learningKey = null
                listener?.learnFail(key)
            }
        })
        LittleAppleManager.startLearn()
    }

    fun control(key: String) {
        val code = codes.codes.firstOrNull { it.key == key }?.srcCode
        // Keys without a learned code send nothing.
        if (code.isNullOrEmpty()) return
        if (LittleAppleManager.driverControl != null) {
            LittleAppleManager.sendCmd(code)
        } else {
            // Without a direct blaster connection, the cloud is given the key name instead of the
            // code.
            PublicControl.getInstance().conFC_control(baseBean, key)
        }
    }

    fun saveKeyName(key: String, name: String) {
        edited.add(key)
        code(key).kn = name
        listener?.onKeyName(ArrayList(codes.codes))
        // An existing remote is saved on every rename; a new one keeps its names until addDevice
        // stores them.
        if (!isNew) save()
    }

    fun save() {
        // Throws if setCurrentStateListener has not supplied baseBean.
        store(baseBean!!.sn)
    }

    fun addDevice() {
        // Set before the request so that the event 15 reply is recognised; the name, group and
        // place are copied from baseBean.
        adding = true
        PublicCmd.getInstance().receiveDeviceAddVirtual(baseBean!!.sn, baseBean!!.name, 0, baseBean!!.groupid, baseBean!!.place)
    }

    private fun store(sn: String) {
        // savingSn is set first so that the event 103 echo can be matched; the same bean object
        // goes to the database on a pool thread and to the cloud as additional info.
        savingSn = sn
        codes.id = sn
        val bean = codes
        Tool_ThreadPool.getCachedThreadPool().execute { PriroliaDBOperation.getInstance().replaceLitteApple(bean) }
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(sn, LittleApplePairModel.additionalInfo(codes))
    }

    /**
     * Only onInitSuccess and the onKeyName calls from setCodes are posted to the main thread; this
     * class never calls showLoading or hideLoading.
     */
    interface OnPagerListener {

        fun showLoading()

        fun hideLoading()

        fun learnSuccess(key: String, data: String)

        fun learnFail(key: String)

        fun onSaveSuccess()

        fun onSaveFail()

        fun onAddSuccess()

        fun onAddFail()

        fun onInitSuccess()

        fun onKeyName(codes: ArrayList<TestLittleAppleCodeBean>)
    }
}
