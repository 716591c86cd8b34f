/*
 * Shows three mutually exclusive hotel door-sign modes for the device passed in the launching
 * intent under "BaseBean", and lets the user toggle them. A HotelDoorBrandModel reports the device
 * state through onState, both when the listener is set and on later matching device updates. Each
 * tap sends an on or off command through the model and redraws at once with the expected state.
 * curentState decides whether a tap turns a mode on or off.
 */
package com.prirolia.ui.activity.device.hoteldoorbrand

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.hoteldoorbrand.model.HotelDoorBrandModel

class HotelDoorBrandActivity : BaseActivity(), HotelDoorBrandModel.OnStateListener {

    private var model: HotelDoorBrandModel? = null

    /**
     * Creates the model on first access and returns the same instance afterwards, so register, the
     * listener, commands and unregister all act on one object.
     */
    private val getModel: HotelDoorBrandModel?
        get() {
            model = model ?: HotelDoorBrandModel()
            return model
        }

    private lateinit var baseBean: BaseBean

    /**
     * 当前状态  2、等待请打扫  3、未开启 4、请勿打扰 5、未开启 6、请清理房间 7、未开启
     */
    private var curentState = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hoteldoorbrand_main)

        // The launching intent must carry a serializable BaseBean under this key, or this cast
        // throws.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initListener()

        // Runs last because setting the model's listener may call onState at once, which needs the
        // content view set above.
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initListener() {
        findViewById<View>(R.id.v_not_disturb).setOnClickListener(this)
        findViewById<View>(R.id.v_check_in).setOnClickListener(this)
        findViewById<View>(R.id.v_clean).setOnClickListener(this)
    }


    private fun initData() {
        // Paired with unregister in onDestroy.
        getModel?.register()
        getModel?.setStateListener(baseBean, this)
    }


    override fun onClick(view: View, id: Int) {
        when {
            // Opens device info with the model's latest bean, or the bean from the intent when the
            // model has none.
            id == R.id.txt -> startActivity(Intent(this@HotelDoorBrandActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel?.baseData ?: baseBean))
            // Each branch toggles its own mode. If that mode is the current state, the command
            // turns it off and the screen shows the matching off value; otherwise it turns it on.
            // Example: curentState is 4 and this view is tapped, so controlNotDisturb(false) is
            // sent and onState(5) clears every highlight. The screen changes without waiting for
            // the device, and a later update from the model overwrites it.
            id == R.id.v_not_disturb -> {
                if (curentState == 4) {
                    getModel?.controlNotDisturb(false)
                    onState(5)
                } else {
                    getModel?.controlNotDisturb(true)
                    onState(4)
                }
            }
            id == R.id.v_check_in -> {
                if (curentState == 2) {
                    getModel?.controlWait(false)
                    onState(3)
                } else {
                    getModel?.controlWait(true)
                    onState(2)
                }
            }
            id == R.id.v_clean -> {
                if (curentState == 6) {
                    getModel?.controlClear(false)
                    onState(7)
                } else {
                    getModel?.controlClear(true)
                    onState(6)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel?.unregister()
    }

    /**
     * 状态
     */
    override fun onState(value: Int) {
        // Stored before the early return, so even value 1 changes what the next tap toggles.
        curentState = value

        // Value 1 leaves every view as it was.
        if (value == 1) return
        else {
            // All three modes are reset first, so at most one stays highlighted. The off values 3,
            // 5 and 7, and any value other than 2, 4 or 6, end with none highlighted.
            findViewById<ImageView>(R.id.iv_not_disturb).isSelected = false
            findViewById<ImageView>(R.id.iv_check_in).isSelected = false
            findViewById<ImageView>(R.id.iv_clean).isSelected = false

            findViewById<TextView>(R.id.tv_not_disturb).setTextColor(getResColor(R.color.text_default_C))
            findViewById<TextView>(R.id.tv_check_in).setTextColor(getResColor(R.color.text_default_C))
            findViewById<TextView>(R.id.tv_clean).setTextColor(getResColor(R.color.text_default_C))

            findViewById<TextView>(R.id.tv_en_not_disturb).setTextColor(getResColor(R.color.text_default_C))
            findViewById<TextView>(R.id.tv_en_check_in).setTextColor(getResColor(R.color.text_default_C))
            findViewById<TextView>(R.id.tv_en_clean).setTextColor(getResColor(R.color.text_default_C))

            when (value) {
                4 -> {
                    findViewById<ImageView>(R.id.iv_not_disturb).isSelected = true
                    findViewById<TextView>(R.id.tv_not_disturb).setTextColor(getResColor(R.color.blue))
                    findViewById<TextView>(R.id.tv_en_not_disturb).setTextColor(getResColor(R.color.blue))
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_check_in).isSelected = true
                    findViewById<TextView>(R.id.tv_check_in).setTextColor(getResColor(R.color.blue))
                    findViewById<TextView>(R.id.tv_en_check_in).setTextColor(getResColor(R.color.blue))
                }
                6 -> {
                    findViewById<ImageView>(R.id.iv_clean).isSelected = true
                    findViewById<TextView>(R.id.tv_clean).setTextColor(getResColor(R.color.blue))
                    findViewById<TextView>(R.id.tv_en_clean).setTextColor(getResColor(R.color.blue))
                }
            }
        }
    }

}
