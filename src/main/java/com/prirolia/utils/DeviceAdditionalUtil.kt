/*
 * Turns the string key/value map carried by an AdditionalInfoBean into device-specific results:
 * door lock users and linkages, way names, heater icons and names, camera serials, scene-panel
 * keys, JSON-encoded sub-device lists, door lock passwords and similar values. Each method walks
 * the map's entries, matching keys by exact name or by prefix, and builds a bean, list, map or
 * string from the matching values. Several methods also hand their result to PriroliaDBOperation
 * in a task submitted to Tool_ThreadPool's cached pool, so the value is returned before that
 * database write runs. The class holds no fields, and @Synchronized on most methods only
 * serializes calls made through the same instance.
 */
package com.prirolia.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.bean.HeaterAdditionalInfoBean
import com.prirolia.bean.LinkageBean
import com.prirolia.bean.LockDoorBean
import com.prirolia.bean.LockDoorLinkageBean
import com.prirolia.bean.LockDoorSNBean
import com.prirolia.bean.LockDoorUserBean
import com.prirolia.bean.RoadNameBean
import com.prirolia.bean.SafeLinkageBean
import com.prirolia.bean.SceneKeyBean
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.bean.TestLittleAppleBean
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.device.ExtraDevice2A_s10001_DeviceInfo
import com.prirolia.sdk.tool.Tool_ThreadPool

class DeviceAdditionalUtil {

    /**
     * Sorts lock entries by key prefix: SN keys set the lock serial and queue a serial write, ID
     * keys become users, WeChatAlarmEnable sets the alarm flag and TRIGGER keys become linkages;
     * every other key is ignored.
     */
    @Synchronized
    fun analysisLock(device_sn: String, additionalInfoBean : AdditionalInfoBean): LockDoorBean {
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val mLockDoorBean = LockDoorBean()
        val mLockDoorUserBeans = ArrayList<LockDoorUserBean>()
        val mLockDoorLinkageBeans = ArrayList<LockDoorLinkageBean>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            // ignoreCase is true, so "sn_..." also matches. The key needs at least one underscore,
            // or str[1] throws; for example "SN_123" splits to ["SN","123"] and the serial becomes
            // "123". If several SN keys appear, the last one iterated sets mLockDoorBean.sn, but
            // each one queues its own write.
            if (key.startsWith("SN", true)) {
                val str = key.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                mLockDoorBean.sn = str[1]
                // A separate bean is built for the background write, so the task does not touch
                // mLockDoorBean.
                val mLockDoorSNBean = LockDoorSNBean()
                mLockDoorSNBean.id = device_sn
                mLockDoorSNBean.sn = str[1]
                // The write runs later on a pool thread and may finish after this method has
                // returned.
                Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                    PriroliaDBOperation.getInstance().insertOrupdateLockDoorSN(mLockDoorSNBean)
                })
            } else if (key.startsWith("ID", true)) {
                val mLockDoorUserBean = LockDoorUserBean()
                // The key must have at least four underscore-separated parts, or str[3] throws.
                // For example "ID_12_3_7" gives sn "12", type "3" and number "7". The full key is
                // kept as idKey and the value as the user name.
                val str = key.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                mLockDoorUserBean.sn = str[1]
                mLockDoorUserBean.type = str[2]
                mLockDoorUserBean.number = str[3]
                mLockDoorUserBean.idKey = key
                mLockDoorUserBean.name = obj.value
                mLockDoorUserBeans.add(mLockDoorUserBean)
            } else if (key.startsWith("WeChatAlarmEnable")) {
                // Unlike the other branches, this prefix test is case-sensitive, and any value
                // other than exactly "true" leaves the flag false.
                mLockDoorBean.isWeChatAlarmEnable = obj.value == "true"
            } else if (key.startsWith("TRIGGER", true)) {
                val mLockDoorLinkageBean = LockDoorLinkageBean()
                mLockDoorLinkageBean.key = key
                mLockDoorLinkageBean.sceneId = obj.value
                // This split does not drop trailing empty parts. For example "TRIGGER_x" (2 parts)
                // sets type "x", and "TRIGGER_a_b_c_d_e" (6 parts) sets type "d" and number "e".
                // Any other part count leaves type and number unset, but the linkage is still
                // added.
                val str = key.split("_")
                when (str.size) {
                    2 -> mLockDoorLinkageBean.type = str[1]
                    6 -> {
                        mLockDoorLinkageBean.type = str[4]
                        mLockDoorLinkageBean.number = str[5]
                    }
                }
                mLockDoorLinkageBeans.add(mLockDoorLinkageBean)
            }
        }
        // Both lists are assigned even when empty, so after this method returns userList and
        // linkageList are empty lists rather than null.
        mLockDoorBean.userList = mLockDoorUserBeans
        mLockDoorBean.linkageList = mLockDoorLinkageBeans
        return mLockDoorBean
    }

    /**
     * Builds one RoadNameBean per key beginning Way0 through Way10, with way set to that number as
     * text and name set to the value; each bean carries device_sn.
     */
    @Synchronized
    fun analysisManyRoad(device_sn: String, additionalInfoBean : AdditionalInfoBean): List<RoadNameBean> {
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val mRoadNameBeans = ArrayList<RoadNameBean>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            // A bean is created for every entry, but it is kept only when one of the Way branches
            // matches.
            val mRoadNameBean = RoadNameBean()
            mRoadNameBean.sn = device_sn
            if (key.startsWith("Way0")) {
                mRoadNameBean.way = "0"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way1") && !key.startsWith("Way10")) {
                mRoadNameBean.way = "1"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way2")) {
                mRoadNameBean.way = "2"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way3")) {
                mRoadNameBean.way = "3"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way4")) {
                mRoadNameBean.way = "4"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way5")) {
                mRoadNameBean.way = "5"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way6")) {
                mRoadNameBean.way = "6"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way7")) {
                mRoadNameBean.way = "7"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way8")) {
                mRoadNameBean.way = "8"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way9")) {
                mRoadNameBean.way = "9"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            } else if (key.startsWith("Way10")) {
                mRoadNameBean.way = "10"
                mRoadNameBean.name = obj.value
                mRoadNameBeans.add(mRoadNameBean)
            }
        }
        // The write is queued only when at least one way name was found. The list given to the
        // pool task is the same instance that is returned.
        if (mRoadNameBeans.size > 0) {
            Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                PriroliaDBOperation.getInstance().insertOrupdateRoadName(device_sn, mRoadNameBeans)
            })

        }
        return mRoadNameBeans
    }

    /**
     * Fills icon0–icon5, name0–name5 and the ir flag from matching prefixes. If a prefix occurs
     * more than once, the last entry iterated wins.
     */
    @Synchronized
    fun analysisHeater(device_sn: String, additionalInfoBean : AdditionalInfoBean): HeaterAdditionalInfoBean {
        val iterator = additionalInfoBean.getMap().entries.iterator()
        val heaterAdditionalInfoBean = HeaterAdditionalInfoBean()
        heaterAdditionalInfoBean.sn = device_sn
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            if (key.startsWith("icon0")) {
                heaterAdditionalInfoBean.icon0 = next.value
            } else if (key.startsWith("icon1")) {
                heaterAdditionalInfoBean.icon1 = next.value
            } else if (key.startsWith("icon2")) {
                heaterAdditionalInfoBean.icon2 = next.value
            } else if (key.startsWith("icon3")) {
                heaterAdditionalInfoBean.icon3 = next.value
            } else if (key.startsWith("icon4")) {
                heaterAdditionalInfoBean.icon4 = next.value
            } else if (key.startsWith("icon5")) {
                heaterAdditionalInfoBean.icon5 = next.value
            } else if (key.startsWith("name0")) {
                heaterAdditionalInfoBean.name0 = next.value
            } else if (key.startsWith("name1")) {
                heaterAdditionalInfoBean.name1 = next.value
            } else if (key.startsWith("name2")) {
                heaterAdditionalInfoBean.name2 = next.value
            } else if (key.startsWith("name3")) {
                heaterAdditionalInfoBean.name3 = next.value
            } else if (key.startsWith("name4")) {
                heaterAdditionalInfoBean.name4 = next.value
            } else if (key.startsWith("name5")) {
                heaterAdditionalInfoBean.name5 = next.value
            } else if (key.startsWith("ir")) {
                if (next.value == "true") {
                    heaterAdditionalInfoBean.ir = true
                } else if (next.value == "false") {
                    heaterAdditionalInfoBean.ir = false
                } else if (next.value == "1") {
                    heaterAdditionalInfoBean.ir = true
                } else if (next.value == "0") {
                    heaterAdditionalInfoBean.ir = false
                } else {
                    heaterAdditionalInfoBean.ir = false
                }
            }

        }
        // Unlike analysisManyRoad, the write is unconditional, so a bean holding only sn is stored
        // when no heater keys are present.
        Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
            PriroliaDBOperation.getInstance().insertOrupdateHeater(heaterAdditionalInfoBean)
        })
        return heaterAdditionalInfoBean
    }

    @Synchronized
    fun analysisCamera(device_sn: String, additionalInfoBean : AdditionalInfoBean): String {
        // The last key starting with CameraSn wins, in the map's iteration order. The result is ""
        // when no such key exists, and in that case nothing is written.
        val iterator = additionalInfoBean.getMap().entries.iterator()
        var CameraSn = ""
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            if (key.startsWith("CameraSn")) {
                CameraSn = next.value

            }

        }
        if (!TextUtils.isEmpty(CameraSn)) {
            // The value is pinned in a val before the lambda is submitted.
            val finalCameraSn = CameraSn
            Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                PriroliaDBOperation.getInstance().insertOrupdateCamera(device_sn, finalCameraSn)
            })
        }
        return CameraSn
    }

    /**
     * 萤石摄像头关联
     */
    @Synchronized
    fun analysisYSCamera(device_sn: String, additionalInfoBean : AdditionalInfoBean): String {
        // Reads CameraSn and CameraCode and joins them with a hyphen; for example "A1" and "77"
        // give "A1-77".
        val iterator = additionalInfoBean.getMap().entries.iterator()
        var CameraSn = ""
        var CameraCode = ""
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            if (key.startsWith("CameraSn")) {
                CameraSn = next.value
            } else if (key.startsWith("CameraCode")) {
                CameraCode = next.value
            }

        }
        // The write is gated only on the serial, so a missing code is stored as a trailing hyphen
        // ("A1-"). The return value is built even when both are empty, giving "-".
        if (!TextUtils.isEmpty(CameraSn)) {
            val finalCameraSn = CameraSn
            val finalCameraCode = CameraCode
            Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                PriroliaDBOperation.getInstance().insertOrupdateCamera(device_sn, "$finalCameraSn-$finalCameraCode")
            })
        }
        return "$CameraSn-$CameraCode"
    }

    /**
     * 地暖扩展字段
     */
    @Synchronized
    fun analysisFloorHeat(additionalInfoBean: AdditionalInfoBean): Boolean {
        // Returns at the first exact WeChatAlarmEnable key. Any value other than "false" counts as
        // enabled, including "" or "0", and a missing key gives false.
        additionalInfoBean.getMap().entries.forEach {
            if (it.key == "WeChatAlarmEnable") {
                return it.value != "false"
            }
        }
        return false
    }

    /**
     * 在线场景面板关联的键
     */
    @Synchronized
    fun analysisOnlineScenePanel(device_sn: String, additionalInfoBean : AdditionalInfoBean): HashMap<String, SceneKeyBean> {
        // Keys with the prefixes SCN_, DEV_, DEVCH_, DEVNAME_ and SCNNAME_ each become a
        // SceneKeyBean that fills a single value field. None of these prefixes is a prefix of
        // another, so the order of the branches does not change the outcome.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val mSceneKeyBeanList = HashMap<String, SceneKeyBean>()
        // saveList and the returned map hold the same bean objects: the list goes to the database
        // and the map lets the caller look a bean up by its full key.
        val saveList = ArrayList<SceneKeyBean>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            val mSceneKeyBean = SceneKeyBean()
            mSceneKeyBean.sn = device_sn
            if (key.startsWith("SCN_")) {
                mSceneKeyBean.key = key
                mSceneKeyBean.sceneID = obj.value
                saveList.add(mSceneKeyBean)
                mSceneKeyBeanList[key] = mSceneKeyBean
            } else if (key.startsWith("DEV_")) {
                mSceneKeyBean.key = key
                mSceneKeyBean.devID = obj.value
                saveList.add(mSceneKeyBean)
                mSceneKeyBeanList[key] = mSceneKeyBean
            } else if (key.startsWith("DEVCH_")) {
                mSceneKeyBean.key = key
                // The value is parsed as hexadecimal, so "1A" gives 26 and "10" gives 16. A value
                // that is not hex throws NumberFormatException and ends the whole parse before any
                // write is queued.
                mSceneKeyBean.devChannelId = obj.value.toInt(16)
                saveList.add(mSceneKeyBean)
                mSceneKeyBeanList[key] = mSceneKeyBean
            } else if (key.startsWith("DEVNAME_")) {
                mSceneKeyBean.key = key
                mSceneKeyBean.keyName = obj.value
                saveList.add(mSceneKeyBean)
                mSceneKeyBeanList[key] = mSceneKeyBean
            } else if (key.startsWith("SCNNAME_")) {
                mSceneKeyBean.key = key
                mSceneKeyBean.keyName = obj.value
                saveList.add(mSceneKeyBean)
                mSceneKeyBeanList[key] = mSceneKeyBean
            }
        }
        // The write is skipped when no key matched.
        if (saveList.size > 0) {
            Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                PriroliaDBOperation.getInstance().insertOrupdateSceneKey(device_sn, saveList)
            })
        }
        return mSceneKeyBeanList
    }

    /**
     * 联屏展开收缩设备项
     */
    @Synchronized
    fun analysisIntegratePanel(device_sn: String, additionalInfoBean : AdditionalInfoBean): HashMap<String, String> {
        // Copies only item_ entries, key and value unchanged; nothing is persisted.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val mSceneKeyBeanList = HashMap<String, String>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            if (key.startsWith("item_")) {
                mSceneKeyBeanList[key] = obj.value
            }
        }
        return mSceneKeyBeanList
    }


    /**
     * Xzx WiFi 门锁扩展信息
     *
     * @param additionalInfoBean
     * @return
     */
    fun analysisXzxWiFiDoorLock(additionalInfoBean: AdditionalInfoBean): Map<String, String> {
        // Gives back the bean's map as it is, with no filtering.
        return additionalInfoBean.map
    }

    /**
     * 获取子设备列表
     *
     * @param additionalInfoBean
     * @return
     */
    fun analyAirCentralZH(additionalInfoBean: AdditionalInfoBean): List<AirCentralZHAddressBean>? {
        // Only the ZHSubDevList entry is read and decoded by Gson as a JSON array. The result is
        // null when the key is absent, and malformed JSON makes fromJson throw. The anonymous
        // TypeToken subclass keeps the element type, so the elements are AirCentralZHAddressBean
        // objects rather than generic maps.
        var bean: List<AirCentralZHAddressBean>? = null
        for ((key, value) in additionalInfoBean.map) {
            if (key == "ZHSubDevList") {
                bean = Gson().fromJson<List<AirCentralZHAddressBean>>(value, object : TypeToken<List<AirCentralZHAddressBean>>() {

                }.type)
            }
        }
        return bean
    }

    /**
     * Decodes the same ZHSubDevList JSON as analyAirCentralZH, but into AirCentralZHInfoBean
     * elements, with the same null result when the key is absent.
     */
    fun analyAirCentralZH2(additionalInfoBean: AdditionalInfoBean): List<AirCentralZHInfoBean>? {
        var bean: List<AirCentralZHInfoBean>? = null

        for ((key, value) in additionalInfoBean.map) {
            if (key == "ZHSubDevList") {
                bean = Gson().fromJson<List<AirCentralZHInfoBean>>(value, object : TypeToken<List<AirCentralZHInfoBean>>() {

                }.type)
            }
        }
        return bean
    }

    /**
     * A third decoding of ZHSubDevList, into ExtraDevice2A_s10001_DeviceInfo elements; the result
     * is null when the key is absent.
     */
    fun analyAirCentralZH3(additionalInfoBean: AdditionalInfoBean): List<ExtraDevice2A_s10001_DeviceInfo>? {
        var bean: List<ExtraDevice2A_s10001_DeviceInfo>? = null

        for ((key, value) in additionalInfoBean.map) {
            if (key == "ZHSubDevList") {
                bean = Gson().fromJson<List<ExtraDevice2A_s10001_DeviceInfo>>(value, object : TypeToken<List<ExtraDevice2A_s10001_DeviceInfo>>() {

                }.type)
            }
        }
        return bean
    }


    /**
     * 智能控制器名称列表
     *
     * @param additionalInfoBean
     * @return
     */
    @Synchronized
    fun analysisSmartController(device_sn: String, additionalInfoBean : AdditionalInfoBean): List<SmartControllerControlBean>? {
        // Decodes the CB_NameList JSON array with Gson; the result is null when that key is
        // absent. Nothing is written to the database here.
        var bean: List<SmartControllerControlBean>? = null

        for ((key, value) in additionalInfoBean.map) {
            if (key == "CB_NameList") {
                bean = Gson().fromJson<List<SmartControllerControlBean>>(value, object : TypeToken<List<SmartControllerControlBean>>() {

                }.type)
            }
        }

        return bean
    }

    /**
     * 获取设备管理密码
     *
     * @param additionalInfoBean
     * @return
     */
    @Synchronized
    fun analysisManagementPsw(device_sn: String, additionalInfoBean : AdditionalInfoBean): String? {
        // Returns the value of the first DevicePass key reached and queues a write for it. When
        // the key is absent the result is null and nothing is written.
        for ((key, value) in additionalInfoBean.map) {
            if (key == "DevicePass") {
                Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                    PriroliaDBOperation.getInstance().insertManagementPassword(device_sn, value)
                })

                return value
            }
        }
        return null
    }


    /**
     * 安防设备解析联动键值
     *
     * @param additionalInfoBean
     * @return
     */
    @Synchronized
    fun analysisSafe(device_sn: String, additionalInfoBean : AdditionalInfoBean): List<SafeLinkageBean> {
        // Keeps every key starting with TRIGGER, in any case, storing the whole key and the scene
        // value. Unlike analysisLock, the key is not split into type and number.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val mLockDoorLinkageBeans = ArrayList<SafeLinkageBean>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            if (key.startsWith("TRIGGER", true)) {
                val mLockDoorLinkageBean = SafeLinkageBean()
                mLockDoorLinkageBean.key = key
                mLockDoorLinkageBean.sceneId = obj.value
                mLockDoorLinkageBeans.add(mLockDoorLinkageBean)
            }
        }
        return mLockDoorLinkageBeans
    }


    /**
     * 温湿度解析联动键值
     *
     * @param additionalInfoBean
     * @return
     */
    @Synchronized
    fun analysisTimeHumi(device_sn: String, additionalInfoBean : AdditionalInfoBean): List<LinkageBean> {
        // Applies no filter: every entry, whatever its key, becomes a LinkageBean. An empty map
        // gives an empty list.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val mLockDoorLinkageBeans = ArrayList<LinkageBean>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            val mLockDoorLinkageBean = LinkageBean()
            mLockDoorLinkageBean.key = key
            mLockDoorLinkageBean.sceneId = obj.value
            mLockDoorLinkageBeans.add(mLockDoorLinkageBean)
        }
        return mLockDoorLinkageBeans
    }

    /**
     * 小苹果码库信息解析并保存
     *
     * @param additionalInfoBean
     * @return
     */
    @Synchronized
    fun analysisLittleApple(additionalInfoBean : AdditionalInfoBean): TestLittleAppleBean {
        // Fills a code-library bean from four exact keys. The bean is always written through
        // replaceLitteApple, even when none of the keys were present.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val entity = TestLittleAppleBean()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            if (obj.key == "codedata") {
                // For a List type Gson builds an ArrayList by default, which is what this cast
                // relies on.
                entity.codes = Gson().fromJson<List<TestLittleAppleCodeBean>>(obj.value, object : TypeToken<List<TestLittleAppleCodeBean>>() {

                }.type) as java.util.ArrayList<TestLittleAppleCodeBean>
            } else if (obj.key == "codeversion") {
                // codeversion and codezip are parsed as decimal, so a value that is not numeric
                // throws NumberFormatException before the write is queued.
                entity.version = obj.value.toInt()
            } else if (obj.key == "codenum") {
                entity.rid = obj.value
            } else if (obj.key == "codezip") {
                entity.zip = obj.value.toInt()
            }
        }
        Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
            PriroliaDBOperation.getInstance().replaceLitteApple(entity)
        })
        return entity
    }

    /**
     * 雷达解析联动键值
     *
     * @param additionalInfoBean
     * @return
     */
    @Synchronized
    fun analysisRadar(device_sn: String, additionalInfoBean : AdditionalInfoBean): List<SceneKeyBean> {
        // SCN_CYCLE_ values go to effectiveTime, and other SCN_ values go to sceneID. Each bean is
        // tagged with device_sn.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val mSceneKeyBeanList = ArrayList<SceneKeyBean>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            val mSceneKeyBean = SceneKeyBean()
            mSceneKeyBean.sn = device_sn
            // This test must come before the SCN_ test, because "SCN_CYCLE_1" also starts with
            // "SCN_". With the order reversed, cycle values would be stored as scene IDs.
            if (key.startsWith("SCN_CYCLE_")) {
                mSceneKeyBean.key = key
                mSceneKeyBean.effectiveTime = obj.value
                mSceneKeyBeanList.add(mSceneKeyBean)
            } else if (key.startsWith("SCN_")) {
                mSceneKeyBean.key = key
                mSceneKeyBean.sceneID = obj.value
                mSceneKeyBeanList.add(mSceneKeyBean)
            }
        }
        if (mSceneKeyBeanList.size > 0) {
            Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
                PriroliaDBOperation.getInstance().insertOrupdateSceneKey(device_sn, mSceneKeyBeanList)
            })

        }
        return mSceneKeyBeanList
    }

    @Synchronized
    fun analysisLightSense(additionalInfoBean : AdditionalInfoBean): String {
        // Returns the value of the last exact "pair" key, or "" when there is none.
        var CameraCode = ""
        additionalInfoBean.getMap().entries.forEach {
            if (it.key == "pair") {
                CameraCode = it.value
            }
        }
        return CameraCode
    }

    /**
     * 获取门锁密码
     */
    @Synchronized
    fun analysisDoorLock_0102_6_2(additionalInfoBean: AdditionalInfoBean): Pair<String, Triple<String, String, String>> {
        // Returns Pair(password, Triple(fun_IC, fun_Fingerprint, fun_Password)). Each flag stays
        // the raw string value and defaults to "true" when its key is missing, and the password
        // defaults to "".
        var pwd = ""
        var enableIC = "true"
        var enableIP = "true"
        var enableP = "true"
        for (entry in additionalInfoBean.getMap() ) {
            when (entry.key) {
                "password" -> {
                    pwd = entry.value
                }
                "fun_IC" -> {
                    enableIC = entry.value
                }
                "fun_Fingerprint" -> {
                    enableIP = entry.value
                }
                "fun_Password" -> {
                    enableP = entry.value
                }
            }
        }
        return Pair(pwd, Triple(enableIC, enableIP, enableP))
    }

    /**
     * Uart 门锁
     */
    @Synchronized
    fun analysisDoor_Uart(
        additionalInfoBean: AdditionalInfoBean
    ): Pair<String, Triple<String, String, String>> {
        // Parsing is identical to analysisDoorLock_0102_6_2: the same keys, the same "true"
        // defaults and the same result shape.
        var pwd = ""
        var enableIC = "true"
        var enableIP = "true"
        var enableP = "true"
        for (entry in additionalInfoBean.getMap() ) {
            when (entry.key) {
                "password" -> {
                    pwd = entry.value
                }
                "fun_IC" -> {
                    enableIC = entry.value
                }
                "fun_Fingerprint" -> {
                    enableIP = entry.value
                }
                "fun_Password" -> {
                    enableP = entry.value
                }
            }
        }
        return Pair(pwd, Triple(enableIC, enableIP, enableP))
    }

    /**
     * Uart 门锁 用户信息
     *
     */
    @Synchronized
    fun analysisDoor_Uart_userInfo(additionalInfoBean : AdditionalInfoBean): List<Triple<String, String, String>> {
        // Keeps entries whose keys start with one of six user prefixes. Each one becomes
        // Triple(first key part, second key part, value); for example "adminic_3" gives
        // ("adminic","3",value). Parts after the second are ignored.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val infos = ArrayList<Triple<String, String, String>>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            if (key.startsWith("ic_") || key.startsWith("fingerprint_") || key.startsWith("psw_") || key.startsWith(
                    "adminic_"
                ) || key.startsWith(
                    "adminfingerprint_"
                ) || key.startsWith("adminpsw_")
            ) {
                // The startsWith test guarantees an underscore, so str[1] always exists here.
                val str = key.split("_")
                infos.add(Triple(str[0], str[1], obj.value))
            }
        }
        return infos
    }

    /**
     * Uart 门锁 密码info
     *
     * @param additionalInfoBean
     * @return
     */
    @Synchronized
    fun analysisDoor_Uart_pwdinfo(additionalInfoBean : AdditionalInfoBean): List<Triple<Int, String, String>> {
        // A key such as "pwd_5" with the value "abc_def" gives Triple(5,"abc","def"). The index
        // must be decimal, and the value needs an underscore, or pwds[1] throws.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        val pwdList = ArrayList<Triple<Int, String, String>>()
        while (mapCollection.hasNext()) {
            val obj = mapCollection.next()
            val key = obj.key
            if (key.startsWith("pwd_")) {
                val str = key.split("_")
                val pwds = obj.value.split("_")
                pwdList.add(Triple(str[1].toInt(), pwds[0], pwds[1]))
            }
        }
        // The list is sorted ascending by the numeric index, so "pwd_2" comes before "pwd_10"; a
        // list with zero or one entry is left as it is.
        if (pwdList.size > 1) {
            pwdList.sortWith(Comparator { o1, o2 -> o1.first.compareTo(o2.first) })
        }
        return pwdList
    }


    @Synchronized
    fun analysis26_safe_info(additionalInfoBean : AdditionalInfoBean): Pair<String, String>? {
        // Returns only the first entry in the map's iteration order as a key/value pair, or null
        // when the map is empty.
        val mapCollection = additionalInfoBean.getMap().entries.iterator()
        if (!mapCollection.hasNext()) {
            return null
        }
        val next = mapCollection.next()
        return Pair(next.key, next.value)
    }
}
