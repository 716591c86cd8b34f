/*
 * Drives a remote unlock screen for the device passed as the "BaseBean" extra. The unlock button
 * iv_state starts grey and unclickable. Model callbacks decide when it is enabled. applyPicUrl,
 * and notily with a null URL, ask the model for a picture URL again after 3 s. notily with a URL
 * shows the picture in a dialog and calls authorize. authorize enables the button for 60 s and
 * then disables it and calls model.restory(). openSuccess and closeLock disable the button at
 * once. All delayed work goes through one main-looper Handler. authorize, applyPicUrl,
 * openSuccess, closeLock and onDestroy first clear its pending posts, so an older timer cannot
 * fire over a newer state.
 */
package com.prirolia.ui.activity.device.wifilock

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.wifilock.model.XzxWiFiDoorModel
import com.prirolia.ui.dialog.DialogWithPic

class XzxWiFiDoorLockActivity : BaseActivity(), XzxWiFiDoorModel.OnOpenLockAuthorizeListener {

    private var model = XzxWiFiDoorModel()
    /**
     * Assigned in onCreate before initView and initData read it; the launching screen must supply
     * a BaseBean under "BaseBean", otherwise the cast in onCreate throws.
     */
    private lateinit var baseBean: BaseBean
    private var dialog: DialogWithPic? = null
    /**
     * Bound to the main looper, so posted and delayed runnables may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xzx_wifi_door_main)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
        // Runs last, so the button stays grey and unclickable until a model callback enables it.
        recovery()
    }

    private fun initView() {
        initTitle(baseBean.getName())
        initTxt(getResString(R.string.o_device_info))
    }

    private fun initData() {
        model.register()
        model.setPageListener(baseBean, this)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_state).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_historical_records).setOnClickListener(this)
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.iv_state -> model.open()
            R.id.txt -> {
                val intent = Intent(this, DeviceInfoActivity::class.java)
                intent.putExtra("BaseBean", baseBean)
                startActivity(intent)
            }
            R.id.iv_historical_records -> {
                val intent = Intent(this, XzxWiFiDoorHistoryActivity::class.java)
                    .putExtra("xzxSn", model.xzxSn)
                intent.putExtra("BaseBean", baseBean)
                startActivity(intent)
            }
        }
    }

    override fun authorize() {
        handler.removeCallbacks(null)
        handler.removeCallbacksAndMessages(null)

        // Posting puts the enable step on the main thread even if the model calls back from
        // another thread.
        handler.post {
            findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.selector_doorlock_bg)
            findViewById<ImageView>(R.id.iv_state).isClickable = true
        }
        // Fires 60,000 ms (60 × 1000) after authorization. A new authorize within that window
        // clears this post and starts a fresh 60 s countdown.
        handler.postDelayed({
            findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.shape_oval_gray)
            findViewById<ImageView>(R.id.iv_state).isClickable = false
            model.restory()
        }, 60*1000)
    }

    override fun applyPicUrl() {
        handler.removeCallbacks(null)
        handler.removeCallbacksAndMessages(null)

        // Waits 3000 ms, then asks the model for the picture URL; the answer comes back through
        // notily.
        handler.postDelayed({
            model.applyPicUrl()
        }, 3000)
    }

    override fun openSuccess() {
        handler.removeCallbacks(null)
        handler.removeCallbacksAndMessages(null)

        findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.shape_oval_gray)
        findViewById<ImageView>(R.id.iv_state).isClickable = false
        // After a successful open the button is disabled and the model is told to restore its
        // state, the same step the 60 s timeout performs.
        model.restory()
    }

    override fun closeLock() {
        handler.removeCallbacks(null)
        handler.removeCallbacksAndMessages(null)

        findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.shape_oval_gray)
        findViewById<ImageView>(R.id.iv_state).isClickable = false
    }

    override fun notily(picUrl:String?) {
        // With no URL yet, polls again in 3 s; unlike the other callbacks this path leaves already
        // queued posts in place.
        if(picUrl == null) {
            handler.postDelayed({
                model.applyPicUrl()
            }, 3000)
            return
        }
        // The dialog is created once and reused. Later notifications only replace its picture, and
        // show() runs only when it is not already visible.
        if (dialog == null) dialog = DialogWithPic(this)
        if (dialog != null && dialog?.isShowing == false)
            dialog?.show()
        dialog?.setUrl(picUrl)
        // A received picture enables the unlock button for the next 60 s.
        authorize()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling pending posts here keeps delayed runnables from touching views or the model
        // after the activity is gone.
        handler.removeCallbacks(null)
        handler.removeCallbacksAndMessages(null)

        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }

    private fun recovery() {
        findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.shape_oval_gray)
        findViewById<ImageView>(R.id.iv_state).isClickable = false
    }

}
