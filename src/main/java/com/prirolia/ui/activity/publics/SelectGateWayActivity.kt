/*
 * Screen for choosing a gateway, identified by the sn and gateWayId passed in the intent. A
 * ConfigInfoModel, created on first use, gets a listener and then a gateway search for sn. Each
 * gateWayInfo callback refills the list on the UI thread and resets the selection. The type extra
 * decides behaviour: only type 1 moves the highlight on tap and returns the chosen gateway's sn
 * and name as RESULT_OK on confirm.
 */
package com.prirolia.ui.activity.publics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.publics.adapter.SelectGateWayAdapter
import com.prirolia.ui.activity.set.add.model.ConfigInfoModel
import com.prirolia.utils.Tool_Utlis

class SelectGateWayActivity : BaseActivity() {
    private var adapter: SelectGateWayAdapter? = null
    private var infoModel: ConfigInfoModel? = null
    /**
     * Creates the model on the first read and returns the same instance afterwards, so the
     * listener and the search in initGateWay use one model.
     */
    private val infoModelB: ConfigInfoModel?
        get() {
            if (infoModel == null) {
                infoModel = ConfigInfoModel()
            }
            return infoModel
        }
    private var baseBean: BaseBean? = null
    private var gateWayId = ""
    /**
     * Stays -1 when the intent has no type extra; only 1 enables highlighting and the confirm
     * result.
     */
    private var type = -1
    private var sn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_gateway)
        type = intent.getIntExtra("type", -1)
        sn = intent.getStringExtra("sn")
        gateWayId = intent.getStringExtra("gateWayId")
        initView()
        initType()
    }

    private fun initView() {
        adapter = SelectGateWayAdapter(type).apply {
            setOnItemListener(object : CallBackListener_basebean_position {
                override fun callBack(v: View, baseBean: BaseBean, position: Int) {
                    this@SelectGateWayActivity.baseBean = baseBean
                    // For other types a tap only records the gateway, without moving the
                    // highlight.
                    if (this@SelectGateWayActivity.type == 1) {
                        adapter?.setIndexGateWay(baseBean.sn)
                    }
                }

            })
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initType() {
        initTitle(getResString(R.string.o_selection_hanged_center))
        initTxt(getResString(R.string.o_confirm))
        gateWayId = intent.getStringExtra("gateWayId")
        initGateWay()
        // The highlight id reaches the adapter now, before any gateway list arrives through the
        // callback.
        adapter?.setIndexGateWay(gateWayId)
    }

    private fun initGateWay() {
        infoModelB?.apply {
            setConfigInfoListener(this@SelectGateWayActivity, object : SimpleOnConfigInfoListener() {
                // The sn and name arguments go unused; the handler rereads the model's whole
                // centerList instead.
                override fun gateWayInfo(sn: String, name: String) {
                    super.gateWayInfo(sn, name)
                    Tool_Utlis.runOnUIThread {
                        val infoModel = infoModelB
                        var centerList = infoModel?.centerList
                        // A null list is treated as empty, so the adapter keeps its current rows.
                        if (centerList == null) centerList = ArrayList()
                        if (centerList.size > 0) {
                            // The selection is the marked gateway (gateWayId) when it is listed,
                            // else the first gateway.
                            baseBean = centerList.firstOrNull { it.sn == gateWayId } ?: centerList[0]
                            // Each callback overwrites baseBean, so a gateway tapped before a
                            // later callback is replaced by this choice.
                            adapter?.datas = centerList
                        }
                    }
                }
            })
        }

        // The search starts only after the listener is set, so its results reach gateWayInfo.
        infoModelB?.searchGateWay(sn)
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // For any type other than 1 the confirm button does nothing.
                if (type == 1) {
                    val intent = Intent()
                    // With no gateway chosen, both extras are put as null.
                    intent.putExtra("sn", baseBean?.sn)
                    intent.putExtra("name", baseBean?.name)
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back only finishes; without the confirm path no result is set, so the caller receives
        // RESULT_CANCELED.
        finish()
    }
}
