/*
 * Fan remote screen for one child device, where each of six views maps to one fan command on an
 * OmnipotentTypeFanModel. onActivityCreated reads two beans from the arguments, registers the
 * model and binds it to them, then wires the click listeners. onDestroy unregisters the model.
 * onClick dispatches each click by view id to the matching model call.
 */
package com.prirolia.ui.activity.device.omnipotent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentTypeFanModel
import kotlinx.android.synthetic.main.fragment_omnipotent_fan.*

class OmniSingleFanFragment : AutoFragment(), View.OnClickListener {

    // Created lazily on first access and kept afterwards
    private var model: OmnipotentTypeFanModel? = null
        get() {
            if (field == null) {
                field = OmnipotentTypeFanModel()
            }
            return field
        }

    private lateinit var baseBean: BaseBean

    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_omnipotent_fan, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The casts throw if either argument is missing, because the target types are non-null.
        baseBean = this.arguments?.getSerializable("BaseBean") as BaseBean
        extraDevice20ChildBean = this.arguments?.getSerializable("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean

        // The model is registered and bound before any click listener exists, so no command can
        // reach it earlier.
        initData()
        initListener()
    }

    private fun initData() {
        model?.register()
        model?.setListener(baseBean, extraDevice20ChildBean)
    }


    private fun initListener() {
        // Every view routes to this fragment's onClick, which picks the command by view id.
        tv_oscillation.setOnClickListener(this)
        tv_mode.setOnClickListener(this)
        tv_timer.setOnClickListener(this)
        ll_power.setOnClickListener(this)
        ll_poweroff.setOnClickListener(this)
        ll_fanspeed.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed below, falls through with no effect.
        when (v?.id) {
            R.id.tv_oscillation -> model?.oscillation()

            R.id.tv_mode -> model?.windType()

            R.id.tv_timer -> model?.timer()

            R.id.ll_power -> {
                model?.power()
            }

            R.id.ll_poweroff -> {
                model?.poweroff()
            }

            R.id.ll_fanspeed -> {
                model?.speed()
            }
        }
    }

}
