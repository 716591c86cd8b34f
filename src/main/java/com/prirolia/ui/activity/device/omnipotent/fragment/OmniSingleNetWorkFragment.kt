/*
 * Shows a remote-control layout and forwards each button tap to a single, lazily created
 * OmnipotentTypeNetWorkModel. Once the host activity is created, the fragment reads two serialized
 * beans from its arguments, registers the model, hands it those beans, and then sets itself as
 * click listener on every button. onClick maps the tapped view's id to one model call. onDestroy
 * unregisters the same model instance, so register and unregister bracket the fragment's life.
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
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentTypeNetWorkModel

class OmniSingleNetWorkFragment : AutoFragment(), View.OnClickListener {

    private lateinit var baseBean: BaseBean

    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean

    /**
     * Stays null until getModel first runs. Every access goes through getModel, so one instance is
     * registered, used and unregistered.
     */
    private var model: OmnipotentTypeNetWorkModel? = null

    /**
     * Creates the model on the first call and returns the cached one afterwards. The !! cannot
     * fail because the field was assigned just before.
     */
    private fun getModel(): OmnipotentTypeNetWorkModel {
        model = model ?: OmnipotentTypeNetWorkModel()
        return model!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_omnipotent_networkbox, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both arguments must be present. A missing key gives null, and the cast to a non-null
        // type then throws, so whoever creates this fragment must put both beans under these exact
        // keys.
        baseBean = arguments?.getSerializable("BaseBean") as BaseBean
        extraDevice20ChildBean =
            arguments?.getSerializable("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean
        // initData runs after both beans are read, since setListener needs them. initListener can
        // run here because the view from onCreateView already exists.
        initData()
        initListener()
    }

    private fun initData() {
        // The model is registered before the beans are handed over through setListener.
        getModel().register()
        getModel().setListener(baseBean
        ,extraDevice20ChildBean)
    }

    private fun initListener() {
        // Each lookup is nullable. The !! calls below throw if the layout lacks any of these ids
        // or holds a view of a different type.
        val ll_power = view?.findViewById<LinearLayout>(R.id.ll_power)
        val ll_tvpower = view?.findViewById<LinearLayout>(R.id.ll_tvpower)
        val ll_signal = view?.findViewById<LinearLayout>(R.id.ll_signal)
        val fl_vol_add = view?.findViewById<FrameLayout>(R.id.fl_vol_add)
        val fl_vol_less = view?.findViewById<FrameLayout>(R.id.fl_vol_less)
        val ll_boot = view?.findViewById<LinearLayout>(R.id.ll_boot)
        val ll_mute = view?.findViewById<LinearLayout>(R.id.ll_mute)
        val iv_up = view?.findViewById<ImageView>(R.id.iv_up)
        val iv_down = view?.findViewById<ImageView>(R.id.iv_down)
        val iv_left = view?.findViewById<ImageView>(R.id.iv_left)
        val iv_right = view?.findViewById<ImageView>(R.id.iv_right)
        val tv_ok = view?.findViewById<TextView>(R.id.tv_ok)
        val ll_menu = view?.findViewById<LinearLayout>(R.id.ll_menu)
        val ll_back = view?.findViewById<LinearLayout>(R.id.ll_back)

        // One shared listener serves all fourteen views, and onClick tells them apart by id.
        ll_power!!.setOnClickListener(this)
        ll_tvpower!!.setOnClickListener(this)
        ll_signal!!.setOnClickListener(this)
        fl_vol_add!!.setOnClickListener(this)
        fl_vol_less!!.setOnClickListener(this)
        ll_boot!!.setOnClickListener(this)
        ll_mute!!.setOnClickListener(this)
        iv_up!!.setOnClickListener(this)
        iv_down!!.setOnClickListener(this)
        iv_left!!.setOnClickListener(this)
        iv_right!!.setOnClickListener(this)
        tv_ok!!.setOnClickListener(this)
        ll_menu!!.setOnClickListener(this)
        ll_back!!.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // getModel returns the instance registered in initData, so this call releases that same
        // registration.
        getModel().unregister()
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here matches no branch, so the tap does nothing.
        when (v?.id) {
            R.id.ll_power -> {
                getModel().on()
            }
            R.id.ll_tvpower -> {
                getModel().tvpower()
            }
            R.id.ll_signal -> {
                getModel().signal()
            }
            R.id.fl_vol_add -> {
                getModel().volimePlus()
            }
            R.id.fl_vol_less -> {
                getModel().volimeReduce()
            }
            R.id.ll_boot -> {
                getModel().boot()
            }
            R.id.ll_mute -> {
                getModel().mute()
            }
            R.id.iv_up -> {
                getModel().up()
            }
            R.id.iv_down -> {
                getModel().down()
            }
            R.id.iv_left -> {
                getModel().left()
            }
            R.id.iv_right -> {
                getModel().right()
            }
            R.id.tv_ok -> {
                // The centre OK view calls switch_, not a method named ok.
                getModel().switch_()
            }
            R.id.ll_menu -> {
                getModel().menu()
            }
            R.id.ll_back -> {
                getModel().back()
            }
        }
    }
}
