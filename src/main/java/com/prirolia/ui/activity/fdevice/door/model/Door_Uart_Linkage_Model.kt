/*
 * Loads a door lock's extra configuration and links each lock trigger and lock user to a named
 * scene. readArgs asks for the data and shows loading. The reply comes back through initListener
 * as a type-103 event. There it is parsed into a LockDoorBean, filled with scene names from the
 * database on a pool thread, and then sent back on the UI thread. On the UI thread each recognised
 * trigger entry is cached in a field and reported to OnCurrentStateListener, then passed to
 * OnOpenDoorDataListener. The getters later turn the cached entries into SceneKeyBean lists. A
 * listener setter must have set baseBean before the reply arrives, or the reply is ignored.
 */
package com.prirolia.ui.activity.fdevice.door.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.LockDoorBean
import com.prirolia.bean.LockDoorLinkageBean
import com.prirolia.bean.LockDoorUserBean
import com.prirolia.bean.SceneKeyBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class Door_Uart_Linkage_Model:BaseDeviceModel(){
    private var deviceAdditionalUtil:DeviceAdditionalUtil?=null//拓展数据
    private var listener:OnCurrentStateListener?=null
    private var openDoor_listener:OnOpenDoorDataListener?=null
    /**
     * These cached linkage entries stay null until a reply sets them, and the getters then fall
     * back to an empty scene id and name.
     */
    private var unlockTimeBean:LockDoorLinkageBean?=null
    private var unlockBean:LockDoorLinkageBean?=null
    private var hijackBean:LockDoorLinkageBean?=null
    private var lockpickBean:LockDoorLinkageBean?=null
    private var dooropenBean:LockDoorLinkageBean?=null
    private var badkeyBean:LockDoorLinkageBean?=null
    /**
     * This setter and setOpenDoorDataListener both overwrite the shared baseBean, so whichever is
     * called last decides which device's replies are processed.
     */
    fun setCurrentStateListener(base: BaseBean, listener:OnCurrentStateListener){
        baseBean = base
        this.listener = listener
    }

    fun setOpenDoorDataListener(base: BaseBean, listener:OnOpenDoorDataListener){
        baseBean = base
        this.openDoor_listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val any = event.obj
        // Only type-103 events are handled here; every other event goes only to the base class.
        if(event.type == 103){
            if(deviceAdditionalUtil==null)deviceAdditionalUtil = DeviceAdditionalUtil()
            val base = baseBean?:return
            // The unchecked `as` cast throws if the event payload is not an AdditionalInfoBean.
            val lockDoorBean:LockDoorBean? = deviceAdditionalUtil?.analysisLock(base.sn, any as AdditionalInfoBean)
            if(lockDoorBean==null)return

            // The database query runs on a cached pool thread, and all listener work is moved back
            // to the UI thread afterwards.
            Tool_ThreadPool.getCachedThreadPool().execute {
                val list = PriroliaDBOperation.getInstance().querySceneList(Tool_SharePreference.getUserName())

                val linkageList = lockDoorBean.linkageList
                val userList = lockDoorBean.userList

                linkageList?.run {
                    for(bean in this){
                        // Each linkage entry takes the name of the first scene whose id equals its
                        // sceneId. For example, sceneId "5" against scenes with ids 3 and 5 takes
                        // the name of scene 5. With no match, the entry keeps its parsed name.
                        val listsead = list.filter {
                            bean.sceneId==it.id
                        }
                        if(listsead.isNotEmpty()){
                            bean.sceneName = listsead[0]!!.name
                        }
                    }
                }


                // A user is matched to a linkage entry only when both number and type are equal.
                // The first match gives the user its scene id and name, and users with no match
                // are left unchanged.
                userList.forEach {
                    val userNumber = it.number
                    val userType = it.type
                    val filter = linkageList.filter {
                        userNumber==it.number&&userType==it.type
                    }
                    if(filter.isNotEmpty()){
                        val linkBean = filter[0]
                        it.sceneId = linkBean.sceneId
                        it.sceneName = linkBean.sceneName
                    }
                }

                Tool_Utlis.runOnUIThread{

                    listener?.run {


                        // Keys not listed below are skipped. If a key appears twice, the later
                        // entry overwrites the cached field and fires its callback again.
                        lockDoorBean.linkageList.forEach {
                            val sceneName = it.sceneName
                            val key = it.key
                            when(key) {
                                "TRIGGER_remote_uplock"-> {
                                    unlockBean = it
                                    unlock(sceneName)
                                }
                                "TRIGGERTIME_remote_uplock"-> {
                                    unlockTimeBean = it
                                    unlockTime(it.sceneId)
                                }
                                "TRIGGER_hijack"-> {
                                    hijackBean = it
                                    hijack(sceneName)
                                }
                                "TRIGGER_lockpick"-> {
                                    lockpickBean = it
                                    lockpick(sceneName)
                                }
                                "TRIGGER_dooropen"->  {
                                    dooropenBean = it
                                    dooropen(sceneName)
                                }
                                "TRIGGER_badkey"-> {
                                    badkeyBean = it
                                    badkey(sceneName)
                                }
                            }
                        }


                    }

                    // onData fires even when no state listener is set. hideLoading runs last,
                    // after every trigger callback.
                    openDoor_listener?.onData(lockDoorBean)
                    listener?.hideLoading()
                }
            }
        }
    }

    /**
     * The data comes back later as a type-103 event in initListener, where hideLoading closes the
     * loading state opened here.
     */
    fun readArgs(){
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        listener?.showLoading()
    }

    fun getHijackSceneKeyBeans():ArrayList<SceneKeyBean>{
        // The result is a single-item list keyed by the trigger name. Its scene id and name come
        // from the cached entry, or are empty strings if none has arrived.
        return arrayListOf(getSceneKeyBean("TRIGGER_hijack",hijackBean?.sceneId?:"",hijackBean?.sceneName?:""))

    }

    fun getLockpickSceneKeyBeans():ArrayList<SceneKeyBean>{
        return arrayListOf(getSceneKeyBean("TRIGGER_lockpick",lockpickBean?.sceneId?:"",lockpickBean?.sceneName?:""))
    }

    fun getBadkeySceneKeyBeans():ArrayList<SceneKeyBean>{
        return arrayListOf(getSceneKeyBean("TRIGGER_badkey",badkeyBean?.sceneId?:"",badkeyBean?.sceneName?:""))

    }

    fun getDooropenSceneKeyBeans():ArrayList<SceneKeyBean>{
        return arrayListOf(getSceneKeyBean("TRIGGER_dooropen",dooropenBean?.sceneId?:"",dooropenBean?.sceneName?:""))
    }

    /**
     * sn is copied from baseBean and is null when no device has been set.
     */
    fun getSceneKeyBean(key:String,sceneId:String,sceneName:String): SceneKeyBean{
        val bean = SceneKeyBean()
        bean.key = key
        bean.sn = baseBean?.sn
        bean.sceneID = sceneId
        bean.sceneName = sceneName
        return bean
    }

    fun getUnLockSceneKeyBeans():ArrayList<SceneKeyBean>{
        // The four keys cover remote, IC, fingerprint and password unlocks. All four share the one
        // scene id and name from unlockBean, so they are always bound to the same scene.
        val arrayListOf = arrayListOf(getSceneKeyBean("TRIGGER_remote_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:""),
                getSceneKeyBean("TRIGGER_ic_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:""),
                getSceneKeyBean("TRIGGER_fingerprint_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:""),
                getSceneKeyBean("TRIGGER_psw_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:"")
        )
        return arrayListOf
    }

    fun getUnLockTimeSceneKeyBeans():ArrayList<SceneKeyBean>{
        // This builds the same four-key shape with TRIGGERTIME_ keys. All of them take their scene
        // id and name from unlockBean.
        val arrayListOf = arrayListOf(getSceneKeyBean("TRIGGERTIME_remote_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:""),
                getSceneKeyBean("TRIGGERTIME_ic_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:""),
                getSceneKeyBean("TRIGGERTIME_fingerprint_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:""),
                getSceneKeyBean("TRIGGERTIME_psw_uplock",unlockBean?.sceneId?:"",unlockBean?.sceneName?:"")
        )
        return arrayListOf
    }

    // Per-user unlock trigger key, chosen by the user's credential type
    fun getSceneKeyBean(bean: LockDoorUserBean): SceneKeyBean {
        val sceneKeyBean = SceneKeyBean()
        val type = bean.type
        // The key is a type-specific prefix followed by the user's idKey. For example, type "FP"
        // with idKey "3" gives "TRIGGER_指纹开锁_3". Any other type gives an empty key.
        val key = when(type){
            "IC"->"TRIGGER_ic卡开锁_"+bean.idKey
            "FP"->"TRIGGER_指纹开锁_"+bean.idKey
            "PW"->"TRIGGER_密码开锁_"+bean.idKey
            else -> ""
        }
        sceneKeyBean.key = key
        sceneKeyBean.sn = baseBean?.sn
        sceneKeyBean.sceneID = bean.sceneId
        sceneKeyBean.sceneName = bean.sceneName
        return sceneKeyBean
    }

    /**
     * For each reply, the trigger callbacks fire in the order of the linkage list, and hideLoading
     * comes after them.
     */
    interface OnCurrentStateListener{
        fun hijack(sceneName:String)
        fun lockpick(sceneName:String)
        fun badkey(sceneName:String)
        fun showLoading()
        fun hideLoading()
        fun unlock(sceneName:String)
        fun dooropen(sceneName:String)
        fun unlockTime(sceneName:String)
    }

    interface OnOpenDoorDataListener{
        fun onData(lockDoorBean:LockDoorBean)
    }
}
