/*
 * A remote-control panel screen that inflates a button layout, reads two serialized beans from its
 * arguments and turns each tapped button into a command on one lazily created
 * OmnipotentTypeBoxModel. When the activity is created, the model is registered and then bound to
 * both beans; when the fragment is destroyed, the model is unregistered. The number-pad button
 * opens a keypad dialog that is given this fragment as its click listener, so the dialog's digit
 * keys come back through the same onClick and become number(n) calls.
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
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentTypeBoxModel
import com.prirolia.ui.dialog.DialogWithLittleAppleKeyboard

class OmniSingleBoxFragment : AutoFragment(), View.OnClickListener {

    /**
     * Assigned in onActivityCreated; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseBean: BaseBean
    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean

    private var model: OmnipotentTypeBoxModel? = null
    /**
     * Creates the model on the first call and returns the cached instance afterwards, so
     * registration, commands and unregistration all act on the same object.
     */
    private fun getModel(): OmnipotentTypeBoxModel {
        return if (model != null) {
            model!!
        } else {
            model = OmnipotentTypeBoxModel()
            model!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_omnipotent_box, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or either key are missing, casting null to these non-null types throws,
        // so callers must supply both beans under these exact keys.
        baseBean = arguments?.getSerializable("BaseBean") as BaseBean
        extraDevice20ChildBean =
            arguments?.getSerializable("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean

        // Both beans must be assigned first, because initData passes them to the model.
        initData()
        initListener()
    }

    private fun initData() {
        // The model is registered before it receives the beans.
        getModel().register()
        getModel().setListener(baseBean, extraDevice20ChildBean)
    }

    /**
     * requireView works here because onCreateView has already returned the layout. Each id must
     * exist in fragment_omnipotent_box, or the lookup fails when the listener is set.
     */
    private fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_power).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_tvpower).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_signal).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.fl_vol_add).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.fl_vol_less).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.fl_ch_add).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.fl_ch_less).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mute).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_boot).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_exit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_menu).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_123).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_up).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_down).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
    }

    /**
     * The dialog is dismissed and released before the superclass teardown. The model is
     * unregistered last, through getModel, so there is always an instance to call.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
        getModel().unregister()
    }

    /**
     * Created on the first keypad tap and reused for later taps, so the keyboard is built only
     * once per fragment.
     */
    private var dialog: DialogWithLittleAppleKeyboard? = null
    /**
     * A null view or an unlisted id matches no branch, so nothing happens. The tv_* digit ids are
     * not bound in initListener; those clicks come from the keypad dialog.
     */
    override fun onClick(v: View?) {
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
            R.id.fl_ch_add -> {
                getModel().channelPlus()
            }

            R.id.fl_ch_less -> {
                getModel().channelReduce()
            }

            R.id.ll_mute -> {
                getModel().mute()
            }
            R.id.ll_boot -> {
                getModel().boot()
            }
            R.id.tv_exit -> {
                getModel().exit()
            }
            R.id.tv_set -> {
                getModel().set()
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
                // The OK key sends switch_ rather than a separate confirm command.
                getModel().switch_()
            }
            R.id.ll_menu -> {
                getModel().menu()
            }
            R.id.ll_back -> {
                getModel().back()
            }
            R.id.iv_123 -> {
                // Number keypad dialog; its keys are delivered back to this onClick
                if (dialog == null && activity != null) {
                    // The dialog is built only while the fragment is attached to an activity. If
                    // it is not attached and no dialog exists yet, the show call below does
                    // nothing.
                    dialog = DialogWithLittleAppleKeyboard(
                        activity!!,
                        extraDevice20ChildBean.type, this
                    )
                }
                dialog?.show()

            }
            // Each digit key passes its own value, so tapping tv_seven in the dialog calls
            // number(7) and tv_zero calls number(0).
            R.id.tv_one -> {
                getModel().number(1)
            }
            R.id.tv_two -> {
                getModel().number(2)
            }
            R.id.tv_three -> {
                getModel().number(3)
            }
            R.id.tv_four -> {
                getModel().number(4)
            }
            R.id.tv_five -> {
                getModel().number(5)
            }
            R.id.tv_six -> {
                getModel().number(6)
            }
            R.id.tv_seven -> {
                getModel().number(7)
            }
            R.id.tv_eight -> {
                getModel().number(8)
            }
            R.id.tv_nine -> {
                getModel().number(9)
            }
            R.id.tv_zero -> {
                getModel().number(0)
            }
        }
    }
}
