/*
 * Browses a music resource library as a stack of category fragments and mirrors the playback state
 * reported through JdPlayControlContract.View. onCreate reads the device bean, hands this activity
 * to JDManager.initListener, gives JDManager a UUID and then calls initControl. Opening a
 * non-final category pushes a new CategoryFragment onto the back stack and puts its name at the
 * front of titleList; back pops both together. Each playback callback caches its value in a field
 * and forwards it to the control popup only while the popup is showing. showControlView pushes
 * every cached value when the popup opens, so the popup is current either way.
 */
package com.prirolia.ui.activity.device.music

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.garrafen.support.jdplay.api.data.JdSong
import com.garrafen.support.jdplay.api.data.resource.BCategory
import com.garrafen.support.jdplay.api.data.resource.EglSong
import com.garrafen.support.jdplay.sdk.JdPlayControlContract
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFE
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.music.fragment.CategoryFragment
import com.prirolia.ui.activity.device.music.manager.JDManager
import com.prirolia.ui.popwindow.PopWindowWithJDMusicControl
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.GlideCircleTransform

/**
 * 主页面
 */
class MusicMainActivity : BaseActivity(), CategoryFragment.CategoryFragmentListener, JdPlayControlContract.View {

    /**
     * Must be a DeviceFE at runtime, because initData casts it to one.
     */
    private var baseBean: BaseBean? = null
    /**
     * Titles of the fragment stack, newest first. For example, after opening category "Pop" it
     * holds ["Pop", library title], and back removes "Pop" again.
     */
    private val titleList = mutableListOf<String>()

    private var popWindowWithJDMusicControl: PopWindowWithJDMusicControl? = null

    /**
     * Cached playback state, filled by the callbacks below and replayed into the popup by
     * showControlView; until a callback arrives the popup gets these defaults.
     */
    private var duration = 0
    private var seekProgress = 0
    private var isPlay = false
    private var playlistPosition = 0
    private var volume = 0
    private var position = 0
    private var songName = ""
    private var singerName = ""
    private var mode = ""
    private var albumPicUrl = ""
    private var playList = mutableListOf<JdSong>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jdmusic_main)
        // A missing extra makes this cast throw, since the target type is non-null.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initData()
        initView()
        initTitle()
    }

    private fun initData() {
        val deviceFE = baseBean as DeviceFE
        JDManager.initListener(this)
        if (deviceFE.uUid == null) {
            // Look the device up locally off the main thread when it carries no UUID
            Tool_ThreadPool.getCachedThreadPool().execute {
                // Looks the device up by its serial number.
                val loacl: DeviceFE = PriroliaDBOperation.getInstance().queryJDMusic(deviceFE.sn)
                // Returns to the main thread so that JDManager setup and the titleList change
                // happen on the same thread as in the UUID branch below.
                Tool_Utlis.runOnUIThread {
                    JDManager.saveUUID(loacl.uUid)
                    JDManager.initControl()
                    // In this branch the title is added after onCreate has already called
                    // initTitle, which is why initTitle falls back to the library string when the
                    // list is short.
                    titleList.add(0, getResString(R.string.o_jdmusic_resource_library))
                }
            }
        } else {
            JDManager.saveUUID(deviceFE.uUid)
            JDManager.initControl()
            titleList.add(0, getResString(R.string.o_jdmusic_resource_library))
        }
    }

    /**
     * The root fragment is added without addToBackStack, so backStackEntryCount stays 0 at the
     * root and onBackPressed finishes the activity there.
     */
    private fun initView() {
        initTxt(resources.getString(R.string.o_device_info))
        var categoryFragment = CategoryFragment()
        categoryFragment.categoryFragmentListener = this
        var bundle = Bundle()
        bundle.putString("type", "BCategory")
        categoryFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .add(R.id.layout_root, categoryFragment)
                .commit()
    }

    /**
     * Fewer than two entries means the root level, or an empty list while the background lookup is
     * pending; both show the library title.
     */
    private fun initTitle() {
        if (titleList.size < 2)
            initTitle(getResString(R.string.o_jdmusic_resource_library))
        else
            initTitle(titleList[0])
    }

    /**
     * JDManager is released before super.onDestroy, while the activity is still its listener.
     */
    override fun onDestroy() {
        JDManager.destroyResource()
        JDManager.destroyControl()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            // The size check keeps the root title in place when the stack and the list are out of
            // step.
            if (titleList.size > 1) {
                titleList.removeAt(0)
                initTitle()
            }
        } else {
            finish()
        }
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                var intent = Intent(this, DeviceInfoActivity::class.java)
                intent.putExtra("BaseBean", baseBean)
                startActivity(intent)
            }
            R.id.img_play -> {
                JDManager.controlTogglePlay()
            }
            R.id.layout_buttom -> {
                showControlView()
            }
        }
    }

    /**
     * isLast marks a playable leaf. A leaf song plays the whole sibling list from position, and a
     * leaf category is played directly. A non-leaf item must be a BCategory and opens a new
     * song-level fragment.
     */
    override fun onItemClick(item: Any, objectList: MutableList<*>?, isLast: Boolean, position: Int) {
        if (isLast) {
            if (item is EglSong) {
                var list = ArrayList<EglSong>()
                if (objectList != null) {
                    for (eglSong in objectList) {
                        // Each element is cast individually, so a list holding anything other than
                        // EglSong throws ClassCastException here.
                        list.add(eglSong as EglSong)
                    }
                }
                JDManager.controlPlayList(list, position)
            } else if (item is BCategory) {
                JDManager.controlPlay(item)
            }

            showControlView()
        } else {
            val categoryFragment = CategoryFragment()
            categoryFragment.categoryFragmentListener = this
            val bundle = Bundle()
            val bc = item as BCategory
            bundle.putString("type", "EglSong")
            bundle.putParcelable("data", bc)
            categoryFragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                    .add(R.id.layout_root, categoryFragment)
                    .addToBackStack(null)
                    .commit()
            titleList.add(0, bc.name)
            initTitle()
        }
    }


    /**
     * The popup is created once and reused. All cached values are pushed before showing because
     * the setters below only forward while it is already visible.
     */
    private fun showControlView() {
        if (popWindowWithJDMusicControl == null) {
            popWindowWithJDMusicControl = PopWindowWithJDMusicControl(this)
        }
        popWindowWithJDMusicControl?.setDuration(duration)
        popWindowWithJDMusicControl?.setSeekProgress(seekProgress)
        popWindowWithJDMusicControl?.setPlayOrPause(isPlay)
        popWindowWithJDMusicControl?.setVolume(volume)
        popWindowWithJDMusicControl?.setPosition(position)
        popWindowWithJDMusicControl?.setPlayMode(mode)
        popWindowWithJDMusicControl?.setSongName(songName)
        popWindowWithJDMusicControl?.setSingerName(singerName)
        popWindowWithJDMusicControl?.setAlbumPic(albumPicUrl)
        popWindowWithJDMusicControl?.setPlaylist(playList)
        popWindowWithJDMusicControl?.setPlaylistPosition(playlistPosition)
        popWindowWithJDMusicControl?.let { it.showAtLocation(window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0) }
    }

    override fun setDuration(duration: Int) {
        this.duration = duration
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setDuration(duration)
        }
    }

    override fun setSeekProgress(percent: Int) {
        this.seekProgress = percent
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setSeekProgress(percent)
        }
    }

    override fun setPlayOrPause(isOn: Boolean) {
        this.isPlay = isOn
        // Switches the bottom play button between the pause and play icons to match the reported
        // state.
        findViewById<ImageView>(R.id.img_play).setImageResource(if (this.isPlay) R.drawable.selector_ic_jdmusic_pause else R.drawable.selector_ic_jdmusic_play)
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setPlayOrPause(isPlay)
        }
    }

    override fun setVolume(percent: Int) {
        this.volume = percent
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setVolume(percent)
        }
    }

    override fun setPosition(position: Int) {
        this.position = position
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setPosition(position)
        }
    }

    override fun setSongName(name: String?) {
        // The cache stores "" for null, while the TextView receives the raw value.
        this.songName = name ?: ""
        findViewById<TextView>(R.id.txt_song_name).text = name
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setSongName(songName)
        }
    }

    override fun setPlaylist(songs: MutableList<JdSong>?) {
        // A null playlist becomes an empty list, both in the cache and in the popup.
        this.playList = songs ?: mutableListOf()
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setPlaylist(songs ?: mutableListOf())
        }
    }

    override fun setPlaylistPosition(position: Int) {
        this.playlistPosition = position
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setPlaylistPosition(position)
        }
    }

    override fun setSingerName(name: String?) {
        this.singerName = name ?: ""
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setSingerName(singerName)
        }
    }

    override fun setAlbumPic(url: String?) {
        // The condition reduces to url == "airplay": that value shows the default image and clears
        // the cached URL, so the popup receives "". Any other value is cached and loaded by Glide
        // with the default placeholder and a circular transform, using Tool_Utlis.context rather
        // than the activity.
        if (null != url && "" != url && url == "airplay") {
            findViewById<ImageView>(R.id.img_song).setImageResource(R.drawable.ic_music_default)
            this.albumPicUrl = ""
        }else {
            this.albumPicUrl = url ?: ""
            Glide.with(Tool_Utlis.context)
                    .load(url)
                    .placeholder(R.drawable.ic_music_default)
                    .transform(GlideCircleTransform(Tool_Utlis.context))
                    .into(findViewById<ImageView>(R.id.img_song))
        }
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setAlbumPic(albumPicUrl)
        }
    }

    override fun setPlayMode(mode: String?) {
        // A null mode is reported to the popup as "REPEAT_ALL".
        this.mode = mode ?: "REPEAT_ALL"
        if (popWindowWithJDMusicControl?.isShowing == true) {
            popWindowWithJDMusicControl?.setPlayMode(this.mode)
        }
    }
}
