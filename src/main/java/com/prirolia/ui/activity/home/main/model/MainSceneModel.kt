/*
 * Keeps the scene list and the user's favourite ("love") scenes in step. Public calls such as
 * refresh, save and deleteScene send commands through PublicCmd, and the replies come back as
 * ResultEvent objects in initListener. When a scene list arrives, a pool thread replaces the
 * user's stored scenes in PriroliaDBOperation and passes the list to OnSceneListener. The same
 * list is then used to prune and rename the stored favourites before OnLoveSceneListener gets
 * them. The isSave and isModify flags carry a pending save or modify across to the next list
 * reply, so the matching callback fires once; listener data callbacks run on pool threads.
 */
package com.prirolia.ui.activity.home.main.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.SceneBaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicUtil
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import java.util.Random

class MainSceneModel : BaseDeviceModel() {

    private var listener: OnSceneListener? = null
    private var loveListener:OnLoveSceneListener?=null
    /**
     * Set when a type-51 event arrives, so that the next list reply also fires onModifyResult; it
     * is cleared right after.
     */
    private var isModify = false

    interface OnSceneListener {
        fun onDatas(datas: List<SceneBean>)
        fun onError()
        fun onModifyResult()
        fun onSaveResult()
    }

    interface OnLoveSceneListener {
        fun onDatas(datas: List<SceneBean>)
    }

    /**
     * Each listener setter also requests a fresh scene list, so the new listener gets data once
     * the reply arrives.
     */
    fun setSceneListener(ls: OnSceneListener) {
        this.listener = ls
        getDatas()
    }

    fun setLoveSceneListener(listener: OnLoveSceneListener) {
        this.loveListener = listener
        getDatas()
    }



    /**
     * Types 47, 49, 51 and 69 only request the list again, type 53 carries the list itself, type
     * 258 reports an error to the scene listener, and any other type is ignored.
     */
    override fun initListener(event: ResultEvent) {
        when (event.type) {
            47 -> {
                refresh()
            }
            49 -> {
                refresh()
            }
            51 -> {
                isModify = true
                refresh()
            }
            53 -> {
                // The list is handed to a pool thread, so onSaveResult and onModifyResult can fire
                // before the database is rewritten and before onDatas.
                qeryResult(event.obj as MutableList<SceneBean>)
                if (isSave) {
                    listener?.onSaveResult()
                    isSave = false
                }
                if (isModify) {
                    listener?.onModifyResult()
                    isModify = false
                }
            }
            69 -> {
                refresh()
            }
            258 -> {
                listener?.onError()
            }

        }
    }

    private fun getDatas() {
        refresh()
    }

    /**
     * Deleting and then inserting makes the database hold exactly the received list for the
     * current user name; the insert call needs the list to be an ArrayList for its cast.
     */
    private fun qeryResult(li: List<SceneBean>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().delAllScene(Tool_SharePreference.getUserName())
            PriroliaDBOperation.getInstance().insertSceneList(li as ArrayList<SceneBean>, Tool_SharePreference.getUserName())
            listener?.onDatas(li)

            val userid =Tool_SharePreference.getUserName()
            // onDatas has already returned when this line runs, and the favourite callback comes
            // later from a further pool task.
            obtainLoveScene(userid,li)
        }
    }

    /**
     * 获取常用场景的数据（需要跟主场景的数据同步）
     */
    private fun obtainLoveScene(userid:String,li: List<SceneBean>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryLoveSceneList(userid)
            val dataList = handlerList(list, li)
            loveListener?.onDatas(dataList)
        }
    }

    /**
     * 将数据进行处理，保证跟主场景数据同步
     */
    private fun handlerList(loveList: MutableList<SceneBean>, baseList: List<SceneBean>): List<SceneBean> {
        var loveBean:SceneBean
        var baseBean: SceneBean
        // Misses are collected here and removed after the loop, because removing from loveList
        // inside the for-each over it would break the iteration.
        val removeIndexList = mutableListOf<SceneBean>()
        for (love in loveList) {
            loveBean = love
            var index = -1
            var position = 0
            for (base in baseList) {
                baseBean = base
                // This is a linear search by id. For example, favourite id B against base ids [A,
                // B, C] gives index 1, so the favourite takes name and imageno from baseList[1].
                if (loveBean.id == baseBean.id) {
                    index = position
                    break
                }
                position++
            }
            if (index != -1) {
                loveBean.name = baseList[index].name
                loveBean.imageno = baseList[index].imageno
            } else {//主场景数据中已经没有这条数据了，就将常用场景中该场景移除
                // A favourite whose id no longer appears in the scene list is deleted from the
                // database right here, on the pool thread.
                PriroliaDBOperation.getInstance().delLoveScene(loveBean.id)
                removeIndexList.add(loveBean)
            }
        }

        for (index in removeIndexList) {
            loveList.remove(index)
        }

        // The same list object is returned, changed in place.
        return loveList

    }

    /**
     * 当主场景有数据更新时需要通知update更新一次
     */
    fun updateLoveScene() {
        val  userid =Tool_SharePreference.getUserName()
        // The stored scene list is read on the calling thread; only the favourite filtering runs
        // on a pool thread.
        val list = PriroliaDBOperation.getInstance().querySceneList(userid)
        obtainLoveScene(userid,list)
    }


    private fun qeryDeviceListResult(datas: List<SceneBaseBean>) {
        PublicCmd.getInstance().receiveSceneControl(datas)
    }

    /**
     * 获取某个场景下的设备列表
     */
    fun getListDevice(id: String) {
        PublicCmd.getInstance().receiveSceneDeviceGet(id)
    }

    //删除场景
    fun deleteScene(id: String) {
        PublicCmd.getInstance().receiveSceneDelete(id)
    }

    //遥控场景
    fun onekeyScene(id: String) {
        PublicCmd.getInstance().receiveSceneOneKeyControl(id)
    }

    //通过本地网关执行场景
    fun onekeyLocalScene(shortnumber: String) {
        // The same command is sent through each of two fixed gateway entries, and an entry missing
        // from MemoryUtil.gatewayMap is skipped; the last four characters of each command are
        // random.
        var baseBean = MemoryUtil.gatewayMap["0084C2E4FAD385"]
        if (null != baseBean) {
            val device = PublicUtil.getInstance().setBasicInfo(baseBean)
            device.devdata = "00010D130202" + shortnumber + "84C2E4FAD385E4FAD385" + generateString("ABCDEF123456789", 4)
            PublicUtil.getInstance().send(device)
        }

        baseBean = MemoryUtil.gatewayMap["0084C2E4ED1F1D"]
        if (null != baseBean) {
            val device = PublicUtil.getInstance().setBasicInfo(baseBean)
            device.devdata = "00010D130202" + shortnumber + "84C2E4ED1F1DE4ED1F1D" + generateString("ABCDEF123456789", 4)
            PublicUtil.getInstance().send(device)
        }


    }

    /**
     * Each of the length characters is drawn uniformly and independently from characters, with
     * repeats allowed, so characters must not be empty or nextInt throws.
     */
    private fun generateString(characters: String, length: Int): String {
        val text = CharArray(length)
        for (i in 0 until length) {
            text[i] = characters[Random().nextInt(characters.length)]
        }
        return String(text)
    }

    fun refresh() {
        PublicCmd.getInstance().receiveSceneGet()
    }

    private var isSave = false

    /**
     * The next type-53 reply consumes isSave, whichever request produced that reply.
     */
    fun save(li: List<SceneBean>) {
        isSave = true
        PublicCmd.getInstance().receiveSceneSort(li)
    }

    //设置为常用场景
    fun addLoveScene(bean: SceneBean) {
        val userid =Tool_SharePreference.getUserName()
        PriroliaDBOperation.getInstance().insertLoveScene(bean, userid)
        val list = PriroliaDBOperation.getInstance().querySceneList(userid)
        obtainLoveScene(userid, list)
    }

    /**
     * Returns true when any stored favourite of the current user has the same id; the database is
     * read on the calling thread.
     */
    fun isExistLove(bean: SceneBean): Boolean {
        val userid =Tool_SharePreference.getUserName()
        val list = PriroliaDBOperation.getInstance().queryLoveSceneList(userid)
        var index = -1
        var position = 0
        for (love in list) {
            if (love.id.equals(bean.id)) {
                index = position
                break
            }
            position++
        }
        return index != -1
    }

    //取消常用场景
    fun delLoveScene(bean: SceneBean) {
        PriroliaDBOperation.getInstance().delLoveScene(bean.id)
        val userid =Tool_SharePreference.getUserName()
        val list = PriroliaDBOperation.getInstance().querySceneList(userid)
        obtainLoveScene(userid, list)
    }

    fun saveLoveSort(li: List<SceneBean>) {
        val userid =Tool_SharePreference.getUserName()
        // This only writes to the database; no listener is notified.
        PriroliaDBOperation.getInstance().insertLoveSceneList(li, userid)
    }

}
