/*
 * Builds the remote's key views from the "sn" extra with TelecontrollerPairUtil and fills two
 * single-choice lists: sixteen control channels and four sub-controls. onClick serves both the key
 * views, recording the chosen key in number, and the title's save button. Save checks that a key
 * and a channel are chosen, then sends the pairing through the registered model. The model is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.smartcontroller

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.smartcontroller.adapter.SmartControllerPairAdapter
import com.prirolia.ui.activity.device.smartcontroller.model.SmartControllerModel
import com.prirolia.utils.TelecontrollerPairUtil
import com.prirolia.utils.Tool_Utlis

/**
 * Scan-code pairing of a remote with the smart controller: the remote's keys are drawn from its
 * code ("sn" extra), the user picks one key, a control channel and optionally a sub-control, and
 * save sends the pairing (SmartControllerModel.scanCodePair) for the controller in "BaseBean".
 */
class SmartControllerPairMethodActivity : BaseActivity() {
    private lateinit var baseBean: BaseBean
    private var sn = ""
    private val model = SmartControllerModel()
    private var viewArrays: List<View> = ArrayList()
    /**
     * The 1-based number of the chosen key; -1 means none has been chosen yet and blocks saving.
     */
    private var number = -1
    private val channelAdapter = SmartControllerPairAdapter()
    private val subAdapter = SmartControllerPairAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartcontroller_pair_method)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        sn = intent.getStringExtra("sn")?.trim() ?: ""
        initTitle(getResString(R.string.o_socket_scancode_pair))
        initTxt(getResString(R.string.o_save))
        model.register()
        model.setPageStateListener(baseBean, object : SmartControllerModel.OnPageStateListener {
            override fun busy() {}
            override fun onSaveData(list: List<SmartControllerControlBean>?) {}
        })
        val layoutRoot = findViewById<LinearLayout>(R.id.layout_root)
        val pairBean = TelecontrollerPairUtil().type(this, layoutRoot, sn, "SmartController", this)
        // A code the util cannot read closes the screen at once; the return keeps the lists from
        // being set up on a finishing activity.
        if (!pairBean.isCorrect) {
            Tool_Utlis.showToast(getResString(R.string.o_tip_remote_control_code_error))
            finish()
            return
        }
        viewArrays = pairBean.viewArray
        layoutRoot.addView(pairBean.viewRoot)

        // Each label is the channel string followed directly by a number from 1 to 16, with no
        // space between.
        val channels = (1..16).map { getResString(R.string.o_smartcontroller_control_channel) + it }
        channelAdapter.setDatas(channels)
        subAdapter.setDatas(listOf(getResString(R.string.o_smartcontroller_sub_control1), getResString(R.string.o_smartcontroller_sub_control2),
                getResString(R.string.o_smartcontroller_sub_control3), getResString(R.string.o_smartcontroller_sub_control4)))
        selectOne(findViewById(R.id.lv_channel), channelAdapter)
        selectOne(findViewById(R.id.lv_sub_control), subAdapter)
    }

    /** A tap selects that row alone; tapping the selected row clears it. */
    private fun selectOne(listView: ListView, adapter: SmartControllerPairAdapter) {
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val selected = adapter.s_select[position] == "1"
            // Clearing every row first keeps at most one "1". With rows 0,1,0, a tap on row 1
            // leaves all rows 0, and a tap on row 2 leaves 0,0,1.
            adapter.s_select.fill("0")
            if (!selected) adapter.s_select[position] = "1"
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View, id: Int) {
        // Only key views from the util are in viewArrays; any other click gives -1.
        val index = viewArrays.indexOf(view)
        if (index >= 0) {
            viewArrays.forEach { it.isSelected = false }
            view.isSelected = true
            // The key's tag is its index on the remote; the pairing numbers the keys from 1.
            number = (view.tag as Int) + 1
        } else if (id == R.id.txt) {
            // A sub-control is optional; only the key and a channel are required.
            if (number < 0 || !channelAdapter.s_select.contains("1")) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_selector_pair_cmd_please))
                return
            }
            // Sends the part of sn before its first '-' (the whole sn if it has none) together
            // with the full selection arrays of both lists.
            model.scanCodePair(sn.split("-")[0], number, channelAdapter.s_select, subAdapter.s_select)
            // Success is shown as soon as the command is handed over, without waiting for any
            // reply.
            Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }
}
