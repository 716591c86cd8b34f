package com.prirolia.ui.activity.device.smartcontroller

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.smartcontroller.adapter.SmartControllerPairAdapter
import com.prirolia.ui.activity.device.smartcontroller.model.SmartControllerModel
import com.prirolia.utils.TelecontrollerPairUtil
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_smartcontroller_pair_method.*

/**
 * 智能控制器-扫码配对: pairs one key of a scanned remote (sn XXXXXXXXXXXXXX-XXX-XXXX-XX) with a
 * control of the smart controller and, optionally, one of its sub controls. The remote's keys are
 * drawn from its sn (TelecontrollerPairUtil); the controls and their names are the controller's
 * saved ones. Save sends the pairing (SmartControllerModel.scanCodePair) and closes.
 */
class SmartControllerPairMethodActivity : BaseActivity(), SmartControllerModel.OnPageStateListener {

    private val model = SmartControllerModel()
    private val controlAdapter = SmartControllerPairAdapter()
    private val subControlAdapter = SmartControllerPairAdapter()
    private lateinit var baseBean: BaseBean
    private var sn: String = ""
    private var keyViews = ArrayList<View>()
    private var controls: List<SmartControllerControlBean> = ArrayList()
    /** The remote's key picked, from the key view's tag; -1 while none is */
    private var key = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartcontroller_pair_method)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        sn = intent.getStringExtra("sn")?.trim() ?: ""
        initTitle(getResString(R.string.o_seletor_pair))
        initTxt(getResString(R.string.o_save))
        val pairBean = TelecontrollerPairUtil().type(this, layout_root, sn, "SmartController", this)
        if (!pairBean.isCorrect) {
            Tool_Utlis.showToast(getResString(R.string.o_tip_remote_control_code_error))
            finish()
            return
        }
        layout_root.addView(pairBean.viewRoot)
        keyViews = pairBean.viewArray
        lv_control.adapter = controlAdapter
        lv_sub_control.adapter = subControlAdapter
        lv_control.setOnItemClickListener { _, _, position, _ -> selectControl(position) }
        lv_sub_control.setOnItemClickListener { _, _, position, _ ->
            // A second tap on the chosen sub control unselects it: the key then drives the whole control
            val selected = subControlAdapter.s_select[position] == "1"
            subControlAdapter.s_select.fill("0")
            if (!selected) subControlAdapter.s_select[position] = "1"
            subControlAdapter.notifyDataSetChanged()
        }
        model.register()
        model.setPageStateListener(baseBean, this)
        model.readSaveData()
    }

    private fun selectControl(position: Int) {
        controlAdapter.s_select.fill("0")
        controlAdapter.s_select[position] = "1"
        controlAdapter.notifyDataSetChanged()
        subControlAdapter.s_select.fill("0")
        subControlAdapter.setDatas(controls[position].subs?.map { it.sub_control_name } ?: ArrayList())
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) {
            if (key < 0 || !controlAdapter.s_select.contains("1")) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_selector_pair_cmd_please))
                return
            }
            model.scanCodePair(sn.split("-")[0], key, controlAdapter.s_select, subControlAdapter.s_select)
            Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
            finish()
        } else if (keyViews.contains(view)) {
            // One key at a time: picking a key unselects the others
            keyViews.forEach { it.isSelected = false }
            view.isSelected = true
            key = view.tag as Int
        }
    }

    override fun busy() {
    }

    override fun onSaveData(list: List<SmartControllerControlBean>?) {
        controls = list ?: ArrayList()
        controlAdapter.setDatas(controls.map { it.control_name })
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }
}
