/*
 * Shows and controls one smoke machine device. The device bean arrives in the launching intent
 * under "BaseBean" and is handed to a lazily created SmokeMachineModel. The model pushes device
 * state back through onState, which updates the switch and the fan, power, light and clean labels.
 * Taps on the fan, light and clean icons open a choice dialog whose selected index becomes a model
 * command, while the switch icon sends power directly. initData registers the model before setting
 * the page listener, and onDestroy unregisters it.
 */
package com.prirolia.ui.activity.device.smokemachine

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.smokemachine.model.SmokeMachineModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectValue
import kotlinx.android.synthetic.main.activity_smoke_machine_main.*

class SmokeMachineMainActivity : BaseActivity(), SmokeMachineModel.OnStateListener
{
    // Created on first read and never reset to null, so every model?. call below reaches one
    // shared instance for the life of the activity.
    var model: SmokeMachineModel? = null
        get()
        {
            if (field == null)
            {
                field = SmokeMachineModel()
            }
            return field
        }

    // Device bean from the launching intent, set in onCreate before initView reads its name.
    private lateinit var bb: BaseBean

    // Fan choices by dialog index: indexes 0 to 3 stand for fan levels 1 to 4, and the last entry,
    // index 4, stands for level 0. Both the fan dialog and onState rely on this order.
    val arrays_speed = mutableListOf(
            getResString(R.string.o_smoke_machine_speed_slow),
            getResString(R.string.o_smoke_machine_speed_centre),
            getResString(R.string.o_smoke_machine_speed_fast),
            getResString(R.string.o_smoke_machine_speed_super_fast),
            getResString(R.string.o_shut_down))

    // Shared by the light and clean dialogs: index 0 means on, and any other index means off.
    val arrays = mutableListOf(
            getResString(R.string.o_start_open),
            getResString(R.string.o_shut_down))

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_smoke_machine_main)

        bb = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView()
    {
        initTitle(bb.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initData()
    {
        // register comes first, then setCurrentPageListener reports the current bean state to
        // onState at once, so the views are filled before any device event arrives.
        model?.register()
        model?.setCurrentPageListener(bb, this)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        model?.unregister()
    }

    override fun onClick(view: View, id: Int)
    {

        if (id == R.id.txt)
        {
            val intent = Intent(this, DeviceInfoActivity::class.java)
            // Prefers the model's current bean over the launch bean, so the info screen sees
            // updates received since opening; falls back to bb when the model returns null.
            startActivity(intent.putExtra("BaseBean", model?.getBaseData() ?: bb))
        }
        else if (id == R.id.iv_switch)
        {
            // Flips the switch at once and sends the new value; a later onState from the device
            // sets it to whatever the device reports.
            iv_switch.isSelected = !iv_switch.isSelected
            model?.setPower(iv_switch.isSelected)
        }
        else if (id == R.id.iv_fan)
        {
            val value = DialogWithSelectValue(this, getResString(R.string.o_smoke_machine_fan), arrays_speed, object : SimpleOnCallBackListener()
            {
                override fun callBack(tag: Int)
                {
                    // Example: choosing the third entry gives tag 2 and setFan(3), while choosing
                    // the last entry (shut down) gives tag 4 and setFan(0).
                    when (tag)
                    {
                        0 -> model?.setFan(1)
                        1 -> model?.setFan(2)
                        2 -> model?.setFan(3)
                        3 -> model?.setFan(4)
                        4 -> model?.setFan(0)
                    }
                }
            })
            value.show()
            value.setCancelable(true)
        }
        else if (id == R.id.iv_light)
        {
            val value = DialogWithSelectValue(this, getResString(R.string.o_smoke_machine_light), arrays, object : SimpleOnCallBackListener()
            {
                override fun callBack(tag: Int)
                {
                    // Index 0, the on entry, sends true and any other index sends false; the model
                    // drops the false command when the device is off.
                    model?.setLight(tag == 0)
                }
            })
            value.show()
            value.setCancelable(true)
        }
        else if (id == R.id.iv_clean)
        {

            val value = DialogWithSelectValue(this, getResString(R.string.o_smoke_machine_clean), arrays, object : SimpleOnCallBackListener()
            {
                override fun callBack(tag: Int)
                {
                    model?.setClean(tag == 0)
                }
            })
            value.show()
            value.setCancelable(true)
        }
        else if (id == R.id.iv_timer)
        {
            val intent = Intent(this, TimerActivity::class.java)
            // Same bean choice as the device info screen: the model's current bean, else the
            // launch bean.
            startActivity(intent.putExtra("BaseBean", model?.getBaseData() ?: bb))
        }
    }

    // Called by the model on each refresh. The fan level is mapped back to the list: level 3 shows
    // arrays_speed[2], level 0 shows the shut down text, and any level outside 0 to 4 leaves
    // tv_fan unchanged.
    override fun onState(isOn: Boolean, fanSpeed: Int, isLight: Boolean, isClean: Boolean)
    {
        iv_switch.isSelected = isOn
        when (fanSpeed)
        {
            1 -> tv_fan.setText(arrays_speed[0])
            2 -> tv_fan.setText(arrays_speed[1])
            3 -> tv_fan.setText(arrays_speed[2])
            4 -> tv_fan.setText(arrays_speed[3])
            0 -> tv_fan.setText(arrays_speed[4])
        }
        if (isOn)
        {
            tv_power.setText(getResString(R.string.o_start_open))
        }
        else
        {
            tv_power.setText(getResString(R.string.o_shut_down))
        }

        if (isLight)
        {
            tv_light.setText(getResString(R.string.o_start_open))
        }
        else
        {
            tv_light.setText(getResString(R.string.o_shut_down))
        }

        if (isClean)
        {
            tv_clean.setText(getResString(R.string.o_start_open))
        }
        else
        {
            tv_clean.setText(getResString(R.string.o_shut_down))
        }
    }
}
