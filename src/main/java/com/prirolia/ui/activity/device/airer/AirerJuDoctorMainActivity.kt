/*
 * The activity shows one drying rack device, passed in as the "BaseBean" intent extra, and uses
 * the device name as its title. Button clicks go to a lazily created AirerJuDoctorModel, which is
 * registered in onCreate and unregistered in onDestroy. Three local flags track wind-dry,
 * disinfection and light. Each click flips its flag and sends the new value. onState receives the
 * device state but does not touch the flags, so they only reflect clicks made on this page.
 */
package com.prirolia.ui.activity.device.airer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.airer.model.AirerJuDoctorModel

class AirerJuDoctorMainActivity : BaseActivity(), AirerJuDoctorModel.OnCurrentAirerStateListener, View.OnClickListener {

    private lateinit var baseBean: BaseBean
    private var model: AirerJuDoctorModel? = null

    /**
     * Creates the model on first use, so registration, listener setup, commands and unregistering
     * all go through one instance.
     */
    private fun getModel(): AirerJuDoctorModel {
        if (model == null) model = AirerJuDoctorModel()
        return model!!
    }

    private var isWinddry = false
    private var isDisinfection = false
    private var isLight = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airer_judoctor_main)
        // The cast throws if the extra is missing or is not a BaseBean, and initView and initData
        // below both read baseBean, so it must be assigned first.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView() //初始化控件
        initData() //初始化数据
        initListener() //初始化监听器
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.iv_air_dried).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_antivirus).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_illumination).setOnClickListener(this)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        val titleString = baseBean.name
        initTitle(titleString)
        val txtString = resources.getString(R.string.o_device_info)
        initTxt(txtString)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Registers the model, then hands it the device and this activity as the receiver of
        // onState callbacks.
        getModel().register()
        getModel().setCurrentPageListener(baseBean, this)
    }

    override fun onDestroy() {
        // Pairs with register in initData and runs before super.onDestroy.
        getModel().unregister()
        super.onDestroy()
    }

    /**
     * 返回当前设备的状态
     * @param isWinddry 风干
     * @param isBakedry 暴干
     * @param isDisinfection 消毒
     * @param isLight 照明
     */
    override fun onState(airerType: Int, isWinddry: Boolean, isBakedry: Boolean, isDisinfection: Boolean, isLight: Boolean) {
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                val intent = Intent(this, DeviceInfoActivity::class.java)
                // Prefers the model's current device data and falls back to the intent's bean when
                // the model returns null.
                val baseBean1 = getModel().getBaseData() ?: baseBean
                startActivity(intent.putExtra("BaseBean", baseBean1))
            }
            R.id.iv_up -> getModel().up()
            R.id.iv_pause -> getModel().stop()
            R.id.iv_down -> getModel().down()
            R.id.iv_air_dried -> { //风干暴干
                // Flips the flag: the first click sends winddryMode(true), the second sends false,
                // and so on, no matter what state the device reports.
                if (isWinddry == false)
                    isWinddry = true
                else isWinddry = false
                getModel().winddryMode(isWinddry)
            }
            R.id.iv_antivirus -> { //消毒开关
                if (isDisinfection == false)
                    isDisinfection = true
                else isDisinfection = false
                getModel().disinfectionSwitch(isDisinfection)
            }
            R.id.iv_illumination -> { //照明开关
                if (isLight == false)
                    isLight = true
                else isLight = false
                getModel().lightSwitch(isLight)
            }
        }
    }

}
