/*
 * Plays back one recording from the camera's memory card, drawing its video frames with OpenGL and
 * showing each frame's time as a date-time label. onCreate reads the device uid and the chosen
 * recording from the intent, forces landscape, sets up the surface and renderer in initView, then
 * registers with WSDKPlayBackModel and starts playback in initData. The model then calls
 * onVideoData for each frame and onDataTime to supply the camera's time zone, which tzStr shares
 * with the label code. Playback stops in onPause, and the model is cleared and unregistered in
 * onDestroy.
 */
package com.prirolia.ui.activity.device.camerawsdk

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.bean.WSDKCameraPlayBackBean
import com.prirolia.bean.WSDKCameraPlayBackDataBean
import com.prirolia.bean.WSDKCameraPlayBackDataTimeBean
import com.prirolia.config.wsdk.MyRender
import com.prirolia.other.R
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKPlayBackModel
import com.prirolia.ui.activity.device.camerawsdk.model.WSDKPlayBackModel.OnCurrentPlayBackListener
import java.util.Calendar
import java.util.TimeZone

class CameraWSDKPlayBackActvity : BaseActivity(), OnCurrentPlayBackListener {

    private lateinit var uid: String
    private var render: MyRender? = null
    private lateinit var playBackBean: WSDKCameraPlayBackBean
    /**
     * This is the zone for the time label until onDataTime replaces it; it is read again on every
     * frame, so a new zone applies from the next frame on.
     */
    private var tzStr = "GMT+08:00"

    /**
     * The getter creates the model on its first read and then returns that same instance, so every
     * ?. call below reaches one shared model and never skips.
     */
    private var cameraPlayBackModel: WSDKPlayBackModel? = null
        get() {
            if (field == null) field = WSDKPlayBackModel()
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_wsdk_palyback)

        uid = intent.getStringExtra("uid")
        playBackBean = intent.getSerializableExtra("playBackBean") as WSDKCameraPlayBackBean

        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Only a portrait start is switched; an activity that opens in landscape keeps the
        // orientation it already has.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        initView()
        initData()
    }

    private fun initView() {

        // GLSurfaceView accepts the EGL version and config chooser only before setRenderer, so
        // these calls must stay ahead of it. The config asks for 8-bit RGBA with a 16-bit depth
        // buffer and no stencil, on a translucent surface.
        findViewById<GLSurfaceView>(R.id.surfaceView).setZOrderMediaOverlay(true)
        findViewById<GLSurfaceView>(R.id.surfaceView).setEGLContextClientVersion(2)
        findViewById<GLSurfaceView>(R.id.surfaceView).setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        findViewById<GLSurfaceView>(R.id.surfaceView).holder.setFormat(PixelFormat.TRANSLUCENT)
        render = MyRender(findViewById(R.id.surfaceView))
        findViewById<GLSurfaceView>(R.id.surfaceView).setRenderer(render)
    }

    private fun initData() {

        // The listener for this uid is set before startPlayBack, so frames that arrive as soon as
        // playback starts already have a receiver.
        cameraPlayBackModel?.register()
        cameraPlayBackModel?.setCurrentPlayBackListener(uid, this)
        cameraPlayBackModel?.startPlayBack(this, playBackBean)
    }

    override fun onPause() {
        super.onPause()
        cameraPlayBackModel?.stopPlayBack()
    }

    override fun onDestroy() {
        // clear runs while the model is still registered, and unregister comes last.
        cameraPlayBackModel?.clear()
        cameraPlayBackModel?.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {

    }

    /**
     * Each frame is written to the renderer, and then its timestamp is turned into the label text.
     */
    override fun onVideoData(playBackBean: WSDKCameraPlayBackDataBean) {

        if (render != null) {
            render!!.writeSample(playBackBean.videobuf, playBackBean.width, playBackBean.height)
        }

        // Calendar fields read from this instance give the wall-clock time in the camera's zone;
        // an ID that TimeZone does not recognise falls back to GMT.
        val c = Calendar.getInstance(TimeZone.getTimeZone(tzStr))
        // the frame time is in seconds; appending "000" turns it into milliseconds
        val strBuf = StringBuffer(playBackBean.time.toString())
        strBuf.append("000")
        Tool_Log4Trace.showError("\u5a01\u89c6\u8fbe\u5eb7\u6444\u50cf\u5934:      " + strBuf)
        // For a non-negative value, appending "000" equals multiplying by 1000, so 1700000000
        // seconds becomes 1700000000000 ms.
        c.timeInMillis = java.lang.Long.parseLong(strBuf.toString())

        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH) + 1
        val day = c.get(Calendar.DAY_OF_MONTH)
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val second = c.get(Calendar.SECOND)
        // Each field is padded to two digits, so a month of 3 becomes "03" and 11 stays "11".
        val strMonth = if (month < 10) "0$month" else month.toString()
        val strday = if (day < 10) "0$day" else day.toString()
        val strhour = if (hour < 10) "0$hour" else hour.toString()
        val strminute = if (minute < 10) "0$minute" else minute.toString()
        val strSecond = if (second < 10) "0$second" else second.toString()

        // The label has the form yyyy-MM-dd, two spaces, then HH:mm:ss, using the 24-hour clock.
        findViewById<TextView>(R.id.txt_time).text = "$year-$strMonth-$strday  $strhour:$strminute:$strSecond"
    }

    override fun onDataTime(playBackBean: WSDKCameraPlayBackDataTimeBean) {
        // The time zone string from the camera is kept for later frames; it is never used to
        // redraw the label already shown.
        tzStr = playBackBean.tz
    }
}
