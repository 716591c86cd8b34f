/*
 * Shows a projector remote-control layout and forwards each button tap to a single, lazily created
 * OmnipotentTypeProjectorModel. Once the host activity is created, the fragment reads two
 * serialized beans from its arguments, registers the model and passes it those beans. It then sets
 * itself as click listener on sixteen views. onClick turns the tapped view's id into one model
 * call, and onDestroy unregisters the same model instance that initData registered.
 */
package com.prirolia.ui.activity.device.omnipotent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentTypeProjectorModel

class OmniSingleProjectorFragment : AutoFragment(), View.OnClickListener {

    private lateinit var baseBean: BaseBean

    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean

    /**
     * Stays null until getModel first runs. Routing every access through getModel keeps register,
     * the commands and unregister on one object.
     */
    private var model: OmnipotentTypeProjectorModel? = null

    /**
     * Creates the model on the first call and returns the cached one afterwards. The !! cannot
     * fail because the field was assigned just before.
     */
    private fun getModel(): OmnipotentTypeProjectorModel {
        model = model ?: OmnipotentTypeProjectorModel()
        return model!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_omnipotent_projector, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both keys must be present in the arguments. A missing entry gives null, and the cast to
        // a non-null type then throws before any wiring happens.
        baseBean = arguments?.getSerializable("BaseBean") as BaseBean
        extraDevice20ChildBean =
            arguments?.getSerializable("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean
        // The order matters. setListener needs both beans, which are read just above, and the
        // listeners need the view, which onCreateView has already returned.
        initData()
        initListener()
    }

    private fun initData() {
        // The model is registered first and then given the beans through setListener.
        getModel().register()
        getModel().setListener(baseBean
        ,extraDevice20ChildBean)
    }

    private fun initListener() {
        // Each lookup is nullable. The !! calls below throw if an id is missing from the layout.
        val ll_power = view?.findViewById<LinearLayout>(R.id.ll_power)
        val ll_signal = view?.findViewById<LinearLayout>(R.id.ll_signal)
        // Unlike the other ll_ views, this one is looked up as a RelativeLayout. The generic type
        // must match the view in the layout, or the cast fails.
        val ll_poweroff = view?.findViewById<RelativeLayout>(R.id.ll_poweroff)
        val ll_mute = view?.findViewById<LinearLayout>(R.id.ll_mute)
        val ll_lightness = view?.findViewById<LinearLayout>(R.id.ll_lightness)
        val fl_pic_add = view?.findViewById<FrameLayout>(R.id.fl_pic_add)
        val fl_pic_less = view?.findViewById<FrameLayout>(R.id.fl_pic_less)
        val fl_vol_add = view?.findViewById<FrameLayout>(R.id.fl_vol_add)
        val fl_vol_less = view?.findViewById<FrameLayout>(R.id.fl_vol_less)
        val tv_ok = view?.findViewById<TextView>(R.id.tv_ok)
        val iv_up = view?.findViewById<ImageView>(R.id.iv_up)
        val iv_down = view?.findViewById<ImageView>(R.id.iv_down)
        val iv_left = view?.findViewById<ImageView>(R.id.iv_left)
        val iv_right = view?.findViewById<ImageView>(R.id.iv_right)

        val ll_menu = view?.findViewById<LinearLayout>(R.id.ll_menu)
        val ll_back = view?.findViewById<LinearLayout>(R.id.ll_back)


        // All sixteen views share this fragment as their listener, and onClick tells them apart by
        // id.
        ll_power!!.setOnClickListener(this)
        ll_signal!!.setOnClickListener(this)
        ll_poweroff!!.setOnClickListener(this)
        ll_mute!!.setOnClickListener(this)
        ll_lightness!!.setOnClickListener(this)
        fl_pic_add!!.setOnClickListener(this)
        fl_pic_less!!.setOnClickListener(this)
        fl_vol_add!!.setOnClickListener(this)
        fl_vol_less!!.setOnClickListener(this)
        tv_ok!!.setOnClickListener(this)
        iv_up!!.setOnClickListener(this)
        iv_down!!.setOnClickListener(this)
        iv_left!!.setOnClickListener(this)
        iv_right!!.setOnClickListener(this)
        ll_menu!!.setOnClickListener(this)
        ll_back!!.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // getModel hands back the instance registered in initData, so this call ends that
        // registration.
        getModel().unregister()
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.ll_power -> {
                getModel().on()
            }
            R.id.ll_signal -> {
                getModel().signal()
            }
            // ll_power calls on() and this view calls off(), so the two power actions come from
            // separate buttons.
            R.id.ll_poweroff -> {
                getModel().off()
            }
            R.id.fl_pic_add -> {
                getModel().framePlus()
            }
            R.id.fl_pic_less -> {
                getModel().frameReduce()
            }
            R.id.fl_vol_add -> {
                getModel().volimePlus()
            }
            R.id.fl_vol_less -> {
                getModel().volimeReduce()
            }
            R.id.ll_mute -> {
                getModel().mute()
            }
            // This lightness view is separate from the fl_pic_add and fl_pic_less buttons, which
            // call framePlus and frameReduce.
            R.id.ll_lightness -> {
                getModel().lightness()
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
                getModel().ok()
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
