/*
 * Shows the security-center screen for the single device passed in the launching intent under the
 * "BaseBean" extra. On creation it registers a SafeCenterModel and makes this activity its state
 * listener. The model then reports online and alarm state through onState, which redraws the
 * status icon and text. Clicks either call arming or disarm on the model, open the detail or
 * linkage screens with the freshest device data, or show a placeholder dialog. The model is
 * unregistered in onDestroy, balancing the register call made during creation.
 */
package com.prirolia.ui.activity.device.safecenter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.safecenter.model.SafeCenterModel
import com.prirolia.ui.dialog.DialogWithTip

class SafeCenterMainActiviy : BaseActivity(), SafeCenterModel.OnCurrentStateListener {
    /**
     * Every read goes through this getter, so the first access builds the model and later reads
     * return that same instance; the `?.` calls below therefore never see null.
     */
    private var safeCenterModel: SafeCenterModel? = null
        get() {
            if (field == null)
                field = SafeCenterModel()
            return field
        }
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safecenter_main)
        // The launching intent must carry a BaseBean under "BaseBean"; when the extra is absent
        // this cast to a non-null type throws.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // baseBean is assigned above before these run, since both read it.
        initView()
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
    }

    private fun initData() {
        // The model is registered first, then handed the device and this activity, so its onState
        // callbacks reach this screen.
        safeCenterModel?.register()
        safeCenterModel?.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        // Paired with register() in initData; runs before super so the model stops before the
        // activity finishes tearing down.
        safeCenterModel?.unregister()
        super.onDestroy()
    }

    override fun onClick(v: View, ids: Int) {
        when (ids) {
            R.id.txt -> {
                // Passes the model's device data when getBaseData() returns non-null, otherwise
                // the bean this screen was opened with.
                startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", safeCenterModel?.getBaseData() ?: this.baseBean))
            }
            R.id.txt_arming -> {
                safeCenterModel?.arming()
            }
            R.id.txt_disarm -> {
                safeCenterModel?.disarm()
            }
            R.id.txt_linkage -> {
                startActivity(Intent(this, LinkageListActiviy::class.java).putExtra("BaseBean", safeCenterModel?.getBaseData() ?: this.baseBean))
            }
            R.id.txt_test -> {
                // The test, calibration and set branches build the same dialog; its message and
                // button text are set after show().
                val tip = DialogWithTip(this)
                tip.show()
                tip.setMessage(getResString(R.string.o_tip_under_development))
                tip.setTypeOne(getResString(R.string.o_oh_i_see))
            }
            R.id.txt_calibration -> {
                val tip = DialogWithTip(this)
                tip.show()
                tip.setMessage(getResString(R.string.o_tip_under_development))
                tip.setTypeOne(getResString(R.string.o_oh_i_see))
            }
            R.id.txt_set -> {
                val tip = DialogWithTip(this)
                tip.show()
                tip.setMessage(getResString(R.string.o_tip_under_development))
                tip.setTypeOne(getResString(R.string.o_oh_i_see))
            }
        }
    }

    override fun onState(isOnline: Boolean, isAlarm: Boolean) {//回调布撤防状态
        // Offline takes priority over the alarm flag: offline, or online with isAlarm false, both
        // show the off icon, "not started" text and grey colour; only online with isAlarm true
        // shows the on icon in green.
        if (!isOnline) {
            (findViewById<ImageView>(R.id.img_state)).setImageResource(R.drawable.ic_safecenter_defence_off)
            (findViewById<TextView>(R.id.txt_state)).text = getResString(R.string.o_safe_have_not_started)
            (findViewById<TextView>(R.id.txt_state)).setTextColor(ContextCompat.getColor(this, R.color.text_default_8))
        } else if (isAlarm) {
            (findViewById<ImageView>(R.id.img_state)).setImageResource(R.drawable.ic_safecenter_defence_on)
            (findViewById<TextView>(R.id.txt_state)).text = getResString(R.string.o_safe_defenseing)
            (findViewById<TextView>(R.id.txt_state)).setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            (findViewById<ImageView>(R.id.img_state)).setImageResource(R.drawable.ic_safecenter_defence_off)
            (findViewById<TextView>(R.id.txt_state)).text = getResString(R.string.o_safe_have_not_started)
            (findViewById<TextView>(R.id.txt_state)).setTextColor(ContextCompat.getColor(this, R.color.text_default_8))
        }
    }
}
