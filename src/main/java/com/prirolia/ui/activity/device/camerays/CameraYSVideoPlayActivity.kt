/*
 * Plays back one recorded clip from a camera through an EZOpenSDK player, with a seek bar, a
 * play/pause button and a portrait/landscape toggle. onCreate reads the record file and device
 * serial from the intent, sizes the seek bar to the clip length in seconds, then creates the
 * player and starts playback. Player events reach playBackHandler: the first-frame event starts
 * seekBarRun on the shared handler, and end or stop events cancel it. isPlayer, isEnd and
 * orientation carry state between clicks, player events and configuration changes.
 */
package com.prirolia.ui.activity.device.camerays

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.widget.SeekBar

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.utils.Tool_Utlis
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer
import com.videogo.openapi.bean.EZDeviceRecordFile
import kotlinx.android.synthetic.main.activity_camera_ys_video_play.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CameraYSVideoPlayActivity : BaseActivity() {

    private lateinit var recordFile: EZDeviceRecordFile
    /**
     * True while playing; flipped on each play click, cleared on end of playback, and passed to
     * setPlayIcon to pick the icon.
     */
    private var isPlayer = true

    private var orientation = 1//1竖屏2横屏
    private var isShowFun = true

    private lateinit var player: EZPlayer
    private lateinit var deviceSerial: String
    private var isEnd = false//播放结束标记

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ys_video_play)
        recordFile = intent.getParcelableExtra<EZDeviceRecordFile>("File")
        deviceSerial = intent.getStringExtra("deviceSerial")
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        setPlayIcon(isPlayer)
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm").format(recordFile.startTime.time)
        initTitle(date)
        // Clip length in whole seconds, e.g. start 10:00:00 and stop 10:05:30 give 330, so the bar
        // max is 330 and the end label reads 00:05:30.
        val totalSec = (recordFile.stopTime.timeInMillis - recordFile.startTime.timeInMillis) / 1000
        seekbar.max = totalSec.toInt()
        txt_startTime.text = "00:00:00"
        txt_endTime.text = getFormatTime(totalSec)
    }

    private fun initData() {
        player = EZOpenSDK.getInstance().createPlayer(deviceSerial, 1)
        player.setHandler(playBackHandler)
        sv.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            }

            // Detaching here and reattaching in surfaceCreated lets playback follow the surface
            // when it is destroyed and recreated.
            override fun surfaceDestroyed(holder: SurfaceHolder?) {
                player.setSurfaceHold(null)
            }

            override fun surfaceCreated(holder: SurfaceHolder?) {
                player.setSurfaceHold(holder)
            }
        })
        // Attaches the current holder before startPlayback; the callback above handles later
        // recreation.
        player.setSurfaceHold(sv.holder)
        player.startPlayback(recordFile)
    }


    private fun initListener() {
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                txt_startTime.text = getFormatTime(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Stops the per-second refresh so it does not overwrite the progress being
                // dragged; it restarts only when the player next reports a first frame.
                handler.removeCallbacksAndMessages(null)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                // Converts bar seconds to an absolute time: progress 90 with a start of 1,000,000
                // s gives 1,000,090,000 ms; the start's sub-second part is dropped by the integer
                // division.
                val seekTime = (seekBar.progress + recordFile.startTime.timeInMillis / 1000) * 1000
                val calendar = Calendar.getInstance()
                calendar.time = Date(seekTime)
                player.seekPlayback(calendar)
            }

        })
        // Swallow touches so they do not reach the video surface underneath
        layout_menu_buttom.setOnTouchListener { _, _ -> true }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the player is released, and the handler is cleared so
        // seekBarRun no longer polls the player.
        player.stopPlayback()
        EZOpenSDK.getInstance().releasePlayer(player)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        // In landscape, back rotates to portrait instead of closing.
        if (orientation == 1) finish() else requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.img_menu_play -> {
                isPlayer = !isPlayer
                if (isPlayer) {
                    // After an end event, the play button restarts the record from its start
                    // instead of resuming.
                    if (isEnd) {
                        isEnd = false
                        player.startPlayback(recordFile)
                    } else {
                        player.resumePlayback()
                    }
                } else {
                    player.pausePlayback()
                }
                setPlayIcon(isPlayer)

            }
            R.id.img_menu_zoom -> {
                if (orientation == 2) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            R.id.view_transparent -> {
                isShowFun = !isShowFun
                if (isShowFun) {
                    layout_menu_buttom.visibility = View.VISIBLE
                } else {
                    layout_menu_buttom.visibility = View.GONE
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        isDensityChange = false
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1
            Tool_Utlis.setShowStatusBar(this)
            layout_title.visibility = View.VISIBLE
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 2
            Tool_Utlis.setHideStatusBar(this)
            layout_title.visibility = View.GONE
        }
        // Reapplies layout heights and the zoom icon for the new orientation.
        setScreen()
    }

    private fun setScreen() {
        if (orientation == 2) {
            // Landscape lets the video fill the screen height; portrait uses a fixed 215dp.
            rl_contain.layoutParams.height = Tool_Utlis.getScreenHeight()
            layout_menu_buttom.layoutParams.height = RudenessScreenHelper._dp2px(40f).toInt()
            img_menu_zoom.setImageResource(R.drawable.ic_camera_lechange_menu_zoom_out)
        } else {
            rl_contain.layoutParams.height = RudenessScreenHelper._dp2px(215f).toInt()
            layout_menu_buttom.layoutParams.height = RudenessScreenHelper._dp2px(30f).toInt()
            img_menu_zoom.setImageResource(R.drawable.ic_camera_lechange_menu_zoom)
        }
    }

    fun setPlayIcon(isPlayer:Boolean){
        if (isPlayer){
            img_menu_play.setImageResource(R.drawable.ic_camera_lechange_menu_pause)
        }else{
            img_menu_play.setImageResource(R.drawable.ic_camera_lechange_menu_play)
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, e.g. 3725 gives 01:02:05; hours are not
     * wrapped at 24.
     */
    fun getFormatTime(time:Long): String {
        val h = time / 3600
        val m = time % 3600 / 60
        val s = time % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    /**
     * Runs seekBarRun; clearing its callbacks is how the progress loop is stopped.
     */
    private val handler = Handler()
    private val playBackHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                // Both codes are treated as end of playback: the loop stops, the icon shows play,
                // and isEnd makes the next play click call startPlayback.
                380061, 201 -> {
                    Log.e("zl", "播放结束")
                    handler.removeCallbacksAndMessages(null)
                    isPlayer = false
                    setPlayIcon(isPlayer)
                    isEnd = true
                }
                221 -> {
                    Log.e("zl", "停止播放")
                    // Shows the progress overlay and stops the loop; the next first-frame event
                    // hides the overlay and restarts the loop.
                    rlt_progress.visibility = View.VISIBLE
                    handler.removeCallbacksAndMessages(null)
                }
                // On the first frame: hide the loading view, turn sound on and start the
                // per-second progress loop.
                205 -> {
                    Log.e("zl", "画面显示第一帧")
                    rlt_progress.visibility = View.GONE
                    player.openSound()
                    handler.post(seekBarRun)
                }
                206 -> {
                    Log.e("zl", "播放错误处理")
                    txt_startTime.text = "00:00:00"
                }
                6000 -> {
                    Log.e("zl", "超时")
                }
            }
        }
    }

    /**
     * Moves the bar to the player's on-screen time relative to the clip start, e.g. an osdTime of
     * 10:01:15 with a start of 10:00:00 gives 75, shown as 00:01:15; with no osdTime it keeps the
     * current progress. It reposts itself every 1000 ms until the handler's callbacks are removed.
     */
    val seekBarRun = object : Runnable{
        override fun run() {
            val time: Long
            val osdTime = player.osdTime
            if (osdTime != null) {
                time = (osdTime.timeInMillis - recordFile.startTime.timeInMillis) / 1000
            } else {
                time = seekbar.progress.toLong()
            }
            txt_startTime.text = getFormatTime(time)
            // Setting progress also fires onProgressChanged, which writes the same label text
            // again.
            seekbar.progress = time.toInt()
            handler.postDelayed(this, 1000)
        }
    }
}
