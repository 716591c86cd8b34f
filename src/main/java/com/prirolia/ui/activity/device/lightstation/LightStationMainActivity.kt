/*
 * Drives the control screen for a light station device. The BaseBean from the intent names the
 * device, a lazily created LightStationModel sends the commands, and this activity, as the model's
 * state listener, shows what the device reports. Input from the colour wheel, the mode tabs and
 * the buttons goes into the model's set calls, while onState writes back into the same red, green
 * and blue fields. onCreate reads the bean first, then builds the views, then registers with the
 * model, so baseBean is set before either step reads it.
 */
package com.prirolia.ui.activity.device.lightstation

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.lightstation.model.LightStationModel
import com.prirolia.ui.dialog.DialogWithSelectValue
import com.prirolia.view.ColorWheelCrcularView
import kotlinx.android.synthetic.main.activity_light_station_main.*

class LightStationMainActivity : BaseActivity(), LightStationModel.OnCurrentStateListener {

    // Labels for the charging dialog. Their order matters because the dialog callback treats index
    // 0 as on and any other index as off.
    val arrays = mutableListOf<String>(

            getResString(R.string.o_start_open),
            getResString(R.string.o_shut_down)
    )

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_light_station_main)

        // The cast throws if the launching intent carries no BaseBean extra, and every later step
        // reads baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initData()

    }


    /**
     * 初始化数据
     */
    private fun initData() {
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean, this)
    }

    // Last colour, either picked on the wheel or reported by the device in onState. The open
    // button resends it while monochrome mode is selected.
    private var red: Int = 0
    private var green: Int = 0
    private var blue: Int = 0
    private var model: LightStationModel? = null

    /**
     * 初始化视图
     */
    private fun initView() {
        val name = baseBean.name

        initTitle(name)

        initTxt(getResString(R.string.o_device_info))

        select()

        // Each wheel change is sent at once as a monochrome command and also stored, so the open
        // button can repeat it.
        colorWheelCrcularView.setOnColorWheelListener(object : ColorWheelCrcularView.OnColorWheelListener {
            override fun onColor(mR: Int, mG: Int, mB: Int) {
                red = mR
                green = mG
                blue = mB

                getModel()?.setMonochrome(mR, mG, mB)
            }

        })
    }

    override fun onClick(view: View, i: Int) {
        when (i) {
            R.id.txt -> {

                val intent = Intent(this, DeviceInfoActivity::class.java)

                // Prefers the model's baseData and falls back to the bean from the intent while
                // that is null.
                startActivity(intent.putExtra("BaseBean", getModel()?.baseData ?: baseBean))
            }
            R.id.tv_mode_monochrome -> {
                select()
            }
            R.id.tv_mode_discoloration -> {
                select(1)
            }
            R.id.tv_mode_white -> {
                select(2)
            }
            R.id.txt_open -> {
                // modelType follows the tab last chosen through select, not the type the device
                // reports. For example, after tapping the white tab, open sends setWhite.
                when (modelType) {
                    0 -> {
                        getModel()?.setMonochrome(red, green, blue)
                    }
                    1 -> {
                        getModel()?.setDiscoloration()
                    }
                    2 -> {
                        getModel()?.setWhite()
                    }
                }


            }
            R.id.txt_close -> {
                getModel()?.setClose()

            }
            R.id.txt_charg -> {

                val dialogWithSelectValue = DialogWithSelectValue(this, getResString(R.string.o_lightstation_wireless_charg), arrays, object : SimpleOnCallBackListener() {

                    override fun callBack(index: Int) {
                        // Index 0 is the first label in arrays, so it turns charging on, and any
                        // other index turns it off.
                        getModel()?.setCharg(index == 0)
                    }
                })
                dialogWithSelectValue.show()
                dialogWithSelectValue.setCancelable(true)
            }
            R.id.txt_scene -> {
                val intent = Intent(this, LightStationSetActivity::class.java)
                startActivity(intent.putExtra("BaseBean", getModel()?.baseData ?: baseBean))
            }
        }
    }

    override fun onState(type: Int, isOpen: Boolean, mR: Int, mG: Int, mB: Int, isCharg: Boolean) {
        red = mR
        green = mG
        blue = mB

        // The device's type codes are numbered differently from modelType: here 2 means monochrome
        // and 1 means white, whereas select uses 0 for monochrome and 2 for white. Any other code
        // leaves the label unchanged.
        when (type) {
            0 -> {
                tv_model?.text = getResString(R.string.o_shut_down)
            }
            1 -> {
                tv_model?.text = getResString(R.string.o_lightstation_white)
            }
            2 -> {
                tv_model?.text = getResString(R.string.o_monochrome)
            }
            3 -> {
                tv_model?.text = getResString(R.string.o_discoloration)
            }
        }

        if (isOpen) {
            tv_state?.text = getResString(R.string.o_start_open)
        } else {
            tv_state?.text = getResString(R.string.o_shut_down)
        }

        if (isCharg) {
            tv_charg?.text = getResString(R.string.o_start_open)
        } else {
            tv_charg?.text = getResString(R.string.o_shut_down)
        }
    }

    private var modelType = 0

    // Marks one mode tab as selected and, outside monochrome mode, swaps the colour wheel for a
    // fixed image. INVISIBLE keeps the wheel's space in the layout.
    private fun select(modelType: Int = 0) {
        this.modelType = modelType

        when (modelType) {
            0 -> {
                tv_mode_monochrome?.isSelected = true
                tv_mode_discoloration?.isSelected = false
                tv_mode_white?.isSelected = false

                colorWheelCrcularView.visibility = View.VISIBLE

                iv_state.visibility = View.GONE
            }
            1 -> {
                tv_mode_monochrome?.isSelected = false
                tv_mode_discoloration?.isSelected = true
                tv_mode_white?.isSelected = false

                colorWheelCrcularView.visibility = View.INVISIBLE

                iv_state.visibility = View.VISIBLE
                iv_state.setImageResource(R.drawable.ic_station_light_state_monochrome)
            }
            2 -> {
                tv_mode_monochrome?.isSelected = false
                tv_mode_discoloration?.isSelected = false
                tv_mode_white?.isSelected = true

                colorWheelCrcularView.visibility = View.INVISIBLE

                iv_state.visibility = View.VISIBLE
                iv_state.setImageResource(R.drawable.ic_station_light_state_withe)
            }
        }
    }

    // Creates the model on first use and then returns the same instance. Because the result is
    // never null, the ?. at the call sites never skips a call.
    private fun getModel(): LightStationModel {
        if (model == null) {
            model = LightStationModel()
        }

        return model!!
    }
}
