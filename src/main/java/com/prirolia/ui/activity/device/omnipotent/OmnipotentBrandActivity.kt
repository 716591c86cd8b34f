/*
 * Lists IR remote brands for the child device's type, lets the user filter them by name, and opens
 * OmnipotentPairActivity for the chosen brand. onCreate reads the two beans from the intent.
 * initYkan then initialises the SDK with an id built from the device sn and registers. Only a
 * successful registration leads to getBrandsByType, which fills both the full brands list used for
 * filtering and the adapter. A failed registration, an invalid ID, a timeout or an error all close
 * the screen.
 */
package com.prirolia.ui.activity.device.omnipotent

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.calvirio.sdk.model.Brand
import com.calvirio.sdk.model.BrandResult
import com.calvirio.sdk.ir.YkanIRInterfaceImpl
import com.calvirio.sdk.api.YkanSDKManager
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.device.omnipotent.adapter.OmnipotentBrandListAdapter

class OmnipotentBrandActivity : BaseActivity() {
    /**
     * Full unfiltered result. The search filter always works from this list, not from the
     * adapter's current data.
     */
    private var brands = mutableListOf<Brand>()
    private var adapter: OmnipotentBrandListAdapter? = null
    private var ykanInterfaceImpl: YkanIRInterfaceImpl? = null
    private lateinit var baseBean: BaseBean
    private lateinit var extraDevice20ChildBean: ExtraDevice20_ChildBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omnipotent_brand)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        extraDevice20ChildBean = intent.getSerializableExtra("ExtraDevice20_ChildBean") as ExtraDevice20_ChildBean
        initView()
        initYkan()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_tip_selector_brand))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = OmnipotentBrandListAdapter()
        adapter?.setOnItemLisenter(object : OmnipotentBrandListAdapter.OnItemListener {
            override fun CallBack(brand: Brand, position: Int) {
                // The pair screen gets the same two beans plus the tapped brand.
                startActivity(
                    Intent(this@OmnipotentBrandActivity, OmnipotentPairActivity::class.java)
                        .putExtra("BaseBean", baseBean)
                        .putExtra("ExtraDevice20_ChildBean", extraDevice20ChildBean)
                        .putExtra("Brand", brand)
                )
                // This screen closes right after starting pairing, so going back from pairing
                // skips the brand list.
                onBackPressed()
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<EditText>(R.id.edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Filter the loaded brands by name and toggle the empty hint
            override fun afterTextChanged(s: Editable?) {
                // This is a case-sensitive substring match. Empty text matches every brand, so
                // clearing the field shows the full list again.
                val aditFilter = brands.filter {
                    it.name.contains(s.toString())
                }
                val filter = java.util.ArrayList<Brand>()
                aditFilter.forEach {
                    filter.add(it)
                }
                // No match shows the hint and hides the list; any match does the reverse. Each
                // view's visibility changes only when it differs from the target.
                if (filter.size == 0) {
                    if (findViewById<TextView>(R.id.tv_hint).visibility == View.GONE) {
                        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                    }
                    if (findViewById<RecyclerView>(R.id.recyclerView).visibility == View.VISIBLE) {
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    }
                } else {
                    if (findViewById<TextView>(R.id.tv_hint).visibility == View.VISIBLE) {
                        findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                    }
                    if (findViewById<RecyclerView>(R.id.recyclerView).visibility == View.GONE) {
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    }
                }
                // The adapter always gets the filtered copy. The brands list itself is never
                // narrowed.
                adapter?.setDatas(filter)
            }
        })
    }

    private fun initYkan() {
        // The third argument joins a fixed prefix with baseBean.sn, so each device sn gives a
        // different id.
        YkanSDKManager.init(this, "YOUR_YKAN_APP_ID", "examplehome_" + baseBean.sn)
        ykanInterfaceImpl = YkanIRInterfaceImpl()
        ykanInterfaceImpl?.registerDevice(object : YkanIRInterfaceImpl.OnRegisterCallBack {
            override fun onInvalidID() {
                // These callbacks can arrive off the main thread, so closing is posted to the UI
                // thread.
                runOnUiThread { onBackPressed() }
            }

            override fun onRegisterResult(isSuccess: Boolean) {
                // Failed registration leaves the screen, and so do an invalid ID, a timeout and an
                // error.
                if (!isSuccess) {
                    onBackPressed()
                    return
                }
                // Brands are requested only after registration succeeds.
                getBrandsByType()
            }

            override fun onTimeOut() {
                runOnUiThread { onBackPressed() }
            }

            override fun onError(type: Int) {
                runOnUiThread { onBackPressed() }
            }
        })
    }

    private fun getBrandsByType() {
        ykanInterfaceImpl?.getBrandsByType(extraDevice20ChildBean.type, object : YkanIRInterfaceImpl.OnBrandsByCallBack {
            override fun onBrandsByType(list: BrandResult) {
                // brands is filled on the callback thread, while the adapter update is posted to
                // the UI thread. Text typed before this arrives filters an empty list and shows
                // the hint.
                brands.addAll(list.rs)
                runOnUiThread {
                    adapter?.setDatas(list.rs)
                }
            }

            // A timeout or error in the brand request leaves the list empty and the screen open.
            override fun onTimeOut() {

            }

            override fun onError(type: Int) {

            }
        })
    }

    /**
     * No view clicks are handled here; brand taps arrive through the adapter listener set in
     * initView.
     */
    override fun onClick(view: View, id: Int) {

    }

}
