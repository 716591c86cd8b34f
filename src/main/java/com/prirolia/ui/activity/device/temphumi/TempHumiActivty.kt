/*
 * Displays one temperature and humidity device and keeps it current through a TempHumiModel. The
 * page reads the BaseBean from the launching intent, sets the title and text from it, then
 * registers the model with this activity as its state listener. onState updates the temperature,
 * humidity and battery icon. Clicks open the info or linkage screen with the model's latest bean.
 * The model registers in initData and unregisters in onDestroy.
 */
package com.prirolia.ui.activity.device.temphumi

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.temphumi.model.TempHumiModel
import kotlinx.android.synthetic.main.activity_temp_humi_main.*

class TempHumiActivty : BaseActivity(), TempHumiModel.OnTempHumiStateListener {
    // Comes from the "BaseBean" intent extra, and the cast throws if that extra is missing.
    private lateinit var baseBean: BaseBean
    // The getter creates the model on first access and then returns the same one, so model?. calls
    // here never skip.
    private var model: TempHumiModel? = null
        get() {
            if (null == field) {
                field = TempHumiModel()
            }
            return field
        }
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp_humi_main)
        // Must come before initView and initData, because both of them read baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initData() {
        model?.register()
        model?.setCurrentPageListener(baseBean, this)
        iv_linkage_system.setOnClickListener(this)
    }

    private fun initView() {
        val name = baseBean.getName()
        initTitle(name)
        val info = resources.getString(R.string.o_device_info)
        initTxt(info)
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // Passes the model's latest bean and falls back to the intent's bean if getBaseData
            // returns null.
            R.id.txt// 设备详情
            -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean))
            R.id.iv_linkage_system //  联动系统
            -> startActivity(Intent(this, TempHumiLinkageSystemActivity::class.java).putExtra("BaseBean", model?.getBaseData() ?: baseBean))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
    }

    override fun onState(electricity: Int, temp: Float, humi: Int) {
        // Example: 23.456 shows as "23.46", with the decimal separator following the default
        // locale.
        txt_temp.text = String.format("%.2f", temp)
        txt_humidity.text = humi.toString()
        // Only 0 and 1 get their own icons, and every other value, negatives included, shows
        // ic_electricity_4.
        iv_electricity.setImageResource(when (electricity) {
            0 -> R.drawable.ic_electricity_1
            1 -> R.drawable.ic_electricity_2
            else -> R.drawable.ic_electricity_4
        })
    }
}
