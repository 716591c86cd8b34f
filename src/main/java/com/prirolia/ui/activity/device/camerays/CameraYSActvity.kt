/*
 * Shows live video from one camera through the EZOpenSDK player view ep_player, with controls for
 * play and pause, sound, push-to-talk, snapshot, recording, picture quality, flip and pan-tilt
 * moves, in separate portrait and landscape layouts. onCreate reads the device from the intent,
 * sizes the screen, then registers the model; only when the model reports the serial and code does
 * initView start the token and player setup. State lives in the flags isPlay, isRecord, isMonitor,
 * isTalk, isStart and orientation, and three Handlers run the pan-tilt delays, the record clock
 * and the two-second stream readout. Most actions return early until ep_player.getmEZPlayer()
 * exists, since they need its camera number.
 */
package com.prirolia.ui.activity.device.camerays

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.camerays.model.CameraYSModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowWithCameraLeChangeJoystick
import com.prirolia.ui.popwindow.PopWindowWithCameraWSDKVoice
import com.prirolia.ui.popwindow.PopWindowWithCameraYSVideoLevel
import com.prirolia.utils.Tool_Permission
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.JoystickView
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZOpenSDK

import kotlinx.android.synthetic.main.activity_camera_ysactvity.*

class CameraYSActvity : BaseActivity(), JoystickView.OnClickListener {
    // Device passed in the intent extra "BaseBean"; onCreate needs it for the title, and
    // DeviceInfoActivity gets it when model.baseData is null.
    private lateinit var baseBean:BaseBean
    // Release time of the last joystick press, in milliseconds, compared with startTime to keep
    // each move at least one second long.
    var endTime = 0L
    // True while a recording runs; it blocks leaving by the back key and restartPlay, and onStop
    // ends the recording.
    private var isRecord = false
    // True while the player has been told to play; onResume starts playback only when it is false,
    // so a resume never starts it twice.
    var isPlay = false
    // True from the start of a pan-tilt move until its stop has been sent.
    var isStart = false
    // Read by setMenuUI, which shows the landscape joystick key only when this is true.
    var isCapacity=false
    var startTime = 0L
    // Both popups are built on first use and reused afterwards.
    private var popWindowWithCameraLeChangeJoystick : PopWindowWithCameraLeChangeJoystick? = null
    private var popWindowWithCameraWSDKVoice: PopWindowWithCameraWSDKVoice? = null
    // Seconds since the current recording began; setRecordUI resets it to 0 and recordTimer adds
    // one each second.
    private var recordSecond = 0
    // Latest stream flow read from the player by streamFlowTimer and shown in txt_flow.
    private var streamFlow = 0L
    val model = CameraYSModel()
    // Passed to the flip command and to the settings screen; img_set does nothing while it still
    // equals the initial value.
    var accessToken = ""//萤石token
    // Set with verifyCode by onUID before the player is built.
    var deviceSerial = ""//设备序列号
    var verifyCode = ""//摄像机验证码
    // Applied to the player on resume and on each monitor tap, and passed along when talk starts
    // and stops.
    var isMonitor = true //是否监听
    private var isShowFun = true//是否显示下设置栏
    // True while idle; the touch listener sets it false on press, so press and release each act
    // once.
    var isTalk=true//是否说话
    // Tracks the current layout; setUI, setMenuUI, setScreen, the back key and the menu toggle
    // branch on it.
    var orientation = Configuration.ORIENTATION_PORTRAIT//横竖屏
    // Holds the delayed pan-tilt starts and stops; it is cleared whenever a new direction takes
    // over.
    private var handler = Handler()
    // Runs recordTimer only; setRecordUI and onDestroy clear it.
    private var timerHandler = Handler()
    var streamFlowHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ysactvity)
        // Keeps the display on while this screen is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
        // The screen is sized before initData, so the video area already has its portrait or
        // landscape height when the player is set up later from onUID.
        initPermssion()
        initScreen()
        initData()
        initListener()

    }

    // Same layout switch as onConfigurationChanged but read from the current configuration; any
    // value other than portrait is treated as landscape here.
    private fun initScreen(){
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT
            Tool_Utlis.setShowStatusBar(this)
            layout_title.visibility = View.VISIBLE
            layout_function.visibility = View.VISIBLE
            layout_joystick.visibility = View.VISIBLE
            layout_buttom.visibility = View.VISIBLE
            layout_menu_top.visibility = View.GONE
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            Tool_Utlis.setHideStatusBar(this)
            layout_title.visibility = View.GONE
            layout_function.visibility = View.GONE
            layout_joystick.visibility = View.GONE
            layout_buttom.visibility = View.GONE
            layout_menu_top.visibility = View.VISIBLE
        }
        setScreen()//设置界面尺寸
        setMenuUI()
    }

    /**
     * 检查权限
     */
    private fun initPermssion() {
        // Asks for storage and microphone access before any video work starts.
        runOnUiThread { Tool_Permission().checkPermission(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) }

    }

    private fun initView() {
        // Black full-size layout with a centred spinner, handed to the player as its loading view.
        val loadingView: () -> View = {
            val layout = RelativeLayout(this)
            layout.setBackgroundColor(Color.parseColor("#000000"))
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            layout.layoutParams = layoutParams
            val pp = ProgressBar(this)//实例化进度条对象
            val layoutParams2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT)
            layout.addView(pp, layoutParams2)
            layout
        }
        ep_player.setLoadingView(loadingView())
        // With a token the camera's abilities are read, then the player opens the live address.
        model.initAccessToken(AccessTokenHandler(this, PlayerInit(this)))
        // Both monitor keys, on the portrait row and on the landscape bar, show the same isMonitor
        // state.
        setUI(img_monitor,true,isMonitor)
        setUI(img_menu_monitor2,true,isMonitor)
    }

    private fun initData() {
        // Paired with model.unregister in onDestroy.
        model.register()//注册事件
        // The player is created only inside onUID, so nothing plays until the model has resolved
        // the device's serial and code; onUIDError just shows a toast and no player is built.
        model.setCurrentStateListener(baseBean,object: CameraYSModel.OnCurrentStateListener {
            override fun onUID(uid: String, rc: String) {
                deviceSerial=uid
                verifyCode=rc
                initView()
            }

            override fun onUIDError() {
                Tool_Utlis.showToast("无效ID")
            }
        })
    }

    private fun initListener() {
        // This is push-to-talk. Talk is switched on press and switched back on release or cancel.
        // The isTalk flag makes each edge fire once, even though the keys and their words share this listener.
        val onTouchListener=object:View.OnTouchListener{
            // Returning true claims the whole gesture, so the later UP or CANCEL reaches this same
            // listener and talk is always switched back.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when(event.action){
                    MotionEvent.ACTION_DOWN->{
                        if(isTalk){
                            isTalk=false
                            // Talk runs on the current player and takes the monitor setting along.
                            model.startVoice(ep_player.getmEZPlayer(),isMonitor)
                            img_intercom.isSelected=true
                            img_menu_intercom2.isSelected=true
                        }
                    }
                    MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                        if(!isTalk){
                            isTalk=true
                            model.stopVoice(ep_player.getmEZPlayer(),isMonitor)
                            img_intercom.isSelected=false
                            img_menu_intercom2.isSelected=false
                        }
                    }
                }
                return true
            }
        }
        // The portrait key, the landscape key, the landscape word and the key's column all start
        // and stop talk the same way.
        img_intercom.setOnTouchListener(onTouchListener)
        img_menu_intercom2.setOnTouchListener(onTouchListener)
        view_menu_intercom2.setOnTouchListener(onTouchListener)
        (img_intercom.parent as View).setOnTouchListener(onTouchListener)
        // A tap on a key's word (on the video's bar, or in the key's column below it) does what the key does.
        for ((word, key) in listOf(txt_menu_play to img_menu_play, view_flip to img_flip, view_menu_monitor2 to img_menu_monitor2, view_menu_photograph2 to img_menu_photograph2,
                view_menu_record2 to img_menu_record2, view_menu_joystick2 to img_menu_joystick2, txt_menu_zoom to img_menu_zoom, txt_menu_zoom_out to img_menu_zoom_out)
                + listOf(img_play, img_set, img_voice, img_monitor, img_photograph, img_record).map { (it.parent as View) to it }) {
            word.setOnClickListener { key.performClick() }
        }
        joystickView.setListener(this)
        // Returning false means the bars do not claim touches themselves; the events go on to the
        // normal touch handling.
        layout_menu_top.setOnTouchListener { v, event ->
            false
        }
        layout_menu_buttom.setOnTouchListener { v, event ->
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the player may not exist yet, because it is built only after onUID;
        // the stream timer and monitor setting are applied only once it does.
        if (!isPlay) {
            isPlay = true
            ep_player.startPlay()
            if (ep_player?.getmEZPlayer() != null) {
                // Clearing first stops a second stream timer from stacking on one already posted.
                streamFlowHandler.removeCallbacksAndMessages(null)
                streamFlowHandler.post(streamFlowTimer)
                model.setMonitor(ep_player.getmEZPlayer(),isMonitor)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the screen is hidden and isPlay is reset, so the next onResume
        // starts it again.
        ep_player.stopPlay()
        isPlay = false
        streamFlowHandler.removeCallbacksAndMessages(null)
        // A recording running when the screen is hidden is ended here and both record keys and the
        // red dot are reset, so no stale recording state shows on return.
        if (isRecord) {
            isRecord = false
            model.stopRecord(ep_player.getmEZPlayer())
            setRecordUI()
            setUI(img_record,true,isRecord)
            setUI(img_menu_record2,true,isRecord)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and frees the player, clears the SDK's access token and every pending Handler
        // task, then unregisters the model.
        ep_player.stopPlay()
        ep_player.releasePlayer()
        EZOpenSDK.getInstance().setAccessToken(null)
        isPlay = false
        timerHandler.removeCallbacksAndMessages(null)
        streamFlowHandler.removeCallbacksAndMessages(null)
        model.unregister()

    }

    // In portrait, a running recording blocks leaving with a notice; in landscape the back key
    // only turns the screen to portrait, and onConfigurationChanged then restores the portrait
    // layout.
    override fun onBackPressed() {
        if(orientation==Configuration.ORIENTATION_PORTRAIT){
            if(isRecord){
                var dialog = DialogWithTip(this)
                dialog.show()
                dialog.setMessage(getResString(R.string.o_camera_in_the_video_please_stop))
                dialog.setTypeOne(getResString(R.string.o_oh_i_see))
            }else{
                finish()
            }
        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    // Handles taps by view id; taps on the key words are forwarded here through performClick.
    override fun onClick(view:View,id: Int) {
        when (id) {
            R.id.txt -> {
                var intent = Intent(this, DeviceInfoActivity::class.java)
                // Prefers the device data held by the model, falling back to the one from the
                // intent.
                intent.putExtra("BaseBean",if(model.baseData==null) baseBean else model.baseData)
                startActivity(intent)
            }
            R.id.img_menu_zoom -> {
                // The voice popup is dismissed before turning to landscape, as it is placed under
                // the portrait title.
                popWindowWithCameraWSDKVoice?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            R.id.img_menu_black,R.id.img_menu_zoom_out,R.id.img_menu_black2 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            R.id.txt_mode -> {
                // The picked position plus one is sent as the level, so position 1 sends level 2;
                // only on success is the player's level changed and playback restarted, and on
                // fail nothing changes.
                var popQuality = PopWindowWithCameraYSVideoLevel(this,object:PopWindowWithCameraYSVideoLevel.CallBackClistener{
                    // 0: standard (level 1), 1: HD (level 2); the new level plays after a restart.
                    override fun onClick(position: Int) {
                        if (ep_player.getmEZPlayer() != null) {
                            model.setQualityMode(deviceSerial, ep_player.playURLParams.cameraNo, position + 1, object : CameraYSModel.QualityModeListener {
                                override fun success() {
                                    ep_player.playURLParams.videoLevel = position + 1
                                    restartPlay()
                                }

                                override fun fail() {
                                }
                            })
                        }
                    }
                })
                popQuality.showTop(txt_mode)
            }
            // Needs the player for its camera number, which is sent with the token and serial.
            R.id.img_flip->{
                if(ep_player==null||ep_player.getmEZPlayer()==null){
                    return
                }
                model.flip(accessToken,deviceSerial,ep_player.playURLParams.cameraNo.toInt())
            }

            // Always starts playback, unlike img_menu_play, which toggles it.
            R.id.img_play -> {
                ep_player.startPlay()
                isPlay = true
                setPlayUI()
                streamFlowHandler.removeCallbacksAndMessages(null)
                streamFlowHandler.post(streamFlowTimer)
            }
            R.id.img_menu_play -> {
                // Toggles playback; the stream timer runs only while playing.
                isPlay = !isPlay
                if (isPlay) {
                    ep_player.startPlay()
                    streamFlowHandler.removeCallbacksAndMessages(null)
                    streamFlowHandler.post(streamFlowTimer)
                } else {
                    ep_player.stopPlay()
                    streamFlowHandler.removeCallbacksAndMessages(null)
                }
                setPlayUI()
            }
            R.id.img_menu_joystick2->{
                // Tapping the landscape joystick key shows the joystick popup, and tapping again
                // hides it.
                if (this.popWindowWithCameraLeChangeJoystick == null) {
                    this.popWindowWithCameraLeChangeJoystick = PopWindowWithCameraLeChangeJoystick(this,this);
                }
                if (this.popWindowWithCameraLeChangeJoystick?.isShowing == true) {
                    this.popWindowWithCameraLeChangeJoystick?.dismiss()
                } else {
                    this.popWindowWithCameraLeChangeJoystick?.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 50, window.decorView.height - 480)
                }
            }
            // Snapshot and record need the player for its camera number and do nothing before it
            // exists.
            R.id.img_photograph,R.id.img_menu_photograph2->{
                if(ep_player==null||ep_player.getmEZPlayer()==null){
                    return
                }
                model.captureCamera(deviceSerial,ep_player.playURLParams.cameraNo.toInt())
            }
            R.id.img_record ,R.id.img_menu_record2->{
                if(ep_player==null||ep_player.getmEZPlayer()==null){
                    return
                }
                // The flag flips before the model answers; if the start fails, fail() sets it back
                // to false and the keys show not recording again, so a tap during a running
                // recording always takes the stop branch.
                isRecord=!isRecord
                if (isRecord) {
                    model.startRecord(deviceSerial,this.ep_player.getmEZPlayer(),object:CameraYSModel.RecordListener{
                        override fun startRecord() {
                            setRecordUI()
                            setUI(img_record,true,isRecord)
                            setUI(img_menu_record2,true,isRecord)
                        }

                        override fun fail() {
                            isRecord = false
                            setRecordUI()
                            setUI(img_record,true,isRecord)
                            setUI(img_menu_record2,true,isRecord)
                        }

                    })

                } else {
                    // Stopping is immediate: the red dot and timer are hidden and both record keys
                    // reset without waiting on the model.
                    model.stopRecord(ep_player.getmEZPlayer())
                    setRecordUI()
                    setUI(img_record,true,isRecord)
                    setUI(img_menu_record2,true,isRecord)
                }
            }
            R.id.img_monitor,R.id.img_menu_monitor2->{
                if(ep_player==null||ep_player.getmEZPlayer()==null){
                    return
                }
                // Flips sound on or off for the player and mirrors it on both monitor keys.
                isMonitor=!isMonitor
                model.setMonitor(ep_player.getmEZPlayer(),isMonitor)
                setUI(img_monitor,true,isMonitor)
                setUI(img_menu_monitor2,true,isMonitor)
            }
            R.id.img_set -> {
                if("".equals(accessToken)){
                    return
                }
                startActivity(Intent(this, CameraYSSetActivity::class.java).putExtra("deviceSerial",deviceSerial).putExtra("accessToken",accessToken))
            }
            R.id.img_voice->{
                if (this.popWindowWithCameraWSDKVoice == null) {
                    this.popWindowWithCameraWSDKVoice = PopWindowWithCameraWSDKVoice(this)
                }
                // The popup's y offset is the video height plus the title height plus the status
                // bar height, placing it just below the video area.
                this.popWindowWithCameraWSDKVoice?.showAtLocation(layout_gls, -1, 0, layout_gls.getHeight()+layout_title.height + Tool_Utlis.getStatusBarHeight(this))
                this.popWindowWithCameraWSDKVoice?.setNewVoice()
            }
            // A tap on the video shows or hides the menus; portrait only has the bottom bar, while
            // landscape hides both bars and shows img_menu_black2 so the way back to portrait
            // stays visible.
            R.id.view_transparent->{
                isShowFun=!isShowFun
                if(orientation!=Configuration.ORIENTATION_LANDSCAPE){
                    if(isShowFun){
                        layout_menu_buttom.visibility = View.VISIBLE
                    }else{
                        layout_menu_buttom.visibility = View.GONE
                    }
                }else{
                    if(isShowFun){
                        layout_menu_top.visibility = View.VISIBLE
                        layout_menu_buttom.visibility = View.VISIBLE
                        img_menu_black2.visibility = View.GONE
                    }else{
                        layout_menu_top.visibility = View.GONE
                        layout_menu_buttom.visibility = View.GONE
                        img_menu_black2.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /// region 重新播放
    fun restartPlay() {
        // Restarting would cut a running recording, so it is refused with a notice while isRecord
        // is true.
        if(isRecord){
            var dialog = DialogWithTip(this)
            dialog.show()
            dialog.setMessage(getResString(R.string.o_camera_in_the_video_please_stop1))
            dialog.setTypeOne(getResString(R.string.o_oh_i_see))
            return
        }
        // startPlay is posted back to the UI thread from a new thread, so it runs as a later
        // message after stopPlay has returned.
        if (ep_player != null && ep_player.getmEZPlayer() != null) {
            ep_player.stopPlay()
            Thread(Runnable {
                runOnUiThread { ep_player.startPlay() }
            }).start()
        }
    }
    /// endregion

    /// region 设置相关
    /**
     * 设置按钮ui
     */
    private fun setUI(img:ImageView ,isEnabled:Boolean,isPress:Boolean){
        // A disabled key is never shown as selected; an enabled one shows isPress as its selected
        // state.
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
            if(isEnabled){
                img.isEnabled=true
                img.isSelected=isPress
            }else{
                img.isEnabled=false
                img.isSelected=false
            }
        }else{
            if(isEnabled){
                img.isEnabled=true
                img.isSelected=isPress
            }else{
                img.isEnabled=false
                img.isSelected=false
            }
        }
    }
    /**
     * 录屏计时
     */
    private val recordTimer = object : Runnable {
        // Shows minutes and seconds within the hour: recordSecond 3725 gives 125, so 02:05; it
        // re-posts itself every second until timerHandler is cleared.
        override fun run() {
            val seconds = recordSecond % 3600
            val minutes = seconds / 60
            val second = seconds % 60
            val txt = String.format("%02d:%02d", minutes, second)
            findViewById<TextView>(R.id.txt_record_timer).text = txt
            recordSecond++
            timerHandler.postDelayed(this, 1000)
        }
    }
    /**
     * 设置录屏ui
     */
    private fun setRecordUI(){
        // Starting shows the blinking red dot and a clock that restarts at 00:00; stopping hides
        // both and cancels the clock.
        if (isRecord) {
            img_red_dot.visibility = View.VISIBLE
            txt_record_timer.visibility = View.VISIBLE
            img_red_dot.clearAnimation()
            //设置视频录制时红色点闪烁
            val animation = AlphaAnimation(1.0f, 0.2f).apply {
                duration = 1000
                fillAfter = true
                fillBefore = true
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
            img_red_dot.startAnimation(animation)
            recordSecond = 0
            // Clearing before posting keeps one clock running even if this is called while one is
            // already counting.
            timerHandler.removeCallbacksAndMessages(null)
            timerHandler.post(recordTimer)
        } else {
            img_red_dot.visibility = View.GONE
            txt_record_timer.visibility = View.GONE
            img_red_dot.clearAnimation()
            timerHandler.removeCallbacksAndMessages(null)
        }
    }
    /**
     * 设置视频能力
     */
    private fun setMenuUI(){
        // Landscape shows the column of action keys on the video bar and the button back to
        // portrait; portrait hides them, since its own rows hold those keys, and shows the zoom
        // key that turns to landscape, plus flip.
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
            if(isCapacity){
                img_menu_joystick2.visibility=View.VISIBLE
                view_menu_joystick2.visibility=View.VISIBLE
            }else{
                img_menu_joystick2.visibility=View.GONE
                view_menu_joystick2.visibility=View.GONE
            }
            img_menu_photograph2.visibility=View.VISIBLE
            view_menu_photograph2.visibility=View.VISIBLE
            img_menu_record2.visibility=View.VISIBLE
            view_menu_record2.visibility=View.VISIBLE
            img_menu_intercom2.visibility=View.VISIBLE
            view_menu_intercom2.visibility=View.VISIBLE
            img_menu_monitor2.visibility=View.VISIBLE
            view_menu_monitor2.visibility=View.VISIBLE
            img_menu_zoom.visibility=View.GONE
            txt_menu_zoom.visibility=View.GONE
            img_menu_zoom_out.visibility=View.VISIBLE
            txt_menu_zoom_out.visibility=View.VISIBLE
            img_flip.visibility=View.GONE
            view_flip.visibility=View.GONE
            // With the bars hidden, img_menu_black2 is the only way back to portrait.
            if(isShowFun){
                img_menu_black2.visibility=View.GONE
            }else{
                img_menu_black2.visibility=View.VISIBLE
            }
        }else{
            img_menu_joystick2.visibility=View.GONE
            view_menu_joystick2.visibility=View.GONE
            img_menu_photograph2.visibility=View.GONE
            view_menu_photograph2.visibility=View.GONE
            img_menu_record2.visibility=View.GONE
            view_menu_record2.visibility=View.GONE
            img_menu_intercom2.visibility=View.GONE
            view_menu_intercom2.visibility=View.GONE
            img_menu_monitor2.visibility=View.GONE
            view_menu_monitor2.visibility=View.GONE
            img_menu_zoom.visibility=View.VISIBLE
            txt_menu_zoom.visibility=View.VISIBLE
            img_menu_zoom_out.visibility=View.GONE
            txt_menu_zoom_out.visibility=View.GONE
            img_flip.visibility=View.VISIBLE
            view_flip.visibility=View.VISIBLE
            img_menu_black2.visibility=View.GONE
        }
    }
    /**
     * 设置播放ui
     */
    fun setPlayUI() {
        // While paused, layout_black covers the video and the menu key shows the play icon.
        if (isPlay) {
            img_menu_play.setImageResource(R.drawable.ic_camera_lechange_menu_pause)
            layout_black.visibility = View.GONE
        } else {
            img_menu_play.setImageResource(R.drawable.ic_camera_lechange_menu_play)
            layout_black.visibility = View.VISIBLE
        }
    }
    /// endregion

    /// region 横竖屏切换
    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.e("zl","onConfigurationChanged")
        // isDensityChange is set false before the base class handles the change.
        isDensityChange = false
        super.onConfigurationChanged(newConfig)
        // Only explicit portrait and landscape values change the layout; any other value keeps the
        // previous orientation, but the size and menus are still re-applied below.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT
            Tool_Utlis.setShowStatusBar(this)
            layout_title.visibility = View.VISIBLE
            layout_function.visibility = View.VISIBLE
            layout_joystick.visibility = View.VISIBLE
            layout_buttom.visibility = View.VISIBLE
            layout_menu_top.visibility = View.GONE
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            Tool_Utlis.setHideStatusBar(this)
            layout_title.visibility = View.GONE
            layout_function.visibility = View.GONE
            layout_joystick.visibility = View.GONE
            layout_buttom.visibility = View.GONE
            layout_menu_top.visibility = View.VISIBLE
        }
        setScreen()//设置界面尺寸
        setMenuUI()
    }

    private fun setScreen(){
        // If the video container is not in the layout, a toast is shown and no size is applied.
        if (findViewById<RelativeLayout>(R.id.layout_gls) == null) {
            Tool_Utlis.showToast("界面发生改变")
            return
        }
        // Portrait gives the video 215 dp of height at full screen width; landscape lets it fill
        // the parent and sizes the surface to the whole screen.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            layout_gls.layoutParams.height = RudenessScreenHelper._dp2px(215f).toInt()
            ep_player.setSurfaceSize(Tool_Utlis.getScreenWidth(),  RudenessScreenHelper._dp2px(215f).toInt())
        } else {
            layout_gls.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            ep_player.setSurfaceSize(Tool_Utlis.getScreenWidth(),  Tool_Utlis.getScreenHeight())
        }
    }
    /// endregion

    /// region 云台控制
    var currentDirection = -1//当前控制方向
    // Each pan-tilt move lasts at least one second; a release inside that second schedules the
    // stop for the rest of it.
    override fun onJoysticClick(event: MotionEvent, position: Int) {
        when(event.action){
            // 点击屏幕
            MotionEvent.ACTION_DOWN -> {
                startTime = System.currentTimeMillis()
                // A press while a stop is still pending in the same direction cancels that stop,
                // so the move just goes on.
                if(isStart){
                    // On a new direction, the earlier move is stopped at once and the start of the
                    // new one is delayed one second.
                    if(currentDirection!=position){
                        handler.removeCallbacksAndMessages(null)
                        stopControl(currentDirection)
                        currentDirection=position
                        handler.postDelayed(Runnable { control(currentDirection) },1000)
                    }else{
                        handler.removeCallbacksAndMessages(null)
                    }
                }else{
                    currentDirection=position
                    isStart=true
                    control(position)
                }
            }
            MotionEvent.ACTION_UP ->{
                endTime = System.currentTimeMillis()
                // Press at 0 ms and release at 400 ms schedules the stop 600 ms later; a release
                // after 1500 ms stops at once.
                if(endTime-startTime>1000){
                    stopControl(currentDirection)
                    isStart=false
                    currentDirection=-1
                }else{
                    handler.postDelayed(object:Runnable{
                        override fun run() {
                            stopControl(currentDirection)
                            isStart=false
                            currentDirection=-1
                        }

                    },1000-(endTime-startTime))
                }
            }
            MotionEvent.ACTION_MOVE->{
                // Dragging to a new direction while pressed: from rest it starts at once,
                // otherwise the old move stops now and the new one starts one second later.
                if(currentDirection!=position){
                    if(currentDirection==-1){
                        //首次开启
                        currentDirection=position
                        isStart=true
                        control(position)
                    }else{
                        //正在控制中
                        stopControl(currentDirection)
                        currentDirection=position
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(object:Runnable{
                            override fun run() {
                                control(currentDirection)
                            }

                        },1000)
                    }
                }
            }
        }
    }
    /**
     * 控制云台
     */
    public fun control(position:Int){
        if(ep_player==null||ep_player.getmEZPlayer()==null){
            return
        }
        if(position==joystickView.UP){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandUp,EZConstants.EZPTZAction.EZPTZActionSTART)
        }else if(position==joystickView.DOWN){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandDown,EZConstants.EZPTZAction.EZPTZActionSTART)
        }else if(position==joystickView.LEFT){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandLeft,EZConstants.EZPTZAction.EZPTZActionSTART)
        }else if(position==joystickView.RIGHT){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandRight,EZConstants.EZPTZAction.EZPTZActionSTART)
        }
    }
    /**
     * 停止控制云台
     */
    public fun stopControl(position:Int){
        if(ep_player==null||ep_player.getmEZPlayer()==null){
            return
        }
        if(position==joystickView.UP){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandUp,EZConstants.EZPTZAction.EZPTZActionSTOP)
        }else if(position==joystickView.DOWN){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandDown,EZConstants.EZPTZAction.EZPTZActionSTOP)
        }else if(position==joystickView.LEFT){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandLeft,EZConstants.EZPTZAction.EZPTZActionSTOP)
        }else if(position==joystickView.RIGHT){
            model.ptzOption(deviceSerial,ep_player.playURLParams.cameraNo.toInt(),EZConstants.EZPTZCommand.EZPTZCommandRight,EZConstants.EZPTZAction.EZPTZActionSTOP)
        }
    }
    /// endregion

    /// region 其他
    /**
     * 码流定时器
     */
    val streamFlowTimer = object : Runnable {
        // Reads the player's stream flow every two seconds and shows the raw number; posted from
        // onResume and the play keys, and cleared on stop, pause and destroy.
        override fun run() {
            streamFlow = ep_player.getmEZPlayer().streamFlow.toLong()
            txt_flow.text = "$streamFlow"
            streamFlowHandler.postDelayed(this, 2000)
        }
    }
    // A new intent is only logged; the device shown is not changed.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.e("zl","intent")
    }
    /// endregion
}
