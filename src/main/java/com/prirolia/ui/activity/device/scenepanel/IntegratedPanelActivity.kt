/*
 * Shows one integrated panel device's name and icon, plus a list of its entries supplied by
 * IntegratePanelModel. onCreate reads the BaseBean extra first, because initView, initData and
 * initListener all use it. The model is registered, given this activity as its listener and then
 * asked to read. It delivers lists through onDatas, which hands them to the adapter. Tapping an
 * entry opens IntegratedPanelSetActivity with the device and the entry. Long-pressing a configured
 * entry asks for confirmation before removing its pairing and key. The model is unregistered in
 * onDestroy.
 */
package com.prirolia.ui.activity.device.scenepanel

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.bean.IntegratedPanelBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.scenepanel.adapter.IntergratedPanelAdapter
import com.prirolia.ui.activity.device.scenepanel.model.IntegratePanelModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

class IntegratedPanelActivity : BaseActivity(), IntegratePanelModel.OnCurrentStateListener {


    lateinit private var baseBean: BaseBean

    private val adapter = IntergratedPanelAdapter()

    private val model = IntegratePanelModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integrated_panel)
        // The starting intent must carry a BaseBean under this key. A missing extra makes the
        // non-null cast fail.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        adapter.setOnItemListener(object : IntergratedPanelAdapter.OnItemClickListener {
            override fun onItem(data: IntegratedPanelBean) {
                val intent = Intent(this@IntegratedPanelActivity, IntegratedPanelSetActivity::class.java)
                intent.putExtra("BaseBean", baseBean)
                intent.putExtra("IntegratedPanelBean", data)
                startActivity(intent)
            }
        })
        adapter.setOnItemLongListener(object : IntergratedPanelAdapter.OnItemLongClickListener {
            override fun onItemLong(data: IntegratedPanelBean) {

                // Entries with a null or empty executeType have nothing to cancel, so no dialog is
                // shown for them.
                if (TextUtils.isEmpty(data.executeType)) return
                val tip = DialogWithTip(this@IntegratedPanelActivity)
                tip.show()
                tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_cancel_pair))
                tip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    // interfaceCallBackType is ignored, so both deletions run whenever the dialog
                    // invokes this callback, with the pairing removed before the key.
                    override fun callBack(interfaceCallBackType: Int) {
                        model.deletePair(data)
                        model.deleteKey(data)
                    }
                })
            }
        })
    }

    private fun initData() {
        model.register()
        model.setCurrentStateListener(baseBean, this@IntegratedPanelActivity)
        model.read()
    }

    private fun initView() {
        val name = baseBean.getName()
        this.initTitle(name)
        initTxt(getResString(R.string.o_device_info))
        val iv_product_icon = findViewById<ImageView>(R.id.iv_product_icon) as ImageView
        val subtype = baseBean.getSubtype()
        // Subtypes 0x271E and 0x271F get their own icons. Any other subtype, for example 0x271D,
        // falls back to the _2 icon.
        when (subtype) {
            0x271E -> iv_product_icon.setImageResource(R.drawable.ic_integrated_panel_4)
            0x271F -> iv_product_icon.setImageResource(R.drawable.ic_integrated_panel_6)
            else -> iv_product_icon.setImageResource(R.drawable.ic_integrated_panel_2)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }


    override fun onClick(v: View, position: Int) {

    }

    override fun onDatas(datas: MutableList<IntegratedPanelBean>) {
        // runOnUiThread makes sure the adapter is updated on the UI thread, even when the model
        // calls this from another thread.
        runOnUiThread { adapter.setDatas(datas) }
    }
}
