/*
 * Shows a TV remote-control screen that turns each button tap into a command on a single
 * OmnipotentTypeTVModel. In onActivityCreated, the fragment reads two serialized beans from its
 * arguments, hands them to the model and wires its layout's buttons to itself. Every tap goes
 * through onClick, which maps the view id to one model method. A number keypad dialog is built
 * lazily with this fragment as its listener, so its digit keys come back through the same onClick.
 * onDestroy closes the dialog and unregisters the model, matching the register call made at setup.
 */
package com.prirolia.ui.activity.device.omnipotent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentTypeTVModel
import com.prirolia.ui.dialog.DialogWithLittleAppleKeyboard

/**
 * This class is the click listener both for its own layout and for the keypad dialog, so one
 * onClick handles every key from either source.
 */
class OmniSingleTVFragment : AutoFragment(), View.OnClickListener {
    private lateinit var baseBean: BaseBean
    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean
    private var model: OmnipotentTypeTVModel? = null
    /**
     * The dialog is kept so that it is built only once and can be dismissed in onDestroy.
     */
    private var dialog: DialogWithLittleAppleKeyboard? = null

    /**
     * The model is created on the first call, so every caller shares one instance. The method
     * never returns null in practice, even though its type allows it.
     */
    private fun getModel(): OmnipotentTypeTVModel? {
        if (model == null) {
            model = OmnipotentTypeTVModel()
        }
        return model
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_omnipotent_tv, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both argument keys must be present. A missing value or missing arguments yields null,
        // and the cast to a non-null type then throws.
        baseBean = arguments?.getSerializable("BaseBean") as BaseBean
        extraDevice20ChildBean = arguments?.getSerializable("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean
        // The beans must be assigned before initData passes them to the model's setListener, and
        // initData runs before any button can be tapped.
        initData()
        initListener()
    }

    private fun initData() {
        getModel()?.register()
        getModel()?.setListener(baseBean, extraDevice20ChildBean)
    }

    private fun initListener() {
        // view!! relies on onActivityCreated running after onCreateView, when the inflated layout
        // already exists.
        view!!.findViewById<LinearLayout>(R.id.ll_power).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_signal).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_boot).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.fl_vol_add).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.fl_vol_less).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.fl_ch_add).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.fl_ch_less).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_mute).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_exit).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_menu).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_123).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_up).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_down).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
    }

    /**
     * The dialog is dismissed and released before super.onDestroy. The model is unregistered last,
     * balancing register in initData.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onClick(v: View?) {
        // If v is null, id is null and no branch matches, so the tap is ignored.
        val id = v?.getId()
        if (id == R.id.ll_power) {
            getModel()?.on()
        } else if (id == R.id.ll_signal) {
            getModel()?.signal()
        } else if (id == R.id.ll_boot) {
            getModel()?.boot()
        } else if (id == R.id.fl_vol_add) {
            getModel()?.volimePlus()
        } else if (id == R.id.fl_vol_less) {
            getModel()?.volimeReduce()
        } else if (id == R.id.fl_ch_add) {
            getModel()?.channelPlus()
        } else if (id == R.id.fl_ch_less) {
            getModel()?.channelReduce()
        } else if (id == R.id.ll_mute) {
            getModel()?.mute()
        } else if (id == R.id.tv_exit) {
            getModel()?.exit()
        } else if (id == R.id.iv_up) {
            getModel()?.up()
        } else if (id == R.id.iv_down) {
            getModel()?.down()
        } else if (id == R.id.iv_left) {
            getModel()?.left()
        } else if (id == R.id.iv_right) {
            getModel()?.right()
        } else if (id == R.id.tv_ok) {
            getModel()?.switch_()
        } else if (id == R.id.ll_menu) {
            getModel()?.menu()
        } else if (id == R.id.ll_back) {
            getModel()?.back()
        } else if (id == R.id.iv_123) {
            // Number keypad dialog, created on first use; its keys report back to this listener
            if (dialog == null && activity != null) {
                // The dialog gets the device type from the child bean and this fragment as its
                // click listener. Its key taps land in the digit branches below.
                dialog = DialogWithLittleAppleKeyboard(activity!!, extraDevice20ChildBean.getType(), this)
            }
            if (dialog != null) {
                dialog!!.show()
            }
        } else if (id == R.id.tv_one) {
            // A tap on tv_seven, for example, skips every earlier branch and calls number(7). Each
            // digit key maps to its own value in the same way.
            getModel()?.number(1)
        } else if (id == R.id.tv_two) {
            getModel()?.number(2)
        } else if (id == R.id.tv_three) {
            getModel()?.number(3)
        } else if (id == R.id.tv_four) {
            getModel()?.number(4)
        } else if (id == R.id.tv_five) {
            getModel()?.number(5)
        } else if (id == R.id.tv_six) {
            getModel()?.number(6)
        } else if (id == R.id.tv_seven) {
            getModel()?.number(7)
        } else if (id == R.id.tv_eight) {
            getModel()?.number(8)
        } else if (id == R.id.tv_nine) {
            getModel()?.number(9)
        } else if (id == R.id.tv_zero) {
            getModel()?.number(0)
        } else if (id == R.id.tv_symbol) {
            // tv_symbol, tv_info and the digit ids are not registered in initListener. They reach
            // this method only through another view given this listener, such as the keypad
            // dialog.
            getModel()?.symbol()
        } else if (id == R.id.tv_info) {
            getModel()?.info()
        }
    }

}
