/*
 * Drives one central air-conditioning device bean (Device14_s10001): it applies control commands
 * and sends them over the network or over BLE, and it passes state replies to a state listener. It
 * also scans the device's outlets and the indoor units behind each one. Replies reach initListener
 * as ResultEvents. A bean with the same sn replaces the held bean and is parsed by
 * resolutionBeanStateFC. There, an outlet-list reply starts a background worker that requests each
 * outlet's indoor units one at a time, waiting on a shared lock that an indoor-list reply, a
 * 30-second timeout or cancelRead wakes. Naming lists are saved and loaded as additional info
 * under ZHSubDevList, cached in info and in the local database, and merged by getHandlerData with
 * user records whose sn is F9 + device sn + two hex addresses.
 */
package com.prirolia.ui.activity.device.air.model

import android.os.Handler
import android.text.TextUtils
import com.google.gson.Gson
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.AirCentralZH3Bean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class AirCenterZH3Model : BaseDeviceModel() {

    /**
     * Receives power, temperature, mode, speed and room temperature from any parsed reply whose
     * flag is neither "05" nor "06".
     */
    private var currentStateListener: OnCurrentStateListener? = null

    /**
     * Receives scan progress and timeouts, the save and load results of additional-info events,
     * their onSuccess, and type 255 failures.
     */
    private var listener: MoreAirListener? = null

    /**
     * Receives type 15 successes, type 255 failures and the duplicate check results from
     * checkName.
     */
    private var addListener: OnAddListener? = null

    /**
     * Created on the first additional-info event and reused after that.
     */
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * 获取当前空调状态
     *
     * @param baseBean
     * @param currentStateListener
     */
    fun setCurrentStateListener(baseBean: BaseBean, currentStateListener: OnCurrentStateListener) {
        setBaseBean(baseBean)
        this.currentStateListener = currentStateListener
        // Parses the held bean at once, so the new listener gets the current state without waiting
        // for the next reply; a bean with flag "06" starts an outlet scan instead.
        resolutionBeanStateFC()
    }

    /**
     * ZH模式书库接收者
     */

    fun setMoreAirListener(baseBean: BaseBean, moreAirListener: MoreAirListener) {
        setBaseBean(baseBean)
        this.listener = moreAirListener
        // Parsing right away means that setting this listener starts a scan if the held bean is an
        // outlet-list reply (flag "06") and no scan is running.
        resolutionBeanStateFC()
    }


    /**
     * Only stores the bean and the listener; unlike the other setters, it does not parse the bean.
     */
    fun setAddListener(baseBean: BaseBean, addListener: OnAddListener) {
        setBaseBean(baseBean)
        this.addListener = addListener
    }


    /**
     * Runs after the base class has handled the event. Types 9 and 252 carry a device bean, 103
     * carries additional info, and 15 and 255 only trigger callbacks; other types get no handling
     * here.
     */
    override fun initListener(resultEvent: ResultEvent) {
        super.initListener(resultEvent)

        when (resultEvent.type) {
            9 -> {
                result(resultEvent.obj as BaseBean)
            }
            252 ->
                result(resultEvent.obj as BaseBean)

            103 -> {

                val additionalInfoBean = resultEvent.obj as AdditionalInfoBean

                if (deviceAdditionalUtil == null)
                    deviceAdditionalUtil = DeviceAdditionalUtil()

                // Without a held bean the whole event is dropped, including onSuccess, because the
                // database row is keyed by the bean's sn.
                val baseBean = getBaseBean() ?: return

                // May be null; then nothing is written to the database, yet a save or load reply
                // still sets info to null.
                val airs = deviceAdditionalUtil?.analyAirCentralZH3(additionalInfoBean)

                // The database write runs on the pool, and the callbacks below do not wait for it,
                // so a readSaveData issued right after may still read the previous rows.
                Tool_ThreadPool.executors.execute {
                    if (airs != null) {
                        PriroliaDBOperation.getInstance().insertOrupdateAirCentralZH3Address(baseBean.sn, airs)
                    }
                }

                when {
                    "save" == additionalInfoBean.action -> {
                        // info is the naming cache that getHandlerData reads; only save and load
                        // replies refresh it, while other actions still end in onSuccess.
                        info = airs
                        listener?.onSaveData(airs)
                    }
                    "load" == additionalInfoBean.action -> {
                        info = airs
                        listener?.onLoadData(airs)
                    }
                }

                // Called for every additional-info event that has a held bean, whatever its
                // action.
                listener?.onSuccess()
            }

            15 ->

                addListener?.onSuccess()

            // Reported to both listeners at once, whichever of them sent the request.
            255 -> {
                listener?.onfail()
                addListener?.onfail()
            }
        }
    }

    /**
     * Accepts only beans whose sn equals the held bean's sn, so replies for other devices are
     * ignored; a match replaces the held bean before it is parsed.
     */
    private fun result(obj: Any?) {

        if (obj != null) {
            if (obj is BaseBean) {
                val sn = obj.getSn()
                if (sn == baseBean?.sn) {
                    setBaseBean(obj)
                    resolutionBeanStateFC()
                }
            }
        }
    }

    /**
     * Outlet list of the running or last finished scan; the "05" branch fills each entry's indoor
     * list. It is set to null on a timeout or a cancel.
     */
    var list: List<ExtraDevice2A_s10001_DeviceInfo>? = null
    /**
     * Monitor the scan worker waits on; the "05" branch, the timeout runnable and cancelRead each
     * notify it while holding it.
     */
    private val airCenterZH2_lock = Object()
    /**
     * Set by the timeout runnable or by cancelRead before they notify; it tells the woken worker
     * to stop instead of moving to the next outlet.
     */
    private var isTimeout: Boolean = false
    /**
     * True from the moment an outlet list is accepted until the last outlet answers, a timeout or
     * cancel stops the worker, or the list proves empty.
     */
    private var isSearch = false
    /**
     * Code of the outlet whose indoor list is awaited; while it is -1, every "05" reply is
     * dropped.
     */
    private var currentOut = -1
    /**
     * Handler() with no argument binds to the Looper of the thread that builds this model, so the
     * timeout runnables run on that thread and not on the worker.
     */
    private val handler = Handler()


    /**
     * 解析设备返回的数据
     */

    private fun resolutionBeanStateFC() {

        baseBean ?: return


        when {
            baseBean is Device14_s10001 -> {
                val baseBeanCasting = baseBean as Device14_s10001

                when {
                    //返回出风口列表
                    baseBeanCasting.flag == "06" -> {
                        // While a scan is running, a repeated "06" reply is ignored, so the list
                        // and the worker are not replaced mid-scan. isSearch is cleared on
                        // timeout, after the last outlet answers, or at once for no outlets.
                        if (!isSearch) {
                            isSearch = true
                            list = baseBeanCasting.list
                            for (info in list!!) {
                                // Outlet ids take the form code-255, so outlet 3 becomes "3-255";
                                // indoor units get out-code ids in the "05" branch.
                                info.id = info.code.toString() + "-" + "255"
                            }

                            // Progress starts at 0 of the outlet count, for example 0/4 for four
                            // outlets.
                            listener?.onQueryProgress(0, if (list == null) 0 else list!!.size)
                            if (list.isNullOrEmpty()) isSearch = false

                            // The scan runs on a pool thread because it blocks in wait() between
                            // outlets.
                            Tool_ThreadPool.executors.execute {
                                synchronized(airCenterZH2_lock) {

                                    // Reset at the start, so a cancel or timeout left over from an
                                    // earlier scan does not end this one at its first wake-up.
                                    isTimeout = false

                                    if (list == null) {
                                        return@execute
                                    }

                                    for (info in list!!) {
                                        // Asks for this outlet's indoor units, then marks the
                                        // outlet as the awaited one so the "05" branch accepts
                                        // only its answer.
                                        readIn(info.code)

                                        currentOut = info.code

                                        // 设置30秒超时,如果30秒后还没有读到数据就停止查询
                                        handler.postDelayed({
                                            isTimeout = true

                                            listener?.onQueryFail()

                                            synchronized(airCenterZH2_lock) {
                                                airCenterZH2_lock.notify()
                                            }
                                        }, (1000 * 30).toLong())

                                        // wait() releases the lock, which lets the "05" branch,
                                        // the timeout runnable and cancelRead enter their
                                        // synchronized blocks and call notify.
                                        airCenterZH2_lock.wait()
                                        // isTimeout tells a timeout or cancel apart from an
                                        // answer. After an answer the loop moves on to the next
                                        // outlet, and after the last outlet the worker ends with
                                        // list kept.
                                        if (isTimeout) {
                                            isSearch = false
                                            currentOut = -1
                                            list = null

                                            break
                                        }
                                    }
                                }
                            }
                        }//如果正在查询列表直接return
                    }

                    //获取内风机列表
                    baseBeanCasting.flag == "05" -> {

                        if (list == null)
                            return
                        // Replies for any outlet other than the awaited one are dropped, and so is
                        // every reply when no outlet is awaited.
                        if (currentOut == -1 || currentOut != baseBeanCasting.out)
                            return

                        val indexOfFirst = list?.indexOfFirst { it.code == baseBeanCasting.out }
                                ?: return

                        if (indexOfFirst == -1)
                            return

                        val info = list!![indexOfFirst]
                        // An outlet that already holds an indoor list only has it replaced, with
                        // no progress report and no wake-up of the worker.
                        if (info.list != null) {
                            for (info2 in baseBeanCasting.list) {
                                info2.id = baseBeanCasting.out.toString() + "-" + info2.code;
                            }

                            info.list = baseBeanCasting.list
                            return
                        }

                        for (info1 in baseBeanCasting.list) {
                            // Indoor ids join the outlet code and the unit code, so unit 5 behind
                            // outlet 2 gets "2-5".
                            info1.id = baseBeanCasting.out.toString() + "-" + info1.code;
                        }

                        info.list = baseBeanCasting.list

                        // Progress counts answered outlets: the answer for the second of three
                        // outlets reports 2/3.
                        listener?.onQueryProgress(indexOfFirst + 1, if (list == null) 0 else list!!.size)

                        // The last outlet ends the scan here, before the notify, so the worker
                        // leaves its loop with isSearch already false.
                        if (list!!.size == indexOfFirst + 1) {
                            isSearch = false
                            currentOut = -1
                        }

                        synchronized(airCenterZH2_lock) {
                            // Removes every pending callback on this handler, which includes the
                            // running outlet's timeout, so that timeout cannot fire while the next
                            // outlet is awaited.
                            handler.removeCallbacksAndMessages(null)
                            airCenterZH2_lock.notify()
                        }
                    }

                    else -> {

                        // 回调给外面
                        currentStateListener?.onState(baseBeanCasting.isOn(), baseBeanCasting.temp, baseBeanCasting.mode,
                                baseBeanCasting.speed, baseBeanCasting.roomTemp)
                    }
                }
            }
        }

    }

    /**
     * 取消读取
     */
    fun cancelRead() {
        // Sets the same flag the timeout uses, so the woken worker leaves the loop and resets the
        // scan state. The cancelled scan's 30-second timeout is removed, so it cannot end a later
        // scan.
        isTimeout = true

        synchronized(airCenterZH2_lock) {
            handler.removeCallbacksAndMessages(null)
            airCenterZH2_lock.notify()
        }
    }

    /**
     * System get DeviceInfo
     */
    fun readDeviceInfo() {
        // Does nothing unless the held bean is a Device14_s10001; otherwise it sets up the outlet
        // read on the bean and sends it through the network control.
        when (baseBean) {
            is Device14_s10001 -> {
                val baseBeanCasting = baseBean as Device14_s10001
                baseBeanCasting.readAirOut()

                PublicControl.getInstance().control(baseBeanCasting)
            }
        }

    }

    /**
     * Used only by the scan worker; it sends the indoor-unit read for one outlet code through the
     * network control, never through BLE.
     */
    private fun readIn(out: Int) {
        when (baseBean) {
            is Device14_s10001 -> {
                val baseBeanCasting = baseBean as Device14_s10001
                baseBeanCasting.readAirIn(out)
                PublicControl.getInstance().control(baseBeanCasting)
            }
        }

    }

    /**
     * Read Save Data
     */
    fun readSaveData() {

        // The database read runs off the calling thread, and the cached rows go to onSaveData on
        // the UI thread.
        Tool_ThreadPool.executors.execute {

            val result = PriroliaDBOperation.getInstance().queryAirCentralZH3Address(baseBean?.sn)

            Tool_Utlis.runOnUIThread {
                listener?.onSaveData(result)
            }
            // Requests the stored additional info for this sn from the pool thread, without
            // waiting for the UI to handle the cached rows.
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }


    //-------------------------------------- Common(通用) ------------------------------------------//

    /**
     * 开关
     */
    fun power(isOn: Boolean) {
        // Each command first changes the held bean and then sends it; each of these methods does
        // nothing unless the bean is a Device14_s10001.
        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlIsOn(isOn)
            PublicControl.getInstance().control(device14)
        }
    }

    /**
     * Makes the same change as power, but sends it through the BLE control instead of the network
     * control; the other _ble methods follow the same pattern.
     */
    fun power_ble(isOn: Boolean) {
        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlIsOn(isOn)
            PublicControl_Ble.getInstance().con14_control(device14)
        }
    }


    /**
     * Save
     */

    fun setSavaData(airs: List<ExtraDevice2A_s10001_DeviceInfo>) {
        // 保存
        val subDevices = Gson().toJson(airs)
        // The whole outlet list, indoor units included, is stored as one JSON string under
        // ZHSubDevList.
        val hashMap = HashMap<String, String>()
        hashMap["ZHSubDevList"] = subDevices
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, hashMap)
    }

    /**
     * Delete
     */

    fun delData() {
        // 删除
        val hashMap = HashMap<String, String>()
        // Deletion names the same key with an empty value.
        hashMap["ZHSubDevList"] = ""
        PublicCmd.getInstance().receiveDeviceAdditionalInfoDelete(baseBean?.sn, hashMap)
    }

    /**
     * 温度
     *
     * @param temp
     */

    fun temp(temp: Int) {

        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlTemp(temp)
            PublicControl.getInstance().control(device14)
        }

    }

    fun temp_ble(temp: Int) {

        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlTemp(temp)
            PublicControl_Ble.getInstance().con14_control(device14)
        }

    }

    /**
     * 模式
     *
     * @param type
     */

    fun mode(type: Int) {

        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlMode(type)
            PublicControl.getInstance().control(device14)
        }
    }

    fun mode_ble(type: Int) {

        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlMode(type)

            PublicControl_Ble.getInstance().con14_control(device14)
        }
    }

    /**
     * 风速
     *
     * @param type
     */
    fun speed(type: Int) {

        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlSpeed(type)
            PublicControl.getInstance().control(device14)
        }
    }


    fun speed_ble(type: Int) {

        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            device14.controlSpeed(type)
            PublicControl_Ble.getInstance().con14_control(device14)
        }
    }

    /**
     * 读取指定出风口和内风机的状态
     */
    fun obtainAirState(out: Int, _in: Int) {

        if (baseBean is Device14_s10001) {
            val device14 = baseBean as Device14_s10001
            // Addresses one indoor unit by its outlet code and its indoor code.
            device14.readAirState(out, _in)
            PublicControl.getInstance().control(device14)
        }
    }

    /**
     * Outlet list from the last save or load reply; getHandlerData takes the names from it.
     */
    private var info: List<ExtraDevice2A_s10001_DeviceInfo>? = null

    /**
     * 读本地属性等数据
     *
     * @param result
     */
    fun getHandlerData(result: List<ExtraDevice2A_s10001_DeviceInfo>?): List<AirCentralZH3Bean>? {

        // A null input gives null; for any other input the conversion below builds a fresh list.
        if (result == null)
            return null

        val nickname = Tool_SharePreference.getUserName()
        // Records of the logged-in user. Their sn values are matched against F9 + device sn +
        // outlet hex + indoor hex, with FF in place of the indoor part for an outlet.
        val queryBaseList = PriroliaDBOperation.getInstance().queryBaseList(nickname)

        result.forEach {

            val code = it.code
            val inList = it.list

            // Outlets are matched to the cache by code, and a null cache counts as not found.
            val indexOfFirst = info?.indexOfFirst { info ->
                code == info.code
            } ?: -1

            if (indexOfFirst != -1) {

                val d1 = info?.get(indexOfFirst) ?: return@forEach

                // A cached outlet keeps its cached name. Its indoor units take their cached name
                // when one exists, else the default air string plus their id.
                it.name = d1.name

                val inTmp = d1.list

                // When either indoor list is null, the indoor names are left as they were.
                if (inList != null && inTmp != null) {
                    // 小组逻辑
                    inList.forEach { ex ->

                        val innerCode = ex.code

                        val indexOfFirstInner = inTmp.indexOfFirst { innerInfo ->
                            innerCode == innerInfo.code
                        }

                        if (indexOfFirstInner != -1) {
                            val innerInfo = inTmp[indexOfFirstInner]

                            if (TextUtils.isEmpty(innerInfo.name)) {
                                ex.name = Tool_Utlis.getResString(R.string.o_omnipotent_type_air) + ex.id
                            } else
                                ex.name = innerInfo.name

                        } else {
                            ex.name = Tool_Utlis.getResString(R.string.o_omnipotent_type_air) + ex.id
                        }
                    }
                }

            } else {
                // An outlet missing from the cache is named by the outdoor-unit string plus its
                // code, and each of its indoor units by the air string plus its id, such as "2-5".
                it.name = Tool_Utlis.getResString(R.string.o_aircentral_zh_out_unit) + it.code

                inList?.forEach { children ->
                    children.name = Tool_Utlis.getResString(R.string.o_omnipotent_type_air) + children.id
                }
            }

        }

        // 转换为Entity
        val out = ArrayList<AirCentralZH3Bean>()
        result.forEach {

            val device = AirCentralZH3Bean().apply {
                id = it.id
                code = it.code
                name = it.name

                // %02X gives two upper-case hex digits, so code 10 becomes "0A" and outlet 10 of
                // device sn 1234 matches record sn "F912340AFF"; codes above 255 give three
                // digits.
                val outAddressStr = String.format("%02X", it.code)
                // 替换表中的出风口自定义名 outAddr
                val indexOfRecord = queryBaseList.indexOfFirst { oneBean ->
                    baseBean?.let { base ->
                        oneBean.sn == "F9" + base.sn + outAddressStr + "FF"
                    } ?: false
                }


                // A matching user record overrides both the room and the name set by the merge
                // above.
                if (indexOfRecord != -1) {
                    val bean = queryBaseList[indexOfRecord]
                    roomName = bean.place
                    name = bean.name
                }

            }

            val list1 = ArrayList<AirCentralZH3Bean>()

            // replace innter addr
            it.list?.forEach { y ->
                val self = AirCentralZH3Bean().apply {
                    id = y.id
                    code = y.code
                    name = y.name


                    // Indoor unit 3 behind outlet 10 of device sn 1234 matches record sn
                    // "F912340A03".
                    val outAddressStr = String.format("%02X", it.code)
                    val inAddressStr = String.format("%02X", y.code)


                    /// 替换表中的 inAddr
                    val indexOfRecord = queryBaseList.indexOfFirst { oneBean ->
                        baseBean?.let { base ->
                            oneBean.sn == "F9" + base.sn + outAddressStr + inAddressStr
                        } ?: false
                    }

                    if (indexOfRecord != -1) {
                        val bean = queryBaseList[indexOfRecord]
                        roomName = bean.place
                        name = bean.name
                    }
                }
                list1.add(self)
            }

            device.list = list1

            out.add(device)
        }

        // The output keeps the input order, one entry per outlet, each with its indoor units in
        // list.
        return out

    }


    /**
     * Turns the display beans back into info objects at both levels, keeping only id, code and
     * name, so roomName is dropped; then it saves them. A null input sends nothing.
     */
    fun saveDataConvert(result: List<AirCentralZH3Bean>?) {

        result?.let {
            val airs = it.map {
                val info = ExtraDevice2A_s10001_DeviceInfo(it.id, it.code, it.name)

                val innerList = ArrayList<ExtraDevice2A_s10001_DeviceInfo>()
                it.list?.forEach {
                    innerList.add(ExtraDevice2A_s10001_DeviceInfo(it.id, it.code, it.name))
                }

                info.list = innerList

                info
            }
            setSavaData(airs)
        }
    }


    /**  ************************************ Current Handler Modiate ************************************ **/

    fun modiftyDeviceName(outAddr: Int, inAddr: Int, name: String) {

        // Renames only an existing user record for this outlet and indoor address; without a match
        // or a held bean, nothing is sent and no callback fires.
        val nickname = Tool_SharePreference.getUserName()
        val queryBaseList = PriroliaDBOperation.getInstance().queryBaseList(nickname)

        val _baseBean = baseBean ?: return

        val indexOfRecord = queryBaseList.indexOfFirst { oneBean ->
            val outAddressStr = String.format("%02X", outAddr)
            val inAddressStr = String.format("%02X", inAddr)
            oneBean.sn == "F9" + _baseBean.sn + outAddressStr + inAddressStr
        }

        if (indexOfRecord != -1) {
            val currentBean = queryBaseList[indexOfRecord]
            currentBean.name = name

            // The edited record is sent as a device modify.
            PublicCmd.getInstance().receiveDeviceModify(currentBean)
        }
    }

    /**
     * check device name
     */
    fun cheackNameIsEmpty(name: String): Boolean {
        // Returns true when no record of the logged-in user already has this name, and false
        // whenever no bean is held, even though the records are still fetched.
        val nickname = Tool_SharePreference.getUserName()
        val queryBaseList = PriroliaDBOperation.getInstance().queryBaseList(nickname)

        baseBean ?: return false

        return queryBaseList.filter {
            name == it.name
        }.isEmpty()
    }

    /**
     * get adapter room
     */
    fun getCurrentRoom(): RoomBean? {

        // Returns the user's room whose id equals the held bean's groupid, or null when no bean is
        // held or no room matches.
        baseBean ?: return null

        val nickname = Tool_SharePreference.getUserName()
        val queryBaseList = PriroliaDBOperation.getInstance().queryRoomList(nickname)

        val indexOfFirst = queryBaseList.indexOfFirst {
            baseBean?.groupid == it.id
        }

        if (indexOfFirst != -1) {
            return queryBaseList[indexOfFirst]
        }
        return null
    }


    fun checkName(outAddr: Int, inAddr: Int, name: String) {

        val _baseBean = baseBean

        // A missing bean is reported through onfail at once, on the calling thread.
        if (_baseBean == null) {
            addListener?.onfail()
            return
        }

        // The lookup runs on a cached pool thread, and addShuntNameRepeat is called on that same
        // thread, not on the UI thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val queryBaseList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            val isRepeatName = queryBaseList.filter { it.name.equals(name) }.isNotEmpty()
            val isRepeatSN = queryBaseList.filter {
                // The sn is composed exactly as addShunt composes it, so a true isRepeatSN means a
                // record with that address already exists.
                it.sn.equals("F9" + _baseBean.sn + String.format("%02X", outAddr) + String.format("%02X", inAddr))
            }.isNotEmpty()

            addListener?.addShuntNameRepeat(isRepeatName, isRepeatSN, name, outAddr, inAddr)
        }
    }


    fun addShunt(outAddr: Int, inAddr: Int, name: String, roomBean: RoomBean) {

        val _baseBean = baseBean ?: return

        // Adds a record for one indoor unit with the composed sn, the device's pid and the chosen
        // room's id and name; it does nothing without a held bean.
        PublicCmd.getInstance().receiveDeviceAddShunt("F9" + _baseBean.sn + String.format("%02X", outAddr) + String.format("%02X", inAddr),
                "123", _baseBean.pid, name, roomBean.id, roomBean.roomName, 0)

    }

    /**
     * ---------------------------------  interface ----------------------------------------------------
     */

    interface OnCurrentStateListener {

        /**
         * @param isOn     开关
         * @param temp     温度
         * @param mode     模式
         * @param speed    风速
         * @param roomTemp 房间温度
         */
        fun onState(isOn: Boolean, temp: Int, mode: Int, speed: Int, roomTemp: Int)
    }


    /**
     * Progress and timeout come from the outlet scan, save and load data and onSuccess from
     * additional-info events, and onfail from type 255 events.
     */
    interface MoreAirListener {
        /**
         * 查询进度
         */
        fun onQueryProgress(currentProgress: Int, totalCount: Int)

        /**
         * 查询超时
         */
        fun onQueryFail()

        /**
         * 保存数据返回值
         */
        fun onSaveData(lists: List<ExtraDevice2A_s10001_DeviceInfo>?)

        /**
         * 加载数据返回值
         */
        fun onLoadData(lists: List<ExtraDevice2A_s10001_DeviceInfo>?)

        fun onSuccess()

        fun onfail()
    }


    /**
     * onSuccess follows type 15 events, onfail follows type 255 events or a missing bean in
     * checkName, and addShuntNameRepeat carries the checkName result.
     */
    interface OnAddListener {

        fun onSuccess()

        fun onfail()

        fun addShuntNameRepeat(isRepeatName: Boolean, isRepeatSN: Boolean, name: String, outAddr: Int, inAddr: Int)
    }


}
