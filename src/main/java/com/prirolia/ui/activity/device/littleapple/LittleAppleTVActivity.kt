/*
 * Shows a TV remote-control screen for the device passed in as a serialized BaseBean and sends
 * each button press to a lazily created LittleAppleCommonModel as a command string. onCreate
 * inflates the layout, reads the bean, wires the buttons and registers the model with this
 * activity as its state listener; onDestroy undoes that. The 123 button opens a keyboard dialog,
 * which is created once and reused. onClick also handles the digit, symbol and info keys that are
 * not wired in initListener.
 */
package com.prirolia.ui.activity.device.littleapple

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleCommonModel
import com.prirolia.ui.dialog.DialogWithLittleAppleKeyboard
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_little_apple_m_tv.*

class LittleAppleTVActivity : BaseActivity(), LittleAppleCommonModel.OnPagerListener {

    private lateinit var baseBean : BaseBean

    private var model : LittleAppleCommonModel? = null

    // Null until the 123 button is first pressed; it is kept afterwards, so later presses show the
    // same dialog.
    private var dialog: DialogWithLittleAppleKeyboard? = null

    // Creates the model once and returns the same instance on every later call; the field is set
    // before it is returned, so the ?. calls run.
    private fun getModel(): LittleAppleCommonModel? {
        if (model == null){
            model = LittleAppleCommonModel()
        }
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_m_tv)
        // The cast throws if the extra is missing or of another type, and baseBean must be set
        // before initView, initData and the dialog's subtype read it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initListener()
        initData()
    }

    private fun initView(){
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initListener(){
        ll_power.setOnClickListener(this)
        ll_signal.setOnClickListener(this)
        ll_boot.setOnClickListener(this)
        fl_vol_add.setOnClickListener(this)
        fl_vol_less.setOnClickListener(this)
        fl_ch_add.setOnClickListener(this)
        fl_ch_less.setOnClickListener(this)
        ll_mute.setOnClickListener(this)
        tv_exit.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
        ll_menu.setOnClickListener(this)
        ll_back.setOnClickListener(this)
        iv_123.setOnClickListener(this)
        iv_up.setOnClickListener(this)
        iv_down.setOnClickListener(this)
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
    }

    private fun initData(){
        // The model is registered before this activity becomes its listener for baseBean.
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean, this@LittleAppleTVActivity)
    }

    override fun onDestroy() {
        // Dismissing and clearing the dialog before super.onDestroy keeps its window from
        // outliving the activity.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // Prefers the model's baseData when it is non-null and otherwise falls back to the
            // launch bean.
            R.id.txt -> startActivity(Intent(this@LittleAppleTVActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",getModel()?.baseData?:baseBean))
            R.id.ll_power -> getModel()?.control("power")
            R.id.ll_signal -> getModel()?.control("signal")
            R.id.ll_boot -> getModel()?.control("boot")
            R.id.fl_vol_add -> getModel()?.control("vol+")
            R.id.fl_vol_less -> getModel()?.control("vol-")
            R.id.fl_ch_add -> getModel()?.control("ch+")
            R.id.fl_ch_less -> getModel()?.control("ch-")
            R.id.ll_mute -> getModel()?.control("mute")
            R.id.tv_exit -> getModel()?.control("exit")
            R.id.iv_up -> getModel()?.control("up")
            R.id.iv_down -> getModel()?.control("down")
            R.id.iv_left -> getModel()?.control("left")
            R.id.iv_right -> getModel()?.control("right")
            R.id.tv_ok -> getModel()?.control("ok")
            R.id.ll_menu -> getModel()?.control("menu")
            R.id.ll_back -> getModel()?.control("back")
            R.id.iv_123 -> {
                if (dialog == null){
                    // Built with the device subtype and this activity as its third argument.
                    dialog = DialogWithLittleAppleKeyboard(this@LittleAppleTVActivity, baseBean.subtype, this@LittleAppleTVActivity)
                }
                dialog?.show()
            }
            // The ids tv_one through tv_info are not registered in initListener. The keyboard
            // dialog is the object that was given this activity, and each key maps to its own
            // string: digits map to "0" to "9", and the other two keys map to "symbol" and "info".
            R.id.tv_one -> getModel()?.control("1")
            R.id.tv_two -> getModel()?.control("2")
            R.id.tv_three -> getModel()?.control("3")
            R.id.tv_four -> getModel()?.control("4")
            R.id.tv_five -> getModel()?.control("5")
            R.id.tv_six -> getModel()?.control("6")
            R.id.tv_seven -> getModel()?.control("7")
            R.id.tv_eight -> getModel()?.control("8")
            R.id.tv_nine -> getModel()?.control("9")
            R.id.tv_zero -> getModel()?.control("0")
            R.id.tv_symbol -> getModel()?.control("symbol")
            R.id.tv_info -> getModel()?.control("info")
        }
    }

    override fun showLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this@LittleAppleTVActivity, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        // Hiding goes through the two-argument runOnUIThread with 1000, while showing uses the
        // one-argument form.
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this@LittleAppleTVActivity)
        },1000)
    }

}
