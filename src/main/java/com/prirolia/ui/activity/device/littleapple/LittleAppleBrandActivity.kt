/*
 * Lets the user pick a brand for a device and go on to pairing. onCreate reads the device bean and
 * an optional "type" (default 2), then sets up the list. initData shows a loader while
 * LittleAppleManager.getBrandsByType fetches brands for the device's sn without its first two
 * characters. Results are posted to a main-looper Handler, reduced to one entry per name in the
 * shared brands list, and shown; the search box filters that same list. Choosing a brand opens
 * LittleApplePairActivity with the device, type, brand id and name, and finishes with RESULT_OK.
 */
package com.prirolia.ui.activity.device.littleapple

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.littleapple.adapter.LittleAppleBrandListAdapter
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.utils.Tool_Utlis
import com.calvirio.sdk.model.BaseResult
import com.calvirio.sdk.model.Brand
import com.calvirio.sdk.model.BrandResult

class LittleAppleBrandActivity : BaseActivity() {

    /**
     * Full fetched list. The search watcher only reads it, so clearing the search text brings
     * every brand back.
     */
    private val brands = ArrayList<Brand>()

    private var adapter: LittleAppleBrandListAdapter? = null

    /**
     * Default 2 matches the getIntExtra fallback used in onCreate.
     */
    private var type = 2

    /**
     * The custom getter creates a main-looper Handler on first read, so reads never return null
     * despite the nullable type.
     */
    private var handler: Handler? = null
        get() {
            if (field == null)
                field = Handler(Looper.getMainLooper())
            return field
        }

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_brand)

        val intent = intent
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        type = intent.getIntExtra("type", 2)
        initView()
        initListener()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_tip_selector_brand))

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter =
            LittleAppleBrandListAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initListener() {
        adapter?.setOnItemLisenter(object :
            LittleAppleBrandListAdapter.OnItemListener {
            // The result is set before finish so the calling screen receives RESULT_OK even though
            // the pair screen is started first.
            override fun CallBack(brand: Brand, position: Int) {
                startActivity(
                        Intent(this@LittleAppleBrandActivity, LittleApplePairActivity::class.java)
                                .putExtra("BaseBean", baseBean)
                                .putExtra("type", type)
                                .putExtra("Bid", brand.bid)
                                .putExtra("BrandName", brand.name)
                )
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        findViewById<EditText>(R.id.edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Rebuilds the shown list on every edit using a case-sensitive substring match: empty
            // text matches every brand, and "So" keeps only names containing "So".
            override fun afterTextChanged(s: Editable?) {
                val data = ArrayList<Brand>()
                val d = brands.filter { s.toString() in it.name }
                for (b in d) {
                    data.add(b)
                }
                // No match shows the hint and hides the list; a match does the reverse. Each
                // visibility is changed only when the view is in the opposite state.
                if (data.size == 0) {
                    if (findViewById<TextView>(R.id.tv_hint).visibility == View.GONE)
                        findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                    if (findViewById<RecyclerView>(R.id.recyclerView).visibility == View.VISIBLE)
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                } else {
                    if (findViewById<TextView>(R.id.tv_hint).visibility == View.VISIBLE)
                        findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                    if (findViewById<RecyclerView>(R.id.recyclerView).visibility == View.GONE)
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                }
                // The filtered copy goes to the adapter, and brands stays unchanged for the next
                // search.
                adapter?.datas = data
            }
        })
    }

    private fun initData() {
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        // The sn passed must be at least two characters long, since substring(2) drops its first
        // two.
        LittleAppleManager.getBrandsByType(
            baseBean.sn.substring(2),
            type,
            object : LittleAppleManager.OnDataListener {
                override fun onData(baseResult: BaseResult) {
                    // Pending posts are dropped so that only the latest response is applied.
                    handler?.removeCallbacksAndMessages(null)
                    handler?.post {
                        // The post may run after the screen is gone; a destroyed activity skips
                        // the update.
                        if (isDestroyed) return@post
                        val result = baseResult as BrandResult
                        val map = HashMap<String, Brand>()
                        // A null rs is treated as an empty list, so the list is emptied and the
                        // loader still hides.
                        val rs = result.rs ?: ArrayList()
                        brands.clear()
                        // keep only the first brand of each name
                        for (brand in rs) {
                            // For example, entries named "A" with bids 1 and 3 keep only bid 1,
                            // the one met first.
                            if (map[brand.name] == null) {
                                map[brand.name] = brand
                                brands.add(brand)
                            }
                        }
                        // The adapter gets brands itself here; later searches assign separate
                        // filtered lists.
                        adapter?.datas = brands
                        Tool_Utlis.hideLoading(this@LittleAppleBrandActivity)
                    }
                }

                override fun onFail(code: Int) {
                    handler?.removeCallbacksAndMessages(null)
                    // Hiding is posted to the main looper, while the toast below is called
                    // directly.
                    handler?.post { Tool_Utlis.hideLoading(this@LittleAppleBrandActivity) }
                    // Code 10013 gets its own fixed message; any other code shows the generic
                    // unknown-error string.
                    if (10013 == code) {
                        Tool_Utlis.showToast("\u6743\u9650\u4e0d\u8db3")
                    } else {
                        Tool_Utlis.showToast(getResString(R.string.o_tip_unknown_error))
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops posts still queued so none runs after destruction; the isDestroyed check covers
        // one already running.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Nothing is handled here; brand taps come through the adapter listener and search through the
     * text watcher.
     */
    override fun onClick(view: View, id: Int) {

    }
}
