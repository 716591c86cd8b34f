/*
 * Shows the control screen for one child device of a parent device, with both read from the
 * launching intent. initType sets the title from the child's type and then places a type-specific
 * fragment in rl_root, giving it a bundle that holds both beans. The header text button opens
 * OmnipotentBrandActivity with the same two beans. It is labelled for pairing on every type except
 * 250.
 */
package com.prirolia.ui.activity.device.omnipotent

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentTransaction

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleAirFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleBoxFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleCustomFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleFanFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleNetWorkFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleProjectorFragment
import com.prirolia.ui.activity.device.omnipotent.fragment.OmniSingleTVFragment

class OmnipotentMainActivity : BaseActivity() {
    private lateinit var baseBean: BaseBean
    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean
    /**
     * Holds the transaction begun in initType. Each call begins a new one, because a transaction
     * can be committed only once.
     */
    private var transaction: FragmentTransaction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omnipotent_main)

        // Both extras must be present with these types, or the casts fail. initType reads them
        // right away.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        extraDevice20ChildBean = intent.getSerializableExtra("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean
        initType()
    }

    // Shows the control fragment matching the child device type
    private fun initType() {

        this.transaction = this.supportFragmentManager.beginTransaction()
        // The title is set first, from the same type value that picks the fragment below.
        setCuurrentTitle(extraDevice20ChildBean.type)
        // Every fragment gets one bundle, under the same keys the activity itself was started
        // with.
        val bundle = Bundle()
        bundle.putSerializable("BaseBean", baseBean)
        bundle.putSerializable("ExtraDevice20_ChildBean", extraDevice20ChildBean)
        // Only types 1, 2, 5, 6, 7, 10 and 250 have a branch. For any other type no fragment is
        // added to rl_root and nothing is committed.
        when (extraDevice20ChildBean.type) {
            1 -> {
                var omniSingleBoxFragment = OmniSingleBoxFragment()
                omniSingleBoxFragment.arguments = bundle
                // replace removes whatever fragment rl_root held and adds this one.
                transaction?.replace(R.id.rl_root, omniSingleBoxFragment)
                transaction?.commit()

            }
            2 -> {
                var omniSingleTVFragment = OmniSingleTVFragment()
                omniSingleTVFragment.arguments = bundle
                transaction?.replace(R.id.rl_root, omniSingleTVFragment)
                transaction?.commit()
            }
            5 -> {
                var omniSingleProjector = OmniSingleProjectorFragment()
                omniSingleProjector.arguments = bundle
                transaction?.replace(R.id.rl_root, omniSingleProjector)
                transaction?.commit()
            }
            7 -> {
                var omniSingleAir = OmniSingleAirFragment()
                omniSingleAir.arguments = bundle
                transaction?.replace(R.id.rl_root, omniSingleAir)
                transaction?.commit()
            }
            6 -> {
                var omniSingleFanFragment = OmniSingleFanFragment()
                omniSingleFanFragment.arguments = bundle
                transaction?.replace(R.id.rl_root, omniSingleFanFragment)
                transaction?.commit()

            }
            10 -> {
                var omniSingleNetWorkFragment = OmniSingleNetWorkFragment()
                omniSingleNetWorkFragment.arguments = bundle
                transaction?.replace(R.id.rl_root, omniSingleNetWorkFragment)
                transaction?.commit()
            }
            250 -> {

                var omniSingleCustomFragment = OmniSingleCustomFragment()
                omniSingleCustomFragment.arguments = bundle
                transaction?.replace(R.id.rl_root, omniSingleCustomFragment)
                transaction?.commit()
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // The header text button opens the brand screen for this child and passes both beans
            // on.
            R.id.txt ->
                startActivity(Intent(this@OmnipotentMainActivity, OmnipotentBrandActivity::class.java)
                    .putExtra("BaseBean", baseBean)
                    .putExtra("ExtraDevice20_ChildBean", extraDevice20ChildBean)
                )
        }
    }

    /**
     * Maps the child type to a title string. An unmatched type leaves titleName null, so the title
     * is not changed.
     */
    private fun setCuurrentTitle(type: Int) {
        var titleName: String? = null
        when (type) {
            1 ->
                titleName = getResString(R.string.o_omnipotent_type_box)
            2 ->
                titleName = getResString(R.string.o_omnipotent_type_tv)
            3 ->
                titleName = getResString(R.string.o_omnipotent_type_dvd)
            5 ->
                titleName = getResString(R.string.o_omnipotent_type_projector)
            6 ->
                titleName = getResString(R.string.o_omnipotent_type_fan)
            7 ->
                titleName = getResString(R.string.o_omnipotent_type_air)
            10 ->
                titleName = getResString(R.string.o_omnipotent_type_networkbox)
            250 ->
                titleName = getResString(R.string.o_omnipotent_type_custom)

        }
        if (titleName != null) {
            initTitle(titleName)
        }
        // Type 250 gets no pairing label on the header text.
        if (type != 250) {
            initTxt(getResString(R.string.o_pair))
        }
    }


}
