/*
 * A full-screen popup for background-music playback. It inflates its layout once and looks up
 * every control as a field during construction. init wires the buttons, the two seek bars and the
 * queue list so that user actions go straight to JDManager. The owner pushes the player state in
 * through the set* methods, which only update the views. Progress and volume are both handled as
 * 0..100 percentages.
 */
package com.prirolia.ui.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrafen.support.jdplay.api.data.JdSong
import com.prirolia.other.R
import com.prirolia.ui.activity.device.music.adapter.JDMusicPlayListAdapter
import com.prirolia.ui.activity.device.music.manager.JDManager
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.GlideCircleTransform

/**
 * 背景音乐控制弹出框: song, progress, play/pause, previous/next, play mode, volume and the speaker's
 * queue. The owner pushes the player state in with the set* calls; the controls go to JDManager.
 */
class PopWindowWithJDMusicControl(private val context: Context) : PopupWindow(), View.OnClickListener {

    /**
     * Property initialisers run in order, so the layout has to be inflated here, before the field
     * lookups below.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.popwindow_with_jd_music_control, null)
    private val img_song: ImageView = view.findViewById(R.id.img_song)
    private val img_play: ImageView = view.findViewById(R.id.img_play)
    private val txt_song_name: TextView = view.findViewById(R.id.txt_song_name)
    private val txt_singer_name: TextView = view.findViewById(R.id.txt_singer_name)
    private val txt_position: TextView = view.findViewById(R.id.txt_position)
    private val txt_duration: TextView = view.findViewById(R.id.txt_duration)
    private val txt_mode: TextView = view.findViewById(R.id.txt_mode)
    private val seek_progress: SeekBar = view.findViewById(R.id.seek_progress)
    private val seek_volume: SeekBar = view.findViewById(R.id.seek_volume)
    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    private val playListAdapter = JDMusicPlayListAdapter()

    init {
        // A tap on the view with id layout dismisses the popup.
        view.findViewById<View>(R.id.layout).setOnClickListener(this)
        view.findViewById<View>(R.id.img_prev).setOnClickListener(this)
        view.findViewById<View>(R.id.img_next).setOnClickListener(this)
        img_play.setOnClickListener(this)
        txt_mode.setOnClickListener(this)
        // Both bars run from 0 to 100, the same percent units that setSeekProgress and setVolume
        // push. For example, a drag to the middle sends 50.
        seek_progress.max = 100
        seek_volume.max = 100
        // Only a drag by the user is sent, when it ends; pushed values just move the bars.
        seek_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // With no SeekBar given, the seek position sent is 0.
                JDManager.controlSeekTo(seekBar?.progress ?: 0)
            }
        })
        seek_volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Volume is sent only when the drag ends, not at each step.
                JDManager.controlVolume(seekBar?.progress ?: 0)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = playListAdapter
        playListAdapter.listener = object : JDMusicPlayListAdapter.OnItemListener {
            override fun CallBack(view: View, jdSong: JdSong, position: Int) {
                // The row index is sent to the speaker, so the order of the list given to
                // setPlaylist must match the speaker's queue.
                JDManager.controlplayPlaylistWithPos(position)
            }
        }
        contentView = view
        // The popup fills the screen in both directions.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable, so the popup takes key input and the back key dismisses it.
        isFocusable = true
        // With a null background, the inflated layout supplies everything that is drawn.
        setBackgroundDrawable(null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout -> dismiss()
            R.id.img_play -> JDManager.controlTogglePlay()
            R.id.img_prev -> JDManager.controlPrev()
            R.id.img_next -> JDManager.controlNext()
            R.id.txt_mode -> JDManager.controlChangeMode()
        }
    }

    /**
     * Seconds shown as mm:ss, e.g. 125 gives 02:05.
     */
    private fun time(seconds: Int) = String.format("%02d:%02d", seconds / 60, seconds % 60)

    fun setDuration(duration: Int) {
        // The duration is in seconds and is formatted by time. Minutes are not split into hours,
        // so 3725 gives 62:05.
        txt_duration.text = time(duration)
    }

    fun setSeekProgress(percent: Int) {
        // SeekBar clamps the value to 0..100. Because the listener acts only on
        // onStopTrackingTouch, a pushed value is not sent back to JDManager.
        seek_progress.progress = percent
    }

    fun setPlayOrPause(isPlay: Boolean) {
        // The icon shows the next action, so a song that is playing shows the pause icon.
        img_play.setImageResource(if (isPlay) R.drawable.selector_ic_jdmusic_pause else R.drawable.selector_ic_jdmusic_play)
    }

    fun setVolume(percent: Int) {
        seek_volume.progress = percent
    }

    fun setPosition(position: Int) {
        // The played time in seconds, formatted the same way as the duration.
        txt_position.text = time(position)
    }

    /**
     * REPEAT_ONE, SHUFFLE and SINGLE have their own label; anything else is shown as REPEAT_ALL.
     */
    fun setPlayMode(mode: String) {
        txt_mode.text = Tool_Utlis.getResString(
            when (mode) {
                "REPEAT_ONE" -> R.string.o_jdmusic_mode_repeat_one
                "SHUFFLE" -> R.string.o_jdmusic_mode_shuffle
                "SINGLE" -> R.string.o_jdmusic_mode_single
                else -> R.string.o_jdmusic_mode_repeat_all
            }
        )
    }

    fun setSongName(name: String) {
        txt_song_name.text = name
    }

    fun setSingerName(name: String) {
        txt_singer_name.text = name
    }

    /**
     * An empty url shows the default picture.
     */
    fun setAlbumPic(url: String) {
        if (url.isEmpty()) {
            img_song.setImageResource(R.drawable.ic_music_default)
        } else {
            // The default picture stays in place until the image loads, and GlideCircleTransform
            // draws the loaded image through a circular transform.
            Glide.with(Tool_Utlis.context)
                .load(url)
                .placeholder(R.drawable.ic_music_default)
                .transform(GlideCircleTransform(Tool_Utlis.context))
                .into(img_song)
        }
    }

    fun setPlaylist(songs: MutableList<JdSong>) {
        // Replaces the whole queue shown in the list.
        playListAdapter.datas = songs
    }

    /**
     * The playing row is highlighted; -1 (no song of the queue playing) highlights none.
     */
    fun setPlaylistPosition(position: Int) {
        playListAdapter.currentPosition = position
        // Rebinds every row, so the highlight on the previous row is cleared as well.
        playListAdapter.notifyDataSetChanged()
    }
}
