/*
 * Registers OmnipotentSingleMianModel for the device from the "BaseBean" extra and reacts to each
 * child the model reports through onData. With no child it opens OmnipotentAddActivity in add
 * mode; with a known type it swaps the matching control fragment into rl_root and hands it both
 * beans. The last reported child is kept so the title menu can pass it, or its type, on to the
 * brand and add screens. The model is registered before its listener is set and is unregistered
 * when the screen is destroyed.
 */
package com.prirolia.ui.activity.device.omnipotent

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleAirFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleBoxFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleCustomFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleFanFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleNetWorkFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleProjectorFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleTVFragment
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentSingleMianModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithOmnipotentSingleDeviceInfo

/**
 * The single universal IR remote (a 0x20 device of subtype 2), which holds one remote at a time:
 * shows that remote's control fragment as OmnipotentMainActivity does, or with none yet opens the
 * choice of its type. The title's menu pairs a brand, switches the type, opens the timers or the
 * device info.
 */
class OmnipotentSingleMainActivity : BaseActivity(), OmnipotentSingleMianModel.OnCurrentChildTypeListener {

    private lateinit var baseBean: BaseBean
    /**
     * Latest child from onData; it is null until the first report and again after a report of
     * none.
     */
    private var child: ExtraDevice20_ChildBean? = null
    private val model = OmnipotentSingleMianModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omnipotent_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
        model.register()
        model.setListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    /**
     * child is overwritten before any check, so after a null report the menu's brand item does
     * nothing and its type item sends 2.
     */
    override fun onData(data: ExtraDevice20_ChildBean?) {
        child = data
        if (data == null) {
            // These flags are the reverse of the ones the menu's type item sends: isAdd true and
            // isChange false here.
            startActivity(Intent(this, OmnipotentAddActivity::class.java).putExtra("BaseBean", baseBean)
                .putExtra("isChange", false).putExtra("isAdd", true))
            return
        }
        // An unlisted type, say 3, returns here and leaves the fragment shown before, if any, in
        // place.
        val fragment = when (data.type) {
            1 -> OmniSingleBoxFragment()
            2 -> OmniSingleTVFragment()
            5 -> OmniSingleProjectorFragment()
            6 -> OmniSingleFanFragment()
            7 -> OmniSingleAirFragment()
            10 -> OmniSingleNetWorkFragment()
            250 -> OmniSingleCustomFragment()
            else -> return
        }
        fragment.arguments = Bundle().apply {
            putSerializable("BaseBean", baseBean)
            putSerializable("ExtraDevice20_ChildBean", data)
        }
        // replace rather than add, so a later report swaps the old fragment out instead of
        // stacking another one over it.
        supportFragmentManager.beginTransaction().replace(R.id.rl_root, fragment).commit()
    }

    override fun onClick(view: View, id: Int) {
        // Only the title's text button opens the menu.
        if (id != R.id.txt) return
        PopWindowWithOmnipotentSingleDeviceInfo(this, object : SimpleOnCallBackListener() {
            override fun callBack(type: Int) {
                when (type) {
                    // Brand pairing needs a reported child; without one the tap is ignored.
                    0 -> child?.let {
                        startActivity(Intent(this@OmnipotentSingleMainActivity, OmnipotentBrandActivity::class.java)
                            .putExtra("BaseBean", baseBean).putExtra("ExtraDevice20_ChildBean", it))
                    }
                    // Sends the current child's type, or 2 when no child has been reported.
                    1 -> startActivity(Intent(this@OmnipotentSingleMainActivity, OmnipotentAddActivity::class.java)
                        .putExtra("BaseBean", baseBean).putExtra("type", child?.type ?: 2)
                        .putExtra("isChange", true).putExtra("isAdd", false))
                    2 -> startActivity(Intent(this@OmnipotentSingleMainActivity, TimerActivity::class.java).putExtra("BaseBean", baseBean))
                    3 -> startActivity(Intent(this@OmnipotentSingleMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", baseBean))
                }
            }
        }).show(view)
    }
}
