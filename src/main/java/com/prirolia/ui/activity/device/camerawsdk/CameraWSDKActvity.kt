/*
 * Shows a live camera feed drawn with OpenGL, and lets the user control the camera and talk to it
 * in both portrait and landscape layouts. A lazily created WSDKModel does the device work: the
 * activity calls it for user commands, and it calls back through OnCurrentStateListener with
 * connection state, parameters, video frames, preset photos and network speed. Each control exists
 * twice, once for each orientation (ids ending in _h are the landscape set), and the cached fields
 * keep both sets in step. The isRecord and isMonitor flags are shared by onClick, onBackPressed
 * and onDestroy, so a session that is still running is stopped or blocks leaving. Callbacks that
 * change views are posted through the handler, and pending posts are dropped in onDestroy.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.prirolia.BaseActivity
import com.prirolia.bean.WSDKCameraLocationBean
import com.prirolia.bean.WSDKCameraParamBean
import com.prirolia.bean.WSDKCameraVideoBean
import com.prirolia.config.wsdk.MyRender
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowWithCameraWSDKLocation
import com.prirolia.ui.popwindow.PopWindowWithCameraWSDKResolution
import com.prirolia.ui.popwindow.PopWindowWithCameraWSDKVoice
import com.prirolia.utils.Tool_Permission
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.AudioRecorder.AudioRecorderButton
import kotlinx.android.synthetic.main.activity_camera_wsdk.*

class CameraWSDKActvity : BaseActivity(), WSDKModel.OnCurrentStateListener, View.OnTouchListener, AudioRecorderButton.AudioRecorderListener {
    // Read from the launching Intent under the key "BaseBean", so the caller must put a
    // serializable BaseBean there; the cast throws if the extra is missing. Its sn is used as the
    // key when preset positions are saved to the database.
    private lateinit var baseBean: BaseBean
    // The no-argument Handler binds to the looper of the thread that builds the activity, which is
    // the main thread, so every handler.post block runs on the UI thread.
    private val handler: Handler = Handler()
    // Created on first access
    private var cameraModel: WSDKModel? = null
        get() {
            if (field == null)
                field = WSDKModel()
            return field
        }
    private var render: MyRender? = null
    // Flipped only by the record buttons in onClick; while true, back navigation is blocked and
    // onDestroy stops the recording.
    private var isRecord = false
    // Same role as isRecord, for the monitor (listen) session.
    private var isMonitor = false
    // Resolution code from the device or the resolution popup; updateResolutionUI maps 0 and 1, 2
    // and 3, and 4 to three labels.
    private var resolution = 0
    // Stays null until onLocationData delivers the saved preset positions; until then
    // onCassettePhoto ignores incoming photos.
    private var locationBean: WSDKCameraLocationBean? = null
    // Cruise flags are set by the location popup callbacks and handed back to the popup each time
    // it opens, so it shows the current cruise state.
    private var cruise_h = false
    private var cruise_v = false
    // Cached so that the seekbars can be restored after an orientation change or a parameter
    // report.
    private var brightness = 0
    private var contrast = 0
    private var ir = 0
    // The two axis flags are always sent together to flip(), so toggling one axis keeps the other
    // axis's current value.
    private var flip_h = false
    private var flip_v = false
    // Flip code last reported by the device: 0 none, 1 vertical, 2 horizontal, 3 both, as decoded
    // in onFlip.
    private var flip = 0
    private var popWindowWithCameraWSDKLocation: PopWindowWithCameraWSDKLocation? = null
    private var popWindowWithCameraWSDKResolution: PopWindowWithCameraWSDKResolution? = null
    private var popWindowWithCameraWSDKVoice: PopWindowWithCameraWSDKVoice? = null

    // The layout must be set before any synthetic view is used. initView builds the renderer and
    // listeners before initData registers the model, and the permission check is deferred until
    // after onCreate.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        // Keeps the screen on while the video is showing.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initView()
        initData()
        initPermssion()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(this.getResString(R.string.o_device_info))
        // GLSurfaceView needs the EGL version and config chooser set before setRenderer, so this
        // order must be kept. The RGBA8888 config, 16-bit depth and transparent holder format let
        // the overlay surface be translucent.
        surfaceView.setZOrderMediaOverlay(true)
        surfaceView.setEGLContextClientVersion(2)
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
        render = MyRender(surfaceView)
        surfaceView.setRenderer(render)
        surfaceView.setOnTouchListener(this)

        // Starts the frame animation of the loading indicator; onEndConnect hides its layout.
        img_loading.setImageResource(R.drawable.loading_anim)
        val loading = img_loading.drawable as AnimationDrawable
        loading.start()
        // The portrait and landscape IR switches share the same handler, and onIr keeps both in
        // step.
        switchButton_ir.setOnCheckedChangeListener { _, isChecked ->
            cameraModel?.ir(isChecked)
        }

        // Every flip switch writes its own axis flag and then sends both flags, so the device
        // always receives the full flip state.
        switchButton_v.setOnCheckedChangeListener { _, isChecked ->
            flip_v = isChecked
            cameraModel?.flip(flip_h, flip_v)
        }

        switchButton_h.setOnCheckedChangeListener { _, isChecked ->
            flip_h = isChecked
            cameraModel?.flip(flip_h, flip_v)
        }

        switchButton_ir_h.setOnCheckedChangeListener { _, isChecked -> cameraModel?.ir(isChecked) }

        switchButton_v_h.setOnCheckedChangeListener { _, isChecked ->
            flip_v = isChecked
            cameraModel?.flip(flip_h, flip_v)
        }

        switchButton_h_h.setOnCheckedChangeListener { _, isChecked ->
            flip_h = isChecked
            cameraModel?.flip(flip_h, flip_v)
        }

        btn_intercom.setAudioRecorderListener(this)
        btn_intercom_h.setAudioRecorderListener(this)

        // Only onStopTrackingTouch sends a value, so a drag produces one brightness command and
        // not one per progress step.
        seekbar_brightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 125 is used only if the callback receives a null SeekBar.
                brightness = seekBar?.progress ?: 125
                cameraModel?.brightness(brightness)
            }
        })

        seekbar_contrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Same single-command-per-drag rule as brightness.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                contrast = seekBar?.progress ?: 125
                cameraModel?.contrast(contrast)
            }
        })
        // Gives the video area a 16:9 portrait height from the screen width using integer
        // division; a 1080 px width gives 1080 / 16 = 67, then 67 * 9 = 603 px. updateSwitchUI
        // uses the same formula when returning to portrait.
        var params = layout_gls.layoutParams
        params.height = Tool_Utlis.getScreenWidth() / 16 * 9
        layout_gls.layoutParams = params
    }

    private fun initData() {
        // The model is registered first and then given the device bean and both listener roles
        // (state listener and context).
        cameraModel?.register()
        cameraModel?.setCurrentStateListener(baseBean, this, this)
    }

    private fun initPermssion() {
        // Posted so that the permission request runs after onCreate has finished and the window is
        // set up.
        handler.post {
            Tool_Permission().checkPermission(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO))
        }
    }

    // GLSurfaceView has to be told about activity resume and pause so it can restart and stop its
    // render thread.
    override fun onResume() {
        super.onResume()
        surfaceView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        surfaceView?.onPause()
    }

    // Running sessions are stopped before the model is cleared and unregistered. Removing all
    // handler messages drops UI updates still queued by callbacks.
    override fun onDestroy() {
        super.onDestroy()
        if (isMonitor)
            cameraModel?.stopMonitor()
        if (isRecord)
            cameraModel?.stopRecord()
        cameraModel?.clear()
        cameraModel?.unregister()
        handler.removeCallbacksAndMessages(null)
    }

    // Dispatches by view id. Portrait and landscape twins share a branch, so both layouts issue
    // the same command.
    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) {
            checkPopVoiceShowState()
            // Passes the model's current device data if it has any, and otherwise falls back to
            // the bean this activity was started with.
            startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", cameraModel?.getBaseData() ?: baseBean))
        } else if (id == R.id.img_photograph || id == R.id.img_photograph_h) {
            cameraModel?.takePic()
        } else if (id == R.id.img_record || id == R.id.img_record_h) {
            // The flag is flipped first, and its new value decides whether to start or stop.
            // updateRecordUI then refreshes both record buttons and the red dot.
            isRecord = !isRecord
            if (isRecord) {
                cameraModel?.startRecord()
                Tool_Utlis.showToast(this.getResString(R.string.o_camera_record_start))
            } else {
                cameraModel?.stopRecord()
                Tool_Utlis.showToast(this.getResString(R.string.o_camera_record_stop))
            }
            updateRecordUI()
        } else if (id == R.id.img_monitor || id == R.id.img_monitor_h) {
            isMonitor = !isMonitor
            if (isMonitor) {
                cameraModel?.startMonitor()
                Tool_Utlis.showToast(this.getResString(R.string.o_camera_monitor_start))
            } else {
                cameraModel?.stopMonitor()
                Tool_Utlis.showToast(this.getResString(R.string.o_camera_monitor_stop))
            }
            updateMonitorUI()
        } else if (id == R.id.img_location || id == R.id.img_location_h) {
            // The popup is built once and reused. On later opens, only its cruise flags and preset
            // data are refreshed from this activity's fields.
            if (popWindowWithCameraWSDKLocation == null) {
                popWindowWithCameraWSDKLocation = PopWindowWithCameraWSDKLocation(this, locationBean, cruise_h, cruise_v, object : PopWindowWithCameraWSDKLocation.OnCameraLocationListener {
                    // Cruise commands are encoded as 0 start horizontal, 1 stop horizontal, 2
                    // start vertical, 3 stop vertical.
                    override fun onCruiseStartH() {
                        cruise_h = true
                        cameraModel?.cruise(0)
                    }

                    override fun onCruiseStopH() {
                        cruise_h = false
                        cameraModel?.cruise(1)
                    }

                    override fun onCruiseStartV() {
                        cruise_v = true
                        cameraModel?.cruise(2)
                    }

                    override fun onCruiseStopV() {
                        cruise_v = false
                        cameraModel?.cruise(3)
                    }

                    override fun onCassetteLocation(num: Int) {
                        cameraModel?.cassetteLocation(num)
                    }

                    override fun onTransferLocation(num: Int) {
                        cameraModel?.transferLocation(num)
                    }

                    override fun onDeleteLocation(num: Int) {
                        // num 1 to 5 clears url1 to url5; any other value changes nothing, but the
                        // bean is still saved.
                        when (num) {
                            1 -> locationBean?.url1 = ""
                            2 -> locationBean?.url2 = ""
                            3 -> locationBean?.url3 = ""
                            4 -> locationBean?.url4 = ""
                            5 -> locationBean?.url5 = ""
                        }
                        // The database write runs on a pool thread, keyed by the device sn; a null
                        // locationBean is passed through as is.
                        Tool_ThreadPool.getCachedThreadPool().execute {
                            PriroliaDBOperation.getInstance().insertOrupdateWSDKCameraLocation(baseBean.sn, locationBean)
                        }
                    }
                })
            } else {
                popWindowWithCameraWSDKLocation?.ch = cruise_h
                popWindowWithCameraWSDKLocation?.cv = cruise_v
                popWindowWithCameraWSDKLocation?.location = locationBean
            }
            // The popup takes the height of the video surface so it covers the video area.
            popWindowWithCameraWSDKLocation?.height = surfaceView.height
            // In portrait the popup drops below the title bar; in landscape, where the title is
            // hidden, it is shown at the top centre of the window.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                popWindowWithCameraWSDKLocation?.showAsDropDown(layout_title, 0, 0)
            else
                popWindowWithCameraWSDKLocation?.showAtLocation(this.window.decorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        } else if (id == R.id.img_back) {
            // The landscape back button only returns to portrait and restores the status bar; it
            // does not leave the activity.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Tool_Utlis.setShowStatusBar(this)
        } else if (id == R.id.btn_resolution) {
            if (popWindowWithCameraWSDKResolution == null) {
                // The selected code is cached, sent to the device and shown on the button, so
                // reopening the popup preselects it.
                popWindowWithCameraWSDKResolution = PopWindowWithCameraWSDKResolution(this, resolution, object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        resolution = type
                        cameraModel?.resolution(type)
                        updateResolutionUI()
                    }
                })
            } else {
                popWindowWithCameraWSDKResolution?.r = resolution
            }
            popWindowWithCameraWSDKResolution?.showAtLocation(this.window.decorView, Gravity.CENTER, 0, 0)
        } else if (id == R.id.img_switch) {
            checkPopVoiceShowState()
            // The status bar is hidden when entering landscape. Leaving landscape here does not
            // restore it, while img_back and onBackPressed do; onConfigurationChanged swaps the
            // control layout.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Tool_Utlis.setHideStatusBar(this)
            } else {
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else if (id == R.id.img_brightness) {
            // The brightness and contrast icons each toggle only their own seekbar between GONE
            // and VISIBLE.
            if (seekbar_brightness.visibility == View.GONE)
                seekbar_brightness.visibility = View.VISIBLE
            else
                seekbar_brightness.visibility = View.GONE
        } else if (id == R.id.img_contrast) {
            if (seekbar_contrast.visibility == View.GONE)
                seekbar_contrast.visibility = View.VISIBLE
            else
                seekbar_contrast.visibility = View.GONE
        } else if (id == R.id.layout_vioce) {
            if (popWindowWithCameraWSDKVoice == null) {
                popWindowWithCameraWSDKVoice = PopWindowWithCameraWSDKVoice(this)
            }
            // Gravity -1 is passed as is. The y offset places the popup just below the video:
            // surface height plus title height plus status bar height.
            popWindowWithCameraWSDKVoice?.showAtLocation(surfaceView, -1, 0, surfaceView.height + layout_title.height + Tool_Utlis.getStatusBarHeight(this))
        } else if (id == R.id.layout_set) {
            // The settings and history screens receive only the model's UID, under the key "uid".
            startActivity(Intent(this, CameraWSDKSetActvity::class.java).putExtra("uid", cameraModel?.UID))
        } else if (id == R.id.layout_history) {
            startActivity(Intent(this, CameraWSDKHistoryImageActvity::class.java).putExtra("uid", cameraModel?.UID))
        }
    }

    // Only portrait and landscape change the layout; any other orientation value leaves it as it
    // is.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateSwitchUI(false)
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateSwitchUI(true)
        }
    }

    // The voice popup is always dismissed first. An active recording or monitor session shows a
    // tip and keeps the user here, recording being checked first. Otherwise portrait finishes the
    // activity, while landscape first closes an open resolution popup and then returns to
    // portrait.
    override fun onBackPressed() {
        checkPopVoiceShowState()
        if (isRecord) {
            val tip = DialogWithTip(this)
            tip.show()
            tip.setMessage(this.getResString(R.string.o_camera_in_the_video_please_stop))
            tip.setTypeOne(this.getResString(R.string.o_oh_i_see))
            return
        }
        if (isMonitor) {
            val tip = DialogWithTip(this)
            tip.show()
            tip.setMessage(this.getResString(R.string.o_camera_listening_please_stop))
            tip.setTypeOne(this.getResString(R.string.o_oh_i_see))
            return
        }
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish()
        } else {
            if (popWindowWithCameraWSDKResolution?.isShowing == true)
                popWindowWithCameraWSDKResolution?.dismiss()
            else {
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Tool_Utlis.setShowStatusBar(this)
            }
        }
    }


    // b is true for landscape. The video fills the screen, the portrait controls and title are
    // hidden, and the landscape overlays and resolution button are shown. Afterwards both layouts'
    // seekbars and record and monitor buttons are re-synced from the cached fields.
    private fun updateSwitchUI(b: Boolean) {
        val params = layout_gls.layoutParams
        if (b)
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        else
            params.height = Tool_Utlis.getScreenWidth() / 16 * 9
        layout_gls.layoutParams = params
        if (b) {
            btn_resolution.visibility = View.VISIBLE
            img_back.visibility = View.VISIBLE
            txt_speed.visibility = View.GONE
            img_switch.visibility = View.GONE
            layout_title.visibility = View.GONE
            layout_operational.visibility = View.GONE
            layout_ir.visibility = View.GONE
            layout_v.visibility = View.GONE
            layout_h.visibility = View.GONE
            layout_bottom.visibility = View.GONE
            layout_function_top.visibility = View.VISIBLE
            layout_function_bottom.visibility = View.VISIBLE
        } else {
            btn_resolution.visibility = View.GONE
            img_back.visibility = View.GONE
            txt_speed.visibility = View.VISIBLE
            img_switch.visibility = View.VISIBLE
            layout_title.visibility = View.VISIBLE
            layout_operational.visibility = View.VISIBLE
            layout_ir.visibility = View.VISIBLE
            layout_v.visibility = View.VISIBLE
            layout_h.visibility = View.VISIBLE
            layout_bottom.visibility = View.VISIBLE
            layout_function_top.visibility = View.GONE
            layout_function_bottom.visibility = View.GONE
        }
        updateBrightnessAndContrastUI()
        updateRecordUI()
        updateMonitorUI()
    }

    // Dismisses the voice popup if it exists and is showing; nothing happens if it was never
    // created.
    private fun checkPopVoiceShowState() {
        if (popWindowWithCameraWSDKVoice == null) {
            return
        }
        if (popWindowWithCameraWSDKVoice!!.isShowing)
            popWindowWithCameraWSDKVoice!!.dismiss()
    }

    // Both record buttons reflect isRecord. While recording, the red dot fades between alpha 1 and
    // 0.2 every second, reversing forever. clearAnimation runs first so that repeated calls do not
    // stack animations.
    private fun updateRecordUI() {
        img_record.isSelected = isRecord
        img_record_h.isSelected = isRecord
        if (isRecord) {
            img_red_dot.visibility = View.VISIBLE
            img_red_dot.clearAnimation()
            val anm = AlphaAnimation(1f, 0.2f)
            anm.duration = 1000
            anm.fillAfter = true
            anm.fillBefore = true
            anm.repeatMode = Animation.REVERSE
            anm.repeatCount = Animation.INFINITE
            img_red_dot.startAnimation(anm)
        } else {
            img_red_dot.visibility = View.GONE
            img_red_dot.clearAnimation()
        }
    }

    private fun updateMonitorUI() {
        img_monitor.isSelected = isMonitor
        img_monitor_h.isSelected = isMonitor
    }

    // Resolution codes outside 0 to 4 leave the button text as it was.
    private fun updateResolutionUI() {
        when (resolution) {
            0, 1 -> btn_resolution.text = this.getResString(R.string.o_camera_resolution_hd)
            2, 3 -> btn_resolution.text = this.getResString(R.string.o_camera_resolution_middle)
            4 -> btn_resolution.text = this.getResString(R.string.o_camera_resolution_vga)
        }
    }

    private fun updateBrightnessAndContrastUI() {
        seekbar_brightness.progress = brightness
        seekbar_contrast.progress = contrast
    }

    // Returning true consumes every touch on the video surface, so the model receives the whole
    // gesture stream from down to up.
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        cameraModel?.onTouch(event)
        return true
    }

    override fun showLoading() {
        Tool_Utlis.showLoading(this, this.getResString(R.string.o_loading))
    }

    override fun hideLoading() {
        Tool_Utlis.hideLoading(this)
    }

    // Caches the reported parameters and redraws the seekbars. The resolution label is posted to
    // the handler, and the switches are synced by reusing the device callbacks onFlip and onIr.
    override fun onParamState(data: WSDKCameraParamBean) {
        resolution = data.int_resolution
        brightness = data.int_brightness
        contrast = data.int_contrast
        ir = data.int_ir
        flip = data.int_flip
        updateBrightnessAndContrastUI()
        handler.post { updateResolutionUI() }
        onFlip(flip)
        onIr(ir)
    }

    // Hands the raw frame buffer and its size to the renderer; frames are not copied or queued
    // here.
    override fun onVideoData(data: WSDKCameraVideoBean) {
        render?.writeSample(data.videobuf, data.width, data.height)
    }

    override fun onLocationData(data: WSDKCameraLocationBean) {
        locationBean = data
    }

    // num 0 to 4 stores the photo, converted to a string, into url1 to url5. The bean is tagged
    // with the device sn and saved on a pool thread. The open location popup is updated through
    // the handler only if it is showing.
    override fun onCassettePhoto(num: Int, b: Bitmap) {
        if (locationBean == null) {
            return
        }
        val data = Tool_Utlis.bitmapToString(b)
        when (num) {
            0 -> locationBean?.url1 = data
            1 -> locationBean?.url2 = data
            2 -> locationBean?.url3 = data
            3 -> locationBean?.url4 = data
            4 -> locationBean?.url5 = data
        }

        Tool_ThreadPool.getCachedThreadPool().execute {
            locationBean?.uid = baseBean.sn
            PriroliaDBOperation.getInstance().insertOrupdateWSDKCameraLocation(baseBean.sn, locationBean)
        }

        if (popWindowWithCameraWSDKLocation?.isShowing == true)
            handler.post {
                popWindowWithCameraWSDKLocation?.setImage(b, num)
            }
    }

    // Both the portrait and landscape speed labels show the same text.
    override fun onNetWorkSpeed(speed: String) {
        handler.post {
            txt_speed.text = speed
            txt_speed_h.text = speed

        }
    }

    // Sets all four flip switches and both axis flags from the code, so a later user toggle sends
    // a pair that matches the device. Codes outside 0 to 3 are stored in flip but change no
    // switch.
    override fun onFlip(type: Int) {
        flip = type
        when (type) {
            1 -> {
                switchButton_v.setCheckedNoEvent(true)
                switchButton_h.setCheckedNoEvent(false)
                switchButton_v_h.setCheckedNoEvent(true)
                switchButton_h_h.setCheckedNoEvent(false)
                flip_v = true
                flip_h = false
            }
            2 -> {
                switchButton_v.setCheckedNoEvent(false)
                switchButton_h.setCheckedNoEvent(true)
                switchButton_v_h.setCheckedNoEvent(false)
                switchButton_h_h.setCheckedNoEvent(true)
                flip_v = false
                flip_h = true
            }
            3 -> {
                switchButton_v.setCheckedNoEvent(true)
                switchButton_h.setCheckedNoEvent(true)
                switchButton_v_h.setCheckedNoEvent(true)
                switchButton_h_h.setCheckedNoEvent(true)
                flip_v = true
                flip_h = true
            }
            0 -> {
                switchButton_v.setCheckedNoEvent(false)
                switchButton_h.setCheckedNoEvent(false)
                switchButton_v_h.setCheckedNoEvent(false)
                switchButton_h_h.setCheckedNoEvent(false)
                flip_v = false
                flip_h = false
            }
        }
    }

    // Only 1 counts as on; every other code shows IR off on both switches.
    override fun onIr(type: Int) {
        ir = type
        switchButton_ir.setCheckedNoEvent(ir == 1)
        switchButton_ir_h.setCheckedNoEvent(ir == 1)
    }

    // The captured bitmap is not used here; only a success toast is shown.
    override fun onTakePhoto(b: Bitmap) {
        Tool_Utlis.showToast(this.getResString(R.string.o_tip_takephoto_success))
    }


    // These three connection states show fixed toast text rather than string resources.
    override fun onUIDError() {
        Tool_Utlis.showToast("无效ID")
    }

    override fun onConnectIng() {
        Tool_Utlis.showToast("连接中")
    }

    override fun onNotOnLine() {
        Tool_Utlis.showToast("不在线")
    }

    override fun onPwdError() {
        Tool_Utlis.showToast(this.getResString(R.string.o_tip_username_wrong_password))
    }

    // Disables the capture, intercom, location and image controls while the connection is set up,
    // and shows the loading layout. The brightness and contrast layouts become INVISIBLE, keeping
    // their space so the layout does not jump.
    override fun onStartConnect() {
        handler.post {
            img_photograph.isClickable = false
            img_photograph.isEnabled = false
            img_record.isClickable = false
            img_record.isEnabled = false
            btn_intercom.isClickable = false
            btn_intercom.isEnabled = false
            img_monitor.isClickable = false
            img_monitor.isEnabled = false
            img_location.isClickable = false
            img_location.isEnabled = false
            img_photograph_h.isClickable = false
            img_photograph_h.isEnabled = false
            img_record_h.isClickable = false
            img_record_h.isEnabled = false
            btn_intercom_h.isClickable = false
            btn_intercom_h.isEnabled = false
            img_monitor_h.isClickable = false
            img_monitor_h.isEnabled = false
            img_location_h.isClickable = false
            img_location_h.isEnabled = false
            img_brightness.isClickable = false
            img_brightness.isEnabled = false
            img_contrast.isClickable = false
            img_contrast.isEnabled = false
            switchButton_ir.isClickable = false
            switchButton_ir.isEnabled = false
            switchButton_v.isClickable = false
            switchButton_v.isEnabled = false
            switchButton_h.isClickable = false
            switchButton_h.isEnabled = false
            img_switch.visibility = View.GONE
            txt_speed.visibility = View.GONE
            layout_loading?.visibility = View.VISIBLE
            layout_brightness?.visibility = View.INVISIBLE
            layout_contrast?.visibility = View.INVISIBLE
        }
    }

    // Re-enables the controls disabled in onStartConnect and hides the loading layout. The switch
    // button and speed label come back only in portrait, matching what updateSwitchUI shows in
    // landscape.
    override fun onEndConnect() {
        handler.post {
            img_photograph.isClickable = true
            img_photograph.isEnabled = true
            img_record.isClickable = true
            img_record.isEnabled = true
            btn_intercom.isClickable = true
            btn_intercom.isEnabled = true
            img_monitor.isClickable = true
            img_monitor.isEnabled = true
            img_location.isClickable = true
            img_location.isEnabled = true
            img_photograph_h.isClickable = true
            img_photograph_h.isEnabled = true
            img_record_h.isClickable = true
            img_record_h.isEnabled = true
            btn_intercom_h.isClickable = true
            btn_intercom_h.isEnabled = true
            img_monitor_h.isClickable = true
            img_monitor_h.isEnabled = true
            img_location_h.isClickable = true
            img_location_h.isEnabled = true
            img_brightness.isClickable = true
            img_brightness.isEnabled = true
            img_contrast.isClickable = true
            img_contrast.isEnabled = true
            switchButton_ir.isClickable = true
            switchButton_ir.isEnabled = true
            switchButton_v.isClickable = true
            switchButton_v.isEnabled = true
            switchButton_h.isClickable = true
            switchButton_h.isEnabled = true
            img_loading?.clearAnimation()
            layout_loading?.visibility = View.GONE
            layout_brightness?.visibility = View.VISIBLE
            layout_contrast?.visibility = View.VISIBLE
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                img_switch.visibility = View.VISIBLE
                txt_speed.visibility = View.VISIBLE
            } else {
                img_switch.visibility = View.GONE
                txt_speed.visibility = View.GONE
            }
        }
    }

    // Called by the intercom buttons when recording starts. The overlay change is posted, while
    // startIntercom runs at once on the calling thread; recorded audio then arrives through
    // onVoiceData.
    override fun onRecordStart() {
        handler.post {
            layout_recorder.visibility = View.VISIBLE
        }
        cameraModel?.startIntercom()
        Tool_Log4Trace.showError("开始对讲")
    }

    // Mirrors onRecordStart: the overlay is hidden and the model's intercom is stopped.
    override fun onRecordEnd() {
        handler.post {
            layout_recorder.visibility = View.GONE
        }
        cameraModel?.stopIntercom()
        Tool_Log4Trace.showError("结束对讲")
    }

    // Levels 1 to 5 pick the matching recorder drawable; any other level leaves the current image.
    override fun onVoiceLevel(level: Int) {
        handler.post {
            when (level) {
                1 -> img_voice.setBackgroundResource(R.drawable.ic_recorder_v1)
                2 -> img_voice.setBackgroundResource(R.drawable.ic_recorder_v2)
                3 -> img_voice.setBackgroundResource(R.drawable.ic_recorder_v3)
                4 -> img_voice.setBackgroundResource(R.drawable.ic_recorder_v4)
                5 -> img_voice.setBackgroundResource(R.drawable.ic_recorder_v5)
            }
        }
        Tool_Log4Trace.showError("音量等级：" + level)
    }

    override fun onAudioData() {
    }

    // Forwards each recorded audio chunk and its length unchanged to the model's intercom stream.
    override fun onVoiceData(data: ByteArray?, len: Int) {
        cameraModel?.intercomData(data, len)
    }
}
