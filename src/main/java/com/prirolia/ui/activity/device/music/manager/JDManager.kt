/*
 * A single process-wide object that wraps three jdplay SDK presenters (device list, music resource
 * and play control) and routes UI calls to them. Each presenter is built with the view listener
 * that is stored when it is created. So init must run first to supply the Application context, and
 * initListener for a contract must run before initResource or initControl. The object is itself
 * the device-list view: device status changes are matched to stored DeviceFE records and posted on
 * EventBus. Every control call does nothing while its presenter is null.
 */
package com.prirolia.ui.activity.device.music.manager

import android.app.Application
import com.garrafen.support.jdplay.api.data.JdDeviceInfo
import com.garrafen.support.jdplay.api.data.resource.BCategory
import com.garrafen.support.jdplay.api.data.resource.EglSong
import com.garrafen.support.jdplay.sdk.JdDeviceListContract
import com.garrafen.support.jdplay.sdk.JdDeviceListPresenter
import com.garrafen.support.jdplay.sdk.JdMusicResourceContract
import com.garrafen.support.jdplay.sdk.JdMusicResourcePresenter
import com.garrafen.support.jdplay.sdk.JdPlayControlContract
import com.garrafen.support.jdplay.sdk.JdPlayControlPresenter
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.device.DeviceFE
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import org.greenrobot.eventbus.EventBus

object JDManager : JdDeviceListContract.View {

    private var jdDeviceListPresenter: JdDeviceListPresenter? = null
    private var jdMusicResourcePresenter: JdMusicResourcePresenter? = null
    private var jdPlayControlPresenter: JdPlayControlPresenter? = null

    private var jdDeviceListContractlistener: JdDeviceListContract.View? = null
    /**
     * Each field holds the most recently registered view for one contract, and a later
     * registration replaces the earlier one.
     */
    private var jdMusicResourceContractlistener: JdMusicResourceContract.View? = null
    private var jdPlayControlContractlistener: JdPlayControlContract.View? = null

    private var context: Application? = null


    /**
     * Call this before any init method; it also stores this object as the device-list view, so
     * initDeviceList passes JDManager itself to the presenter.
     */
    fun init(context: Application) {
        this.context = context
        initListener(this)
    }

    private fun initListener(listener: JdDeviceListContract.View) {
        jdDeviceListContractlistener = listener
    }

    fun initListener(listener: JdMusicResourceContract.View) {
        jdMusicResourceContractlistener = listener
    }

    fun initListener(listener: JdPlayControlContract.View) {
        jdPlayControlContractlistener = listener
    }

    override fun onJdDeviceInfoChange(list: MutableList<JdDeviceInfo>?) {
        // Database lookups run on a cached thread pool instead of the caller's thread; a null list
        // does nothing.
        Tool_ThreadPool.getCachedThreadPool().execute {
            list?.apply {
                forEach {
                    // The DeviceFE key is "FE00" followed by the SDK uuid without its first
                    // character; devices with no stored DeviceFE are skipped.
                    val deviceFE = PriroliaDBOperation.getInstance().queryBase("FE00" + it.uuid.substring(1)) as? DeviceFE
                    if (deviceFE != null) {
                        deviceFE.setUUid(it.uuid)
                        // Only onlineStatus 1 counts as online; any other value marks the device
                        // offline.
                        deviceFE.isOnline = it.onlineStatus == 1
                        Tool_Log4Trace.showError("聚点背景音乐状态更新 : ${deviceFE.isOnline}")
                        val ev = ResultEvent()
                        ev.type = 252
                        ev.obj = deviceFE
                        EventBus.getDefault().post(ev)
                    }
                }
            }
        }
    }

    //JdDeviceListPresenter
    fun initDeviceList() {
        try {
            // A construction failure is only printed, and the field keeps its previous value,
            // which may be null.
            jdDeviceListPresenter = JdDeviceListPresenter(context, jdDeviceListContractlistener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //JdMusicResourcePresenter
    fun initResource() {
        try {
            // Each call builds a new presenter with the currently registered resource view and
            // replaces the field's previous value.
            jdMusicResourcePresenter = JdMusicResourcePresenter(context, jdMusicResourceContractlistener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //JdPlayControlPresenter
    fun initControl() {
        try {
            // The control presenter is fetched only once; each later call adds the current control
            // view to that same instance.
            if (jdPlayControlPresenter == null) jdPlayControlPresenter = JdPlayControlPresenter.getInstance(context)
            jdPlayControlPresenter?.addJdPlayControlContractView(jdPlayControlContractlistener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun destroyDeviceList() {
        jdDeviceListPresenter?.destroy()
    }

    fun destroyResource() {
        jdMusicResourcePresenter?.destroy()
    }

    fun destroyControl() {
        jdPlayControlPresenter?.destroy()
    }


    fun getAllResource() {
        // Passing null requests the top level, while getResoucreDetails passes a category to
        // request that category's resources.
        jdMusicResourcePresenter?.getMusicResource(null)
    }

    fun getResoucreDetails(bCategory: BCategory) {
        jdMusicResourcePresenter?.getMusicResource(bCategory)
    }

    fun saveUUID(uuid: String) {
        jdDeviceListPresenter?.selectDevice(uuid)
    }

    fun controlTogglePlay() {
        jdPlayControlPresenter?.togglePlay()
    }

    /**
     * Playing a song list or a category goes through the resource presenter, not the play-control
     * one, so initResource must have run first.
     */
    fun controlPlayList(list: List<EglSong>, postion: Int) {
        jdMusicResourcePresenter?.play(list, postion)
    }

    fun controlPlay(bCategory: BCategory) {
        jdMusicResourcePresenter?.play(bCategory)
    }

    fun controlNext() {
        jdPlayControlPresenter?.next()
    }

    fun controlPrev() {
        jdPlayControlPresenter?.prev()
    }

    fun controlChangeMode() {
        jdPlayControlPresenter?.changePlayMode()
    }

    fun controlplayPlaylistWithPos(postion: Int) {
        jdPlayControlPresenter?.playPlaylistWithPos(postion)
    }

    fun controlVolume(postion: Int) {
        jdPlayControlPresenter?.setVolume(postion)
    }

    fun controlSeekTo(postion: Int) {
        jdPlayControlPresenter?.seekTo(postion)
    }
}
