/*
 * Turns taps on a remote-control screen into command strings sent through LittleAppleCommonModel
 * for the device passed in the intent under "BaseBean". onCreate reads that bean before initView,
 * initListener and initData, because the title and the model subscription both use it. initData
 * registers the model and passes this activity as its pager listener, so the model can call
 * showLoading and hideLoading. The digit keys are in a DialogWithLittleAppleKeyboard that is given
 * this activity as its third argument, and the tv_one to tv_zero branches of onClick send "0" to
 * "9". onDestroy dismisses that dialog and unregisters the model.
 */
package com.prirolia.ui.activity.device.littleapple

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleCommonModel
import com.prirolia.ui.dialog.DialogWithLittleAppleKeyboard
import com.prirolia.utils.Tool_Utlis

class LittleAppleBoxActivity : BaseActivity(), LittleAppleCommonModel.OnPagerListener {

    /**
     * Built on first access; declared nullable, so every use goes through ?. even though the
     * initializer always returns an instance.
     */
    private val model: LittleAppleCommonModel? by lazy { LittleAppleCommonModel() }

    /**
     * Assigned in onCreate before initView and initData read its name and pass it to the model.
     */
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_m_box)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initListener()
        initData()
    }

    private fun initView() {
        // The title shows the device name, and the text set by initTxt is the device-info label;
        // the R.id.txt branch of onClick opens DeviceInfoActivity.
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initListener() {
        // Each view is given this activity as its click listener, and the onClick(view, id)
        // override below branches on the view id.
        findViewById<LinearLayout>(R.id.ll_power).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_tvpower).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_signal).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_vol_add).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_vol_less).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_ch_add).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_ch_less).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_mute).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_boot).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_exit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_set).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_menu).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_123).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_up).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_down).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
    }

    private fun initData() {
        // Registering comes before the listener is set, and onDestroy undoes it with unregister.
        model?.register()
        model?.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        // The dialog is dismissed and released before super.onDestroy so it is not left showing on
        // a finishing activity.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
        model?.unregister()
    }

    /**
     * Each id maps to one fixed command string. An id with no branch does nothing.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Passes the model's current base data when getBaseData returns a value, and falls
                // back to the bean from the intent when it returns null.
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean))
            }
            R.id.ll_power -> {
                model?.control("power")
            }
            R.id.ll_tvpower -> {
                model?.control("tvpower")
            }
            R.id.ll_signal -> {
                model?.control("signal")
            }
            R.id.fl_vol_add -> {
                model?.control("vol+")
            }
            R.id.fl_vol_less -> {
                model?.control("vol-")
            }
            R.id.fl_ch_add -> {
                model?.control("ch+")
            }
            R.id.fl_ch_less -> {
                model?.control("ch-")
            }
            R.id.ll_mute -> {
                model?.control("mute")
            }
            R.id.ll_boot -> {
                model?.control("boot")
            }
            R.id.tv_exit -> {
                model?.control("exit")
            }
            R.id.tv_set -> {
                model?.control("set")
            }
            R.id.iv_up -> {
                model?.control("up")
            }
            R.id.iv_down -> {
                model?.control("down")
            }
            R.id.iv_left -> {
                model?.control("left")
            }
            R.id.iv_right -> {
                model?.control("right")
            }
            R.id.tv_ok -> {
                model?.control("ok")
            }
            R.id.ll_menu -> {
                model?.control("menu")
            }
            R.id.ll_back -> {
                model?.control("back")
            }
            R.id.iv_123 -> {
                // Created on the first tap and reused after that; the reference is cleared only in
                // onDestroy.
                if (dialog == null) {
                    dialog = DialogWithLittleAppleKeyboard(this, baseBean.subtype, this)
                }
                dialog?.show()
            }
            // Digit ids from the keyboard dialog each send their own digit as the command string.
            R.id.tv_one -> {
                model?.control("1")
            }
            R.id.tv_two -> {
                model?.control("2")
            }
            R.id.tv_three -> {
                model?.control("3")
            }
            R.id.tv_four -> {
                model?.control("4")
            }
            R.id.tv_five -> {
                model?.control("5")
            }
            R.id.tv_six -> {
                model?.control("6")
            }
            R.id.tv_seven -> {
                model?.control("7")
            }
            R.id.tv_eight -> {
                model?.control("8")
            }
            R.id.tv_nine -> {
                model?.control("9")
            }
            R.id.tv_zero -> {
                model?.control("0")
            }
        }
    }

    /**
     * Holds the keyboard dialog shared by onClick and onDestroy; null until the 123 key is first
     * tapped.
     */
    private var dialog: DialogWithLittleAppleKeyboard? = null

    override fun showLoading() {
        // The loading dialog is shown through Tool_Utlis.runOnUIThread with the localized loading
        // text.
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        // Hiding also goes through runOnUIThread, but passes 1000 as a second argument, which
        // showLoading does not.
        Tool_Utlis.runOnUIThread({ Tool_Utlis.hideLoading(this) }, 1000)
    }
}
